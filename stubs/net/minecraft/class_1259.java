// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.boss.BossBar
public abstract class class_1259 {
    private final java.util.UUID uuid;
    protected class_2561 name;
    protected float percent = 1.0f;
    protected class_1260 color;
    protected class_1261 style;

    public class_1259(java.util.UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public java.util.UUID method_5407() { return uuid; } // getUuid
    public class_2561 method_5414() { return name; } // getName
    public void method_5413(class_2561 a0) { this.name = a0; } // setName
    public float method_5412() { return percent; } // getPercent
    public void method_5408(float a0) { this.percent = a0; } // setPercent
    public class_1260 method_5420() { return color; } // getColor
    public void method_5416(class_1259.class_1260 a0) { this.color = a0; } // setColor
    public class_1261 method_5415() { return style; } // getStyle
    public void method_5409(class_1259.class_1261 a0) { this.style = a0; } // setStyle

    // entity.boss.BossBar.Color
    public enum class_1260 {
        field_5788, // PINK
        field_5780, // BLUE
        field_5784, // RED
        field_5785, // GREEN
        field_5782, // YELLOW
        field_5783, // PURPLE
        field_5786; // WHITE
    }
    // entity.boss.BossBar.Style
    public enum class_1261 {
        field_5795, // PROGRESS
        field_5796, // NOTCHED_6
        field_5791, // NOTCHED_10
        field_5793, // NOTCHED_12
        field_5790; // NOTCHED_20
    }
}
