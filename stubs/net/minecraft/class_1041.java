// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

// client.util.Window
/** No real window: the scaled GUI size, the mouse position and the keys held down, which the launcher sets. */
public class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;
    /** Stand-in only: the mouse position in scaled GUI pixels. */
    public int mouseX = -1;
    public int mouseY = -1;
    /** Stand-in only: GLFW key codes held down now (e.g. GLFW_KEY_LEFT_SHIFT). */
    public final Set<Integer> heldKeys = new HashSet<>();

    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public long method_4490() { return 0L; } // getHandle: no native window

    public int getScaledWidth() { return scaledWidth; }

    public int getScaledHeight() { return scaledHeight; }
}
