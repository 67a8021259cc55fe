// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.ServerConfigHandler
public class class_3321 {
    /** The UUID of the player of this name: online now, or known to the server from an earlier join; else null. */
    public static java.util.UUID method_14546(net.minecraft.server.MinecraftServer a0, java.lang.String a1) { // getPlayerUuidByName
        for (class_3222 p : a0.method_3760().method_14571())
            if (p.method_5477().getString().equalsIgnoreCase(a1)) return p.method_5667();
        return a0.getCachedUuid(a1);
    }
}
