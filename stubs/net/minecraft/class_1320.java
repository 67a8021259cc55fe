// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.attribute.EntityAttribute: an attribute's id, its default value and its bounds
public class class_1320 {
    private final String id;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String id, double fallback, double min, double max) {
        this.id = id;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6194() { return fallback; } // getDefaultValue
    public double method_6165(double a0) { return Double.isNaN(a0) ? min : Math.max(min, Math.min(max, a0)); } // clamp
    public String standinId() { return id; }

    @Override public String toString() { return id; }
}
