// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.math.Box: an axis-aligned box (immutable)
public class class_238 {
    public final double field_1323; // minX
    public final double field_1322; // minY
    public final double field_1321; // minZ
    public final double field_1320; // maxX
    public final double field_1325; // maxY
    public final double field_1324; // maxZ

    /** Any two corners: the smaller and larger of each coordinate are taken. */
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }

    /** The box of one block. */
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }

    public class_238 method_1014(double a0) { return method_1009(a0, a0, a0); } // expand
    public class_238 method_1009(double a0, double a1, double a2) { // expand
        return new class_238(field_1323 - a0, field_1322 - a1, field_1321 - a2, field_1320 + a0, field_1325 + a1, field_1324 + a2);
    }
    public class_238 method_989(double a0, double a1, double a2) { // offset
        return new class_238(field_1323 + a0, field_1322 + a1, field_1321 + a2, field_1320 + a0, field_1325 + a1, field_1324 + a2);
    }
    /** Whether the two boxes overlap (touching faces do not count). */
    public boolean method_994(class_238 a0) { // intersects
        return field_1323 < a0.field_1320 && field_1320 > a0.field_1323
            && field_1322 < a0.field_1325 && field_1325 > a0.field_1322
            && field_1321 < a0.field_1324 && field_1324 > a0.field_1321;
    }
    /** Whether the point is inside (min inclusive, max exclusive). */
    public boolean method_1008(double a0, double a1, double a2) { // contains
        return a0 >= field_1323 && a0 < field_1320 && a1 >= field_1322 && a1 < field_1325 && a2 >= field_1321 && a2 < field_1324;
    }
    public boolean method_1006(class_243 a0) { return method_1008(a0.field_1352, a0.field_1351, a0.field_1350); } // contains
    public class_243 method_1005() { return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2); } // getCenter

    @Override public boolean equals(Object o) {
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
            && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }
    @Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
    @Override public String toString() { return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]"; }
}
