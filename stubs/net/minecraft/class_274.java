// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// scoreboard.ScoreboardCriterion
public class class_274 {
    private static final java.util.Map<String, class_274> BY_NAME = new java.util.HashMap<>();
    public static class_274 field_1468 = new class_274("dummy"); // DUMMY
    private final String name;

    public class_274(String name) { this.name = name; BY_NAME.put(name, this); }
    public String getName() { return name; }
    public static class_274 byName(String name) { return BY_NAME.get(name); }

    // scoreboard.ScoreboardCriterion.RenderType
    public enum class_275 {
        field_1472, // INTEGER
        HEARTS;
    }
}
