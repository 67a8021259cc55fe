// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.StonecutterBlock
public class class_3718 extends class_2248 {
    public static final class_2754<class_2350> field_17649 = class_2741.HORIZONTAL_FACING; // FACING

    public class_3718(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_17649, class_2350.field_11043));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_17649); } // appendProperties
    /** Opens the stonecutter's menu on the server (its context is this block), as the game's. */
    @Override public class_1269 method_55766(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3, class_3965 a4) { // onUse
        if (!a1.method_8608()) a3.method_17355(new class_3908() {
            @Override public class_2561 method_5476() { return class_2561.method_43471("container.stonecutter"); }
            @Override public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) { return new class_3971(syncId, inventory, class_3914.create(a1, a2)); }
        });
        return class_1269.field_5812;
    }

    /** Faces opposite to the player's horizontal facing. */
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_17649, a0.method_8042().method_10153()); } // getPlacementState
}
