// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.RedstoneLampBlock: lit while it receives redstone power (it goes out 4 ticks after the power stops)
public class class_2453 extends class_2248 {
    public static final class_2746 field_11413 = class_2741.LIT; // LIT

    public class_2453(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11413, false));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_11413); } // appendProperties
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_11413, a0.method_8045().method_49803(a0.method_8037())); } // getPlacementState
    @Override public void method_9612(class_2680 a0, class_1937 a1, class_2338 a2, class_2248 a3, class_9904 a4, boolean a5) { // neighborUpdate
        if (a1.method_8608()) return;
        boolean lit = a0.method_11654(field_11413);
        if (lit == a1.method_49803(a2)) return;
        if (lit) a1.method_64310(a2, this, 4);
        else a1.method_8652(a2, a0.method_11657(field_11413, true), 2);
    }
    @Override public void method_9588(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) { // scheduledTick
        if (a0.method_11654(field_11413) && !a1.method_49803(a2)) a1.method_8652(a2, a0.method_11657(field_11413, false), 2);
    }
}
