// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.RaycastContext: a ray from start to end, which block shape stops it, and whether fluids do
public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluidHandling;
    private final class_3726 shapeContext;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.shapeContext = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
    }

    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; } // getEnd
    public class_3959.class_242 fluidHandling() { return fluidHandling; }

    /** The shape of the block that the ray meets: its collision shape (COLLIDER) or its outline (OUTLINE). */
    public class_265 method_17748(class_2680 a0, class_1922 a1, class_2338 a2) { // getBlockShape
        return shapeType == class_3960.field_17559 ? a0.method_26172(a1, a2, shapeContext) : a0.method_26194(a1, a2, shapeContext);
    }

    // world.RaycastContext.FluidHandling
    public enum class_242 {
        field_1348, // NONE
        field_1345, // SOURCE_ONLY
        field_1347; // ANY
    }
    // world.RaycastContext.ShapeType
    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559; // OUTLINE
    }
}
