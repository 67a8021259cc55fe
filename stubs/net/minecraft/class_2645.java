// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.CloseScreenS2CPacket: tells the client to close the menu with this sync id.
public record class_2645(int syncId) implements class_2596 {
    @Override public String toString() { return "CloseScreen[" + syncId + "]"; }
}
