// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.FireworkRocketEntity: rises, speeding up, then explodes; a rocket with explosions (the FIREWORKS
// component) damages the living entities within 5 blocks
public class class_1671 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    private int life;
    private int lifeTime = 20;

    public class_1671(class_1299<? extends class_1671> type, class_1937 world) {
        super(type, world);
    }

    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6133, world);
        method_5814(x, y, z);
        this.stack = stack == null ? class_1799.field_8037 : stack.method_7972();
        class_9284 fireworks = this.stack.method_58694(class_9334.field_49616); // the FIREWORKS component's flight duration, as the game reads it
        int flight = 1 + (fireworks == null ? 0 : fireworks.flightDuration());
        this.lifeTime = 10 * flight + random.method_43048(6) + random.method_43048(7);
        method_18800(random.method_43059() * 0.001, 0.05, random.method_43059() * 0.001);
    }

    public class_1799 method_7495() { return stack; } // getStack
    /** Whether the rocket carries explosions (and so does damage when it explodes). */
    public boolean standinHasExplosions() { return !stack.method_7960() && stack.method_57826(class_9334.field_49616); }

    @Override
    public void method_5773() { // tick
        field_6012++;
        if (fireTicks > 0) fireTicks--;
        if (removed) return;
        method_18800(velocity.field_1352 * 1.15, velocity.field_1351 + 0.04, velocity.field_1350 * 1.15);
        method_23327(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        if (world == null || world.method_8608()) return;
        if (++life > lifeTime) standinExplode();
    }

    /** The rocket explodes: damage to the living entities around (when it has explosions), then it is gone. */
    public void standinExplode() {
        if (removed) return;
        if (standinHasExplosions() && world instanceof class_3218 sw) {
            float base = 7.0f;
            class_238 box = new class_238(x - 5.0, y - 5.0, z - 5.0, x + 5.0, y + 5.0, z + 5.0);
            for (class_1309 e : world.method_8390(class_1309.class, box, e -> true)) {
                double dist = Math.sqrt(method_5858(e));
                if (dist > 5.0) continue;
                e.method_64397(sw, standinDamageSources().of("fireworks", this, method_24921()), base * (float) Math.sqrt((5.0 - dist) / 5.0));
            }
        }
        method_31472();
    }
}
