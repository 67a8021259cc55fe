// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.projectile.ProjectileEntity: flies by its velocity (slowed by drag, pulled by gravity) and hits the first block or entity in its way
public abstract class class_1676 extends class_1297 implements class_8046 {
    private java.util.UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    // ---- owner ----
    public void method_7432(class_1297 a0) { // setOwner
        this.owner = a0;
        this.ownerUuid = a0 == null ? null : a0.method_5667();
    }
    @Override public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && world != null) {
            class_1297 e = world.method_66347(ownerUuid);
            if (e != null) owner = e;
            return e;
        }
        return null;
    }

    // ---- aiming ----
    /** Aims along (x, y, z) at the given speed, with a small random spread (divergence). */
    public void method_7485(double a0, double a1, double a2, float a3, float a4) { // setVelocity
        double len = Math.sqrt(a0 * a0 + a1 * a1 + a2 * a2);
        if (len < 1.0E-7) { method_18800(0.0, 0.0, 0.0); return; }
        double spread = 0.0172275 * a4;
        double vx = (a0 / len + random.method_43059() * spread) * a3;
        double vy = (a1 / len + random.method_43059() * spread) * a3;
        double vz = (a2 / len + random.method_43059() * spread) * a3;
        method_18800(vx, vy, vz);
        double horiz = Math.sqrt(vx * vx + vz * vz);
        this.yaw = (float) Math.toDegrees(Math.atan2(vx, vz));
        this.pitch = (float) Math.toDegrees(Math.atan2(vy, horiz));
    }
    /** Aims from the shooter's pitch and yaw (roll added to the pitch), plus the shooter's own motion. */
    public void method_24919(class_1297 a0, float a1, float a2, float a3, float a4, float a5) { // setVelocity
        double f = -Math.sin(Math.toRadians(a2)) * Math.cos(Math.toRadians(a1));
        double g = -Math.sin(Math.toRadians(a1 + a3));
        double h = Math.cos(Math.toRadians(a2)) * Math.cos(Math.toRadians(a1));
        method_7485(f, g, h, a4, a5);
        class_243 shooterVel = a0.method_18798();
        method_18800(velocity.field_1352 + shooterVel.field_1352, velocity.field_1351 + (a0.method_24828() ? 0.0 : shooterVel.field_1351), velocity.field_1350 + shooterVel.field_1350);
    }

    // ---- flying ----
    /** The pull downwards each tick. */
    protected double standinGravity() { return 0.03; }
    /** The velocity kept each tick. */
    protected double standinDrag() { return 0.99; }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (removed || world == null || world.method_8608()) return;
        class_1297 own = method_24921();
        if (!leftOwner) leftOwner = own == null || !class_1937.intersects(own.method_5829().method_1014(0.3), method_5829());
        standinFly();
    }

    /** One step along the velocity: the first block or entity crossed is hit (onCollision), else the projectile moves on. */
    protected void standinFly() {
        class_243 start = new class_243(x, y, z);
        class_243 end = new class_243(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        class_239 hit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        class_243 reach = hit.method_17783() != class_239.class_240.field_1333 ? hit.method_17784() : end;
        class_3966 entityHit = standinEntityCollision(start, reach);
        if (entityHit != null) hit = entityHit;
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
            if (removed) return;
            if (hit.method_17783() == class_239.class_240.field_1332) return; // stopped by the block (subclasses that stay change their velocity)
        }
        method_23327(end.field_1352, end.field_1351, end.field_1350);
        double drag = standinDrag();
        method_18800(velocity.field_1352 * drag, velocity.field_1351 * drag - standinGravity(), velocity.field_1350 * drag);
    }

    /** The nearest entity that the segment from start to end passes through (its box grown by 0.3), or null. */
    protected class_3966 standinEntityCollision(class_243 start, class_243 end) {
        class_238 swept = new class_238(Math.min(start.field_1352, end.field_1352), Math.min(start.field_1351, end.field_1351), Math.min(start.field_1350, end.field_1350),
                Math.max(start.field_1352, end.field_1352), Math.max(start.field_1351, end.field_1351), Math.max(start.field_1350, end.field_1350)).method_1014(1.0);
        class_1297 best = null;
        double bestT = Double.MAX_VALUE;
        for (class_1297 e : world.method_8335(this, swept)) {
            if (!method_26958(e)) continue;
            double t = segmentHitsBox(start, end, e.method_5829().method_1014(0.3));
            if (t >= 0.0 && t < bestT) { bestT = t; best = e; }
        }
        if (best == null) return null;
        return new class_3966(best, new class_243(start.field_1352 + (end.field_1352 - start.field_1352) * bestT,
                start.field_1351 + (end.field_1351 - start.field_1351) * bestT, start.field_1350 + (end.field_1350 - start.field_1350) * bestT));
    }

    /** Where along the segment (0..1) it enters the box, or -1 when it misses it. */
    private static double segmentHitsBox(class_243 s, class_243 e, class_238 b) {
        double[] from = {s.field_1352, s.field_1351, s.field_1350};
        double[] d = {e.field_1352 - s.field_1352, e.field_1351 - s.field_1351, e.field_1350 - s.field_1350};
        double[] min = {b.field_1323, b.field_1322, b.field_1321};
        double[] max = {b.field_1320, b.field_1325, b.field_1324};
        double tMin = 0.0, tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (from[i] < min[i] || from[i] > max[i]) return -1.0;
            } else {
                double t1 = (min[i] - from[i]) / d[i], t2 = (max[i] - from[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1.0;
            }
        }
        return tMin;
    }

    /** Whether the projectile can hit the entity: alive, not a spectator, not its owner before it has left the owner. */
    protected boolean method_26958(class_1297 a0) { // canHit
        if (a0 == null || !a0.method_5805() || a0.method_7325()) return false;
        if (a0 instanceof class_1676) return false;
        class_1297 own = method_24921();
        return leftOwner || own == null || own != a0;
    }

    // ---- hits ----
    public void method_7488(class_239 a0) { // onCollision
        class_239.class_240 type = a0.method_17783();
        if (type == class_239.class_240.field_1331) method_7454((class_3966) a0);
        else if (type == class_239.class_240.field_1332) method_24920((class_3965) a0);
    }
    public void method_7454(class_3966 a0) { } // onEntityHit
    public void method_24920(class_3965 a0) { // onBlockHit
        class_2680 state = world.method_8320(a0.method_17777());
        state.method_26175(world, state, a0, this);
    }
}
