// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// block.TntBlock
public class class_2530 extends class_2248 {
    public static final class_2746 UNSTABLE = class_2741.UNSTABLE;

    public class_2530(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(UNSTABLE, false));
    }

    @Override public void method_9515(class_2689.class_2690<class_2248, class_2680> a0) { a0.method_11667(UNSTABLE); } // appendProperties

    /**
     * Primes the TNT at the position: a primed TNT entity (minecraft:tnt) is spawned at the
     * block's centre, where it explodes when its fuse runs out. The caller removes the block.
     * False on the client, or when the stand-in has no TNT entity to spawn.
     */
    public static boolean method_10738(class_1937 a0, class_2338 a1) { // primeTnt
        if (a0.method_8608()) return false;
        class_1297 tnt = class_1299.method_5898("minecraft:tnt").map(t -> (class_1297) t.create(a0)).orElse(null);
        if (tnt == null) {
            System.out.println("[tnt] stand-in host: no TNT entity type; TNT at " + a1.method_10263() + " " + a1.method_10264() + " " + a1.method_10260() + " not primed");
            return false;
        }
        tnt.method_5814(a1.method_10263() + 0.5, a1.method_10264(), a1.method_10260() + 0.5);
        a0.method_8649(tnt);
        return true;
    }
}
