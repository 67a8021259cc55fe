// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

// server.ServerScoreboard: the server's scoreboard, saved as <world>/data/scoreboard.json and read back on the next start
public class class_2995 extends class_269 {
    private final Path file;
    private boolean dirty;

    public class_2995(Path file) {
        this.file = file;
        load();
    }

    @Override protected void onChanged() { dirty = true; }

    private void load() {
        if (file == null || !Files.isRegularFile(file)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (var e : root.getAsJsonArray("objectives")) {
                JsonObject o = e.getAsJsonObject();
                String name = o.get("name").getAsString();
                class_274 criterion = class_274.byName(o.get("criterion").getAsString());
                if (criterion == null) criterion = new class_274(o.get("criterion").getAsString());
                // Each loaded objective gets display auto-update on and no number format, since
                // the file keeps neither.
                class_266 objective = method_1168(name, criterion, class_2561.method_43470(o.get("displayName").getAsString()),
                    class_274.class_275.valueOf(o.get("renderType").getAsString()), true, null);
                Map<String, Integer> byHolder = scores.get(objective.getName());
                for (var s : o.getAsJsonObject("scores").entrySet()) byHolder.put(s.getKey(), s.getValue().getAsInt());
            }
            for (var e : root.getAsJsonArray("teams")) {
                JsonObject t = e.getAsJsonObject();
                class_268 team = addTeam(t.get("name").getAsString());
                team.setDisplayName(class_2561.method_43470(t.get("displayName").getAsString()));
                if (t.has("color")) team.setColor(class_124.valueOf(t.get("color").getAsString()));
                team.setFriendlyFireAllowed(t.get("friendlyFire").getAsBoolean());
                for (var m : t.getAsJsonArray("members")) addScoreHolderToTeam(m.getAsString(), team);
            }
            dirty = false;
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] could not read scoreboard " + file + ": " + e);
        }
    }

    /** Writes the scoreboard when it changed since the last save. */
    public void save() {
        if (file == null || !dirty) return;
        // Only the following are written, as JSON: for objectives, the plain-text display name,
        // criterion, render type and integer scores; for teams, the name, display name, color,
        // friendly fire and members. Minecraft's ServerScoreboard saves to NBT and also keeps
        // styled text, display slots, number formats, prefixes, suffixes and the other team
        // options.
        JsonObject root = new JsonObject();
        JsonArray objectiveList = new JsonArray();
        for (class_266 objective : objectives.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", objective.getName());
            o.addProperty("criterion", objective.getCriterion().getName());
            o.addProperty("displayName", objective.getDisplayName().getString());
            o.addProperty("renderType", objective.getRenderType().name());
            JsonObject s = new JsonObject();
            for (var e : scores.getOrDefault(objective.getName(), new LinkedHashMap<>()).entrySet()) s.addProperty(e.getKey(), e.getValue());
            o.add("scores", s);
            objectiveList.add(o);
        }
        root.add("objectives", objectiveList);
        JsonArray teamList = new JsonArray();
        for (class_268 team : teams.values()) {
            JsonObject t = new JsonObject();
            t.addProperty("name", team.method_1197());
            t.addProperty("displayName", team.getDisplayName().getString());
            if (team.getColor() != null) t.addProperty("color", team.getColor().name());
            t.addProperty("friendlyFire", team.isFriendlyFireAllowed());
            JsonArray members = new JsonArray();
            for (String m : team.getPlayerList()) members.add(m);
            t.add("members", members);
            teamList.add(t);
        }
        root.add("teams", teamList);
        try {
            Files.createDirectories(file.getParent());
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Files.writeString(file, gson.toJson(root), StandardCharsets.UTF_8);
            dirty = false;
        } catch (IOException e) {
            System.err.println("[stand-in] could not write scoreboard " + file + ": " + e);
        }
    }
}
