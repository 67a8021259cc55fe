// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.TitleS2CPacket
public record class_5904(class_2561 text) implements class_2596 {
}
