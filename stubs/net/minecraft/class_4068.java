// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.gui.Drawable
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks); // render
}
