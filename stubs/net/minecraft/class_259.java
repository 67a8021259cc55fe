// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.shape.VoxelShapes
public class class_259 {
    private static final class_265 EMPTY = new class_265(java.util.List.of());
    private static final class_265 FULL = new class_265(java.util.List.<double[]>of(new double[] {0, 0, 0, 1, 1, 1}));

    public static class_265 method_1073() { return EMPTY; } // empty
    public static class_265 method_1077() { return FULL; } // fullCube
    public static class_265 method_1081(double a0, double a1, double a2, double a3, double a4, double a5) { // cuboid
        if (a3 - a0 < 1.0E-7 || a4 - a1 < 1.0E-7 || a5 - a2 < 1.0E-7) return EMPTY;
        return new class_265(java.util.List.<double[]>of(new double[] {a0, a1, a2, a3, a4, a5}));
    }
    public static class_265 method_1084(class_265 a0, class_265 a1) { // union
        if (a0.method_1110()) return a1;
        if (a1.method_1110()) return a0;
        java.util.List<double[]> all = new java.util.ArrayList<>(a0.standinBoxes());
        all.addAll(a1.standinBoxes());
        return new class_265(all);
    }
}
