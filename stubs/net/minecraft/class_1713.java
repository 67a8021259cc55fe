// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.slot.SlotActionType
public enum class_1713 {
    field_7790, // PICKUP
    field_7794; // QUICK_MOVE
}
