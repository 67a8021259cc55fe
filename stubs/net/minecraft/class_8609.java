// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.network.ServerCommonNetworkHandler: the server's end of a player's connection; in the stand-in a sent packet is recorded, printed in one line and handed to the packet listener (the local client) if one is set
public class class_8609 {
    /** Set by the local client side: receives each packet sent to a player (player, packet). */
    public static volatile java.util.function.BiConsumer<class_3222, class_2596> packetListener;
    private static final int KEPT = 256;

    protected final net.minecraft.server.MinecraftServer server;
    private final java.util.Deque<class_2596> sent = new java.util.ArrayDeque<>();

    public class_8609(net.minecraft.server.MinecraftServer server) {
        this.server = server;
    }

    /** The player this connection belongs to, if any. */
    protected class_3222 connectedPlayer() { return null; }

    public void method_14364(class_2596 a0) { // sendPacket
        synchronized (sent) {
            sent.addLast(a0);
            while (sent.size() > KEPT) sent.removeFirst();
        }
        class_3222 player = connectedPlayer();
        String who = player == null ? "?" : player.method_5477().getString();
        System.out.println("[packet -> " + who + "] " + a0);
        java.util.function.BiConsumer<class_3222, class_2596> listener = packetListener;
        if (listener != null) listener.accept(player, a0);
    }

    /** The packets sent on this connection, oldest first (the last 256). */
    public java.util.List<class_2596> sentPackets() {
        synchronized (sent) { return new java.util.ArrayList<>(sent); }
    }
}
