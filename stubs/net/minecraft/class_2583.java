// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.Objects;

// text.Style
public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null); // EMPTY

    private final Integer color;        // RGB, or null when unset
    private final Boolean bold, italic, underlined, obfuscated;
    private final class_2558 clickEvent;

    private class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean obfuscated, class_2558 clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
    }

    public class_2583 method_10958(class_2558 a0) { return new class_2583(color, bold, italic, underlined, obfuscated, a0); } // withClickEvent
    public class_2583 method_10977(class_124 a0) { return new class_2583(a0 == null ? null : a0.standinColorValue(), bold, italic, underlined, obfuscated, clickEvent); } // withColor
    public class_2583 method_10978(java.lang.Boolean a0) { return new class_2583(color, bold, a0, underlined, obfuscated, clickEvent); } // withItalic
    public class_2583 method_10982(java.lang.Boolean a0) { return new class_2583(color, a0, italic, underlined, obfuscated, clickEvent); } // withBold
    public class_2583 method_30938(java.lang.Boolean a0) { return new class_2583(color, bold, italic, a0, obfuscated, clickEvent); } // withUnderline
    public class_2583 method_36139(int a0) { return new class_2583(a0 & 0xFFFFFF, bold, italic, underlined, obfuscated, clickEvent); } // withColor
    public class_2583 method_36141(java.lang.Boolean a0) { return new class_2583(color, bold, italic, underlined, a0, clickEvent); } // withObfuscated

    /** What MutableText.formatted applies: a colour code sets the colour, a modifier turns its flag on. */
    public class_2583 withFormatting(class_124 f) {
        if (f == null) return this;
        if (f.standinIsColor()) return method_10977(f);
        switch (f) {
            case field_1067: return method_10982(true);
            case field_1073: return method_30938(true);
            case field_1056: return method_10978(true);
            default: return this;
        }
    }

    /** Stand-in getters (the game's are getColor/isBold/...): the RGB colour or null, and each flag (unset is false). */
    public Integer getColorRgb() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }
    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
    public boolean isUnderlined() { return Boolean.TRUE.equals(underlined); }
    public boolean isObfuscated() { return Boolean.TRUE.equals(obfuscated); }
    public class_2558 getClickEvent() { return clickEvent; }
    /** The flags as set (null when unset), for the text codec. */
    Boolean rawBold() { return bold; }
    Boolean rawItalic() { return italic; }
    Boolean rawUnderlined() { return underlined; }
    Boolean rawObfuscated() { return obfuscated; }

    public boolean isEmpty() { return this.equals(field_24360); }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_2583 s)) return false;
        return Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
            && Objects.equals(underlined, s.underlined) && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(clickEvent, s.clickEvent);
    }

    @Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, obfuscated, clickEvent); }

    @Override public String toString() {
        return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic
            + ", underlined=" + underlined + ", obfuscated=" + obfuscated + ", clickEvent=" + clickEvent + "}";
    }
}
