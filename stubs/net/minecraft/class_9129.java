// Stand-in for the host (Minecraft 1.21.11): the packet buffer that play payloads are encoded into.
package net.minecraft;

// network.RegistryByteBuf
public class class_9129 extends class_2540 {
    public class_9129(io.netty.buffer.ByteBuf delegate) { super(delegate); }
}
