// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.Clearable
public interface class_3829 {
    void method_5448(); // clear
}
