// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.AbstractTeam
public abstract class class_270 {
    public abstract java.lang.String method_1197(); // getName
    /** The names of the members. */
    public abstract java.util.Collection<String> getPlayerList();
}
