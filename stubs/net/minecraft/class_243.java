// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.Vec3d: three doubles (immutable)
public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO
    public final double field_1352; // x
    public final double field_1351; // y
    public final double field_1350; // z

    public class_243(double x, double y, double z) { this.field_1352 = x; this.field_1351 = y; this.field_1350 = z; }

    @Override public double method_10216() { return field_1352; } // getX
    @Override public double method_10214() { return field_1351; } // getY
    @Override public double method_10215() { return field_1350; } // getZ

    public class_243 method_1021(double a0) { return new class_243(field_1352 * a0, field_1351 * a0, field_1350 * a0); } // multiply
    public class_243 method_1031(double a0, double a1, double a2) { return new class_243(field_1352 + a0, field_1351 + a1, field_1350 + a2); } // add
    public class_243 method_1019(class_243 a0) { return method_1031(a0.field_1352, a0.field_1351, a0.field_1350); } // add
    public class_243 method_1020(class_243 a0) { return method_1031(-a0.field_1352, -a0.field_1351, -a0.field_1350); } // subtract
    public double method_1028(double a0, double a1, double a2) { // squaredDistanceTo
        double dx = a0 - field_1352, dy = a1 - field_1351, dz = a2 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_1025(class_243 a0) { return method_1028(a0.field_1352, a0.field_1351, a0.field_1350); } // squaredDistanceTo
    public double method_1022(class_243 a0) { return Math.sqrt(method_1025(a0)); } // distanceTo
    public double method_1027() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; } // lengthSquared
    public double method_1033() { return Math.sqrt(method_1027()); } // length
    public class_243 method_1029() { // normalize
        double len = method_1033();
        return len < 1.0E-5 ? field_1353 : new class_243(field_1352 / len, field_1351 / len, field_1350 / len);
    }
    public static class_243 method_24953(class_2382 a0) { return new class_243(a0.method_10263() + 0.5, a0.method_10264() + 0.5, a0.method_10260() + 0.5); } // ofCenter

    @Override public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0 && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
