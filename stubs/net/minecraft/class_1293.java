// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

// entity.effect.StatusEffectInstance
public class class_1293 {
    /** An effect's registry entry by its id, such as "minecraft:speed". */
    private static final Codec<class_6880<class_1291>> EFFECT_CODEC = Codec.STRING.comapFlatMap(
            id -> {
                class_6880<class_1291> e = class_1291.standinById(id);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown effect: " + id);
            },
            class_1291::standinIdOf);
    /**
     * Unlike the game's codec, this one reads and writes no hidden_effect field, and a missing
     * show_icon reads as true here, where the game defaults it to show_particles.
     */
    public static final Codec<class_1293> field_48821 = RecordCodecBuilder.create(i -> i.group( // CODEC
            EFFECT_CODEC.fieldOf("id").forGetter(class_1293::method_5579),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(class_1293::method_5584),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(class_1293::method_5578),
            Codec.BOOL.optionalFieldOf("ambient", false).forGetter(class_1293::method_5591),
            Codec.BOOL.optionalFieldOf("show_particles", true).forGetter(class_1293::method_5581),
            Codec.BOOL.optionalFieldOf("show_icon", true).forGetter(class_1293::method_5592)
    ).apply(i, class_1293::new));

    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> type) { this(type, 0, 0); }
    public class_1293(class_6880<class_1291> type, int duration) { this(type, duration, 0); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }
    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_6880<class_1291> method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier
    public boolean method_5591() { return ambient; } // isAmbient
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public boolean method_5592() { return showIcon; } // shouldShowIcon
    public boolean method_48559() { return duration == -1; } // isInfinite

    /**
     * Merges a new instance of the same effect into this one, as the host does: a higher amplifier
     * replaces it, the same amplifier with a longer duration extends it. True when anything changed.
     */
    public boolean method_5590(class_1293 that) { // upgrade
        // A longer effect at a lower amplifier is simply ignored here, while the game keeps it as
        // a hidden effect that takes over once this one runs out.
        boolean changed = false;
        if (that.amplifier > this.amplifier) {
            this.amplifier = that.amplifier;
            this.duration = that.duration;
            changed = true;
        } else if (that.amplifier == this.amplifier && this.duration != -1 && (that.duration == -1 || that.duration > this.duration)) {
            this.duration = that.duration;
            changed = true;
        }
        if (changed || that.amplifier == this.amplifier) {
            if (that.ambient != this.ambient) { this.ambient = that.ambient; changed = true; }
            if (that.showParticles != this.showParticles) { this.showParticles = that.showParticles; changed = true; }
            if (that.showIcon != this.showIcon) { this.showIcon = that.showIcon; changed = true; }
        }
        return changed;
    }

    /** One tick of the countdown; false once the effect has run out. */
    public boolean standinTick() {
        // Only counts down: unlike the game's per-tick update, it applies nothing to an entity and
        // never falls back to a hidden effect.
        if (duration == -1) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_1293 e && e.type == type && e.duration == duration && e.amplifier == amplifier
                && e.ambient == ambient && e.showParticles == showParticles && e.showIcon == showIcon;
    }
    @Override public int hashCode() { return java.util.Objects.hash(type, duration, amplifier, ambient, showParticles, showIcon); }
    @Override public String toString() {
        return class_1291.standinIdOf(type) + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
