// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// screen.NamedScreenHandlerFactory
public interface class_3908 {
    class_2561 method_5476(); // getDisplayName

    /** Builds the menu for the player (ScreenHandlerFactory.createMenu); null when none opens. */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
