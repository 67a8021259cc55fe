// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.SmallFireballEntity: flies straight, speeding up; sets what it hits on fire
public class class_1677 extends class_1676 implements class_3856 {
    private static final double ACCELERATION = 0.1;

    public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
        super(type, world);
    }

    /** Shot by the owner along the direction (the owner's position, the direction's length does not matter). */
    public class_1677(class_1937 world, class_1309 owner, class_243 direction) {
        this(class_1299.field_6049, world);
        method_5808(owner.method_23317(), owner.method_23318(), owner.method_23321(), owner.method_36454(), owner.method_36455());
        method_7432(owner);
        double len = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1351 * direction.field_1351 + direction.field_1350 * direction.field_1350);
        if (len > 1.0E-7) method_18800(direction.field_1352 / len * ACCELERATION, direction.field_1351 / len * ACCELERATION, direction.field_1350 / len * ACCELERATION);
    }

    @Override public class_1799 method_7495() { return new class_1799(class_1802.field_8814); } // getStack
    @Override protected double standinGravity() { return 0.0; }
    @Override protected double standinDrag() { return 0.95; }

    @Override
    public void method_5773() { // tick
        double len = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1351 * velocity.field_1351 + velocity.field_1350 * velocity.field_1350);
        if (len > 1.0E-7) method_18800(velocity.field_1352 + velocity.field_1352 / len * ACCELERATION,
                velocity.field_1351 + velocity.field_1351 / len * ACCELERATION, velocity.field_1350 + velocity.field_1350 / len * ACCELERATION);
        super.method_5773();
        if (field_6012 > 200 && !removed) method_31472();
    }

    @Override
    public void method_7454(class_3966 a0) { // onEntityHit
        super.method_7454(a0);
        if (!(world instanceof class_3218 sw)) return;
        class_1297 target = a0.method_17782();
        if (target instanceof class_1545) return; // fire immune
        int fireBefore = target.method_20802();
        target.method_20803(Math.max(fireBefore, 100));
        if (!target.method_64397(sw, standinDamageSources().of("fireball", this, method_24921()), 5.0f)) target.method_20803(fireBefore);
    }

    @Override
    public void method_24920(class_3965 a0) { // onBlockHit
        super.method_24920(a0);
        if (world == null || world.method_8608()) return;
        class_2338 firePos = a0.method_17777().method_10093(a0.method_17780());
        // Fire is placed in the air block beside the hit face whoever shot the fireball, unlike
        // the game, which places it only when the owner is not a mob or mob griefing is allowed,
        // and which uses the fire state fitting the block below.
        if (world.method_8320(firePos).method_26215()) world.method_8501(firePos, class_2246.field_10036.method_9564());
    }

    @Override
    public void method_7488(class_239 a0) { // onCollision
        super.method_7488(a0);
        if (world != null && !world.method_8608()) method_31472();
    }
}
