// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.world.SleepManager: how many players of a world there are, and how many sleep
public class class_5838 {
    public int field_28866; // total
    public int sleeping;

    /** Counts the players of the list (spectators left out), as the game does each tick. */
    public void update(java.util.List<? extends class_1657> players) {
        field_28866 = 0;
        for (class_1657 p : players) if (!p.method_7325()) field_28866++;
    }
}
