// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// component.type.FireworksComponent
public record class_9284(int flightDuration, java.util.List<class_9283> explosions) {
    public static final com.mojang.serialization.Codec<class_9284> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.create(i -> i.group(
        com.mojang.serialization.Codec.INT.optionalFieldOf("flight_duration", 0).forGetter(class_9284::flightDuration),
        class_9283.CODEC.listOf().optionalFieldOf("explosions", java.util.List.of()).forGetter(class_9284::explosions)
    ).apply(i, class_9284::new));

    public class_9284 {
        explosions = java.util.List.copyOf(explosions);
    }
}
