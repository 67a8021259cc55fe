// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// particle.ParticleTypes
public class class_2398 {
    public static final class_2400 field_11204 = new class_2400("cloud"); // CLOUD
    public static final class_2396<class_2388> field_11206 = new class_2396<>("falling_dust") {}; // FALLING_DUST
    public static final class_2400 field_11207 = new class_2400("end_rod"); // END_ROD
    public static final class_2400 field_11214 = new class_2400("portal"); // PORTAL
    public static final class_2400 field_11215 = new class_2400("enchant"); // ENCHANT
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block") {}; // BLOCK
    public static final class_2396<class_2392> field_11218 = new class_2396<>("item") {}; // ITEM
    public static final class_2400 field_11220 = new class_2400("totem_of_undying"); // TOTEM_OF_UNDYING
    public static final class_2400 field_11221 = new class_2400("explosion_emitter"); // EXPLOSION_EMITTER
    public static final class_2400 field_11246 = new class_2400("item_slime"); // ITEM_SLIME
    public static final class_2400 field_11251 = new class_2400("smoke"); // SMOKE
    public static final class_2400 field_17741 = new class_2400("composter"); // COMPOSTER
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final class_2400 field_23114 = new class_2400("soul"); // SOUL
    public static final class_2400 field_23190 = new class_2400("reverse_portal"); // REVERSE_PORTAL
    public static final class_2400 field_27783 = new class_2400("small_flame"); // SMALL_FLAME
    public static final class_2400 field_28013 = new class_2400("snowflake"); // SNOWFLAKE
    public static final class_2400 field_28803 = new class_2400("spore_blossom_air"); // SPORE_BLOSSOM_AIR
    public static final class_2400 field_29643 = new class_2400("wax_off"); // WAX_OFF
    public static final class_2400 field_29644 = new class_2400("electric_spark"); // ELECTRIC_SPARK
    public static final class_2400 field_38908 = new class_2400("sonic_boom"); // SONIC_BOOM
}
