// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.shape.VoxelShape: a union of boxes in block-local coordinates (0..1 for a full block)
public final class class_265 {
    private final java.util.List<double[]> boxes;

    class_265(java.util.List<double[]> boxes) { this.boxes = java.util.List.copyOf(boxes); }

    public boolean method_1110() { return boxes.isEmpty(); } // isEmpty
    /** Its boxes, each as {minX, minY, minZ, maxX, maxY, maxZ}. */
    public java.util.List<double[]> standinBoxes() { return boxes; }
    public class_238 method_1107() { // getBoundingBox
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double[] b = {1, 1, 1, 0, 0, 0};
        for (double[] x : boxes) for (int i = 0; i < 3; i++) { b[i] = Math.min(b[i], x[i]); b[i + 3] = Math.max(b[i + 3], x[i + 3]); }
        return new class_238(b[0], b[1], b[2], b[3], b[4], b[5]);
    }
    public java.util.List<class_238> method_1090() { // getBoundingBoxes
        java.util.List<class_238> out = new java.util.ArrayList<>();
        for (double[] x : boxes) out.add(new class_238(x[0], x[1], x[2], x[3], x[4], x[5]));
        return out;
    }
    /** Whether the point (block-local) lies inside one of the boxes. */
    public boolean contains(double x, double y, double z) {
        for (double[] b : boxes) if (x >= b[0] && x <= b[3] && y >= b[1] && y <= b[4] && z >= b[2] && z <= b[5]) return true;
        return false;
    }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("VoxelShape[");
        for (double[] b : boxes) sb.append(java.util.Arrays.toString(b));
        return sb.append(']').toString();
    }
}
