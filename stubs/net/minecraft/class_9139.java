// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.codec.PacketCodec
public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> a0, class_9141<B, V> a1) { // ofStatic
        return new class_9139<B, V>() {
            @Override public void encode(B buf, V value) { a0.encode(buf, value); }
            @Override public V decode(B buf) { return a1.decode(buf); }
        };
    }
}
