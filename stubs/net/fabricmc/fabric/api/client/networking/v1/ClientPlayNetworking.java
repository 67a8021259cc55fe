// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

/** Client side of the in-process loopback between the integrated server and the local client. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type.comp_2242())) return false;
        RECEIVERS.put(type.comp_2242(), handler);
        return true;
    }

    /** Sends a payload to the server as the local player: encoded and decoded with its C2S codec, then run by the server receiver. */
    public static void send(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playC2S().roundTrip(payload, class_9129::new);
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.serverPlayer == null) throw new IllegalStateException("Not connected");
        ServerPlayNetworking.deliver(client.serverPlayer, received);
    }

    /** Called by the server side: runs the client receiver when the payload goes to the local player. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 target, class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.serverPlayer != target) return;
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) throw new IllegalStateException("No client receiver for payload " + payload.method_56479().comp_2242());
        handler.receive(payload, new Context(client));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public static final class Context {
        private final class_310 client;

        Context(class_310 client) { this.client = client; }

        public class_310 client() { return client; }

        public class_746 player() { return client.field_1724; }

        public net.fabricmc.fabric.api.networking.v1.PacketSender responseSender() { return ClientPlayNetworking::send; }
    }
}
