// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.GameMode
public enum class_1934 {
    field_9215("survival"), // SURVIVAL
    field_9220("creative"), // CREATIVE
    field_9216("adventure"), // ADVENTURE
    field_9219("spectator"); // SPECTATOR

    private final String id;
    class_1934(String id) { this.id = id; }

    public String method_8381() { return id; } // getId
    public boolean method_8386() { return this == field_9220; } // isCreative
    public boolean method_8388() { return this == field_9215 || this == field_9216; } // isSurvivalLike
    /** The game mode named "survival", "creative", "adventure" or "spectator", or null. */
    public static class_1934 standinByName(String name) {
        for (class_1934 m : values()) if (m.id.equals(name)) return m;
        return null;
    }
}
