// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.PersistentState
public abstract class class_18 {
    private boolean dirty;
    public void method_80() { dirty = true; } // markDirty
    public void method_78(boolean a0) { dirty = a0; } // setDirty
    public boolean method_79() { return dirty; } // isDirty
}
