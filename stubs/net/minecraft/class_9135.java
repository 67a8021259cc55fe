// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

// network.codec.PacketCodecs
public class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437( // BOOL
        (buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437( // VAR_INT
        class_9135::writeVarInt, class_9135::readVarInt);
    /**
     * No length limit is checked on either side, unlike Minecraft's STRING codec, which refuses
     * strings longer than 32767 characters.
     */
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56437( // STRING
        (buf, s) -> { byte[] b = s.getBytes(StandardCharsets.UTF_8); writeVarInt(buf, b.length); buf.writeBytes(b); },
        buf -> { int n = readVarInt(buf); if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("Bad string length " + n); byte[] b = new byte[n]; buf.readBytes(b); return new String(b, StandardCharsets.UTF_8); });

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }
}
