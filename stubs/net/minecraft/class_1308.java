// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.mob.MobEntity
public abstract class class_1308 extends class_1309 {
    protected boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public void method_5971() { this.persistent = true; } // setPersistent
    public boolean method_17326() { return persistent; } // isPersistent
}
