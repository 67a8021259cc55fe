// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.StopSoundS2CPacket (a null sound id or category stops all of them)
public record class_2770(class_2960 soundId, class_3419 category) implements class_2596 {
}
