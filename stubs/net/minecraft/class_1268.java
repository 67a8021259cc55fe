// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.Hand
public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810; // OFF_HAND
}
