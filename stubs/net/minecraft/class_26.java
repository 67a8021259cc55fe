// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

// world.PersistentStateManager: states by id, each saved as <dir>/<id>.json through its codec and read back on the next start
public class class_26 {
    private final Path directory;
    private final Map<String, Entry<?>> loaded = new LinkedHashMap<>();

    private record Entry<T extends class_18>(class_10741<T> type, T state) {}

    public class_26(Path directory) {
        this.directory = directory;
    }

    public Path directory() { return directory; }

    /** The state of this type: already loaded, else read from its file, else a fresh one (marked dirty so a save writes it). */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> a0) { // getOrCreate
        Entry<?> entry = loaded.get(a0.id());
        if (entry != null) return (T) entry.state();
        T state = read(a0);
        if (state == null) {
            state = a0.constructor().get();
            state.method_80();
        }
        loaded.put(a0.id(), new Entry<>(a0, state));
        return state;
    }

    private Path file(String id) {
        return directory.resolve(id + ".json");
    }

    private <T extends class_18> T read(class_10741<T> type) {
        Path file = file(type.id());
        if (!Files.isRegularFile(file)) return null;
        try {
            JsonElement json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            return type.codec().parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> System.err.println("[stand-in] could not read saved state " + file + ": " + error))
                .orElse(null);
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read saved state " + file + ": " + e);
            return null;
        }
    }

    /** Writes every dirty state to its file through its codec, and clears its dirty flag. */
    public void save() {
        for (Entry<?> entry : loaded.values()) write(entry);
    }

    private <T extends class_18> void write(Entry<T> entry) {
        if (!entry.state().method_79()) return;
        Path file = file(entry.type().id());
        JsonElement json = entry.type().codec().encodeStart(JsonOps.INSTANCE, entry.state())
            .resultOrPartial(error -> System.err.println("[stand-in] could not encode state " + entry.type().id() + ": " + error))
            .orElse(null);
        if (json == null) return;
        try {
            Files.createDirectories(directory);
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(json), StandardCharsets.UTF_8);
            Files.move(tmp, file, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            entry.state().method_78(false);
        } catch (IOException e) {
            System.err.println("[stand-in] could not write state " + file + ": " + e);
        }
    }
}
