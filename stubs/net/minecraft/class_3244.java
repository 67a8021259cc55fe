// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.network.ServerPlayNetworkHandler
public class class_3244 extends class_8609 implements class_5629 {
    public class_3222 field_14140; // player

    public class_3244(net.minecraft.server.MinecraftServer server, class_3222 player) {
        super(server);
        this.field_14140 = player;
    }

    @Override protected class_3222 connectedPlayer() { return field_14140; }

    @Override public void method_14364(class_2596 a0) { super.method_14364(a0); } // sendPacket

    public class_3222 getPlayer() { return field_14140; }
}
