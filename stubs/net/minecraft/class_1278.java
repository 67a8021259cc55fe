// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// inventory.SidedInventory
public interface class_1278 extends class_1263 {
    boolean method_5492(int slot, class_1799 stack, class_2350 side); // canInsert

    boolean method_5493(int slot, class_1799 stack, class_2350 side); // canExtract

    int[] method_5494(class_2350 side); // getAvailableSlots
}
