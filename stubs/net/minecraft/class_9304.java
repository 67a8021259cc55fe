// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.ItemEnchantmentsComponent: enchantment -> level
public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(java.util.Map.of()); // DEFAULT
    public static final com.mojang.serialization.Codec<class_9304> CODEC = com.mojang.serialization.Codec.unboundedMap(class_2960.field_25139, com.mojang.serialization.Codec.INT).comapFlatMap(
        map -> {
            java.util.Map<class_6880<class_1887>, Integer> out = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<class_2960, Integer> e : map.entrySet()) {
                java.util.Optional<class_6880.class_6883<class_1887>> entry = class_1893.registry().method_10223(e.getKey());
                if (entry.isEmpty()) return com.mojang.serialization.DataResult.error(() -> "Unknown enchantment: " + e.getKey());
                out.put(entry.get(), e.getValue());
            }
            return com.mojang.serialization.DataResult.success(new class_9304(out));
        },
        c -> {
            java.util.Map<class_2960, Integer> out = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<class_6880<class_1887>, Integer> e : c.levels.entrySet())
                e.getKey().method_40230().ifPresent(k -> out.put(k.method_29177(), e.getValue()));
            return out;
        });

    private final java.util.Map<class_6880<class_1887>, Integer> levels;

    public class_9304(java.util.Map<class_6880<class_1887>, Integer> levels) {
        this.levels = java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(levels));
    }

    /** The level of the enchantment, 0 when absent. */
    public int method_57536(class_6880<class_1887> a0) { return levels.getOrDefault(a0, 0); } // getLevel
    public java.util.Set<class_6880<class_1887>> method_57534() { return levels.keySet(); } // getEnchantments
    public int method_57541() { return levels.size(); } // getSize
    public boolean method_57543() { return levels.isEmpty(); } // isEmpty
    /** A copy with the enchantment at the higher of its current and the given level (a level of 0 or less removes it). */
    public class_9304 withLevel(class_6880<class_1887> enchantment, int level) {
        java.util.Map<class_6880<class_1887>, Integer> m = new java.util.LinkedHashMap<>(levels);
        if (level <= 0) m.remove(enchantment); else m.merge(enchantment, level, Math::max);
        return new class_9304(m);
    }
    @Override public boolean equals(Object o) { return o instanceof class_9304 c && c.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    @Override public String toString() { return "ItemEnchantments{" + levels + "}"; }
}
