// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// sound.SoundCategory
public enum class_3419 {
    field_15250("master"), // MASTER
    field_15253("music"), // MUSIC
    field_15247("record"), // RECORDS
    WEATHER("weather"),
    field_15245("block"), // BLOCKS
    HOSTILE("hostile"),
    field_15254("neutral"), // NEUTRAL
    field_15248("player"), // PLAYERS
    AMBIENT("ambient"),
    VOICE("voice"),
    UI("ui");

    private final String name;
    class_3419(String name) { this.name = name; }
    public String method_14840() { return name; } // getName
}
