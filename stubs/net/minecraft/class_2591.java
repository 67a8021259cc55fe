// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.entity.BlockEntityType
public final class class_2591<T extends class_2586> {
    /** Makes the block entity of a block at a position. */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> { // BlockEntityFactory
        T create(class_2338 pos, class_2680 state);
    }

    public static final class_2591<class_3924> CAMPFIRE = register("campfire", class_3924::new, class_2246.field_17350, class_2246.field_23860);
    public static final class_2591<class_2601> DISPENSER = register("dispenser", class_2601::new, class_2246.DISPENSER);

    private static <T extends class_2586> class_2591<T> register(String name, class_5559<? extends T> factory, class_2248... blocks) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", name), new class_2591<T>(factory, java.util.Set.of(blocks)));
    }

    /** Loads this class (so the vanilla types above are registered). */
    public static void standinLoad() {}

    private final class_5559<? extends T> factory;
    private final java.util.Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, java.util.Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = java.util.Set.copyOf(blocks);
    }

    public T method_11032(class_2338 a0, class_2680 a1) { return factory.create(a0, a1); } // instantiate
    public boolean method_20526(class_2680 a0) { return blocks.contains(a0.method_26204()); } // supports
    public java.util.Set<class_2248> standinBlocks() { return blocks; }
    @Override public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + (id != null ? id : blocks) + "}";
    }
}
