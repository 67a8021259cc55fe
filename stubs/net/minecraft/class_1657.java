// Stand-in for the host (Minecraft 1.21.11): a plain, in-memory replacement of this class, written from the mod's own calls.
package net.minecraft;

// entity.player.PlayerEntity
public abstract class class_1657 extends class_1309 {
    /** How many of the last messages (chat and action bar) a player keeps in receivedMessages. */
    public static final int KEPT_MESSAGES = 200;

    public int field_7495; // totalExperience
    public float field_7510; // experienceProgress
    public class_1723 field_7498; // playerScreenHandler
    public class_1703 field_7512; // currentScreenHandler
    public int field_7520; // experienceLevel
    protected final com.mojang.authlib.GameProfile gameProfile;
    protected final class_1661 inventory;
    protected final class_1730 enderChestInventory = new class_1730();
    protected final class_1656 abilities = new class_1656();
    protected final class_1702 hungerManager = new class_1702();
    /** The text of every message this player received (chat and action bar), oldest first (the last KEPT_MESSAGES). */
    public final java.util.List<String> receivedMessages = new java.util.ArrayList<>();
    /** The text of the action-bar (overlay) messages alone, oldest first. */
    public final java.util.List<String> receivedOverlays = new java.util.ArrayList<>();
    /** Statistics incremented by the mod (stat -> count). */
    public final java.util.Map<Object, Integer> standinStats = new java.util.HashMap<>();

