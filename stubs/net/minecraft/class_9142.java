// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.codec.PacketEncoder
@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
