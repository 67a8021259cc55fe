// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.CarvedPumpkinBlock
public class class_2276 extends class_2248 {
    public static final class_2754<class_2350> field_10748 = class_2741.HORIZONTAL_FACING; // FACING

    public class_2276(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10748, class_2350.field_11043));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_10748); } // appendProperties
    /** Faces opposite to the player's horizontal facing. */
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_10748, a0.method_8042().method_10153()); } // getPlacementState
}
