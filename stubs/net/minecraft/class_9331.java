// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.ComponentType: the key of one item-stack component, with the codec it is saved with
public final class class_9331<T> {
    private final class_2960 id;
    private final java.util.function.Supplier<com.mojang.serialization.Codec<T>> codec;

    /** codec (may be null: the component is then not saved) is looked up when first needed. */
    public class_9331(class_2960 id, java.util.function.Supplier<com.mojang.serialization.Codec<T>> codec) {
        this.id = id;
        this.codec = codec;
    }

    public class_2960 standinId() { return id; }
    /** The codec this component is saved with; null when it is not saved. */
    public com.mojang.serialization.Codec<T> method_57875() { return codec == null ? null : codec.get(); } // getCodec
    @Override public String toString() { return id.toString(); }
}
