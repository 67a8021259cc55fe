// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.PotionContentsComponent (the stand-in has no potion registry: the potion is kept, not saved)
public record class_1844(java.util.Optional<class_6880<?>> potion, java.util.Optional<Integer> customColor, java.util.List<class_1293> customEffects, java.util.Optional<String> customName) {
    public static final com.mojang.serialization.Codec<class_1844> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.INT.optionalFieldOf("custom_color").forGetter(class_1844::customColor),
        class_1293.field_48821.listOf().optionalFieldOf("custom_effects", java.util.List.of()).forGetter(class_1844::customEffects),
        com.mojang.serialization.Codec.STRING.optionalFieldOf("custom_name").forGetter(class_1844::customName)
    ).apply(i, (color, effects, name) -> new class_1844(java.util.Optional.empty(), color, effects, name)));

    public class_1844 {
        customEffects = java.util.List.copyOf(customEffects);
    }

    /** The effects this potion gives (its own custom effects in the stand-in). */
    public Iterable<class_1293> method_57397() { return customEffects; } // getEffects
}
