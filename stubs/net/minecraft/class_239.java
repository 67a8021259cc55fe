// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.hit.HitResult: where a ray or a projectile hit something (a block, an entity) or missed
public class class_239 {
    protected final class_243 pos;

    protected class_239() { this(null); }
    protected class_239(class_243 pos) { this.pos = pos; }

    /** The kind of hit; each subclass says its own (a missed block hit says MISS). */
    public class_239.class_240 method_17783() { return class_240.field_1333; } // getType
    public class_243 method_17784() { return pos; } // getPos

    // util.hit.HitResult.Type
    public enum class_240 {
        field_1333, // MISS
        field_1332, // BLOCK
        field_1331; // ENTITY
    }
}
