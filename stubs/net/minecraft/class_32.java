// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// world.level.storage.LevelStorage: the saves folder
public class class_32 {
    private final java.nio.file.Path savesDirectory;
    public class_32(java.nio.file.Path savesDirectory) { this.savesDirectory = savesDirectory; }
    public class_32.class_5143 createSession(String name) { return new class_5143(savesDirectory.resolve(name)); }

    // world.level.storage.LevelStorage.Session: one world's folder
    public static class class_5143 {
        private final java.nio.file.Path directory;
        public class_5143(java.nio.file.Path directory) { this.directory = directory; }
        public java.nio.file.Path getDirectory() { return directory; }
    }
}
