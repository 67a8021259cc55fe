// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.DispenserBlock
public class class_2315 extends class_2237 {
    public static final class_2754<class_2350> field_10918 = class_2741.FACING; // FACING
    public static final class_2746 TRIGGERED = class_2741.TRIGGERED;
    private static final java.util.Map<class_1792, class_2357> BEHAVIORS = new java.util.IdentityHashMap<>();

    /** The default behavior: one item is thrown out of the front as an item entity. */
    private static final class_2357 DROP_ITEM = (pointer, stack) -> {
        class_2350 facing = pointer.comp_1969().method_11654(field_10918);
        class_2374 at = method_58682(pointer);
        class_1542 entity = new class_1542(pointer.comp_1967(), at.method_10216(), at.method_10214() - (facing.method_10164() == 0 ? 0.15625 : 0.0), at.method_10215(), stack.method_7971(1));
        entity.method_18800(facing.method_10148() * 0.3, facing.method_10164() * 0.3 + 0.1, facing.method_10165() * 0.3);
        pointer.comp_1967().method_8649(entity);
        pointer.comp_1967().method_20290(1000, pointer.comp_1968(), 0);
        return stack;
    };

    public class_2315(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10918, class_2350.field_11043).method_11657(TRIGGERED, false));
    }

    @Override public com.mojang.serialization.MapCodec<? extends class_2315> method_53969() { return method_54094(class_2315::new); } // getCodec
    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_10918, TRIGGERED); } // appendProperties
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_10918, a0.method_8042().method_10153()); } // getPlacementState
    @Override public class_2586 method_10123(class_2338 a0, class_2680 a1) { return new class_2601(a0, a1); } // createBlockEntity

    /** Sets what dispensing this item does. */
    public static void method_10009(class_1935 a0, class_2357 a1) { BEHAVIORS.put(a0.method_8389(), a1); } // registerBehavior

    /** The point 0.7 blocks from the dispenser's centre towards its facing. */
    public static class_2374 method_58682(class_2342 a0) { // getOutputLocation
        class_2350 facing = a0.comp_1969().method_11654(field_10918);
        class_2338 pos = a0.comp_1968();
        return new class_243(pos.method_10263() + 0.5 + 0.7 * facing.method_10148(), pos.method_10264() + 0.5 + 0.7 * facing.method_10164(), pos.method_10260() + 0.5 + 0.7 * facing.method_10165());
    }

    /** Dispenses a random non-empty slot through the behavior of its item (the default throws one item out). */
    public void method_10012(class_3218 a0, class_2680 a1, class_2338 a2) { // dispense
        if (!(a0.method_8321(a2) instanceof class_2601 dispenser)) return;
        int slot = dispenser.method_11076(a0.method_8409());
        if (slot < 0) {
            a0.method_20290(1001, a2, 0);
            return;
        }
        class_1799 stack = dispenser.method_5438(slot);
        class_2357 behavior = BEHAVIORS.getOrDefault(stack.method_7909(), DROP_ITEM);
        dispenser.method_5447(slot, behavior.dispense(new class_2342(a0, a2, a1, dispenser), stack));
    }

    /** A rising redstone signal (at the block or the one above) dispenses 4 ticks later. */
    @Override public void method_9612(class_2680 a0, class_1937 a1, class_2338 a2, class_2248 a3, class_9904 a4, boolean a5) { // neighborUpdate
        if (a1.method_8608()) return;
        boolean powered = a1.method_49803(a2) || a1.method_49803(a2.method_10084());
        boolean triggered = a0.method_11654(TRIGGERED);
        if (powered && !triggered) {
            a1.method_64310(a2, this, 4);
            a1.method_8652(a2, a0.method_11657(TRIGGERED, true), 2);
        } else if (!powered && triggered) {
            a1.method_8652(a2, a0.method_11657(TRIGGERED, false), 2);
        }
    }

    @Override public void method_9588(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) { method_10012(a1, a0, a2); } // scheduledTick

    /** The dispenser's items are dropped when it is replaced by another block. */
    @Override public void method_66388(class_2680 a0, class_3218 a1, class_2338 a2, boolean a3) { // onStateReplaced
        if (a1.method_8321(a2) instanceof class_2601 dispenser && !a1.method_8320(a2).method_27852(this)) class_1264.method_5451(a1, a2, dispenser);
    }
}
