// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// inventory.EnderChestInventory: a player's 27 ender chest slots
public class class_1730 extends class_1277 {
    public class_1730() { super(27); }
}
