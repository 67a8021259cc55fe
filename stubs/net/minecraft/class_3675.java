// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.util.InputUtil
public class class_3675 {
    /** Whether the key is held down in the (stand-in) window. */
    public static boolean method_15987(class_1041 window, int key) { // isKeyPressed
        return window != null && window.heldKeys.contains(key);
    }

    // client.util.InputUtil.Type
    public enum class_307 {
        field_1668, // KEYSYM
        field_1671, // SCANCODE
        field_1672; // MOUSE
    }
}
