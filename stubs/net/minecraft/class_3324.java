// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.PlayerManager: the players on the server; a broadcast goes to each of them and is printed and kept
public class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final java.util.List<class_3222> players = new java.util.ArrayList<>();
    private final java.util.List<class_2561> broadcasts = new java.util.ArrayList<>();

    public class_3324(net.minecraft.server.MinecraftServer server) { this.server = server; }

    public net.minecraft.server.MinecraftServer getServer() { return server; }
    public void add(class_3222 player) { if (!players.contains(player)) players.add(player); }
    public void remove(class_3222 player) { players.remove(player); }

    public java.util.List<class_3222> method_14571() { return new java.util.ArrayList<>(players); } // getPlayerList

    public class_3222 method_14602(java.util.UUID a0) { // getPlayer
        for (class_3222 p : players) if (p.method_5667().equals(a0)) return p;
        return null;
    }

    /**
     * Stand-in for respawnPlayer after a death (the death screen's Respawn): a new player made from the old one
     * (copyFrom(old, false)) at the old one's respawn point, else at the overworld's spawn (0 0 0, where players
     * join), takes its place in the player list and the world.
     */
    public class_3222 standinRespawn(class_3222 old) {
        class_3222.class_10766 point = old.method_66133();
        class_3218 world = point == null ? null : server.method_3847(point.respawnData().dimension());
        class_3222 fresh;
        if (world == null) {
            world = server.method_30002();
            fresh = old.standinRespawnCopy(world, 0.0, 0.0, 0.0, 0f, 0f);
        } else {
            class_2338 pos = point.respawnData().pos();
            fresh = old.standinRespawnCopy(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, point.respawnData().yaw(), point.respawnData().pitch());
        }
        int at = players.indexOf(old);
        if (old.method_73183() != null) old.method_73183().standinRemoveEntity(old);
        world.standinAddEntity(fresh);
        if (at >= 0) players.set(at, fresh); else players.add(fresh);
        return fresh;
    }

    /** The online player of this name (exact case), else null. */
    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equals(name)) return p;
        return null;
    }

    /** Sends the message to every player (in chat, or above the hotbar when overlay), printed and kept. */
    public void method_43514(class_2561 a0, boolean a1) { // broadcast
        broadcasts.add(a0);
        System.out.println("[broadcast" + (a1 ? " overlay" : "") + "] " + a0.getString());
        for (class_3222 p : method_14571()) p.method_7353(a0, a1); // sendMessage
    }

    /** The messages broadcast so far, oldest first. */
    public java.util.List<class_2561> getBroadcasts() { return new java.util.ArrayList<>(broadcasts); }
}
