// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// inventory.InventoryChangedListener
public interface class_1265 {
    void method_5453(class_1263 sender); // onInventoryChanged
}
