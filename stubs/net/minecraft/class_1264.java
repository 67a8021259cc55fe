// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// util.ItemScatterer: drops stacks as item entities
public class class_1264 {
    /** Drops every stack of the inventory at the block (the inventory keeps its stacks: the caller removes the block). */
    public static void method_5451(class_1937 a0, class_2338 a1, class_1263 a2) { // spawn
        for (int i = 0; i < a2.method_5439(); i++) method_5449(a0, a1.method_10263(), a1.method_10264(), a1.method_10260(), a2.method_5438(i));
    }
    /** Drops every stack of the list at the block. */
    public static void method_17349(class_1937 a0, class_2338 a1, class_2371<class_1799> a2) { // spawn
        for (class_1799 stack : a2) method_5449(a0, a1.method_10263(), a1.method_10264(), a1.method_10260(), stack);
    }
    /** Drops a copy of the stack near (x, y, z) in the block at that corner, as one item entity (nothing for an empty stack). */
    public static void method_5449(class_1937 a0, double a1, double a2, double a3, class_1799 a4) { // spawn
        if (a0.method_8608() || a4 == null || a4.method_7960()) return;
        java.util.concurrent.ThreadLocalRandom r = java.util.concurrent.ThreadLocalRandom.current();
        double x = Math.floor(a1) + 0.125 + r.nextDouble() * 0.75;
        double y = Math.floor(a2) + 0.125 + r.nextDouble() * 0.75;
        double z = Math.floor(a3) + 0.125 + r.nextDouble() * 0.75;
        a0.method_8649(new class_1542(a0, x, y, z, a4.method_7972()));
    }
}
