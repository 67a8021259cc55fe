// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.hit.EntityHitResult: an entity was hit (at the given point, its position by default)
public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        this(entity, new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321()));
    }

    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
        this.entity = entity;
    }

    public class_1297 method_17782() { return entity; } // getEntity
    @Override public class_239.class_240 method_17783() { return class_240.field_1331; } // getType

    @Override public String toString() { return "EntityHit[" + entity + "]"; }
}
