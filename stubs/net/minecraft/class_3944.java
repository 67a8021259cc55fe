// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// network.packet.s2c.play.OpenScreenS2CPacket: tells the client to open the menu (sync id, handler type, title) the server just opened
public record class_3944(int syncId, class_3917<?> type, class_2561 name) implements class_2596 {
    public int method_17592() { return syncId; } // getSyncId
    public class_3917<?> method_17593() { return type; } // getScreenHandlerType
    public class_2561 method_17594() { return name; } // getName

    @Override public String toString() { return "OpenScreen[" + syncId + ", " + type + ", " + (name == null ? "?" : name.getString()) + "]"; }
}
