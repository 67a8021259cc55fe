// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// stat.StatType: one stat per subject, made on first use
public class class_3448<T> {
    private final String name;
    private final java.util.Map<T, class_3445<T>> stats = new java.util.IdentityHashMap<>();

    public class_3448(String name) { this.name = name; }

    public synchronized class_3445<T> method_14956(T a0) { return stats.computeIfAbsent(a0, v -> new class_3445<>(this, v)); } // getOrCreateStat
    @Override public String toString() { return "minecraft:" + name; }
}
