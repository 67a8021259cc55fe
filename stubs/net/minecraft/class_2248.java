// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.Block
public class class_2248 extends class_4970 implements class_1935 {
    public final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        if (settings.registryKey == null) throw new NullPointerException("Block id not set");
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.method_9590(this.field_10647.method_11664());
    }

    public com.mojang.serialization.MapCodec<? extends class_2248> method_53969() { return method_54094(class_2248::new); } // getCodec
    public void method_9496(class_2680 a0, class_1937 a1, class_2338 a2, class_5819 a3) {} // randomDisplayTick
    /** The block an item places (a block item's block), else air. */
    public static class_2248 method_9503(class_1792 a0) { return a0 instanceof class_1747 bi ? bi.method_7711() : class_2246.field_10124; } // getBlockFromItem
    public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) {} // appendProperties
    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double a0, double a1, double a2, double a3, double a4, double a5) { return class_259.method_1081(a0 / 16.0, a1 / 16.0, a2 / 16.0, a3 / 16.0, a4 / 16.0, a5 / 16.0); } // createCuboidShape
    public class_2680 method_9564() { return defaultState; } // getDefaultState
    /** Drops the stack as an item entity at the block (server side only; nothing for an empty stack). */
    public static void method_9577(class_1937 a0, class_2338 a1, class_1799 a2) { // dropStack
        if (a0.method_8608() || a2 == null || a2.method_7960()) return;
        java.util.concurrent.ThreadLocalRandom r = java.util.concurrent.ThreadLocalRandom.current();
        double x = a1.method_10263() + 0.5 + (r.nextDouble() - 0.5) * 0.5;
        double y = a1.method_10264() + 0.5 + (r.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = a1.method_10260() + 0.5 + (r.nextDouble() - 0.5) * 0.5;
        a0.method_8649(new class_1542(a0, x, y, z, a2));
    }
    public void method_9586(class_3218 a0, class_2338 a1, class_1927 a2) {} // onDestroyedByExplosion
    public final void method_9590(class_2680 a0) { defaultState = a0; } // setDefaultState
    public class_2680 method_9605(class_1750 a0) { return method_9564(); } // getPlacementState
    /** What breaking the state with the tool drops (the block's own drop rules, through its method_9560). */
    public static java.util.List<class_1799> method_9609(class_2680 a0, class_3218 a1, class_2338 a2, class_2586 a3, class_1297 a4, class_1799 a5) { // getDroppedStacks
        class_8567.class_8568 builder = new class_8567.class_8568(a1).origin(a2).tool(a5).thisEntity(a4).blockEntity(a3);
        return a0.method_26189(builder);
    }
    /** The block item registered for this block, else air. */
    @Override public class_1792 method_8389() { // asItem
        class_1792 item = class_1792.blockItemOf(this);
        return item != null ? item : class_1802.field_8162;
    }
    public class_5321<class_2248> standinKey() { return settings.registryKey; }
    public String method_63499() { return "block." + settings.registryKey.method_29177().method_12836() + "." + settings.registryKey.method_29177().method_12832().replace('/', '.'); } // getTranslationKey
    public class_5250 method_9518() { return class_2561.method_43471(method_63499()); } // getName
    @Override public String toString() { return "Block{" + settings.registryKey.method_29177() + "}"; }
}
