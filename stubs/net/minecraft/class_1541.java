// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.TntEntity: primed TNT; it explodes (power 4) when its fuse runs out
public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public int method_6969() { return fuse; } // getFuse
    public void method_6967(int a0) { fuse = a0; } // setFuse

    @Override public void method_5773() { // tick
        super.method_5773();
        if (removed) return;
        if (--fuse <= 0) {
            method_31472();
            if (world != null && !world.method_8608()) world.method_8437(this, x, y + 0.0625, z, 4.0f, class_1937.class_7867.TNT);
        }
    }
}
