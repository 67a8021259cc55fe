// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.CampfireBlock
public class class_3922 extends class_2237 {
    public static final class_2746 field_17352 = class_2741.LIT; // LIT
    public static final class_2746 field_17353 = class_2741.SIGNAL_FIRE; // SIGNAL_FIRE
    public static final class_2746 field_17354 = class_2741.WATERLOGGED; // WATERLOGGED
    public static final class_2754<class_2350> field_17564 = class_2741.HORIZONTAL_FACING; // FACING

    private final boolean emitsParticles;
    private final int fireDamage;

    public class_3922(boolean emitsParticles, int fireDamage, class_4970.class_2251 settings) {
        super(settings);
        this.emitsParticles = emitsParticles;
        this.fireDamage = fireDamage;
        method_9590(method_9564().method_11657(field_17352, true).method_11657(field_17353, false).method_11657(field_17354, false).method_11657(field_17564, class_2350.field_11043));
    }

    @Override public com.mojang.serialization.MapCodec<? extends class_3922> method_53969() { return method_54094(s -> new class_3922(emitsParticles, fireDamage, s)); } // getCodec
    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(field_17352, field_17353, field_17354, field_17564); } // appendProperties
    /** Lit, facing the player's horizontal facing. */
    @Override public class_2680 method_9605(class_1750 a0) { return method_9564().method_11657(field_17564, a0.method_8042()); } // getPlacementState
    @Override public class_2586 method_10123(class_2338 a0, class_2680 a1) { return new class_3924(a0, a1); } // createBlockEntity

    /** On the server: a lit campfire cooks (litServerTick), an unlit one lets its cooking times fall back. */
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 a0, class_2680 a1, class_2591<T> a2) { // getTicker
        if (a0.method_8608()) return null;
        if (a1.method_11654(field_17352)) {
            class_1863.class_7266<class_9696, class_3920> matchGetter = class_1863.createCachedMatchGetter(class_3956.field_17549);
            return method_31618(a2, class_2591.CAMPFIRE, (w, p, s, be) -> class_3924.method_31666((class_3218) w, p, s, be, matchGetter));
        }
        return method_31618(a2, class_2591.CAMPFIRE, class_3924::unlitServerTick);
    }

    /** A held item with a campfire recipe is put on the campfire (one item, not taken from a creative player). */
    @Override public class_1269 method_55766(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3, class_3965 a4) { // onUse
        if (!(a1.method_8321(a2) instanceof class_3924 campfire)) return class_1269.field_5811;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = a3.method_5998(hand);
            if (stack.method_7960()) continue;
            if (a1.method_8608()) return class_1269.field_5812;
            if (!(a1 instanceof class_3218 world) || world.method_64577().method_8132(class_3956.field_17549, new class_9696(stack), world).isEmpty()) continue;
            class_1799 one = a3.method_68878() ? stack.method_46651(1) : stack;
            if (campfire.method_17503(world, a3, one)) return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    /** An entity touching a campfire (the stand-in deals no campfire burn damage). */
    @Override public void method_9548(class_2680 a0, class_1937 a1, class_2338 a2, class_1297 a3, class_10774 a4, boolean a5) {} // onEntityCollision

    /** A burning projectile lights an unlit, dry campfire. */
    @Override public void method_19286(class_1937 a0, class_2680 a1, class_3965 a2, class_1676 a3) { // onProjectileHit
        if (a0.method_8608() || !a3.method_5809()) return;
        if (!a1.method_11654(field_17352) && !a1.method_11654(field_17354)) a0.method_8652(a2.method_17777(), a1.method_11657(field_17352, true), 11);
    }

    /** Replaced by another block: the cooking items drop, as the game's campfire block entity does when its block is replaced. */
    @Override public void method_66388(class_2680 a0, class_3218 a1, class_2338 a2, boolean a3) { // onStateReplaced
        if (a1.method_8321(a2) instanceof class_3924 campfire) class_1264.method_17349(a1, a2, campfire.method_17505());
    }

    /** What follows putting a campfire out (smoke particles and a game event: nothing to see in the stand-in). */
    public static void method_29288(class_1297 a0, class_1936 a1, class_2338 a2, class_2680 a3) {} // extinguish

    /** Whether the campfire can be lit: unlit and not waterlogged. */
    public static boolean method_30035(class_2680 a0) { return a0.method_26204() instanceof class_3922 && !a0.method_11654(field_17354) && !a0.method_11654(field_17352); } // canBeLit
}
