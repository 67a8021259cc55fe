// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.ExperienceOrbEntity: experience points lying in the world; the nearest player within 8 blocks takes them
public class class_1303 extends class_1297 {
    private int amount;
    private int orbAge;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.field_6044, world);
        method_5814(x, y, z);
        this.amount = amount;
    }

    public int method_5919() { return amount; } // getValue

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (removed || world == null || world.method_8608()) return;
        if (++orbAge >= 6000) { method_31472(); return; }
        class_1657 nearest = null;
        double best = 64.0;
        for (class_1657 p : new java.util.ArrayList<class_1657>(world.method_18456())) {
            if (p.method_7325() || !p.method_5805()) continue;
            double d = method_5858(p);
            if (d < best) { best = d; nearest = p; }
        }
        if (nearest != null) {
            nearest.method_7255(amount);
            method_31472();
        }
    }
}
