// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.BlockWithEntity
public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }

    @Override public abstract com.mojang.serialization.MapCodec<? extends class_2237> method_53969(); // getCodec
    /** The ticker when the block entity type is the expected one, else null. */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> a0, class_2591<E> a1, class_5558<? super E> a2) { // validateTicker
        return a1 == a0 ? (class_5558<A>) a2 : null;
    }
}
