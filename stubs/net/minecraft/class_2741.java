// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// state.property.Properties
public class class_2741 {
    public static final class_2746 field_12484 = class_2746.method_11825("powered"); // POWERED
    public static final class_2754<class_2773> field_12495 = class_2754.method_11850("north", class_2773.class); // NORTH_WIRE_CONNECTION
    public static final class_2754<class_2773> field_12504 = class_2754.method_11850("west", class_2773.class); // WEST_WIRE_CONNECTION
    public static final class_2754<class_2773> field_12523 = class_2754.method_11850("east", class_2773.class); // EAST_WIRE_CONNECTION
    public static final class_2754<class_2773> field_12551 = class_2754.method_11850("south", class_2773.class); // SOUTH_WIRE_CONNECTION
    // Properties that src reads only through the block classes' own constants (stand-in names).
    public static final class_2746 LIT = class_2746.method_11825("lit");
    public static final class_2746 SIGNAL_FIRE = class_2746.method_11825("signal_fire");
    public static final class_2746 WATERLOGGED = class_2746.method_11825("waterlogged");
    public static final class_2746 EXTENDED = class_2746.method_11825("extended");
    public static final class_2746 SHORT = class_2746.method_11825("short");
    public static final class_2746 TRIGGERED = class_2746.method_11825("triggered");
    public static final class_2746 UNSTABLE = class_2746.method_11825("unstable");
    public static final class_2754<class_2350> FACING = class_2754.method_11850("facing", class_2350.class);
    public static final class_2754<class_2350> HORIZONTAL_FACING = class_2754.method_11847("facing", class_2350.class, class_2350::isHorizontal);
    public static final class_2754<class_2764> PISTON_TYPE = class_2754.method_11850("type", class_2764.class);
    public static final class_2758 ROTATION = class_2758.method_11867("rotation", 0, 15);
    public static final class_2758 AGE_2 = class_2758.method_11867("age", 0, 2);
    public static final class_2758 AGE_3 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 AGE_4 = class_2758.method_11867("age", 0, 4);
    public static final class_2758 AGE_7 = class_2758.method_11867("age", 0, 7);
    public static final class_2746 OPEN = class_2746.method_11825("open");
    public static final class_2746 ENABLED = class_2746.method_11825("enabled");
    public static final class_2746 DRAG = class_2746.method_11825("drag");
    public static final class_2754<class_2350> HOPPER_FACING = class_2754.method_11847("facing", class_2350.class, d -> d != class_2350.field_11036);
    public static final class_2758 LEVEL = class_2758.method_11867("level", 0, 15);
    public static final class_2758 AGE_15 = class_2758.method_11867("age", 0, 15);
}
