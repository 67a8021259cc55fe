// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.thrown.SnowballEntity: a thrown item (a snowball, or whatever item it was made with)
public class class_1680 extends class_1676 implements class_3856 {
    private class_1799 stack = class_1799.field_8037;

    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    /** Thrown by the owner: starts at its eyes (0.1 lower). */
    public class_1680(class_1937 world, class_1309 owner, class_1799 stack) {
        this(class_1299.field_6068, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
        method_16940(stack);
    }

    public class_1680(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6068, world);
        method_5814(x, y, z);
        method_16940(stack);
    }

    public void method_16940(class_1799 a0) { this.stack = a0 == null ? class_1799.field_8037 : a0; } // setItem
    @Override public class_1799 method_7495() { return stack.method_7960() ? new class_1799(class_1802.field_8543) : stack; } // getStack

    @Override
    public void method_7454(class_3966 a0) { // onEntityHit
        super.method_7454(a0);
        class_1297 target = a0.method_17782();
        int damage = target instanceof class_1545 ? 3 : 0;
        if (world instanceof class_3218 sw) target.method_64397(sw, standinDamageSources().of("thrown", this, method_24921()), (float) damage);
    }

    @Override
    public void method_7488(class_239 a0) { // onCollision
        super.method_7488(a0);
        if (world != null && !world.method_8608()) method_31472();
    }
}
