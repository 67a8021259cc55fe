// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// render layer of a block (client; the stand-in only records it)
public enum class_11515 {
    field_60925, // CUTOUT
    field_60926; // TRANSLUCENT
}
