// Stand-in for the host (Fabric API): a plain in-process version of this class, written from the mod's own calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The codecs of the play payloads, one registry a direction; a payload sent without one fails as in Fabric. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>("play C2S");
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>("play S2C");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) { this.side = side; }

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }
    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.containsKey(id.comp_2242())) throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered (" + side + ")");
        codecs.put(id.comp_2242(), codec);
    }

    /** Encodes the payload into a fresh packet buffer with its registered codec and decodes it back, as the wire would. */
    @SuppressWarnings("unchecked")
    public class_8710 roundTrip(class_8710 payload, java.util.function.Function<io.netty.buffer.ByteBuf, B> bufFactory) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<B, class_8710> codec = (class_9139<B, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered (" + side + ")");
        B buf = bufFactory.apply(io.netty.buffer.Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
