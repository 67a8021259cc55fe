// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.WorldProperties
public interface class_5217 {
    // world.WorldProperties.SpawnPoint: where a player respawns (dimension and block position) and the yaw/pitch it faces there
    public static record class_12064(class_4208 globalPos, float yaw, float pitch) {
        public class_5321<class_1937> dimension() { return globalPos.comp_2207(); }
        public class_2338 pos() { return globalPos.comp_2208(); }
    }
}
