// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.piston.PistonBehavior
public enum class_3619 {
    NORMAL,
    field_15971, // DESTROY
    BLOCK,
    IGNORE,
    PUSH_ONLY;
}
