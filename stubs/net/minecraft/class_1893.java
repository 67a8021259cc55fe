// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// enchantment.Enchantments
public class class_1893 {
    private static final java.util.Map<class_5321<class_1887>, Integer> MAX_LEVELS = new java.util.LinkedHashMap<>();

    private static class_5321<class_1887> of(String name, int maxLevel) {
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", name));
        MAX_LEVELS.put(key, maxLevel);
        return key;
    }

    public static final class_5321<class_1887> field_9111 = of("protection", 4); // PROTECTION
    public static final class_5321<class_1887> field_9095 = of("fire_protection", 4); // FIRE_PROTECTION
    public static final class_5321<class_1887> field_9096 = of("projectile_protection", 4); // PROJECTILE_PROTECTION
    public static final class_5321<class_1887> field_9097 = of("thorns", 3); // THORNS
    public static final class_5321<class_1887> field_9098 = of("quick_charge", 3); // QUICK_CHARGE
    public static final class_5321<class_1887> field_9101 = of("mending", 1); // MENDING
    public static final class_5321<class_1887> field_9103 = of("power", 5); // POWER
    public static final class_5321<class_1887> field_9108 = of("multishot", 1); // MULTISHOT
    public static final class_5321<class_1887> field_9116 = of("punch", 2); // PUNCH
    public static final class_5321<class_1887> field_9118 = of("sharpness", 5); // SHARPNESS
    public static final class_5321<class_1887> field_9120 = of("loyalty", 3); // LOYALTY
    public static final class_5321<class_1887> field_9121 = of("knockback", 2); // KNOCKBACK
    public static final class_5321<class_1887> field_9124 = of("fire_aspect", 2); // FIRE_ASPECT
    public static final class_5321<class_1887> field_9126 = of("flame", 1); // FLAME
    public static final class_5321<class_1887> UNBREAKING = of("unbreaking", 3);
    public static final class_5321<class_1887> EFFICIENCY = of("efficiency", 5);
    public static final class_5321<class_1887> SILK_TOUCH = of("silk_touch", 1);
    public static final class_5321<class_1887> FORTUNE = of("fortune", 3);
    public static final class_5321<class_1887> INFINITY = of("infinity", 1);
    public static final class_5321<class_1887> FEATHER_FALLING = of("feather_falling", 4);
    private static final class_5321<class_1887> AQUA_AFFINITY = of("aqua_affinity", 1); // used by id in the mod's item strings
    private static final class_5321<class_1887> BANE_OF_ARTHROPODS = of("bane_of_arthropods", 5); // used by id in the mod's item strings
    private static final class_5321<class_1887> BLAST_PROTECTION = of("blast_protection", 4); // used by id in the mod's item strings
    private static final class_5321<class_1887> BREACH = of("breach", 4); // used by id in the mod's item strings
    private static final class_5321<class_1887> CHANNELING = of("channeling", 1); // used by id in the mod's item strings
    private static final class_5321<class_1887> DENSITY = of("density", 5); // used by id in the mod's item strings
    private static final class_5321<class_1887> DEPTH_STRIDER = of("depth_strider", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> FROST_WALKER = of("frost_walker", 2); // used by id in the mod's item strings
    private static final class_5321<class_1887> IMPALING = of("impaling", 5); // used by id in the mod's item strings
    private static final class_5321<class_1887> LOOTING = of("looting", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> LUCK_OF_THE_SEA = of("luck_of_the_sea", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> LURE = of("lure", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> PIERCING = of("piercing", 4); // used by id in the mod's item strings
    private static final class_5321<class_1887> RESPIRATION = of("respiration", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> RIPTIDE = of("riptide", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> SMITE = of("smite", 5); // used by id in the mod's item strings
    private static final class_5321<class_1887> SOUL_SPEED = of("soul_speed", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> SWEEPING_EDGE = of("sweeping_edge", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> SWIFT_SNEAK = of("swift_sneak", 3); // used by id in the mod's item strings
    private static final class_5321<class_1887> WIND_BURST = of("wind_burst", 3); // used by id in the mod's item strings

    private static class_7922<class_1887> registry;

    /** The enchantment registry of the stand-in's registry manager (class_5455.STANDIN): one entry per key above. */
    public static synchronized class_2378<class_1887> registry() {
        if (registry == null) {
            class_7922<class_1887> r = new class_7922<>(class_7924.field_41265, null);
            for (java.util.Map.Entry<class_5321<class_1887>, Integer> e : MAX_LEVELS.entrySet())
                r.add(e.getKey(), new class_1887(e.getKey().method_29177(), e.getValue()));
            registry = r;
        }
        return registry;
    }
}
