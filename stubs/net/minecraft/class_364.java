// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.Element
public interface class_364 {
    default boolean method_25404(class_11908 input) { return false; } // keyPressed

    /** Stand-in: a mouse click at (mouseX, mouseY) in scaled GUI pixels; true when this element took it. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    /** Stand-in: whether the point lies on this element. */
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
