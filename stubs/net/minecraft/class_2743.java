// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.EntityVelocityUpdateS2CPacket
public record class_2743(class_1297 entity, class_243 velocity) implements class_2596 {
    public class_2743(class_1297 entity) { this(entity, entity.method_18798()); }
}
