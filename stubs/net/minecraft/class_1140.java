// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// client.sound.SoundSystem
public interface class_1140 {
    // client.sound.SoundSystem.PlayResult
    public interface class_11518 {
    }
}
