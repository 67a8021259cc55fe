// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.EquipmentSlot
public enum class_1304 {
    field_6173(-1), // MAINHAND (the player's selected hotbar slot)
    field_6171(40), // OFFHAND
    field_6166(36), // FEET
    field_6172(37), // LEGS
    field_6174(38), // CHEST
    field_6169(39); // HEAD

    private final int playerSlot;
    class_1304(int playerSlot) { this.playerSlot = playerSlot; }

    /** Stand-in: the slot of a player's inventory (41 slots) that holds this equipment; -1 for the main hand. */
    public int standinPlayerInventorySlot() { return playerSlot; }
}
