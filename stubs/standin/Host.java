// Stand-in for the host (Fabric Loader + the game's integrated server and client): does the host's part of the start and reads console lines.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * The game part of the start (HOST.md "The start"): reads fabric.mod.json, creates and calls the main and then the
 * client entrypoints (once a process), starts the integrated server, lets the mod register its commands, fires
 * server-started, shows the title screen, joins the local player (an operator), ticks 20 times a second and reads
 * console lines. Tests drive the same object in-process through {@link #run(String)} and {@link #ticks(int)}.
 */
public final class Host {
    private static boolean booted;
    private static JsonObject modJson;
    /** The threads that the entrypoints started (the client's start-up work, e.g. a check run in the background). */
    private static final List<Thread> startupThreads = new ArrayList<>();

    public final MinecraftServer server;
    public final class_310 client;
    /** The local player on the server (a new object after a respawn). */
    public class_3222 player;

    private Host(MinecraftServer server, class_310 client, class_3222 player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    // ------------------------------------------------------------------ start

    /** Reads fabric.mod.json and runs the mod's main and client entrypoints, once a process. */
    public static synchronized void boot() throws Exception {
        if (booted) return;
        booted = true;
        InputStream in = Host.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            modJson = JsonParser.parseReader(reader).getAsJsonObject();
        }
        FabricLoader.getInstance().addMod("minecraft", "1.21.11");
        FabricLoader.getInstance().addMod(modJson.get("id").getAsString(), modJson.get("version").getAsString());
        class_310.method_1551();
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t) && !t.isDaemon()) startupThreads.add(t);
    }

    private static List<Object> entrypoints(String kind) throws Exception {
        List<Object> result = new ArrayList<>();
        JsonObject points = modJson.getAsJsonObject("entrypoints");
        if (points == null || !points.has(kind)) return result;
        JsonArray list = points.getAsJsonArray(kind);
        for (JsonElement e : list) {
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            Class<?> type = Class.forName(name);
            Object instance;
            try {
                instance = type.getField("INSTANCE").get(null); // a Kotlin object
            } catch (NoSuchFieldException notAnObject) {
                instance = type.getDeclaredConstructor().newInstance();
            }
            result.add(instance);
        }
        return result;
    }

    /** Starts the integrated server over {@code gameDir/world}, shows the title screen and joins the local player. */
    public static Host start(Path gameDir, String playerName) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        boot();
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().getDispatcher(), class_7157.method_46722(null, null), class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        class_310 client = class_310.method_1551();
        awaitStartupThreads(10_000); // the player is on the title screen while the client's start-up work ends
        client.method_1507(new class_442());
        client.render();

        class_3222 player = newPlayer(server, playerName, 4);
        // As in the game, the client has its player (from the join packet) before the server's join event runs,
        // so what the mod sends then reaches it.
        client.field_1724 = new class_746(player.method_73183(), player.method_7334());
        client.serverPlayer = player;
        server.addPlayer(player);
        if (client.field_1755 instanceof class_442) client.method_1507(null); // in the world now, unless a popup opened
        return new Host(server, client, player);
    }

    private static void awaitStartupThreads(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        for (Thread t : startupThreads) t.join(Math.max(1, deadline - System.currentTimeMillis()));
    }

    /** A player joins the server: operator level 4 for the local player, 0 for others (HOST.md: single player with cheats). */
    public static class_3222 joinPlayer(MinecraftServer server, String name, int permissionLevel) {
        class_3222 player = newPlayer(server, name, permissionLevel);
        server.addPlayer(player);
        return player;
    }

    private static class_3222 newPlayer(MinecraftServer server, String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(uuid, name));
        player.standinPermissionLevel = permissionLevel;
        return player;
    }

    /** The death screen's Respawn button: the server makes a new player from the dead one, and the client takes it. */
    private String respawn() {
        if (!player.method_29504()) return "not dead";
        player = server.method_3760().standinRespawn(player);
        return "respawned at " + Math.round(player.method_23317() * 10) / 10.0 + ' ' + Math.round(player.method_23318() * 10) / 10.0 + ' ' + Math.round(player.method_23321() * 10) / 10.0
                + " in " + player.method_51469().method_27983().method_29177();
    }

    /** Runs n server and client ticks. */
    public void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Stops the server (the mod saves its states) and leaves the client. */
    public void stop() {
        client.method_1507(null);
        server.stop();
    }

    // ------------------------------------------------------------------ console

    /** Runs one console line and returns what it printed besides chat (chat and feedback go to standard output). */
    public String run(String line) {
        line = line.trim();
        if (line.isEmpty()) return "";
        try {
            if (line.startsWith("/")) return command(player, line.substring(1));
            String[] w = line.split("\\s+");
            switch (w[0]) {
                case "join": return "joined " + joinPlayer(server, w[1], 0).method_5477().getString();
                case "as": {
                    class_3222 other = server.method_3760().getPlayer(w[1]);
                    if (other == null) return "no player " + w[1];
                    String cmd = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
                    return command(other, cmd.startsWith("/") ? cmd.substring(1) : cmd);
                }
                case "use":
                    return w.length >= 4 ? useOnBlock(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))) : useItem();
                case "screen": return screen();
                case "click": return click(line.substring(5).trim());
                case "slot": return slot(Integer.parseInt(w[1]), w.length > 2 && w[2].equals("shift"));
                case "key": return key(line.substring(3).trim());
                case "close": client.method_1507(null); player.method_7346(); return "screen closed";
                case "wait": ticks(Integer.parseInt(w[1])); return "waited " + w[1] + " ticks";
                case "inv": return inventory(w.length > 1 ? server.method_3760().getPlayer(w[1]) : player);
                case "block": return block(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                case "respawn": return respawn();
                case "sneak": player.method_5660(w.length < 2 || !w[1].equals("off")); return "sneaking " + player.method_5715();
                case "drop": return drop();
                case "help": return "commands: /<command>, join <name>, as <name> /<command>, use [x y z], screen, click <button text> [#n] [shift], slot <n> [shift], key <name>, close, wait <ticks>, inv [name], block x y z, sneak [off], drop, respawn, stop";
                default: return "unknown console line: " + line + " (help lists them)";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "error: " + e;
        }
    }

    private String command(class_3222 as, String cmd) {
        server.method_3734().method_44252(as.method_64396(), cmd);
        return "";
    }

    /** Right-click in the air with the main-hand item: Fabric's UseItemCallback, then the item's own use. */
    private String useItem() {
        class_1269 result = UseItemCallback.EVENT.invoker().interact(player, player.method_73183(), class_1268.field_5808);
        if (result == class_1269.field_5811) result = player.method_5998(class_1268.field_5808).method_7913(player.method_73183(), player, class_1268.field_5808);
        return "use: " + describe(result);
    }

    /** Right-click on a block's top face: Fabric's UseBlockCallback listeners in order, then the block's own use. */
    private String useOnBlock(class_2338 pos) {
        class_1937 world = player.method_73183();
        class_3965 hit = new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
        if (result == class_1269.field_5811) {
            class_2680 state = world.method_8320(pos);
            result = state.method_26204().method_55766(state, world, pos, player, hit);
        }
        if (result == class_1269.field_5811) result = player.method_5998(class_1268.field_5808).method_7981(new class_1838(player, class_1268.field_5808, hit));
        String text = "use on " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ": " + describe(result);
        // As the game's client: when the block click passed, the held item is used as in the air.
        if (result == class_1269.field_5811 && !player.method_6047().method_7960()) text += ", then " + useItem();
        return text;
    }

    private static String describe(class_1269 result) {
        return result == class_1269.field_5811 ? "pass" : result == class_1269.field_5812 ? "success" : String.valueOf(result);
    }

    /** The current screen as text: its title, the text drawn in one frame, its buttons and, for a menu, its slots. */
    private String screen() {
        class_437 s = client.field_1755;
        if (s == null) { // in the world: what the HUD draws
            String hud = client.render().describe().trim();
            return hud.isEmpty() ? "no screen" : "no screen; HUD:\n" + hud;
        }
        class_332 frame = client.render();
        StringBuilder out = new StringBuilder();
        out.append("screen ").append(s.getClass().getSimpleName()).append(": ").append(s.field_22785 == null ? "" : s.field_22785.getString()).append('\n');
        out.append(frame.describe()).append('\n');
        for (Object child : s.method_25396())
            if (child instanceof class_4185 b) out.append("button [").append(b.method_25369().getString()).append("]").append(b.field_22763 ? "" : " (inactive)").append('\n');
        if (s instanceof class_465<?> hs) {
            class_1703 handler = player.field_7512 != null ? player.field_7512 : hs.method_17577();
            for (int i = 0; i < handler.field_7761.size(); i++) {
                class_1799 stack = handler.field_7761.get(i).method_7677();
                if (!stack.method_7960()) out.append("slot ").append(i).append(": ").append(stackText(stack)).append('\n');
            }
        }
        return out.toString().trim();
    }

    private String click(String text) {
        class_437 s = client.field_1755;
        if (s == null) return "no screen";
        boolean shift = text.endsWith(" shift") || text.equals("shift"); // "click <text> shift": Shift held down during the click
        if (shift) text = text.substring(0, text.length() - 5).trim();
        int nth = 1; // "click <text> #n": the n-th button with that text (screens repeat "<", ">", "-", "+"); "click #n": the n-th button
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*?)\\s*#(\\d+)").matcher(text);
        if (m.matches()) { text = m.group(1); nth = Integer.parseInt(m.group(2)); }
        for (Object child : s.method_25396())
            if (child instanceof class_4185 b && b.method_25369().getString().contains(text) && --nth == 0) {
                if (shift) client.method_22683().heldKeys.add(org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT);
                try {
                    b.press();
                } finally {
                    client.method_22683().heldKeys.remove(org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT);
                }
                return "clicked [" + b.method_25369().getString() + "]" + (shift ? " with Shift" : "");
            }
        return "no button with " + text;
    }

    /** Drops the held stack in front of the player as an item entity (the game's Ctrl+Q). */
    private String drop() {
        class_1799 held = player.method_6047();
        if (held.method_7960()) return "nothing held";
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        class_1542 item = player.method_7328(held, true);
        return "dropped " + stackText(held) + (item == null ? "" : " at " + Math.round(item.method_23317() * 10) / 10.0 + " " + Math.round(item.method_23318() * 10) / 10.0 + " " + Math.round(item.method_23321() * 10) / 10.0);
    }

    /** Clicks a slot of the open menu as the player: the server handler runs the click (as the game's click packet does). */
    private String slot(int index, boolean shift) {
        class_1703 handler = player.field_7512;
        if (handler == null || handler == player.field_7498 && !(client.field_1755 instanceof class_465)) return "no menu open";
        handler.method_7593(index, 0, shift ? class_1713.field_7794 : class_1713.field_7790, player);
        handler.method_7623();
        return "clicked slot " + index + (shift ? " (shift)" : "");
    }

    private String key(String name) {
        List<class_304> bindings = new ArrayList<>(class_310.KEY_BINDINGS);
        bindings.add(class_310.INVENTORY_KEY);
        for (class_304 binding : bindings)
            if (binding.getTranslationKey().equals(name) || binding.getTranslationKey().endsWith("." + name)) {
                binding.press();
                client.tick();
                return "pressed " + binding.getTranslationKey();
            }
        return "no key binding " + name;
    }

    private String inventory(class_3222 who) {
        if (who == null) return "no such player";
        StringBuilder out = new StringBuilder("inventory of " + who.method_5477().getString() + " (level " + who.field_7520 + ", xp " + who.field_7495 + ")\n");
        out.append("health ").append(who.method_6032()).append('/').append(who.method_6063()).append(", ").append(who.field_13974.method_14257().method_8381()).append(who.method_31549().field_7478 ? ", may fly" : "").append(who.method_31549().field_7479 ? ", flying" : "")
                .append(", at ").append(Math.round(who.method_23317() * 10) / 10.0).append(' ').append(Math.round(who.method_23318() * 10) / 10.0).append(' ').append(Math.round(who.method_23321() * 10) / 10.0)
                .append(" in ").append(who.method_51469().method_27983().method_29177()).append(", tags ").append(who.method_5752()).append('\n');
        for (class_1293 effect : who.method_6026()) out.append("effect ").append(effect).append('\n');
        for (class_3213 bar : who.standinBossBars) out.append("boss bar ").append(bar).append('\n');
        class_1661 inv = who.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960()) out.append(i).append(": ").append(stackText(stack)).append(componentsText(stack)).append('\n');
        }
        return out.toString().trim();
    }

    /** The stack's components that stackText does not show (nor the item's stack size and durability), as SNBT: " [id=value, ...]". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String componentsText(class_1799 stack) {
        StringBuilder out = new StringBuilder();
        for (java.util.Map.Entry<class_9331<?>, Object> e : stack.standinComponents().entrySet()) {
            class_9331 type = e.getKey();
            if (type == class_9334.MAX_STACK_SIZE || type == class_9334.MAX_DAMAGE || type == class_9334.DAMAGE || type == class_9334.ENCHANTMENTS
                || type == class_9334.field_49644 || type == class_9334.field_49628) continue;
            com.mojang.serialization.Codec codec = type.method_57875();
            Object value = codec == null ? e.getValue() : codec.encodeStart(class_2509.field_11560, e.getValue()).result().map(class_2509::standinToSnbt).orElse(String.valueOf(e.getValue()));
            out.append(out.length() == 0 ? " [" : ", ").append(type).append('=').append(value);
        }
        return out.length() == 0 ? "" : out.append(']').toString();
    }

    static String stackText(class_1799 stack) {
        return stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909()) + " \"" + stack.method_7964().getString() + "\""
                + (stack.method_7963() ? " damage " + stack.method_7919() + "/" + stack.method_7936() : "")
                + enchantmentsText(stack.method_58694(class_9334.ENCHANTMENTS))
                + (stack.method_58694(class_9334.field_49644) != null ? String.format(" dyed #%06X", stack.method_58694(class_9334.field_49644).rgb()) : "")
                + (stack.method_58694(class_9334.field_49628) != null ? " data " + stack.method_58694(class_9334.field_49628) : "");
    }

    private static String enchantmentsText(class_9304 e) {
        if (e == null || e.method_57543()) return "";
        List<String> parts = new ArrayList<>();
        for (class_6880<class_1887> h : e.method_57534())
            parts.add(h.method_40230().map(k -> k.method_29177().method_12832()).orElse(String.valueOf(h)) + " " + e.method_57536(h));
        java.util.Collections.sort(parts);
        return " enchanted " + String.join(", ", parts);
    }

    /** The block state at pos (a campfire's cooking items with it) and the entities within 3 blocks of it. */
    private String block(class_2338 pos) {
        class_1937 world = player.method_73183();
        StringBuilder out = new StringBuilder("block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + ": " + world.method_8320(pos));
        if (world.method_8321(pos) instanceof class_3924 campfire) out.append(" cooking ").append(campfire.method_17505().stream().map(s -> s.method_7960() ? "-" : stackText(s)).toList());
        else if (world.method_8321(pos) instanceof class_1263 inv) // a container (the interaction block, a hopper...): its non-empty slots
            for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) out.append("\nslot ").append(i).append(": ").append(stackText(inv.method_5438(i)));
        for (class_1297 e : world.method_8333(null, new class_238(pos).method_1014(3), e -> e != player))
            out.append("\nentity ").append(e.method_5864()).append(e instanceof class_1542 item ? " " + stackText(item.method_6983()) : e instanceof class_1680 thrown ? " " + stackText(thrown.method_7495()) : "")
                    .append(" at ").append(Math.round(e.method_23317() * 10) / 10.0).append(' ').append(Math.round(e.method_23318() * 10) / 10.0).append(' ').append(Math.round(e.method_23321() * 10) / 10.0);
        return out.toString();
    }

    // ------------------------------------------------------------------ the program

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : System.getProperty("lma.gameDir", "run"));
        Host host = start(gameDir, System.getProperty("lma.player", "Player"));
        System.out.println("[stand-in] server started; the local player " + host.player.method_5477().getString() + " joined. Type help for the console lines.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String l;
                while ((l = r.readLine()) != null) lines.add(l);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        }, "console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            String line;
            while ((line = lines.poll()) != null) {
                if (line.trim().equals("stop")) {
                    host.stop();
                    System.out.println("[stand-in] stopped; saved.");
                    return;
                }
                String out = host.run(line);
                if (!out.isEmpty()) System.out.println(out);
            }
            host.ticks(1);
            if (!host.client.running) { // the game was closed from a screen
                host.stop();
                System.out.println("[stand-in] the client closed the game; saved.");
                return;
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            else next = System.nanoTime();
        }
    }
}
