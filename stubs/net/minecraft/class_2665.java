// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.PistonBlock (the stand-in does not move blocks: the state only records facing and extension)
public class class_2665 extends class_2318 {
    public static final class_2746 field_12191 = class_2741.EXTENDED; // EXTENDED

    public class_2665(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10927, class_2350.field_11043).method_11657(field_12191, false));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_10927, field_12191); } // appendProperties
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_10927, a0.method_8042().method_10153()); } // getPlacementState
}
