// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.SkullBlock
public class class_2484 extends class_2248 {
    public static final class_2758 field_11505 = class_2741.ROTATION; // ROTATION

    public class_2484(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11505, 0));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_11505); } // appendProperties
    /** Turned to face the player: the player's yaw in sixteenths of a turn, half a turn around. */
    @Override public class_2680 method_9605(class_1750 a0) { // getPlacementState
        int rotation = Math.floorMod(Math.round((a0.method_8044() + 180.0f) * 16.0f / 360.0f), 16);
        return method_9564().method_11657(field_11505, rotation);
    }
}
