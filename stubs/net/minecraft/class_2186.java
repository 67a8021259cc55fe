// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// command.argument.EntityArgumentType: a player name, a UUID, or a selector @a @p @r @s @e with the options
// type, tag, name, limit, distance and sort; it is resolved against the server when the command runs.
public class class_2186 implements ArgumentType<class_2186.Selector> {
    private static final Collection<String> EXAMPLES = List.of("Player", "0123", "@e", "@e[type=foo]", "dd12be42-52a9-4a91-a8a1-11c01849e498");
    private final boolean single;
    private final boolean playersOnly;

    private class_2186(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static class_2186 method_9308() { return new class_2186(false, true); } // players
    public static class_2186 method_9305() { return new class_2186(true, true); } // player
    public static class_2186 method_9306() { return new class_2186(false, false); } // entities
    public static class_2186 method_9309() { return new class_2186(true, false); } // entity

    public static java.util.Collection<class_3222> method_9312(CommandContext<class_2168> a0, java.lang.String a1) throws CommandSyntaxException { // getPlayers
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : a0.getArgument(a1, Selector.class).resolve(a0.getSource())) if (e instanceof class_3222 p) players.add(p);
        if (players.isEmpty()) throw error("No player was found");
        return players;
    }

    public static java.util.Collection<? extends class_1297> method_9317(CommandContext<class_2168> a0, java.lang.String a1) throws CommandSyntaxException { // getEntities
        List<class_1297> entities = a0.getArgument(a1, Selector.class).resolve(a0.getSource());
        if (entities.isEmpty()) throw error("No entity was found");
        return entities;
    }

    public static class_1297 method_9313(CommandContext<class_2168> a0, java.lang.String a1) throws CommandSyntaxException { // getEntity
        Collection<? extends class_1297> entities = method_9317(a0, a1);
        if (entities.size() > 1) throw error("Only one entity is allowed, but the provided selector allows more than one");
        return entities.iterator().next();
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
    }

    private static CommandSyntaxException error(StringReader reader, String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Selector selector = Selector.read(reader);
        if (playersOnly && !selector.canOnlyMatchPlayers() && selector.kind != 's') { // @s passes here, as in the game (sender only)
            reader.setCursor(start);
            throw error(reader, "Only players may be affected by this command, but the provided selector includes entities");
        }
        if (single && selector.limit() > 1) {
            reader.setCursor(start);
            throw error(reader, playersOnly ? "Only one player is allowed, but the provided selector allows more than one"
                : "Only one entity is allowed, but the provided selector allows more than one");
        }
        return selector;
    }

    @Override public Collection<String> getExamples() { return EXAMPLES; }

    /** A parsed target: a name/UUID (kind 0) or a selector @kind with its options. */
    public static final class Selector {
        private final char kind;                 // 0 for a name or UUID
        private final String name;
        private final Map<String, List<String>> options;

        private Selector(char kind, String name, Map<String, List<String>> options) {
            this.kind = kind;
            this.name = name;
            this.options = options;
        }

        static Selector read(StringReader reader) throws CommandSyntaxException {
            if (reader.canRead() && reader.peek() == '@') {
                reader.skip();
                if (!reader.canRead()) throw error(reader, "Missing selector type");
                char kind = reader.read();
                // Only @a, @p, @r, @s and @e are accepted in this stub, while the game also
                // accepts @n for the nearest entity.
                if ("aprse".indexOf(kind) < 0) { reader.setCursor(reader.getCursor() - 1); throw error(reader, "Unknown selector type '" + kind + "'"); }
                Map<String, List<String>> options = new LinkedHashMap<>();
                if (reader.canRead() && reader.peek() == '[') {
                    reader.skip();
                    reader.skipWhitespace();
                    while (reader.canRead() && reader.peek() != ']') {
                        reader.skipWhitespace();
                        String key = reader.readUnquotedString();
                        // The game also accepts options such as x, y, z, dx, scores, team, level,
                        // gamemode, nbt and predicate, and each of those fails to parse in this
                        // stub.
                        if (!List.of("type", "tag", "name", "limit", "distance", "sort").contains(key))
                            throw error(reader, "Unknown or unsupported selector option '" + key + "'");
                        reader.skipWhitespace();
                        reader.expect('=');
                        reader.skipWhitespace();
                        StringBuilder value = new StringBuilder();
                        if (reader.canRead() && reader.peek() == '!') { reader.skip(); value.append('!'); }
                        if (reader.canRead() && StringReader.isQuotedStringStart(reader.peek())) value.append(reader.readQuotedString());
                        else while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']' && reader.peek() != ' ') value.append(reader.read());
                        options.computeIfAbsent(key, k -> new ArrayList<>()).add(value.toString());
                        reader.skipWhitespace();
                        if (reader.canRead() && reader.peek() == ',') { reader.skip(); continue; }
                        if (!reader.canRead() || reader.peek() != ']') throw error(reader, "Expected end of options");
                    }
                    reader.expect(']');
                }
                return new Selector(kind, null, options);
            }
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String name = reader.getString().substring(start, reader.getCursor());
            // Any non-empty text up to a space becomes a name in this stub. The game rejects a
            // name longer than 16 characters that is not a UUID, and it counts a UUID as possibly
            // matching non-players, which canOnlyMatchPlayers does not do here.
            if (name.isEmpty()) throw error(reader, "Expected a player name or a selector");
            return new Selector((char) 0, name, Map.of());
        }

