// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.BlockPos: a block position (immutable; Mutable is the exception)
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // ORIGIN

    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** Packs the position into a long: x in 26 bits, z in 26 bits, y in 12 bits. */
    public long method_10063() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); } // asLong
    public static class_2338 method_10092(long a0) { // fromLong
        return new class_2338((int) (a0 >> 38), (int) (a0 << 52 >> 52), (int) (a0 << 26 >> 38));
    }
    public class_2338 method_10069(int a0, int a1, int a2) { return a0 == 0 && a1 == 0 && a2 == 0 ? this : new class_2338(x + a0, y + a1, z + a2); } // add
    public class_2338 method_10074() { return method_10087(1); } // down
    public class_2338 method_10084() { return method_10086(1); } // up
    public class_2338 method_10086(int a0) { return method_10069(0, a0, 0); } // up
    public class_2338 method_10087(int a0) { return method_10069(0, -a0, 0); } // down
    public class_2338 method_10093(class_2350 a0) { return method_10069(a0.method_10148(), a0.method_10164(), a0.method_10165()); } // offset
    public class_2338 offset(class_2350 dir, int n) { return method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n); }
    public class_243 method_46558() { return class_243.method_24953(this); } // toCenterPos
    public static class_2338 method_49637(double a0, double a1, double a2) { // ofFloored
        return new class_2338((int) Math.floor(a0), (int) Math.floor(a1), (int) Math.floor(a2));
    }
    /** This position as an immutable one (itself unless it is a Mutable). */
    public class_2338 method_10062() { return this; } // toImmutable

    // util.math.BlockPos.Mutable
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2338.class_2339 method_10103(int a0, int a1, int a2) { x = a0; y = a1; z = a2; return this; } // set
        @Override public class_2338 method_10069(int a0, int a1, int a2) { return new class_2338(x + a0, y + a1, z + a2); } // add (a new immutable position)
        @Override public class_2338 method_10062() { return new class_2338(x, y, z); } // toImmutable
    }
}
