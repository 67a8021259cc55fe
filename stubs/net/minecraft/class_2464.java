// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.BlockRenderType
public enum class_2464 {
    INVISIBLE,
    field_11458; // MODEL
}
