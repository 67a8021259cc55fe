// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.Direction
public enum class_2350 {
    field_11033("down", 0, -1, 0, -1), // DOWN
    field_11036("up", 0, 1, 0, -1), // UP
    field_11043("north", 0, 0, -1, 2), // NORTH
    field_11035("south", 0, 0, 1, 0), // SOUTH
    field_11039("west", -1, 0, 0, 1), // WEST
    field_11034("east", 1, 0, 0, 3); // EAST

    private final String name;
    private final int offsetX, offsetY, offsetZ, horizontal;

    class_2350(String name, int x, int y, int z, int horizontal) {
        this.name = name;
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
        this.horizontal = horizontal;
    }

    public int method_10148() { return offsetX; } // getOffsetX
    public class_2350 method_10153() { // getOpposite
        switch (this) {
            case field_11033: return field_11036;
            case field_11036: return field_11033;
            case field_11043: return field_11035;
            case field_11035: return field_11043;
            case field_11039: return field_11034;
            default: return field_11039;
        }
    }
    /** Horizontal index: south 0, west 1, north 2, east 3; -1 for up and down. */
    public int method_10161() { return horizontal; } // getHorizontal
    public int method_10164() { return offsetY; } // getOffsetY
    public int method_10165() { return offsetZ; } // getOffsetZ
    public String method_10151() { return name; } // getName
    /** The horizontal direction of index i (taken modulo 4): south 0, west 1, north 2, east 3. */
    public static class_2350 method_10139(int a0) { // fromHorizontal
        switch (Math.floorMod(a0, 4)) {
            case 0: return field_11035;
            case 1: return field_11039;
            case 2: return field_11043;
            default: return field_11034;
        }
    }
    /** The direction named (down, up, north, south, west, east), or null. */
    public static class_2350 method_10168(String a0) { // byName
        for (class_2350 d : values()) if (d.name.equals(a0)) return d;
        return null;
    }
    /** Clockwise around the Y axis: north to east to south to west (horizontal directions only). */
    public class_2350 method_10170() { return method_10139(horizontal + 1); } // rotateYClockwise
    public class_2350 method_10160() { return method_10139(horizontal + 3); } // rotateYCounterclockwise
    public boolean isHorizontal() { return horizontal >= 0; }
    @Override public String toString() { return name; }

    // util.math.Direction.Type
    public enum class_2353 implements Iterable<class_2350>, java.util.function.Predicate<class_2350> {
        field_11062, // HORIZONTAL
        field_11064; // VERTICAL

        private java.util.List<class_2350> directions() {
            return this == field_11062
                ? java.util.List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)
                : java.util.List.of(class_2350.field_11036, class_2350.field_11033);
        }
        @Override public java.util.Iterator<class_2350> iterator() { return directions().iterator(); }
        @Override public boolean test(class_2350 d) { return directions().contains(d); }
        public java.util.stream.Stream<class_2350> method_29716() { return directions().stream(); } // stream
    }
}
