// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.Formatting
public enum class_124 {
    field_1074("black", 0x000000), // BLACK
    field_1058("dark_blue", 0x0000AA), // DARK_BLUE
    field_1077("dark_green", 0x00AA00), // DARK_GREEN
    field_1062("dark_aqua", 0x00AAAA), // DARK_AQUA
    field_1079("dark_red", 0xAA0000), // DARK_RED
    field_1064("dark_purple", 0xAA00AA), // DARK_PURPLE
    field_1065("gold", 0xFFAA00), // GOLD
    field_1080("gray", 0xAAAAAA), // GRAY
    field_1063("dark_gray", 0x555555), // DARK_GRAY
    field_1078("blue", 0x5555FF), // BLUE
    field_1060("green", 0x55FF55), // GREEN
    field_1075("aqua", 0x55FFFF), // AQUA
    field_1061("red", 0xFF5555), // RED
    field_1076("light_purple", 0xFF55FF), // LIGHT_PURPLE
    field_1054("yellow", 0xFFFF55), // YELLOW
    field_1068("white", 0xFFFFFF), // WHITE
    field_1067("bold", null), // BOLD
    field_1073("underline", null), // UNDERLINE
    field_1056("italic", null); // ITALIC

    private final String standinName;
    private final Integer colorValue;

    class_124(String name, Integer colorValue) {
        this.standinName = name;
        this.colorValue = colorValue;
    }

    /** The lower-case name used in JSON text ("red", "dark_aqua", "bold"). */
    public String standinName() { return standinName; }

    /** The RGB colour of a colour code; null for a modifier (bold, italic, underline). */
    public Integer standinColorValue() { return colorValue; }

    public boolean standinIsColor() { return colorValue != null; }

    /** The colour code of this name, or null. */
    public static class_124 standinByName(String name) {
        for (class_124 f : values()) if (f.standinName.equalsIgnoreCase(name)) return f;
        return null;
    }
}
