// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.Team: a named team of score holders (players by name), with the options the team command sets
public class class_268 extends class_270 {
    private final class_269 scoreboard;
    private final String name;
    private final java.util.Set<String> players = new java.util.LinkedHashSet<>();
    private class_2561 displayName;
    private class_124 color;
    private boolean friendlyFire = true;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = class_2561.method_43470(name);
    }

    public class_269 getScoreboard() { return scoreboard; }
    @Override public String method_1197() { return name; } // getName
    @Override public java.util.Collection<String> getPlayerList() { return players; }
    public class_2561 getDisplayName() { return displayName; }
    public void setDisplayName(class_2561 displayName) { this.displayName = displayName; }
    /** The team colour, or null when none was set. */
    public class_124 getColor() { return color; }
    public void setColor(class_124 color) { this.color = color; }
    public boolean isFriendlyFireAllowed() { return friendlyFire; }
    public void setFriendlyFireAllowed(boolean friendlyFire) { this.friendlyFire = friendlyFire; }
}
