// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.PositionFlag: which parts of a teleport are relative to the current position
public enum class_2709 {
    field_12400, // X
    field_12398, // Y
    field_12403, // Z
    field_12401, // Y_ROT
    field_12397; // X_ROT
}
