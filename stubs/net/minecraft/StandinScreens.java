// Stand-in for the host (Minecraft 1.21.11): the menu path between the integrated server and the local client, in one process.
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

/**
 * What the game does with packets around menus, done in-process: the server opens a handler and tells
 * the client (which builds its own handler from the type and the screen from HandledScreens), the
 * server's handler state is copied to the client's (sendContentUpdates and each client tick), a slot
 * click on the client runs on the server's handler as the player, and closing goes both ways.
 * ServerPlayerEntity.openHandledScreen / onScreenHandlerOpened and the OpenScreen / CloseScreen packets
 * to the local player call into here.
 */
public final class StandinScreens {
    private StandinScreens() {}

    /** The OpenScreen packet reaching the local client (a plain menu type: no opening data). */
    public static void openOnClient(class_3222 serverPlayer, int syncId, class_3917<?> type, class_2561 title) {
        openOnClient(serverPlayer, syncId, type, title, null, false);
    }

    /**
     * The client side of an opening: the client-side handler is built from the type (an extended type
     * from the opening data, round-tripped through its packet codec) and the screen from HandledScreens.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openOnClient(class_3222 serverPlayer, int syncId, class_3917<?> type, class_2561 title, Object openingData, boolean extended) {
        class_310 client = class_310.existingInstance();
        if (client == null || client.serverPlayer != serverPlayer || client.field_1724 == null) return;
        class_1661 inventory = client.field_1724.method_31548();
        class_1703 handler;
        if (type instanceof ExtendedScreenHandlerType extendedType && extended) {
            Object received = roundTrip(extendedType.getPacketCodec(), openingData);
            handler = extendedType.create(syncId, inventory, received);
        } else {
            handler = type.create(syncId, inventory);
        }
        class_3929.open(client, handler, type, title);
    }

    @SuppressWarnings("unchecked")
    private static Object roundTrip(class_9139<? super class_9129, ?> codec, Object value) {
        class_9139<class_9129, Object> c = (class_9139<class_9129, Object>) codec;
        class_9129 buf = new class_9129(io.netty.buffer.Unpooled.buffer());
        c.encode(buf, value);
        return c.decode(buf);
    }

    /** ServerPlayerEntity.onScreenHandlerOpened: the handler is paired with the client's and its state sent. */
    public static void onScreenHandlerOpened(class_3222 serverPlayer, class_1703 handler) {
        class_310 client = class_310.existingInstance();
        if (client != null && client.serverPlayer == serverPlayer && client.field_1755 instanceof class_465<?> screen
                && screen.field_2797 != handler && screen.field_2797.field_7763 == handler.field_7763) {
            handler.standinMirror = screen.field_2797;
        }
        handler.method_7623();
    }

    /** A packet the server sent to the local player: OpenScreen opens the menu's screen, CloseScreen closes the screen. */
    public static void onPacket(class_310 client, class_2596 packet) {
        if (packet instanceof class_3944 open) {
            openOnClient(client.serverPlayer, open.method_17592(), open.method_17593(), open.method_17594());
        } else if (packet instanceof class_2645) {
            if (client.field_1724 != null) client.field_1724.field_7512 = client.field_1724.field_7498;
            client.method_1507(null);
        }
    }

    /** The client closed its handled screen: the server closes its menu (as the CloseHandledScreen packet does). */
    public static void closeFromClient(class_310 client, class_1703 clientHandler) {
        if (client == null) return;
        if (client.serverPlayer != null) client.serverPlayer.method_14247();
        if (client.field_1724 != null) client.field_1724.field_7512 = client.field_1724.field_7498;
    }

    /** A slot click on the client: run by the server's menu as the player (when it is still the one shown), then synced back. */
    public static void clickSlot(class_310 client, class_1703 clientHandler, int slotId, int button, class_1713 actionType) {
        class_3222 serverPlayer = client == null ? null : client.serverPlayer;
        if (serverPlayer == null) return;
        class_1703 server = serverPlayer.field_7512;
        if (server == null || server.field_7763 != clientHandler.field_7763) return;
        if (!server.method_7597(serverPlayer)) {
            System.out.println("[server] " + serverPlayer + " tried to use a menu it can no longer use");
            return;
        }
        server.method_7593(slotId, button, actionType, serverPlayer);
        server.method_7623();
        if (server != clientHandler) copyState(server, clientHandler);
    }

    /** A menu button (by number) clicked on the client: the server's menu handles it. */
    public static void clickButton(class_310 client, class_1703 clientHandler, int id) {
        class_3222 serverPlayer = client == null ? null : client.serverPlayer;
        if (serverPlayer == null) return;
        class_1703 server = serverPlayer.field_7512;
        if (server == null || server.field_7763 != clientHandler.field_7763 || !server.method_7597(serverPlayer)) return;
        if (server.onButtonClick(serverPlayer, id)) server.method_7623();
        if (server != clientHandler) copyState(server, clientHandler);
    }

    /** Each client tick: pairs the server's open menu (and the player's own) with the client's and syncs them. */
    public static void syncClient(class_310 client) {
        class_3222 serverPlayer = client.serverPlayer;
        class_746 player = client.field_1724;
        if (serverPlayer == null || player == null) return;
        class_1703 server = serverPlayer.field_7512;
        if (serverPlayer.field_7498 != null && player.field_7498 != null && serverPlayer.field_7498 != player.field_7498) {
            serverPlayer.field_7498.standinMirror = player.field_7498;
            serverPlayer.field_7498.method_7623();
        }
        if (server != null && server != serverPlayer.field_7498) {
            if (client.field_1755 instanceof class_465<?> screen && screen.field_2797 != server && screen.field_2797.field_7763 == server.field_7763) {
                server.standinMirror = screen.field_2797;
            }
            server.method_7623();
        }
    }

    /** The client-side handler takes the server's: properties, then slot stacks (copies), then the cursor. */
    public static void copyState(class_1703 server, class_1703 client) {
        int properties = Math.min(server.getProperties().size(), client.getProperties().size());
        for (int i = 0; i < properties; i++) {
            int value = server.getProperties().get(i).method_17407();
            if (client.getProperties().get(i).method_17407() != value) client.setProperty(i, value);
        }
        int slots = Math.min(server.field_7761.size(), client.field_7761.size());
        for (int i = 0; i < slots; i++) {
            class_1735 from = server.field_7761.get(i);
            class_1735 to = client.field_7761.get(i);
            if (from.field_7871 == to.field_7871 && from.method_34266() == to.method_34266()) continue;
            class_1799 stack = from.method_7677();
            if (!same(stack, to.method_7677())) to.field_7871.method_5447(to.method_34266(), stack.method_7972());
        }
        if (!same(server.method_34255(), client.method_34255())) client.method_34254(server.method_34255().method_7972());
    }

    private static boolean same(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.method_7947() == b.method_7947() && class_1799.method_31577(a, b);
    }
}
