// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.PersistentProjectileEntity: an arrow-like projectile: damages by its speed, sticks in the block it hits
public abstract class class_1665 extends class_1676 {
    private double damage = 2.0;
    protected boolean inGround;
    private int inGroundTime;
    private class_1799 stack = class_1799.field_8037;
    private class_2338 stuckPos;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
        this.stack = stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack) {
        this(type, world);
        method_5814(x, y, z);
        this.stack = stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    public void method_7438(double a0) { this.damage = a0; } // setDamage
    public double method_7448() { return damage; } // getDamage
    public boolean standinInGround() { return inGround; }
    public class_1799 method_54759() { return stack; } // getItemStack
    @Override protected double standinGravity() { return 0.05; }

    @Override
    public void method_5773() { // tick
        if (inGround) {
            field_6012++;
            if (world != null && !world.method_8608()) {
                if (stuckPos == null || world.method_8320(stuckPos).method_26215()) {
                    inGround = false; // the block it stuck in is gone: it falls again
                } else if (++inGroundTime >= 1200) {
                    method_31472();
                }
            }
            return;
        }
        super.method_5773();
    }

    @Override
    public void method_7454(class_3966 a0) { // onEntityHit
        super.method_7454(a0);
        class_1297 target = a0.method_17782();
        double speed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1351 * velocity.field_1351 + velocity.field_1350 * velocity.field_1350);
        // Unlike the real class, a critical shot adds no random bonus to this amount, and piercing
        // is not handled.
        int amount = (int) Math.ceil(Math.max(0.0, Math.min(speed * damage, Integer.MAX_VALUE)));
        if (!(world instanceof class_3218 sw)) return;
        class_1297 owner = method_24921();
        if (target.method_64397(sw, standinDamageSources().of("arrow", this, owner == null ? this : owner), (float) amount)) {
            method_31472();
        } else {
            // Only the velocity is reversed here, while the real class also turns the projectile
            // round and drops or removes it once it has nearly stopped.
            method_18800(velocity.field_1352 * -0.1, velocity.field_1351 * -0.1, velocity.field_1350 * -0.1);
        }
    }

    @Override
    public void method_24920(class_3965 a0) { // onBlockHit
        super.method_24920(a0);
        class_243 pos = a0.method_17784();
        method_23327(pos.field_1352, pos.field_1351, pos.field_1350);
        method_18800(0.0, 0.0, 0.0);
        this.stuckPos = a0.method_17777();
        this.inGround = true;
        this.inGroundTime = 0;
    }
}
