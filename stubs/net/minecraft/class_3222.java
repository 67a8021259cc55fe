// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// server.network.ServerPlayerEntity
public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995; // server
    public class_3225 field_13974; // interactionManager
    public int field_13986; // screenHandlerSyncId
    public class_3244 field_13987; // networkHandler
    private class_3222.class_10766 respawn;
    /** Stand-in: the factory of the menu opened last (read by the local client to build the matching screen), null when closed. */
    public class_3908 standinOpenedFactory;
    /** Stand-in: the boss bars this player sees. */
    public final java.util.Set<class_3213> standinBossBars = new java.util.LinkedHashSet<>();
    /** Stand-in: the player's operator level (0 = none; the launcher makes the local player an operator). */
    public int standinPermissionLevel;
    public class_12099 method_75004() { return class_12099.standinOfLevel(standinPermissionLevel); } // getPermissions (newer than the table)
    public class_2168 method_64396() { return class_2168.forPlayer(this); } // getCommandSource

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
    }

    public class_3218 method_51469() { return (class_3218) world; } // getServerWorld
    @Override public class_1934 standinGameMode() { return field_13974.method_14257(); }

    // ---- game mode ----
    public boolean method_7336(class_1934 a0) { // changeGameMode
        if (a0 == null || a0 == field_13974.method_14257()) return false;
        field_13974.standinSetGameMode(a0);
        standinApplyGameModeAbilities(a0);
        method_7355();
        return true;
    }
    /** The abilities that go with a game mode, as the host sets them. */
    public void standinApplyGameModeAbilities(class_1934 mode) {
        class_1656 a = abilities;
        if (mode == class_1934.field_9220) {
            a.field_7478 = true; a.field_7477 = true; a.field_7480 = true;
        } else if (mode == class_1934.field_9219) {
            a.field_7478 = true; a.field_7477 = false; a.field_7480 = true; a.field_7479 = true;
        } else {
            a.field_7478 = false; a.field_7477 = false; a.field_7480 = false; a.field_7479 = false;
        }
        a.field_7476 = mode != class_1934.field_9216 && mode != class_1934.field_9219;
    }

    // ---- respawn ----
    public void method_26284(class_3222.class_10766 a0, boolean a1) { // setSpawnPoint
        this.respawn = a0;
        if (a1 && a0 != null) method_7353(class_2561.method_43471("block.minecraft.set_spawn"), false);
    }
    public class_3222.class_10766 method_66133() { return respawn; } // getRespawn

    /** Data kept across a respawn (alive false) or a return from the End (alive true), as the host copies it. */
    public void method_14203(class_3222 a0, boolean a1) { // copyFrom
        boolean keep = a1 || a0.method_51469() != null
                && Boolean.TRUE.equals(a0.method_51469().method_64395().method_76185(class_1928.field_19389));
        if (keep) {
            for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, a0.inventory.method_5438(i));
            inventory.standinSelectedSlot = a0.inventory.standinSelectedSlot;
            this.field_7520 = a0.field_7520;
            this.field_7495 = a0.field_7495;
            this.field_7510 = a0.field_7510;
        }
        if (a1) {
            this.health = a0.health;
            this.hungerManager.method_7580(a0.hungerManager.method_7586());
            this.hungerManager.method_7581(a0.hungerManager.method_7589());
            for (class_1293 e : a0.method_6026()) this.activeEffects.put(e.method_5579(), new class_1293(e));
        }
        for (int i = 0; i < enderChestInventory.method_5439(); i++) enderChestInventory.method_5447(i, a0.enderChestInventory.method_5438(i));
        this.respawn = a0.respawn;
        this.standinPermissionLevel = a0.standinPermissionLevel;
    }

    /**
     * Stand-in for the respawn that the player manager does after a death: a new player with the same profile
     * and connection, in the given world at the given place, with copyFrom(old, false), the command tags and the
     * game mode carried over. The caller puts it in the player list and the world in place of this one.
     */
    public class_3222 standinRespawnCopy(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        class_3222 fresh = new class_3222(field_13995, world, gameProfile);
        fresh.field_13987 = field_13987;
        if (field_13987 != null) field_13987.field_14140 = fresh;
        class_310.standinRespawned(this, fresh); // first, as the game's client runs the mod's payload tasks after the respawn packet
        fresh.method_14203(this, false);
        for (String tag : method_5752()) fresh.method_5780(tag);
        fresh.field_13974.standinSetGameMode(field_13974.method_14257());
        fresh.standinApplyGameModeAbilities(field_13974.method_14257());
        fresh.method_5808(x, y, z, yaw, pitch);
        return fresh;
    }

    // ---- screens ----
    public void method_14237() { field_13986 = field_13986 % 100 + 1; } // incrementScreenHandlerSyncId
    public void method_14235(class_1703 a0) { StandinScreens.onScreenHandlerOpened(this, a0); } // onScreenHandlerOpened (the host starts syncing the menu with the client here)
    @Override
    public java.util.OptionalInt method_17355(class_3908 a0) { // openHandledScreen
        if (a0 == null) return java.util.OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        method_14237();
        class_1703 handler = a0.createMenu(field_13986, inventory, this);
        if (handler == null) return java.util.OptionalInt.empty();
        class_2561 title = a0.method_5476();
        System.out.println("[screen] " + gameProfile.name() + " opened " + (title == null ? "?" : title.getString()) + " (sync id " + field_13986 + ")");
        if (a0 instanceof net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory<?> ext) StandinScreens.openOnClient(this, handler.field_7763, handler.method_17358(), title, ext.getScreenOpeningData(this), true); else if (field_13987 != null) field_13987.method_14364(new class_3944(handler.field_7763, handler.method_17358(), title)); // Fabric sends an extended menu's opening data in its own packet
        method_14235(handler);
        this.field_7512 = handler;
        this.standinOpenedFactory = a0;
        return java.util.OptionalInt.of(field_13986);
    }
    @Override
    public void method_7346() { // closeHandledScreen
        if (field_13987 != null && field_7512 != field_7498) field_13987.method_14364(new class_2645(field_7512.field_7763));
        method_14247();
    }
    /** What closing a menu does on the server: the menu hears it, the player's own menu is current again. */
    public void method_14247() { // onHandledScreenClosed
        class_1703 handler = field_7512;
        if (handler != null && handler != field_7498) handler.method_7595(this);
        this.field_7512 = field_7498;
        this.standinOpenedFactory = null;
    }

    // ---- saved data ----
    @Override
    public void method_5652(class_11372 a0) { // writeCustomDataToNbt
        super.method_5652(a0);
        a0.standinNbt().method_10582("playerGameType", field_13974.method_14257().method_8381());
        a0.standinNbt().method_10582("Dimension", world == null ? "minecraft:overworld" : world.method_27983().method_29177().toString());
    }
    @Override
    public void method_5749(class_11368 a0) { // readCustomDataFromNbt
        super.method_5749(a0);
        a0.standinNbt().method_10558("playerGameType").map(class_1934::standinByName).ifPresent(m -> {
            field_13974.standinSetGameMode(m);
            standinApplyGameModeAbilities(m);
        });
    }

    // ---- ticking ----
    @Override
    public void method_5773() { // tick
        super.method_5773();
    }

    @Override public String toString() { return "ServerPlayer[" + gameProfile.name() + " in " + world + " at " + x + "," + y + "," + z + "]"; }

    // server.network.ServerPlayerEntity.Respawn: where the player respawns, and whether the point is forced
    public static record class_10766(class_5217.class_12064 respawnData, boolean forced) {
    }
}
