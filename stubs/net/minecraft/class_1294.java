// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.effect.StatusEffects
public class class_1294 {
    public static final class_6880<class_1291> field_5904 = class_1291.register("speed"); // SPEED
    public static final class_6880<class_1291> field_5909 = class_1291.register("slowness"); // SLOWNESS
    public static final class_6880<class_1291> field_5917 = class_1291.register("haste"); // HASTE
    public static final class_6880<class_1291> field_5901 = class_1291.register("mining_fatigue"); // MINING_FATIGUE
    public static final class_6880<class_1291> field_5910 = class_1291.register("strength"); // STRENGTH
    public static final class_6880<class_1291> field_5915 = class_1291.register("instant_health"); // INSTANT_HEALTH
    public static final class_6880<class_1291> field_5921 = class_1291.register("instant_damage"); // INSTANT_DAMAGE
    public static final class_6880<class_1291> field_5913 = class_1291.register("jump_boost"); // JUMP_BOOST
    public static final class_6880<class_1291> field_5916 = class_1291.register("nausea"); // NAUSEA
    public static final class_6880<class_1291> field_5924 = class_1291.register("regeneration"); // REGENERATION
    public static final class_6880<class_1291> field_5907 = class_1291.register("resistance"); // RESISTANCE
    public static final class_6880<class_1291> field_5918 = class_1291.register("fire_resistance"); // FIRE_RESISTANCE
    public static final class_6880<class_1291> field_5923 = class_1291.register("water_breathing"); // WATER_BREATHING
    public static final class_6880<class_1291> field_5905 = class_1291.register("invisibility"); // INVISIBILITY
    public static final class_6880<class_1291> field_5919 = class_1291.register("blindness"); // BLINDNESS
    public static final class_6880<class_1291> field_5925 = class_1291.register("night_vision"); // NIGHT_VISION
    public static final class_6880<class_1291> field_5903 = class_1291.register("hunger"); // HUNGER
    public static final class_6880<class_1291> field_5911 = class_1291.register("weakness"); // WEAKNESS
    public static final class_6880<class_1291> field_5899 = class_1291.register("poison"); // POISON
    public static final class_6880<class_1291> field_5920 = class_1291.register("wither"); // WITHER
    public static final class_6880<class_1291> field_5914 = class_1291.register("health_boost"); // HEALTH_BOOST
    public static final class_6880<class_1291> field_5898 = class_1291.register("absorption"); // ABSORPTION
    public static final class_6880<class_1291> field_5922 = class_1291.register("saturation"); // SATURATION
    public static final class_6880<class_1291> field_5912 = class_1291.register("glowing"); // GLOWING
    public static final class_6880<class_1291> field_5902 = class_1291.register("levitation"); // LEVITATION
    public static final class_6880<class_1291> field_5926 = class_1291.register("luck"); // LUCK
    private static final class_6880<class_1291> UNLUCK = class_1291.register("unluck"); // used by id in the mod's item strings
    public static final class_6880<class_1291> field_5906 = class_1291.register("slow_falling"); // SLOW_FALLING
    public static final class_6880<class_1291> field_38092 = class_1291.register("darkness"); // DARKNESS

    /** Loads this class, so that every effect above is registered. */
    static void standinInit() { }
}
