// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.sound.SoundInstance
public interface class_1113 {
    /** The sound's id. */
    class_2960 getId();

    // client.sound.SoundInstance.AttenuationType
    public enum class_1114 {
        field_5476, // NONE
        field_5478; // LINEAR
    }
}
