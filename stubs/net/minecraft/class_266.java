// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.ScoreboardObjective
public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_274 criterion;
    private class_2561 displayName;
    private final class_274.class_275 renderType;

    public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    public class_269 getScoreboard() { return scoreboard; }
    public String getName() { return name; }
    public class_274 getCriterion() { return criterion; }
    public class_2561 getDisplayName() { return displayName; }
    /**
     * This stub only stores the name; the game's objective also reports the change to its
     * scoreboard.
     */
    public void setDisplayName(class_2561 displayName) { this.displayName = displayName; }
    public class_274.class_275 getRenderType() { return renderType; }
}
