// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

// structure.StructureTemplateManager: templates by id, read from the resource data/<ns>/structure/<path>.json ({"size": [x, y, z]}), absent when no such resource exists
public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> templates = new HashMap<>();

    public java.util.Optional<class_3499> method_15094(class_2960 a0) { // getTemplate
        return templates.computeIfAbsent(a0, this::load);
    }

    private Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_3485.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray size = json.getAsJsonArray("size");
            return Optional.of(new class_3499(new class_2382(size.get(0).getAsInt(), size.get(1).getAsInt(), size.get(2).getAsInt())));
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read structure " + path + ": " + e);
            return Optional.empty();
        }
    }
}
