// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.ItemEntity: an item stack lying in the world; a player touching it picks it up once the pickup delay is over
public class class_1542 extends class_1297 {
    private static final int DESPAWN_AGE = 6000;
    private static final int NEVER_DESPAWN_AGE = -32768;
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;
    private java.util.UUID thrower;
    private java.util.UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.yaw = random.method_43057() * 360.0f;
        method_18800(random.method_43058() * 0.2 - 0.1, 0.2, random.method_43058() * 0.2 - 0.1);
        method_6979(stack);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_18800(vx, vy, vz);
        method_6979(stack);
    }

    public class_1799 method_6983() { return stack; } // getStack
    public void method_6979(class_1799 a0) { this.stack = a0 == null ? class_1799.field_8037 : a0; } // setStack
    public void method_6982(int a0) { this.pickupDelay = a0; } // setPickupDelay
    public void method_6988() { this.pickupDelay = 10; } // setToDefaultPickupDelay
    public void method_6989() { this.pickupDelay = 32767; } // setPickupDelayInfinite
    public boolean method_6977() { return pickupDelay > 0; } // cannotPickup
    public void method_35190() { this.itemAge = NEVER_DESPAWN_AGE; } // setNeverDespawn
    public int method_6985() { return itemAge; } // getItemAge
    public void method_6981(class_1297 a0) { this.thrower = a0 == null ? null : a0.method_5667(); } // setThrower
    public java.util.UUID standinThrower() { return thrower; }
    public void method_48349(java.util.UUID a0) { this.owner = a0; } // setOwner

    @Override public class_2561 method_5477() { return customName != null ? customName : stack.method_7964(); } // getName

    @Override
    public void method_5773() { // tick
        // The real ItemEntity also merges with nearby stacks of the same item, but this stub never
        // does.
        super.method_5773();
        if (removed) return;
        if (stack.method_7960()) { method_31472(); return; }
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (itemAge != NEVER_DESPAWN_AGE) itemAge++;
        if (world == null || world.method_8608()) return;
        if (itemAge >= DESPAWN_AGE) { method_31472(); return; }
        if (pickupDelay == 0) {
            for (class_1657 player : new java.util.ArrayList<class_1657>(world.method_18456())) {
                if (removed) break;
                method_5694(player);
            }
        }
    }

    /** A player touching the item picks up what fits in its inventory. */
    public void method_5694(class_1657 a0) { // onPlayerCollision
        if (removed || pickupDelay != 0 || a0.method_7325() || !a0.method_5805()) return;
        if (owner != null && !owner.equals(a0.method_5667())) return;
        // The player's box is grown by 1.0 on every axis here, while the real game grows it by 1.0
        // sideways and by 0.5 up and down.
        class_238 reach = a0.method_5829().method_1014(1.0);
        if (!class_1937.intersects(method_5829(), reach)) return;
        int before = stack.method_7947();
        class_1792 item = stack.method_7909();
        a0.method_31548().method_7394(stack);
        // The pickup is only printed here, while the real game also sends the pickup animation and
        // raises the player's picked-up statistic.
        if (stack.method_7947() < before) System.out.println("[pickup] " + a0.method_5820() + " picked up " + (before - stack.method_7947()) + " x " + item);
        if (stack.method_7960()) method_31472();
    }
}