        boolean canOnlyMatchPlayers() {
            if (kind == 0 || kind == 'a' || kind == 'p' || kind == 'r') return true;
            List<String> types = options.get("type");
            return types != null && types.stream().anyMatch(t -> !t.startsWith("!") && class_2960.method_60654(t).equals(class_2960.method_60654("player")));
        }

        int limit() {
            if (kind == 0 || kind == 'p' || kind == 'r' || kind == 's') return 1;
            List<String> l = options.get("limit");
            return l == null ? Integer.MAX_VALUE : Integer.parseInt(l.get(0));
        }

        /** The entities this target means for the source, in the selector's order. */
        public List<class_1297> resolve(class_2168 source) throws CommandSyntaxException {
            net.minecraft.server.MinecraftServer server = source.method_9211();
            List<class_1297> found = new ArrayList<>();
            if (kind == 0) {
                for (class_3222 p : server.method_3760().method_14571())
                    if (p.method_5477().getString().equals(name) || p.method_5667().toString().equalsIgnoreCase(name)) { found.add(p); return found; }
                for (class_3218 w : server.method_3738()) for (class_1297 e : w.method_27909())
                    if (e.method_5667().toString().equalsIgnoreCase(name)) { found.add(e); return found; }
                return found;
            }
            if (kind == 's') {
                class_1297 self = source.method_9228();
                if (self != null && matches(self, source)) found.add(self);
                return found;
            }
            if (kind == 'e') {
                for (class_3218 w : server.method_3738()) for (class_1297 e : w.method_27909()) if (matches(e, source)) found.add(e);
            } else {
                for (class_3222 p : server.method_3760().method_14571()) if (matches(p, source)) found.add(p);
            }
            // An unknown sort value silently acts as arbitrary in this stub, while the game
            // rejects it when the command is parsed.
            String sort = options.containsKey("sort") ? options.get("sort").get(0) : kind == 'p' ? "nearest" : kind == 'r' ? "random" : "arbitrary";
            class_243 o = source.method_9222();
            Comparator<class_1297> byDistance = Comparator.comparingDouble(e -> e.method_5649(o.field_1352, o.field_1351, o.field_1350));
            switch (sort) {
                case "nearest": found.sort(byDistance); break;
                case "furthest": found.sort(byDistance.reversed()); break;
                case "random": java.util.Collections.shuffle(found); break;
                default: break;
            }
            // The limit is parsed only when the command runs in this stub, so a non-numeric value
            // throws NumberFormatException and limit=0 returns an empty list, whereas the game
            // rejects both while parsing.
            int limit = options.containsKey("limit") ? Integer.parseInt(options.get("limit").get(0)) : limit();
            return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
        }

        private boolean matches(class_1297 e, class_2168 source) {
            for (Map.Entry<String, List<String>> opt : options.entrySet()) {
                for (String raw : opt.getValue()) {
                    boolean negate = raw.startsWith("!");
                    String v = negate ? raw.substring(1) : raw;
                    boolean ok;
                    switch (opt.getKey()) {
                        // An entity type tag such as #minecraft:skeletons is not handled in this
                        // stub, while the game accepts type tags in this option.
                        case "type": ok = e.method_5864() != null && e.method_5864().method_5882().equals(class_2960.method_60654(v)); break;
                        case "tag": ok = v.isEmpty() ? e.method_5752().isEmpty() : e.method_5752().contains(v); break;
                        case "name": ok = e.method_5477().getString().equals(v); break;
                        case "distance": ok = e.method_73183() == source.method_9225() && inRange(Math.sqrt(e.method_5649(source.method_9222().field_1352, source.method_9222().field_1351, source.method_9222().field_1350)), v); break;
                        default: ok = true; negate = false; break;
                    }
                    if (ok == negate) return false;
                }
            }
            return true;
        }

        private static boolean inRange(double d, String range) {
            int dots = range.indexOf("..");
            if (dots < 0) return d == Double.parseDouble(range);
            String min = range.substring(0, dots), max = range.substring(dots + 2);
            return (min.isEmpty() || d >= Double.parseDouble(min)) && (max.isEmpty() || d <= Double.parseDouble(max));
        }

        @Override public String toString() { return kind == 0 ? name : "@" + kind + (options.isEmpty() ? "" : options.toString()); }
    }
}
