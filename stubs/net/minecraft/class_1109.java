// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.sound.PositionedSoundInstance
public class class_1109 implements class_1113 {
    public final class_2960 id;
    public final class_3419 category;
    public final float volume;
    public final float pitch;
    public final boolean repeat;
    public final int repeatDelay;
    public final class_1113.class_1114 attenuation;
    public final double x;
    public final double y;
    public final double z;
    public final boolean relative;

    /**
     * The random argument is not kept here; the game's sound instance keeps it to choose which
     * sound variant plays.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.repeat = repeat;
        this.repeatDelay = repeatDelay;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    @Override public class_2960 getId() { return id; }

    @Override public String toString() { return "sound " + id; }
}
