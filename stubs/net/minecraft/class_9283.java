// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.FireworkExplosionComponent
public record class_9283(class_9283.class_1782 shape, it.unimi.dsi.fastutil.ints.IntList colors, it.unimi.dsi.fastutil.ints.IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final com.mojang.serialization.Codec<it.unimi.dsi.fastutil.ints.IntList> INTS =
        com.mojang.serialization.Codec.INT.listOf().xmap(it.unimi.dsi.fastutil.ints.IntArrayList::new, l -> l);
    public static final com.mojang.serialization.Codec<class_9283> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.STRING.xmap(class_1782::byName, class_1782::toString).fieldOf("shape").forGetter(class_9283::shape),
        INTS.optionalFieldOf("colors", it.unimi.dsi.fastutil.ints.IntList.of()).forGetter(class_9283::colors),
        INTS.optionalFieldOf("fade_colors", it.unimi.dsi.fastutil.ints.IntList.of()).forGetter(class_9283::fadeColors),
        com.mojang.serialization.Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(class_9283::hasTrail),
        com.mojang.serialization.Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(class_9283::hasTwinkle)
    ).apply(i, class_9283::new));

    // component.type.FireworkExplosionComponent.Type
    public enum class_1782 {
        field_7976("small_ball"), // SMALL_BALL
        LARGE_BALL("large_ball"),
        STAR("star"),
        CREEPER("creeper"),
        BURST("burst");

        private final String name;
        class_1782(String name) { this.name = name; }
        /**
         * An unknown name falls back to field_7976 without error, whereas Minecraft's codec for
         * the explosion shape fails to decode a name it does not know.
         */
        static class_1782 byName(String name) {
            for (class_1782 t : values()) if (t.name.equals(name)) return t;
            return field_7976;
        }
        @Override public String toString() { return name; }
    }
}
