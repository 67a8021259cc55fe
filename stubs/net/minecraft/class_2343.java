// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.BlockEntityProvider
public interface class_2343 {
    /** The block entity the world creates for a state of this block. */
    class_2586 method_10123(class_2338 a0, class_2680 a1); // createBlockEntity
    /** What ticks the block entity each world tick (null: it does not tick). */
    default <T extends class_2586> class_5558<T> method_31645(class_1937 a0, class_2680 a1, class_2591<T> a2) { return null; } // getTicker
}
