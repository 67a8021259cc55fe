// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.input.KeyInput
/** A key press handed to a screen: the GLFW key code, its scancode and the modifier bits. */
public class class_11908 {
    private final int key;
    private final int scancode;
    private final int modifiers;

    public class_11908(int key, int scancode, int modifiers) {
        this.key = key;
        this.scancode = scancode;
        this.modifiers = modifiers;
    }

    public int method_74228() { return key; } // key

    public int scancode() { return scancode; }

    public int modifiers() { return modifiers; }
}
