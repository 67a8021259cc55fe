// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// server.command.ServerCommandSource: who runs a command, where, with which permission level. Feedback and errors go
// to the player when the source is one (its chat), else they are printed; all of them are kept in messages().
public class class_2168 {
    private final net.minecraft.server.MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_1297 entity;
    private final int level;
    private final String name;
    private final boolean silent;
    private final class_3222 output;       // the player who sees the feedback (kept by "execute as"), or null for the console
    private final List<String> messages;   // shared by the sources derived from one (withWorld, withSilent...)

    public class_2168(net.minecraft.server.MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level, String name, boolean silent) {
        this(server, world, position, entity, level, name, silent, entity instanceof class_3222 p ? p : null, Collections.synchronizedList(new ArrayList<>()));
    }

    private class_2168(net.minecraft.server.MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level, String name, boolean silent, class_3222 output, List<String> messages) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.entity = entity;
        this.level = level;
        this.name = name;
        this.silent = silent;
        this.output = output;
        this.messages = messages;
    }

    /** The server console: level 4, in the overworld at 0 0 0. */
    public static class_2168 forServer(net.minecraft.server.MinecraftServer server) {
        return new class_2168(server, server.method_30002(), new class_243(0, 0, 0), null, 4, "Server", false);
    }

    /** A player running a command: its world, position and operator level. */
    public static class_2168 forPlayer(class_3222 player) {
        return new class_2168(player.field_13995, player.method_51469(), new class_243(player.method_23317(), player.method_23318(), player.method_23321()),
            player, player.method_75004().standinLevel(), player.method_5477().getString(), false);
    }

    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; } // getPlayer
    public net.minecraft.server.MinecraftServer method_9211() { return server; } // getServer
    public class_3218 method_9225() { return world; } // getWorld
    public class_243 method_9222() { return position; } // getPosition
    public class_1297 method_9228() { return entity; } // getEntity
    public String method_9214() { return name; } // getName
    public class_12099 method_75037() { return class_12099.standinOfLevel(level); } // getPermissions (newer than the table)
    public boolean standinIsSilent() { return silent; }

    public class_2168 method_9217() { return new class_2168(server, world, position, entity, level, name, true, output, messages); } // withSilent
    public class_2168 method_9227(class_3218 a0) { return new class_2168(server, a0, position, entity, level, name, silent, output, messages); } // withWorld
    public class_2168 method_9208(class_243 a0) { return new class_2168(server, world, a0, entity, level, name, silent, output, messages); } // withPosition
    /** The same source acting as another entity (execute as): its name, the rest kept. */
    public class_2168 method_9232(class_1297 a0) { // withEntity
        return new class_2168(server, world, position, a0, level, a0 == null ? name : a0.method_5477().getString(), silent, output, messages);
    }

    public void method_9213(class_2561 a0) { // sendError
        output(a0.getString(), true);
    }

    public void method_9226(java.util.function.Supplier<class_2561> a0, boolean a1) { // sendFeedback
        output(a0.get().getString(), false);
    }

    private void output(String text, boolean error) {
        messages.add((error ? "[error] " : "") + text);
        if (silent) return;
        class_3222 player = output;
        if (player != null) player.method_7353(error ? class_2561.method_43470(text).method_27692(class_124.field_1061) : class_2561.method_43470(text), false);
        else System.out.println((error ? "[command error] " : "[command] ") + text);
    }

    /** The feedback and errors (prefixed "[error] ") sent to this source and the ones derived from it, oldest first. */
    public List<String> messages() { synchronized (messages) { return new ArrayList<>(messages); } }

    @Override public String toString() { return "CommandSource[" + name + "]"; }
}
