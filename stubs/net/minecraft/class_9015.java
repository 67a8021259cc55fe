// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.ScoreHolder: what a score belongs to; the scoreboard keys scores and team members by this name
public interface class_9015 {
    /** A player by its name, another entity by its UUID. */
    default String method_5820() { // getNameForScoreboard
        if (this instanceof class_1657 player) return player.method_5477().getString();
        if (this instanceof class_1297 entity) return entity.method_5667().toString();
        throw new IllegalStateException("stand-in host: " + getClass().getName() + " must give its scoreboard name");
    }
    default class_2561 method_5476() { return class_2561.method_43470(method_5820()); } // getDisplayName

    /** A holder that is only a name (as a command's target name). */
    static class_9015 ofName(String name) {
        return new class_9015() {
            @Override public String method_5820() { return name; }
        };
    }
}
