// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

// client.MinecraftClient
/**
 * The one local client: its player, world, current screen, key bindings and HUD. No window, no OpenGL:
 * {@link #tick()} runs the client tick and {@link #render()} draws the current screen and the HUD into a
 * fresh {@link class_332} that keeps what was drawn, so the screen can be read as text.
 */
public class class_310 {
    /** The scaled GUI size that screens are laid out in (an 854x480 window at GUI scale 2). */
    public static final int SCALED_WIDTH = 427;
    public static final int SCALED_HEIGHT = 240;

    /** Every key binding registered through Fabric's KeyBindingHelper. */
    public static final List<class_304> KEY_BINDINGS = new ArrayList<>();
    /** The game's own inventory key (E, options.inventoryKey): opens the player's inventory screen. */
    public static final class_304 INVENTORY_KEY = new class_304("key.inventory", class_3675.class_307.field_1668, 69, null);

    private static class_310 instance;

    public class_638 field_1687; // world
    public class_702 field_1713 = new class_702(); // particleManager
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_327 field_1772 = new class_327(); // textRenderer
    /** Stand-in only: the server side of the local player (the loopback's other end). */
    public class_3222 serverPlayer;
    /** Stand-in only: false once stop() was asked for. */
    public volatile boolean running = true;
    /** Stand-in only: the frame drawn by the last render(). */
    public class_332 lastFrame;

    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041(SCALED_WIDTH, SCALED_HEIGHT);

    public class_310() {
        instance = this;
        class_8609.packetListener = (player, packet) -> {
            if (player != null && player == serverPlayer) StandinScreens.onPacket(this, packet);
        };
    }

    public static class_310 method_1551() { // getInstance
        if (instance == null) new class_310();
        return instance;
    }

    /** Stand-in only: the client if one was made, without making one. */
    public static class_310 existingInstance() { return instance; }

    public class_1144 method_1483() { return soundManager; } // getSoundManager

    public class_1041 method_22683() { return window; } // getWindow

    public void method_1490() { // stop
        System.out.println("[client] stop requested");
        running = false;
    }

    public void method_1507(class_437 screen) { // setScreen
        class_437 old = field_1755;
        if (old != null && old != screen) old.removed();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.getScaledWidth(), window.getScaledHeight());
    }

    /** Stand-in only: the respawn packet reaching the local client: its player is a new one, for the new server player. */
    public static void standinRespawned(class_3222 old, class_3222 fresh) {
        if (instance == null || instance.serverPlayer != old) return;
        instance.serverPlayer = fresh;
        instance.field_1724 = new class_746(fresh.method_73183(), fresh.method_7334());
        instance.method_1507(null);
    }

    /** Runs the task on the client thread: here, the caller's thread, now. */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Stand-in only: one client tick, as the game's: the screen's tick, the local player's movement tick
     * (tickMovement; the rest of the player's tick is the server's, since the stand-in client has no world
     * of its own), then END_CLIENT_TICK. The open menus are synced from the server before and after.
     */
    public void tick() {
        followServerPlayer();
        StandinScreens.syncClient(this);
        while (INVENTORY_KEY.method_1436()) if (field_1755 == null && field_1724 != null) method_1507(new class_490(field_1724));
        if (field_1755 != null) field_1755.method_25393();
        if (field_1724 != null) field_1724.method_6007();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        StandinScreens.syncClient(this);
    }

    /** Stand-in only: what the server tells the local client of its player each tick: the world it is in, its position and game mode. */
    private void followServerPlayer() {
        if (serverPlayer == null || field_1724 == null) return;
        if (serverPlayer.method_73183() instanceof class_3218 world && (field_1687 == null || field_1687.getMirroredWorld() != world))
            field_1687 = new class_638(world);
        field_1724.method_23327(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
        field_1724.standinClientGameMode = serverPlayer.standinGameMode(); // the game mode the server told the client
    }

    /** Stand-in only: draws the HUD and then the current screen into a fresh frame, kept in lastFrame. */
    public class_332 render() {
        class_332 context = new class_332(window.getScaledWidth(), window.getScaledHeight());
        class_9779 counter = new class_9779();
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) element.render(context, counter);
        if (field_1755 != null) field_1755.method_25394(context, window.mouseX, window.mouseY, 0.0f);
        lastFrame = context;
        return context;
    }

    /** Stand-in only: a key press: to the open screen, else to the key bindings bound to that key. */
    public boolean pressKey(int keyCode) {
        if (field_1755 != null) return field_1755.method_25404(new class_11908(keyCode, 0, 0));
        boolean any = false;
        if (keyCode == INVENTORY_KEY.getKeyCode()) {
            INVENTORY_KEY.press();
            any = true;
        }
        for (class_304 binding : KEY_BINDINGS) {
            if (binding.getKeyCode() == keyCode) {
                binding.press();
                any = true;
            }
        }
        return any;
    }
}
