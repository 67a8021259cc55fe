// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

/** Server side of the in-process loopback between the integrated server and the local client. */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type.comp_2242())) return false;
        RECEIVERS.put(type.comp_2242(), handler);
        return true;
    }

    /** Sends a payload to a player: encoded and decoded with its S2C codec, then handed to the local client when the player is the local one. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().roundTrip(payload, class_9129::new);
        ClientPlayNetworking.deliver(player, received);
    }

    /** Called by the client side: runs the server receiver for a payload the client sent. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) throw new IllegalStateException("No server receiver for payload " + payload.method_56479().comp_2242());
        handler.receive(payload, new Context(player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public static final class Context {
        private final class_3222 player;

        Context(class_3222 player) { this.player = player; }

        public class_3222 player() { return player; }

        public MinecraftServer server() { return player.method_51469().method_8503(); }

        public PacketSender responseSender() { return p -> send(player, p); }
    }
}