    public class_1657(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(class_1299.field_6097, world);
        this.gameProfile = profile;
        if (profile != null && profile.id() != null) this.uuid = profile.id();
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory, world == null || !world.method_8608(), this);
        this.field_7512 = field_7498;
    }

    @Override protected double standinEyeHeight() { return method_5715() ? 1.27 : 1.62; }

    // ---- identity ----
    public com.mojang.authlib.GameProfile method_7334() { return gameProfile; } // getGameProfile
    @Override public class_2561 method_5477() { return class_2561.method_43470(gameProfile.name()); } // getName
    @Override public class_2561 method_5476() { return method_5477(); } // getDisplayName
    @Override public String method_5820() { return gameProfile.name(); } // getNameForScoreboard

    // ---- game mode ----
    /** The player's game mode (survival unless a subclass knows better). */
    public class_1934 standinGameMode() { return class_1934.field_9215; }
    public boolean method_68878() { return standinGameMode() == class_1934.field_9220; } // isCreative
    @Override public boolean method_7325() { return standinGameMode() == class_1934.field_9219; } // isSpectator

    // ---- inventories and abilities ----
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1730 method_7274() { return enderChestInventory; } // getEnderChestInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1702 method_7344() { return hungerManager; } // getHungerManager
    public void method_7355() { } // sendAbilitiesUpdate (the server side tells its client; nothing to tell here)

    @Override public class_1799 method_6118(class_1304 a0) { // getEquippedStack
        int slot = a0.standinPlayerInventorySlot();
        return inventory.method_5438(slot < 0 ? inventory.standinSelectedSlot : slot);
    }
    @Override public void method_5673(class_1304 a0, class_1799 a1) { // equipStack
        int slot = a0.standinPlayerInventorySlot();
        inventory.method_5447(slot < 0 ? inventory.standinSelectedSlot : slot, a1);
    }

    // ---- experience ----
    public int method_7349() { // getNextLevelExperience
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }
    public void method_7255(int a0) { // addExperience
        field_7510 += (float) a0 / method_7349();
        field_7495 = Math.max(0, Math.min(field_7495 + a0, Integer.MAX_VALUE));
        while (field_7510 < 0f) {
            float f = field_7510 * method_7349();
            if (field_7520 > 0) {
                method_7316(-1);
                field_7510 = 1f + f / method_7349();
            } else {
                method_7316(-1);
                field_7510 = 0f;
            }
        }
        while (field_7510 >= 1f) {
            field_7510 = (field_7510 - 1f) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }
    public void method_7316(int a0) { // addExperienceLevels
        field_7520 += a0;
        if (field_7520 < 0) {
            field_7520 = 0;
            field_7510 = 0f;
            field_7495 = 0;
        }
    }

    // ---- statistics ----
    public void method_7259(class_3445 a0) { method_7281(a0, 1); } // incrementStat
    public void method_7281(class_3445 a0, int a1) { standinStats.merge(a0, a1, Integer::sum); } // increaseStat

    // ---- screens ----
    public java.util.OptionalInt method_17355(class_3908 a0) { return java.util.OptionalInt.empty(); } // openHandledScreen (only the server side opens menus)
    public void method_7346() { this.field_7512 = field_7498; } // closeHandledScreen

    // ---- items ----
    /** Drops the stack in front of the player (an ItemEntity spawned in the world); null for an empty stack. */
    public class_1542 method_7328(class_1799 a0, boolean a1) { // dropItem
        if (a0 == null || a0.method_7960()) return null;
        class_1542 item = new class_1542(world, x, method_23320() - 0.3, z, a0);
        item.method_6982(40);
        if (a1) item.method_6981(this);
        class_243 look = method_5828(1.0f);
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        if (world != null && !world.method_8608()) world.method_8649(item);
        return item;
    }

    // ---- messages ----
    /** Chat (overlay false) or action bar (overlay true): printed for a console user and kept in receivedMessages. */
    public void method_7353(class_2561 a0, boolean a1) { // sendMessage
        String text = a0 == null ? "" : a0.getString();
        System.out.println((a1 ? "[actionbar to " : "[chat to ") + gameProfile.name() + "] " + text);
        synchronized (receivedMessages) {
            receivedMessages.add(text);
            while (receivedMessages.size() > KEPT_MESSAGES) receivedMessages.remove(0);
            if (a1) {
                receivedOverlays.add(text);
                while (receivedOverlays.size() > KEPT_MESSAGES) receivedOverlays.remove(0);
            }
        }
    }
    /** The last message received (chat or action bar), or null. */
    public String standinLastMessage() {
        synchronized (receivedMessages) { return receivedMessages.isEmpty() ? null : receivedMessages.get(receivedMessages.size() - 1); }
    }

    @Override protected void applyEffectTick(class_1293 effect) {
        super.applyEffectTick(effect);
        if (effect.method_5579() == class_1294.field_5922) { // saturation feeds every tick
            int n = effect.method_5578() + 1;
            hungerManager.method_7585(n, n * 2.0f);
        }
    }

    /** A creative or spectator player (invulnerable abilities) takes no damage but kills. */
    @Override public boolean standinIsInvulnerableTo(class_1282 source) {
        return super.standinIsInvulnerableTo(source) || abilities.field_7480 && !source.standinBypassesInvulnerability();
    }

    // ---- death ----
    @Override protected void standinAfterDeath(class_1282 source) {
        // A player stays in the world until it respawns; its items drop unless keepInventory is on.
        boolean keep = world instanceof class_3218 sw && Boolean.TRUE.equals(sw.method_64395().method_76185(class_1928.field_19389));
        if (!keep && world != null && !world.method_8608()) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 s = inventory.method_5438(i);
                if (!s.method_7960()) {
                    inventory.method_5447(i, class_1799.field_8037);
                    class_1542 item = new class_1542(world, x, method_23320() - 0.3, z, s);
                    item.method_6982(40);
                    world.method_8649(item);
                }
            }
        }
    }

    // ---- saved data ----
    @Override
    public void method_5652(class_11372 a0) { // writeCustomDataToNbt
        super.method_5652(a0);
        class_11372.class_11373<class_1799> inv = a0.method_71467("Inventory", class_1799.field_49266);
        for (int i = 0; i < inventory.method_5439(); i++) inv.method_71484(inventory.method_5438(i));
        a0.method_71465("SelectedItemSlot", inventory.standinSelectedSlot);
        class_11372.class_11373<class_1799> ender = a0.method_71467("EnderItems", class_1799.field_49266);
        for (int i = 0; i < enderChestInventory.method_5439(); i++) ender.method_71484(enderChestInventory.method_5438(i));
        a0.method_71465("XpLevel", field_7520);
        a0.method_71465("XpTotal", field_7495);
        a0.standinNbt().method_10548("XpP", field_7510);
        a0.method_71465("foodLevel", hungerManager.method_7586());
        a0.standinNbt().method_10548("foodSaturationLevel", hungerManager.method_7589());
        a0.method_71472("mayfly", abilities.field_7478);
        a0.method_71472("flying", abilities.field_7479);
    }
    @Override
    public void method_5749(class_11368 a0) { // readCustomDataFromNbt
        super.method_5749(a0);
        a0.method_71426("Inventory", class_1799.field_49266.listOf()).ifPresent(l -> {
            for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, i < l.size() ? l.get(i) : class_1799.field_8037);
        });
        inventory.standinSelectedSlot = Math.max(0, Math.min(8, a0.method_71424("SelectedItemSlot", 0)));
        a0.method_71426("EnderItems", class_1799.field_49266.listOf()).ifPresent(l -> {
            for (int i = 0; i < enderChestInventory.method_5439(); i++) enderChestInventory.method_5447(i, i < l.size() ? l.get(i) : class_1799.field_8037);
        });
        this.field_7520 = a0.method_71424("XpLevel", 0);
        this.field_7495 = a0.method_71424("XpTotal", 0);
        this.field_7510 = a0.standinNbt().method_10583("XpP").orElse(0f);
        hungerManager.method_7580(a0.method_71424("foodLevel", 20));
        hungerManager.method_7581(a0.standinNbt().method_10583("foodSaturationLevel").orElse(5.0f));
        abilities.field_7478 = a0.method_71433("mayfly", abilities.field_7478);
        abilities.field_7479 = a0.method_71433("flying", abilities.field_7479);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (world != null) onGround = standinHitsBlock(method_5829().method_989(0.0, -0.01, 0.0)); // as its client reports: feet on a block
    }

    /** A player is moved by its client, not by the server's velocity steps. */
    @Override protected boolean standinMovesByVelocity() { return false; }
}
