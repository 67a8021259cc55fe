/*
 * Defines the custom play payloads that pass between client and server, each with a namespaced ID
 * and a codec, and connects their handlers. ensurePayloadsRegistered registers every type once, in
 * the direction it travels, and both registerServer and registerClient call it before they attach
 * receivers. A client screen calls one of the send helpers and the payload's CODEC encodes it. The
 * server receiver then moves the work onto the server thread, where it checks the sender and
 * changes Vars, inventories or player state, and for some requests it replies. Payloads sent from
 * server to client are handled on the client thread, either by opening a new screen or by updating
 * one that is already open. Handlers that change Vars then copy them into State through the
 * matching pull method.
 */
package com.ralverio.lma.net

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.Items
import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.client.overlay.ShieldHud
import com.ralverio.lma.client.screen.BombRefundScreen
import com.ralverio.lma.client.screen.ResourceScreen
import com.ralverio.lma.client.screen.ShieldMenuScreen
import com.ralverio.lma.client.screen.TeleportMenuScreen
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.loop.Duel
import com.ralverio.lma.data.loop.Shields
import com.ralverio.lma.data.loop.pillage.Pillage
import com.ralverio.lma.data.loop.tp.EchoShardTeleport
import com.ralverio.lma.data.loop.tp.TeleportBomb
import com.ralverio.lma.screen.BanksScreenHandler
import com.ralverio.lma.screen.DraconicIncubatorScreenHandler
import com.ralverio.lma.screen.SynthesisScreenHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1109
import net.minecraft.class_1113
import net.minecraft.class_12099
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1661
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_5819
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/**
 * Reads the int count of a list that follows. The OpenPillageConfigPayload and
 * OpenTeleportMenuPayload decoders use it. minEntryBytes is the fewest bytes one entry can take. A
 * count that passes is returned unchanged. A failing require throws IllegalArgumentException,
 * which stops decoding of that payload.
 */
private fun readListSize(buf: class_9129, minEntryBytes: Int): Int {
    // readInt takes four bytes, matching the int count that the paired encoders write with
    // method_53002.
    val size = buf.readInt()
    // Rejects a negative count, and any count whose smallest possible encoding is longer than the
    // bytes left, before a list is sized from it. The product is taken as Long so a large count
    // cannot overflow Int. For example, 1000 entries at 25 bytes each need 25000 readable bytes.
    require(size >= 0 && size.toLong() * minEntryBytes <= buf.readableBytes()) { "Invalid list size: $size" }
    // Zero always passes, since 0 times minEntryBytes is 0, so an empty list needs no bytes after
    // its count.
    return size
}

/**
 * Holds every payload type, their registration and all handlers. The receivers are private
 * functions passed by reference, so they are reached only through registerServer and
 * registerClient.
 */
object Networking {

    /**
     * Guard for ensurePayloadsRegistered. It starts false and is only ever set to true, inside
     * that synchronized function.
     */
    private var payloadsRegistered = false

    // ====== Enregistrement des payloads (C2S + S2C) ======
    @Synchronized private fun ensurePayloadsRegistered() {
        // Registration happens at most once per process, although registerServer and
        // registerClient both call in. The flag is set before the first register call, so a second
        // caller returns here at once.
        if (payloadsRegistered) return
        // Each type registered below as C2S has a receiver in registerServer, 15 in all, and each
        // S2C type has one in registerClient, 12 in all. The ID and CODEC registered together are
        // what both sides use to match and decode a payload.
        payloadsRegistered = true

        // C2S
        PayloadTypeRegistry.playC2S().register(OpenResourceScreenPayload.ID, OpenResourceScreenPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(ToggleResAdvPayload.ID, ToggleResAdvPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(TeleportMenuRequestPayload.ID, TeleportMenuRequestPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(ToggleShieldVisitablePayload.ID, ToggleShieldVisitablePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(AutoFillMachinePayload.ID, AutoFillMachinePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(ToggleCopperArmorVisibilityPayload.ID, ToggleCopperArmorVisibilityPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(BombRefundRequestPayload.ID, BombRefundRequestPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(BombUpgradeRequestPayload.ID, BombUpgradeRequestPayload.CODEC)

        // S2C
        PayloadTypeRegistry.playS2C().register(ResAdvStatePayload.ID, ResAdvStatePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(OpenTeleportMenuPayload.ID, OpenTeleportMenuPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(OpenShieldMenuPayload.ID, OpenShieldMenuPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(ShieldStatePayload.ID, ShieldStatePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(ShieldHudPayload.ID, ShieldHudPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(PlayBossMusicPayload.ID, PlayBossMusicPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(SyncCopperArmorVisibilityPayload.ID, SyncCopperArmorVisibilityPayload.CODEC)

        // Écran remboursement / montée en grade
        PayloadTypeRegistry.playS2C().register(OpenBombRefundMenuPayload.ID, OpenBombRefundMenuPayload.CODEC)

        // === Pillage ===
        PayloadTypeRegistry.playS2C().register(OpenPillageConfigPayload.ID, OpenPillageConfigPayload.CODEC)
        // The pillage and duel groups mix directions. Only the playC2S or playS2C call on each
        // line decides the direction, not the heading the line sits under.
        PayloadTypeRegistry.playS2C().register(SyncPillageStatePayload.ID, SyncPillageStatePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(StartPillagePayload.ID, StartPillagePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(StopPillagePayload.ID, StopPillagePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(AdjustPillageTimePayload.ID, AdjustPillageTimePayload.CODEC)

        // === Duel ===
        PayloadTypeRegistry.playS2C().register(OpenDuelConfigPayload.ID, OpenDuelConfigPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(StartDuelPayload.ID, StartDuelPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(StopDuelPayload.ID, StopDuelPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(SyncDuelStatePayload.ID, SyncDuelStatePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(AdjustDuelTimePayload.ID, AdjustDuelTimePayload.CODEC)

        // Synchronisation état menu joueur
        PayloadTypeRegistry.playC2S().register(SyncMenuOpenPayload.ID, SyncMenuOpenPayload.CODEC)
    }

    // ====== Réception serveur (C2S) ======
    fun registerServer() {
        // Types must be in the registry before receivers are attached to their IDs, so this call
        // comes first.
        ensurePayloadsRegistered()

        // Ouvrir le menu RESOURCE ADVANCEMENT
        ServerPlayNetworking.registerGlobalReceiver(OpenResourceScreenPayload.ID) { _, ctx ->
            ctx.server().execute {
                // The sender is read inside execute, so it is read on the server thread, like
                // every other server handler here.
                val player = ctx.player()
                val factory = ResourceScreenFactory()

                // The resAdvMast value is sent only after this open call, because onResAdvState on
                // the client ignores the value unless a ResourceScreen is current.
                player.method_17355(factory)

                // Sync réactif : envoyer l'état ResAdv au joueur juste après l'ouverture
                ServerPlayNetworking.send(player, ResAdvStatePayload(Vars.resAdvMast))
            }
        }

        // Toggle ResAdv (assist)
        ServerPlayNetworking.registerGlobalReceiver(ToggleResAdvPayload.ID, ::onToggleResAdv)

        // Demande de téléportation (destination choisie dans le menu Teleport)
        ServerPlayNetworking.registerGlobalReceiver(TeleportMenuRequestPayload.ID, ::onTeleportMenuRequest)

        // Toggle shield visitable
        ServerPlayNetworking.registerGlobalReceiver(ToggleShieldVisitablePayload.ID, ::onToggleShieldVisitable)

        // Autofill machine depuis l'écran
        ServerPlayNetworking.registerGlobalReceiver(AutoFillMachinePayload.ID, ::onAutoFillMachine)

        // Toggle visibilité armure cuivre
        ServerPlayNetworking.registerGlobalReceiver(ToggleCopperArmorVisibilityPayload.ID, ::onToggleCopperArmorVisibility)

        // Demande de remboursement de bombe
        ServerPlayNetworking.registerGlobalReceiver(BombRefundRequestPayload.ID, ::onBombRefundRequest)

        // Demande d'upgrade du taux de remboursement
        ServerPlayNetworking.registerGlobalReceiver(BombUpgradeRequestPayload.ID, ::onBombUpgradeRequest)

        // === Pillage : start / stop / adjust time ===
        ServerPlayNetworking.registerGlobalReceiver(StartPillagePayload.ID, ::onStartPillage)
        // Pillage and duel requests are checked on the server. The client send helpers pass values
        // through with no checks of their own.
        ServerPlayNetworking.registerGlobalReceiver(StopPillagePayload.ID, ::onStopPillage)
        ServerPlayNetworking.registerGlobalReceiver(AdjustPillageTimePayload.ID, ::onAdjustPillageTime)

        // === Duel : start / stop / adjust time / sync menu ===
        ServerPlayNetworking.registerGlobalReceiver(StartDuelPayload.ID, ::onStartDuel)
        ServerPlayNetworking.registerGlobalReceiver(StopDuelPayload.ID, ::onStopDuel)
        ServerPlayNetworking.registerGlobalReceiver(AdjustDuelTimePayload.ID, ::onAdjustDuelTime)
        // onSyncMenuOpen has no permission check. It only stores a flag on the player who sent it.
        ServerPlayNetworking.registerGlobalReceiver(SyncMenuOpenPayload.ID, ::onSyncMenuOpen)
    }

    // ====== Réception client (S2C) ======
    fun registerClient() {
        // Shares the one-time registration with registerServer, so either of the two may be called
        // first.
        ensurePayloadsRegistered()

        // Reçoit l'état ResAdvMast pour mettre à jour l'écran des ressources
        ClientPlayNetworking.registerGlobalReceiver(ResAdvStatePayload.ID, ::onResAdvState)

        // Le serveur demande d'ouvrir le menu de téléportation
        ClientPlayNetworking.registerGlobalReceiver(OpenTeleportMenuPayload.ID, ::onOpenTeleportMenu)

        // Le serveur demande l'ouverture du menu Shield
        ClientPlayNetworking.registerGlobalReceiver(OpenShieldMenuPayload.ID, ::onOpenShieldMenu)

        // État actuel du Shield -> menu Shield s'il est ouvert
        ClientPlayNetworking.registerGlobalReceiver(ShieldStatePayload.ID, ::onShieldState)

        // ✅ Réception des lignes du HUD du shield
        ClientPlayNetworking.registerGlobalReceiver(ShieldHudPayload.ID, ::onShieldHud)

        // Notification locale de boss musique
        ClientPlayNetworking.registerGlobalReceiver(PlayBossMusicPayload.ID, ::playBossMusic)

        // Applies copper armour visibility on the client. The server side of the same setting is
        // handled in onToggleCopperArmorVisibility.
        ClientPlayNetworking.registerGlobalReceiver(SyncCopperArmorVisibilityPayload.ID, ::syncCopperArmorVisibility)

        // Ouvrir l'écran de remboursement / montée en grade
        ClientPlayNetworking.registerGlobalReceiver(OpenBombRefundMenuPayload.ID, ::openBombRefundMenu)

        // === Pillage client ===
        ClientPlayNetworking.registerGlobalReceiver(OpenPillageConfigPayload.ID, ::openPillageConfig)
        // Open and sync handlers come in pairs. The open handler builds a new screen from the
        // payload, and the sync handler only updates a screen that is already open.
        ClientPlayNetworking.registerGlobalReceiver(SyncPillageStatePayload.ID, ::syncPillageState)

        // === Duel client ===
        ClientPlayNetworking.registerGlobalReceiver(OpenDuelConfigPayload.ID, ::openDuelConfig)

        // SyncDuelStatePayload only reaches a DuelConfigScreen that openDuelConfig opened earlier.
        ClientPlayNetworking.registerGlobalReceiver(SyncDuelStatePayload.ID, ::syncDuelState)

    }

    // ===================== Pillage C2S =====================
    fun sendStartPillageRequest(eq1: String, eq2: String, prep: Int, timer: Int, globalWar: Boolean) {
        // Values go through as given. The team checks and the permission check happen only in
        // onStartPillage on the server.
        ClientPlayNetworking.send(StartPillagePayload(eq1, eq2, prep, timer, globalWar))
    }
    fun sendStopPillageRequest() {
        // StopPillagePayload is an object, so the singleton itself is sent and no body is written.
        ClientPlayNetworking.send(StopPillagePayload)
    }
    fun sendAdjustPillageTimeRequest(minutes: Int) {
        // minutes may be negative. The server turns them into ticks and clamps the result at 0.
        ClientPlayNetworking.send(AdjustPillageTimePayload(minutes))
    }

    // ====== Utilitaires ======

    // Retire un exemplaire de l'objet de l'inventaire, si présent
    private fun takeOne(inv: class_1661, item: class_1792): Boolean {
        // Scans slots from index 0 and takes one from the first stack of the item whose count is
        // above 0, so items leave the lowest-numbered slot first. When no slot holds the item, it
        // returns false and changes nothing.
        for (i in 0 until inv.method_5439()) {
            val s = inv.method_5438(i)
            if (s.method_7909() == item && s.method_7947() > 0) { s.method_7934(1); return true }
        }
        return false
    }

    /**
     * Vérifie si le joueur possède au moins `amount` supers éclats d'écho dans son inventaire.
     */
    private fun hasSuperEchoShards(player: class_3222, amount: Int): Boolean {
        // Adds up the counts of every matching stack in all slots. For example, 3 in one slot and
        // 4 in another give 7, which is enough for an amount of 5. An amount of 0 or less always
        // passes.
        var count = 0
        val inv = player.method_31548()
        for (i in 0 until inv.method_5439()) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == Items.SUPER_ECHO_SHARD) {
                count += stack.method_7947()
            }
        }
        return count >= amount
    }

    /**
     * Consomme `amount` supers éclats d'écho dans l'inventaire du joueur si possible.
     * @return true si la consommation a réussi, false sinon.
     */
    private fun consumeSuperEchoShards(player: class_3222, amount: Int): Boolean {
        // The full count is checked before anything is taken, so a shortfall leaves the inventory
        // as it was instead of half consumed.
        if (!hasSuperEchoShards(player, amount)) return false
        var remaining = amount
        val inv = player.method_31548()
        for (i in 0 until inv.method_5439()) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == Items.SUPER_ECHO_SHARD) {
                // Each stack gives up at most what is still owed. With stacks of 3 and 4 and an
                // amount of 5, the first stack gives 3 and the second gives 2, which leaves 2 in
                // it.
                val toTake = minOf(stack.method_7947(), remaining)
                stack.method_7934(toTake)
                remaining -= toTake
                // Stops once the amount is met, so later stacks keep their items.
                if (remaining <= 0) break
            }
        }
        // Called once after all the stack changes, as handleBombRefund does after it takes the
        // bomb.
        player.method_31548().method_5431()
        return true
    }

    /**
     * Logique de remboursement de la bombe tenue en main.
     */
    private fun handleBombRefund(player: class_3222) {
        // field_5808 is checked before field_5810, so when both hands hold a bomb, the one in the
        // field_5808 hand is sold.
        val hand = if (player.method_5998(class_1268.field_5808).method_7909() == Items.TELEPORTATION_BOMB) {
            class_1268.field_5808
        } else if (player.method_5998(class_1268.field_5810).method_7909() == Items.TELEPORTATION_BOMB) {
            class_1268.field_5810
        } else {
            player.method_7353(class_2561.method_43470("Vous devez avoir une bombe de téléportation en main pour la revendre.").method_27692(class_124.field_1061), true)
            return
        }

        val bombStack = player.method_5998(hand)
        // The price comes from the held stack. A price of 0 or less is refused before any state is
        // read or any item is removed.
        val price = TeleportBomb.getBombPrice(bombStack)
        if (price <= 0) {
            player.method_7353(class_2561.method_43470("Cette bombe ne peut pas être revendue.").method_27692(class_124.field_1061), true)
            return
        }

        // When the world gives no server, the method returns silently after the price check, and
        // nothing has been removed.
        val server = player.method_51469().method_8503() ?: return
        // The per-player record is looked up by player id in state stored on the world that
        // method_30002 returns. handleBombUpgrade uses the same lookup, so both functions read and
        // write one shared percent.
        val playerState = server.method_30002().method_17983()
            .method_17924(PlayerStateGeneral.TYPE)
        val stateGen = playerState.getGeneral(player.method_5667())

        val refundPercent = stateGen.bombRefundPercent
        // Integer arithmetic rounds down. A price of 40 at 25% gives 1000 / 100 = 10. A price of 3
        // at 10% gives 30 / 100 = 0, and in that case no shards are added.
        val refundAmount = price * refundPercent / 100

        // Retirer la bombe
        bombStack.method_7934(1)
        // Only one bomb leaves the stack, even when several are held. It leaves before the shards
        // are added.
        player.method_31548().method_5431()

        // Donner les supers éclats
        if (refundAmount > 0) {
            // One stack of refundAmount shards is built. method_7394 tries to put it into the
            // inventory, and when that returns false the same stack goes to method_7328 instead.
            val refund = class_1799(Items.SUPER_ECHO_SHARD, refundAmount)
            if (!player.method_31548().method_7394(refund)) {
                player.method_7328(refund, false)
            }
        }

        // Son et notification dans la barre d'action
        player.method_51469().method_43128(
            null,
            player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14627,
            class_3419.field_15250,
            1.0f,
            1.0f
        )
        player.method_7353(
            class_2561.method_43470("Bombe revendue pour ${refundAmount} supers éclats d'écho ! (${refundPercent}%)").method_27692(class_124.field_1060),
            true
        )
        // Fermer l'écran ouvert
        player.method_7346()
    }

    /**
     * Logique d'amélioration du taux de remboursement (0-100) en consommant 5 supers éclats.
     */
    private fun handleBombUpgrade(player: class_3222) {
        // Uses the same state lookup as handleBombRefund, with the same silent return when no
        // server is found.
        val server = player.method_51469().method_8503() ?: return
        val playerState = server.method_30002().method_17983()
            .method_17924(PlayerStateGeneral.TYPE)
        val stateGen = playerState.getGeneral(player.method_5667())

        val currentPercent = stateGen.bombRefundPercent
        // The cap is checked before any shards are taken, so at 100% nothing is spent.
        if (currentPercent >= 100) {
            player.method_7353(class_2561.method_43470("Votre taux de remboursement est déjà au maximum (100%).").method_27692(class_124.field_1061), true)
            return
        }

        // Each step costs five shards and adds one percent, so going from 0 to 100 costs 100 * 5 =
        // 500 shards.
        if (!consumeSuperEchoShards(player, 5)) {
            player.method_7353(class_2561.method_43470("Il vous faut 5 supers éclats d'écho pour améliorer le taux de remboursement.").method_27692(class_124.field_1061), true)
            return
        }

        // Incrémenter le taux
        stateGen.bombRefundPercent = currentPercent + 1
        playerState.method_80()

        // Notification et feedback sonore
        player.method_51469().method_43128(
            null,
            player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14709,
            class_3419.field_15250,
            1.0f,
            1.0f
        )
        player.method_7353(
            class_2561.method_43470("Taux de remboursement amélioré à ${currentPercent + 1}% !").method_27692(class_124.field_1060),
            true
        )

        // Renvoyer l'écran avec les nouvelles valeurs pour rafraîchir l'affichage
        val handStack = if (player.method_5998(class_1268.field_5808).method_7909() == Items.TELEPORTATION_BOMB) {
            player.method_5998(class_1268.field_5808)
        } else if (player.method_5998(class_1268.field_5810).method_7909() == Items.TELEPORTATION_BOMB) {
            player.method_5998(class_1268.field_5810)
        } else null  // Sans bombe en main, le prix envoyé est 0
        // When no bomb is held, a price of 0 is sent, so the reopened screen still shows the new
        // percent.
        val price = if (handStack != null) TeleportBomb.getBombPrice(handStack) else 0
        // openBombRefundMenu on the client receives this reply and builds a new BombRefundScreen
        // from the two values.
        ServerPlayNetworking.send(player, OpenBombRefundMenuPayload(stateGen.bombRefundPercent, price))
    }

    /** Appels C2S */
    fun sendBombRefundRequest() {
        // The refund and upgrade requests are empty singletons. The server reads the held bomb and
        // the stored percent itself, so the client sends no values.
        ClientPlayNetworking.send(BombRefundRequestPayload)
    }

    fun sendBombUpgradeRequest() {
        ClientPlayNetworking.send(BombUpgradeRequestPayload)
    }

    // Appels C2S existants
    fun sendOpenScreenRequest() {
        // Sends no data. The server opens the resource screen and then replies with the current
        // resAdvMast value.
        ClientPlayNetworking.send(OpenResourceScreenPayload)
    }
    fun sendToggleResAdvRequest(shift: Boolean) {
        // With shift true the server sets 0. With false it steps the value between 1 and 2.
        ClientPlayNetworking.send(ToggleResAdvPayload(shift))
    }
    fun sendTeleportMenuRequest(destinationId: Int, baseIndex: Int = 0) {
        // baseIndex is 0 when the caller leaves it out. The server drops the request when
        // destinationId matches no Destination.
        ClientPlayNetworking.send(
            TeleportMenuRequestPayload(destinationId, baseIndex)
        )
    }
    fun sendToggleShieldVisitableRequest() {
        ClientPlayNetworking.send(ToggleShieldVisitablePayload)
    }

    // ✅ Toggle visibilité armure cuivre
    fun sendToggleCopperArmorVisibility(visible: Boolean) {
        // The client sends the value it wants, not a request to flip it, so sending the same value
        // again leaves the server flag unchanged.
        ClientPlayNetworking.send(ToggleCopperArmorVisibilityPayload(visible))
    }

    // === Duel C2S ===

    fun sendStartDuelRequest(eq1: String, eq2: String, prep: Int, minCombatTime: Int,
                             blocks: Int, food1: Int, food2: Int,
                             weapon1: Int, weapon2: Int, shield: Int,
                             tool1: Int, tool2: Int, armor: Int,
                             projectile1: Int, projectile2: Int,
                             enchant1: Int, enchant2: Int, enchant3: Int) {
        // The eighteen values are packed in parameter order, and StartDuelPayload's codec writes
        // them in that same order.
        ClientPlayNetworking.send(
            StartDuelPayload(
                eq1, eq2, prep, minCombatTime, blocks,
                food1, food2, weapon1, weapon2, shield,
                tool1, tool2, armor,
                projectile1, projectile2,
                enchant1, enchant2, enchant3
            )
        )
    }
    fun sendStopDuelRequest() { ClientPlayNetworking.send(StopDuelPayload) }
    /**
     * Whether the server turns seconds into ticks depends on its duelState at the time. See
     * onAdjustDuelTime.
     */
    fun sendAdjustDuelTimeRequest(seconds: Int) { ClientPlayNetworking.send(AdjustDuelTimePayload(seconds)) }
    /**
     * Sent with true or false. The server stores it only on players that implement
     * PlayerLadderOwner.
     */
    fun sendSyncMenuOpen(open: Boolean) { ClientPlayNetworking.send(SyncMenuOpenPayload(open)) }


    // Bascule `resAdvMast` : shift = 0, sinon alterne entre 1 et 2.
    private fun onToggleResAdv(payload: ToggleResAdvPayload, ctx: ServerPlayNetworking.Context) {
        // Runs on the server thread, because the network thread must not touch Vars, State or the
        // player.
        ctx.server().execute {
            val player = ctx.player()
            // The same permission check appears here and in every pillage and duel start, stop and
            // adjust handler. A sender who fails it is ignored without any reply, not even the
            // current value.
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            val current = Vars.resAdvMast
            // Shift always resets to 0. Otherwise 1 becomes 2, and any other value (0 or 2)
            // becomes 1.
            val next = if (payload.shift) 0 else if (current == 1) 2 else 1
            Vars.resAdvMast = next
            // Vars is changed first and then copied into State, so the saved state matches the
            // value sent back.
            State.global.pullFromVarsGlobal()
            // Renvoie l'état au client pour que l'écran se mette à jour.
            ServerPlayNetworking.send(player, ResAdvStatePayload(next))
            // The chat line goes to the sender alone. This handler does not update other players'
            // screens.
            player.method_7353(class_2561.method_43470("resAdvMast = $next"), false)
        }
    }

    private fun onTeleportMenuRequest(payload: TeleportMenuRequestPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // An unknown destination id is dropped without any reply.
            val destination = EchoShardTeleport.Destination.fromId(payload.destinationId) ?: return@execute
            // baseIndex reaches tryTeleport exactly as the client sent it. tryTeleport decides
            // what the index selects.
            EchoShardTeleport.tryTeleport(player, destination, payload.baseIndex)
        }
    }
    private fun onToggleShieldVisitable(payload: ToggleShieldVisitablePayload, ctx: ServerPlayNetworking.Context) {
        // The payload is empty, so the sender is the only input that Shields.toggleTeamVisitable
        // receives.
        ctx.server().execute { val player = ctx.player(); Shields.toggleTeamVisitable(player) }
    }

    // Remplit automatiquement (un par un, depuis l'inventaire du joueur) les cases vides de la machine
    // ouverte : Synthèse ; Banks -> 0/2/3/5/6/8 = blocs, 1 = étoile du Nether ;
    // Incubateur draconique -> 0/1/2/3/5/6/7/8.
    private fun onAutoFillMachine(payload: AutoFillMachinePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // The runtime type of the player's field_7512 handler chooses the branch. The server
            // fills whatever machine is open when it runs the task, not the one open when the
            // button was pressed.
            val handler = player.field_7512
            val inv = player.method_31548()
            // Any other open handler, including the player's own inventory, is left untouched.
            when (handler) {
                is SynthesisScreenHandler -> {
                    // Machine types 2, 5, 6 and 7 take a different item from every other type, and leave slot 1 to the recipe.
                    val targetItem: class_1792 = if (handler.getMachineTypeId() in listOf(2, 5, 6, 7)) class_1802.field_16305 else class_1802.field_8793
                    // The slot list follows from the item: six slots for the machine types above
                    // and seven otherwise. Slot 4 is in no list, in this branch or in any other.
                    val targetSlots = if (targetItem == class_1802.field_16305) listOf(0, 2, 3, 5, 6, 8) else listOf(0, 1, 2, 3, 5, 6, 8)
                    // Slots are filled in list order. With 4 matching items and 7 empty target
                    // slots, slots 0, 1, 2 and 3 get one each, and slots 5, 6 and 8 stay empty.
                    for (idx in targetSlots) {
                        val slot = handler.method_7611(idx)
                        // Only empty slots are filled, one item each. When takeOne fails, the
                        // remaining slots stay empty.
                        if (!slot.method_7681()) {
                            if (takeOne(inv, targetItem)) {
                                slot.method_53512(class_1799(targetItem))
                            }
                        }
                    }
                    // method_7623 runs once after the loop, even when nothing was placed.
                    handler.method_7623()
                }
                is BanksScreenHandler -> {
                    // Priority order: the first block in this list that the player holds is used
                    // for every slot.
                    val targetBlocks = listOf(
                        class_1802.field_8733,
                        class_1802.field_8603,
                        class_1802.field_8494,
                        class_1802.field_8773,
                        class_1802.field_8055
                    )
                    // Only one block type is chosen. If it runs out partway, the remaining slots
                    // stay empty even if the player holds another type.
                    var selectedBlock: class_1792? = null
                    // A block type counts as present if one item of it sits anywhere. The amounts
                    // held of different types are not compared.
                    for (b in targetBlocks) {
                        var found = false
                        for (i in 0 until inv.method_5439()) {
                            if (inv.method_5438(i).method_7909() == b && inv.method_5438(i).method_7947() > 0) {
                                found = true; break
                            }
                        }
                        if (found) {
                            selectedBlock = b
                            break
                        }
                    }

                    // With no listed block in the inventory, the outer slots are skipped but the
                    // centre slot is still tried.
                    if (selectedBlock != null) {
                        val targetSlots = listOf(0, 2, 3, 5, 6, 8)
                        for (idx in targetSlots) {
                            val slot = handler.method_7611(idx)
                            // An occupied slot is skipped whatever it holds, so a slot that
                            // already holds a different block keeps it.
                            if (!slot.method_7681()) {
                                if (takeOne(inv, selectedBlock)) {
                                    slot.method_53512(class_1799(selectedBlock))
                                }
                            }
                        }
                    }
                    // The centre slot takes its own item, whatever block was chosen.
                    val centerSlot = handler.method_7611(1)
                    if (!centerSlot.method_7681()) {
                        if (takeOne(inv, class_1802.field_8137)) {
                            centerSlot.method_53512(class_1799(class_1802.field_8137))
                        }
                    }
                    handler.method_7623()
                }
                is DraconicIncubatorScreenHandler -> {
                    // One item type fills all eight listed slots. With fewer items in the
                    // inventory, the lowest listed indices are filled first.
                    val targetItem: class_1792 = class_1802.field_17528
                    val targetSlots = listOf(0, 1, 2, 3, 5, 6, 7, 8)
                    for (idx in targetSlots) {
                        val slot = handler.method_7611(idx)
                        if (!slot.method_7681()) {
                            if (takeOne(inv, targetItem)) {
                                slot.method_53512(class_1799(targetItem))
                            }
                        }
                    }
                    handler.method_7623()
                }
            }
        }
    }

    private fun onToggleCopperArmorVisibility(payload: ToggleCopperArmorVisibilityPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // Players that do not implement CopperArmorInventoryOwner are ignored.
            val owner = (player as? CopperArmorInventoryOwner) ?: return@execute
            // Only the server-side player changes here. This handler sends no
            // SyncCopperArmorVisibilityPayload back.
            owner.setCopperArmorVisible(payload.visible)
        }
    }

    private fun onBombRefundRequest(payload: BombRefundRequestPayload, ctx: ServerPlayNetworking.Context) {
        // Both bomb receivers only move the work onto the server thread. All checks live in
        // handleBombRefund and handleBombUpgrade.
        ctx.server().execute { handleBombRefund(ctx.player()) }
    }

    private fun onBombUpgradeRequest(payload: BombUpgradeRequestPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute { handleBombUpgrade(ctx.player()) }
    }

    private fun onStartPillage(payload: StartPillagePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // A sender who is not an admin is ignored with no message. The rule errors below, by
            // contrast, are reported to the sender.
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            // Any duelState other than 0 blocks a pillage, including the preparation phase.
            if (Vars.duelState != 0) {
                player.method_7353(
                    class_2561.method_43470("Erreur : Impossible de lancer un pillage car un duel est déjà en cours !").method_27692(class_124.field_1061),
                    false
                )
                return@execute
            }
            // In a global war the two team values are not compared.
            if (!payload.globalWar && payload.eq1 == payload.eq2) {
                player.method_7353(
                    class_2561.method_43470("Erreur : Les deux équipes de pillage doivent être différentes !").method_27692(class_124.field_1061),
                    false
                )
                return@execute
            }
            // prep and timer reach Pillage.startPillage exactly as received, and this handler
            // checks no range for them.
            Pillage.startPillage(ctx.server(), payload.eq1, payload.eq2, payload.prep, payload.timer, payload.globalWar)
        }
    }

    private fun onStopPillage(payload: StopPillagePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            // This handler checks no pillage state, so the stop call is made whether or not a
            // pillage seems active.
            Pillage.stopPillage(ctx.server(), true)
        }
    }

    private fun onAdjustPillageTime(payload: AdjustPillageTimePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            val mins = payload.amountMinutes
            // The value is in ticks, not seconds, at 20 ticks per second: 5 min gives 5 * 60 * 20
            // = 6000. A negative amount shortens the time, clamped at 0.
            val secondsDiff = mins * 60 * 20
            // Preparation is checked first. The combat timer is adjusted only when avantPillage is
            // negative. If neither applies, nothing changes and no message is sent.
            if (Vars.avantPillage >= 0) {
                // Example: avantPillage of 1200 with mins of -2 gives 1200 - 2400, which is
                // clamped to 0. Because 0 still passes the >= 0 test, the next adjustment changes
                // preparation again, not the timer.
                Vars.avantPillage = (Vars.avantPillage + secondsDiff).coerceAtLeast(0)
                // Each branch copies Vars into State after the write, in the same order that
                // onToggleResAdv uses.
                State.pillage.pullFromVarsPillage()
                player.method_7353(
                    class_2561.method_43470("Temps de préparation ajusté de $mins min. Nouveau temps : ${Vars.avantPillage} ticks."),
                    false
                )
            } else if (Vars.timerPillage > 0) {
                // Reached only when avantPillage is negative and timerPillage is above 0. The
                // result is clamped at 0 like preparation, and once it is 0 later calls skip this
                // branch.
                Vars.timerPillage = (Vars.timerPillage + secondsDiff).coerceAtLeast(0)
                State.pillage.pullFromVarsPillage()
                player.method_7353(
                    class_2561.method_43470("Durée du pillage ajustée de $mins min. Nouveau temps : ${Vars.timerPillage} ticks."),
                    false
                )
            }
        }
    }

    private fun onStartDuel(payload: StartDuelPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            // A pillage counts as running when it is a global war or both teams are set, and
            // avantPillage is at least -1.
            if ((Vars.globalWarPillage || (Vars.eq1Pillage.isNotEmpty() && Vars.eq2Pillage.isNotEmpty())) && Vars.avantPillage >= -1) {
                player.method_7353(
                    class_2561.method_43470("Erreur : Impossible de lancer un duel car un pillage est déjà en cours !").method_27692(class_124.field_1061),
                    false
                )
                return@execute
            }
            // Unlike onStartPillage, there is no global-war exception here: equal team names are
            // always refused.
            if (payload.eq1 == payload.eq2) {
                player.method_7353(
                    class_2561.method_43470("Erreur : Les deux équipes doivent être différentes !").method_27692(class_124.field_1061),
                    false
                )
                return@execute
            }
            // Each payload field goes by name to the matching Duel.startDuel parameter, so
            // reordering the payload's fields needs no change here.
            Duel.startDuel(
                server = ctx.server(),
                eq1 = payload.eq1,
                eq2 = payload.eq2,
                prep = payload.prep,
                minCombatTime = payload.minCombatTime,
                blocks = payload.blocks,
                food1 = payload.food1,
                food2 = payload.food2,
                weapon1 = payload.weapon1,
                weapon2 = payload.weapon2,
                shield = payload.shield,
                tool1 = payload.tool1,
                tool2 = payload.tool2,
                armor = payload.armor,
                projectile1 = payload.projectile1,
                projectile2 = payload.projectile2,
                enchant1 = payload.enchant1,
                enchant2 = payload.enchant2,
                enchant3 = payload.enchant3
            )
        }
    }

    private fun onStopDuel(payload: StopDuelPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            // Like onStopPillage, this runs whatever the current duelState is.
            Duel.stopDuel(ctx.server())
        }
    }

    private fun onAdjustDuelTime(payload: AdjustDuelTimePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
            if (Vars.duelState == 1) {
                // Preparation is counted in ticks: 30 s gives 600 ticks.
                val ticksChange = payload.seconds * 20
                // Example: avantDuel of 100 with seconds of -10 gives 100 - 200, which is clamped
                // to 0.
                Vars.avantDuel = (Vars.avantDuel + ticksChange).coerceAtLeast(0)
                State.duel.pullFromVarsDuel()
            } else if (Vars.duelState == 2) {
                // minCombatTime is changed by the raw seconds, with no tick conversion, unlike
                // avantDuel. In any other duelState, nothing is changed.
                Vars.minCombatTime = (Vars.minCombatTime + payload.seconds).coerceAtLeast(0)
                State.duel.pullFromVarsDuel()
            }
        }
    }

    private fun onSyncMenuOpen(payload: SyncMenuOpenPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // The flag is only stored when the player implements PlayerLadderOwner.
            val mixinPlayer = player as? PlayerLadderOwner
            if (mixinPlayer != null) {
                mixinPlayer.setMenuOpenOnLadder(payload.menuOpen)
            }
        }
    }

    // Transmet la nouvelle valeur de resAdvMast à l'écran des ressources s'il est ouvert.
    private fun onResAdvState(payload: ResAdvStatePayload, ctx: ClientPlayNetworking.Context) {
        ctx.client().execute {
            // field_1755 is read on the client thread inside execute, so it shows the screen at
            // the moment the task runs, not when the packet arrived.
            val current = ctx.client().field_1755
            // If the resources screen has been closed, the value is dropped.
            if (current is ResourceScreen) {
                current.updateResAdvValue(payload.value)
            }
        }
    }

    private fun onOpenTeleportMenu(payload: OpenTeleportMenuPayload, ctx: ClientPlayNetworking.Context) {
        // A new TeleportMenuScreen is built from the received bases list each time, and no earlier
        // screen state is reused.
        ctx.client().execute { ctx.client().method_1507(TeleportMenuScreen(payload.bases)) }
    }

    private fun onOpenShieldMenu(payload: OpenShieldMenuPayload, ctx: ClientPlayNetworking.Context) {
        // The payload is empty. The shield menu can receive values only later, through
        // ShieldStatePayload, which onShieldState applies only while this screen is current.
        ctx.client().execute { ctx.client().method_1507(ShieldMenuScreen()) }
    }

    private fun onShieldState(payload: ShieldStatePayload, ctx: ClientPlayNetworking.Context) {
        ctx.client().execute {
            val screen = ctx.client().field_1755
            // Updates sent while the shield menu is not open are discarded.
            if (screen is ShieldMenuScreen) {
                screen.updateShieldState(payload.teamId, payload.visitable)
            }
        }
    }

    private fun onShieldHud(payload: ShieldHudPayload, ctx: ClientPlayNetworking.Context) {
        ctx.client().execute {
            // An empty list clears the HUD instead of showing an empty panel.
            if (payload.lines.isEmpty()) {
                ShieldHud.clear()
            } else {
                // Kind 0 is a title and 1 a subtitle. Any other value is shown as body text.
                ShieldHud.update(payload.lines.map {
                    ShieldHud.Line(
                        when (it.kind) { 0 -> ShieldHud.Line.Kind.TITLE; 1 -> ShieldHud.Line.Kind.SUBTITLE; else -> ShieldHud.Line.Kind.BODY },
                        it.text,
                        it.color
                    )
                })
            }
        }
    }


    // ============================================================
    // PAYLOADS
    // ============================================================

    /** Payload sans contenu : remplissage automatique de la machine */
    object AutoFillMachinePayload : class_8710 {
        /**
         * Returns the same ID that the registry and the receivers use, so a sent object is matched
         * to its CODEC and its handler.
         */
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        /**
         * The "lma" namespace plus path is what identifies this payload, so both sides must use
         * the identical string.
         */
        val ID: class_8710.class_9154<AutoFillMachinePayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "autofill_machine"))

        /**
         * No body is written or read: the encoder ignores its arguments and the decoder always
         * returns this same singleton, so the payload carries only its ID.
         */
        val CODEC: class_9139<class_9129, AutoFillMachinePayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> AutoFillMachinePayload }
        )
    }

    /** Payload sans contenu : demande de remboursement de bombe */
    object BombRefundRequestPayload : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID: class_8710.class_9154<BombRefundRequestPayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "bomb_refund_request"))

        /**
         * Empty body as in AutoFillMachinePayload; every decode yields this one instance.
         */
        val CODEC: class_9139<class_9129, BombRefundRequestPayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> BombRefundRequestPayload }
        )
    }

    /** Payload sans contenu : demande d'amelioration de bombe */
    object BombUpgradeRequestPayload : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID: class_8710.class_9154<BombUpgradeRequestPayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "bomb_upgrade_request"))

        /**
         * Empty body as in AutoFillMachinePayload; every decode yields this one instance.
         */
        val CODEC: class_9139<class_9129, BombUpgradeRequestPayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> BombUpgradeRequestPayload }
        )
    }

    /** Serveur -> Client : ouvre le menu de remboursement */
    data class OpenBombRefundMenuPayload(
        val refundPercent: Int,
        val bombPrice: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<OpenBombRefundMenuPayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "open_bomb_refund_menu"))

            /**
             * Fields go on the wire in declaration order. The decoder's two reads fill
             * refundPercent then bombPrice because Kotlin evaluates arguments left to right, so
             * swapping the order on either side silently exchanges the two values.
             */
            val CODEC: class_9139<class_9129, OpenBombRefundMenuPayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.refundPercent); class_9135.field_48550.encode(buf, v.bombPrice) },
                { buf -> OpenBombRefundMenuPayload(class_9135.field_48550.decode(buf), class_9135.field_48550.decode(buf)) }
            )
        }
    }

    // ============================================================
    // CLIENT RECEIVERS
    // ============================================================

    private fun playBossMusic(payload: PlayBossMusicPayload, context: ClientPlayNetworking.Context) {
        // Screen and sound work goes through the client's executor instead of running directly in
        // the receiver callback.
        context.client().execute {
            // No payload field is read. Each receipt builds a new class_1109 from fixed arguments,
            // so every receipt plays the same sound the same way.
            context.client().method_1483().method_4873(
                class_1109(
                    class_3417.field_23968.comp_349().comp_3319(),
                    class_3419.field_15247,
                    1.0f, 1.0f,
                    class_5819.method_43047(),
                    false, 0,
                    class_1113.class_1114.field_5478,
                    0.0, 0.0, 0.0, true
                )
            )
        }
    }

    private fun syncCopperArmorVisibility(payload: SyncCopperArmorVisibilityPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            // When the value is null or does not implement CopperArmorInventoryOwner, the
            // visibility update is dropped, not kept for later.
            val owner = context.client().field_1724 as? CopperArmorInventoryOwner ?: return@execute
            owner.setCopperArmorVisible(payload.visible)
        }
    }

    private fun openBombRefundMenu(payload: OpenBombRefundMenuPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            // Built from the two values as they arrive. handleBombUpgrade is one sender, and it
            // sends a price of 0 when no bomb was held.
            context.client().method_1507(
                BombRefundScreen(payload.refundPercent, payload.bombPrice)
            )
        }
    }

    private fun openPillageConfig(payload: OpenPillageConfigPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            // The nine payload values go by position into PillageConfigScreen, so their order here
            // must follow that constructor's parameters.
            context.client().method_1507(
                com.ralverio.lma.client.screen.PillageConfigScreen(
                    payload.eq1, payload.eq2, payload.prep, payload.timer,
                    payload.isRunning, payload.teamNames, payload.remainingTicks, payload.kills,
                    payload.globalWar
                )
            )
        }
    }

    private fun syncPillageState(payload: SyncPillageStatePayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            val screen = context.client().field_1755
            // Only an already open PillageConfigScreen is updated. With any other screen or none,
            // the sync is discarded and nothing is stored.
            if (screen is com.ralverio.lma.client.screen.PillageConfigScreen) {
                screen.updateState(payload.remainingTicks, payload.kills)
            }
        }
    }

    private fun openDuelConfig(payload: OpenDuelConfigPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            // The twenty-one values go by position into DuelConfigScreen. A new payload field must
            // be added both to this call and to the codec.
            context.client().method_1507(
                com.ralverio.lma.client.screen.DuelConfigScreen(
                    payload.eq1Duel, payload.eq2Duel, payload.prep, payload.minCombatTime,
                    payload.duelBlocks,
                    payload.duelFood1, payload.duelFood2,
                    payload.duelWeapon1, payload.duelWeapon2,
                    payload.duelShield,
                    payload.duelTool1, payload.duelTool2,
                    payload.duelArmor,
                    payload.duelProjectile1, payload.duelProjectile2,
                    payload.duelEnchant1, payload.duelEnchant2, payload.duelEnchant3,
                    payload.isRunning, payload.teamNames, payload.remainingTicks
                )
            )
        }
    }

    private fun syncDuelState(payload: SyncDuelStatePayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            val screen = context.client().field_1755
            // Only an already open DuelConfigScreen is updated. Otherwise the sync is discarded
            // and nothing is stored.
            if (screen is com.ralverio.lma.client.screen.DuelConfigScreen) {
                screen.updateState(payload.duelState, payload.remainingTicks, payload.aliveTeam1, payload.aliveTeam2)
            }
        }
    }

    /** Modifie le temps de jeu du pillage (en minutes) */
    data class AdjustPillageTimePayload(val amountMinutes: Int) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<AdjustPillageTimePayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "adjust_pillage_time"))

            val CODEC: class_9139<class_9129, AdjustPillageTimePayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.amountMinutes) },
                { buf -> AdjustPillageTimePayload(class_9135.field_48550.decode(buf)) }
            )
        }
    }

    /** Modifie le temps de jeu en duel (en secondes) */
    data class AdjustDuelTimePayload(val seconds: Int) : class_8710 {
        /**
         * The narrower return type is a valid covariant override of method_56479.
         */
        override fun method_56479(): class_8710.class_9154<AdjustDuelTimePayload> = ID

        companion object {
            val ID: class_8710.class_9154<AdjustDuelTimePayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "adjust_duel_time"))

            /**
             * Carries seconds, while AdjustPillageTimePayload carries minutes. Neither codec
             * converts units or checks range, so any Int, negative included, passes through
             * unchanged.
             */
            val CODEC: class_9139<class_9129, AdjustDuelTimePayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.seconds) },
                { buf -> AdjustDuelTimePayload(class_9135.field_48550.decode(buf)) }
            )
        }
    }

    /**
     * One teleport base: three Double coordinates and a dimension string. It travels only inside
     * OpenTeleportMenuPayload, which encodes each field itself, and BaseInfo has no codec or ID of
     * its own.
     */
    data class BaseInfo(val x: Double, val y: Double, val z: Double, val dimension: String)

    // Sends the current duel settings so the duel configuration screen can be opened.
    data class OpenDuelConfigPayload(
        val eq1Duel: String,
        val eq2Duel: String,
        val prep: Int,
        val minCombatTime: Int,
        val duelBlocks: Int,
        val duelFood1: Int,
        val duelFood2: Int,
        val duelWeapon1: Int,
        val duelWeapon2: Int,
        val duelShield: Int,
        val duelTool1: Int,
        val duelTool2: Int,
        val duelArmor: Int,
        val duelProjectile1: Int,
        val duelProjectile2: Int,
        val duelEnchant1: Int,
        val duelEnchant2: Int,
        val duelEnchant3: Int,
        val isRunning: Boolean,
        val teamNames: List<String>,
        val remainingTicks: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<OpenDuelConfigPayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "open_duel_config"))

            /**
             * Writes two strings, sixteen ints, one boolean, the team list and a final int. The
             * decoder reads them in exactly this order into named locals before it builds the
             * payload.
             */
            val CODEC: class_9139<class_9129, OpenDuelConfigPayload> = class_9139.method_56437(
                { buf, value ->
                    class_9135.field_48554.encode(buf, value.eq1Duel)
                    class_9135.field_48554.encode(buf, value.eq2Duel)
                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.minCombatTime)
                    class_9135.field_48550.encode(buf, value.duelBlocks)
                    class_9135.field_48550.encode(buf, value.duelFood1)
                    class_9135.field_48550.encode(buf, value.duelFood2)
                    class_9135.field_48550.encode(buf, value.duelWeapon1)
                    class_9135.field_48550.encode(buf, value.duelWeapon2)
                    class_9135.field_48550.encode(buf, value.duelShield)
                    class_9135.field_48550.encode(buf, value.duelTool1)
                    class_9135.field_48550.encode(buf, value.duelTool2)
                    class_9135.field_48550.encode(buf, value.duelArmor)
                    class_9135.field_48550.encode(buf, value.duelProjectile1)
                    class_9135.field_48550.encode(buf, value.duelProjectile2)
                    class_9135.field_48550.encode(buf, value.duelEnchant1)
                    class_9135.field_48550.encode(buf, value.duelEnchant2)
                    class_9135.field_48550.encode(buf, value.duelEnchant3)
                    class_9135.field_48547.encode(buf, value.isRunning)
                    // Team names: an int count followed by each name.
                    buf.method_53002(value.teamNames.size)
                    // method_10814 writes each name and method_19772 reads it back. Every codec
                    // here that does not use field_48554 for strings uses this same pair.
                    for (name in value.teamNames) buf.method_10814(name)
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                },
                { buf ->
                    val eq1Duel = class_9135.field_48554.decode(buf)
                    val eq2Duel = class_9135.field_48554.decode(buf)
                    val prep = class_9135.field_48550.decode(buf)
                    val minCombatTime = class_9135.field_48550.decode(buf)
                    val duelBlocks = class_9135.field_48550.decode(buf)
                    val duelFood1 = class_9135.field_48550.decode(buf)
                    val duelFood2 = class_9135.field_48550.decode(buf)
                    val duelWeapon1 = class_9135.field_48550.decode(buf)
                    val duelWeapon2 = class_9135.field_48550.decode(buf)
                    val duelShield = class_9135.field_48550.decode(buf)
                    val duelTool1 = class_9135.field_48550.decode(buf)
                    val duelTool2 = class_9135.field_48550.decode(buf)
                    val duelArmor = class_9135.field_48550.decode(buf)
                    val duelProjectile1 = class_9135.field_48550.decode(buf)
                    val duelProjectile2 = class_9135.field_48550.decode(buf)
                    val duelEnchant1 = class_9135.field_48550.decode(buf)
                    val duelEnchant2 = class_9135.field_48550.decode(buf)
                    val duelEnchant3 = class_9135.field_48550.decode(buf)
                    val isRunning = class_9135.field_48547.decode(buf)
                    // List with a size calls its lambda once per index in order, so the names come
                    // back in the order they were written.
                    val teamNames = List(buf.readInt()) { buf.method_19772() }
                    val remainingTicks = class_9135.field_48550.decode(buf)
                    OpenDuelConfigPayload(eq1Duel, eq2Duel, prep, minCombatTime, duelBlocks, duelFood1, duelFood2, duelWeapon1, duelWeapon2, duelShield, duelTool1, duelTool2, duelArmor, duelProjectile1, duelProjectile2, duelEnchant1, duelEnchant2, duelEnchant3, isRunning, teamNames, remainingTicks)
                }
            )
        }
    }

    /**
     * The snapshot that openPillageConfig hands to PillageConfigScreen. Its companion sits before
     * method_56479, which changes nothing about how it works.
     */
    data class OpenPillageConfigPayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val timer: Int,
        val isRunning: Boolean,
        val teamNames: List<String>,
        val remainingTicks: Int,
        val kills: List<String>,
        val globalWar: Boolean
    ) : class_8710 {
        companion object {
            /**
             * Both sides must register this same namespace and path, or the payload is not
             * matched.
             */
            val ID: class_8710.class_9154<OpenPillageConfigPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_pillage_config"))
            /**
             * Strings go through method_10814 and method_19772 directly rather than field_48554.
             * Each of the two lists carries an int count, which readListSize checks on decode.
             */
            val CODEC: class_9139<class_9129, OpenPillageConfigPayload> = class_9139.method_56437(
                { buf: class_9129, value: OpenPillageConfigPayload ->
                    buf.method_10814(value.eq1)
                    buf.method_10814(value.eq2)
                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.timer)
                    // isRunning sits between timer and the team-list count, so the decoder must
                    // read it after timer and before the first count.
                    class_9135.field_48547.encode(buf, value.isRunning)

                    // readListSize reads this count back with readInt, so both sides must keep the
                    // same width.
                    buf.method_53002(value.teamNames.size)
                    for (name in value.teamNames) buf.method_10814(name)

                    class_9135.field_48550.encode(buf, value.remainingTicks)

                    // The kills list follows remainingTicks with a count of its own. On decode,
                    // both counts go through readListSize at one byte per name.
                    buf.method_53002(value.kills.size)
                    for (name in value.kills) buf.method_10814(name)
                    // globalWar comes last on the wire, after the kills list.
                    class_9135.field_48547.encode(buf, value.globalWar)
                },
                { buf: class_9129 ->
                    val eq1 = buf.method_19772()
                    val eq2 = buf.method_19772()
                    val prep = class_9135.field_48550.decode(buf)
                    val timer = class_9135.field_48550.decode(buf)
                    val isRunning = class_9135.field_48547.decode(buf)

                    // Each team name is counted at one byte or more, so the count can never exceed
                    // the bytes left.
                    val size = readListSize(buf, 1)
                    // The capacity comes from a checked count, so a bad count fails inside
                    // readListSize before any list is allocated.
                    val teams = ArrayList<String>(size)
                    repeat(size) { teams.add(buf.method_19772()) }

                    val remTicks = class_9135.field_48550.decode(buf)

                    val killsSize = readListSize(buf, 1)
                    val kills = ArrayList<String>(killsSize)
                    repeat(killsSize) { kills.add(buf.method_19772()) }

                    val globalWar = class_9135.field_48547.decode(buf)
                    OpenPillageConfigPayload(eq1, eq2, prep, timer, isRunning, teams, remTicks, kills, globalWar)
                }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * Sends the list of bases that TeleportMenuScreen shows. The list goes out as an int count
     * followed by the fields of each BaseInfo.
     */
    data class OpenTeleportMenuPayload(val bases: List<BaseInfo>) : class_8710 {
        companion object {
            val ID: class_8710.class_9154<OpenTeleportMenuPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_tp_menu"))
            val CODEC: class_9139<class_9129, OpenTeleportMenuPayload> = class_9139.method_56437(
                { buf: class_9129, value: OpenTeleportMenuPayload ->
                    buf.method_53002(value.bases.size)
                    for (base in value.bases) {
                        // Coordinates are read back with readDouble in x, y, z order, then the
                        // dimension.
                        buf.method_52940(base.x)
                        buf.method_52940(base.y)
                        buf.method_52940(base.z)
                        buf.method_10814(base.dimension)
                    }
                },
                { buf: class_9129 ->
                    val size = readListSize(buf, 25)
                    val list = ArrayList<BaseInfo>(size)
                    // The constructor arguments are evaluated left to right, so the three
                    // readDouble calls fill x, y and z, and method_19772 then fills the dimension.
                    repeat(size) { list.add(BaseInfo(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.method_19772())) }
                    OpenTeleportMenuPayload(list)
                }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * Carries the current resAdvMast value to ResourceScreen. The server sends it after opening
     * the resource screen and after each toggle.
     */
    data class ResAdvStatePayload(val value: Int) : class_8710 {
        companion object {
            val ID: class_8710.class_9154<ResAdvStatePayload> = class_8710.class_9154(class_2960.method_60655("lma", "res_adv_state"))
            val CODEC: class_9139<class_9129, ResAdvStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: ResAdvStatePayload -> class_9135.field_48550.encode(buf, value.value) },
                { buf: class_9129 -> ResAdvStatePayload(class_9135.field_48550.decode(buf)) }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * One HUD line inside ShieldHudPayload, with no ID of its own. In onShieldHud, kind picks
     * TITLE, SUBTITLE or BODY, and color is passed to ShieldHud.Line unchanged.
     */
    data class ShieldHudLinePayload(
        val kind: Int,
        val text: String,
        val color: Int
    )

    /**
     * An empty signal to the client. onOpenShieldMenu opens a ShieldMenuScreen with no arguments.
     */
    object OpenShieldMenuPayload : class_8710 {
        val ID: class_8710.class_9154<OpenShieldMenuPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_shield_menu"))
        val CODEC: class_9139<class_9129, OpenShieldMenuPayload> = class_9139.method_56437(
            { _: class_9129, _: OpenShieldMenuPayload -> },
            { _: class_9129 -> OpenShieldMenuPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * An empty request. The receiver lambda in registerServer opens the screen and then sends
     * ResAdvStatePayload.
     */
    object OpenResourceScreenPayload : class_8710 {
        val ID: class_8710.class_9154<OpenResourceScreenPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_resource_screen"))
        val CODEC: class_9139<class_9129, OpenResourceScreenPayload> = class_9139.method_56437(
            { _: class_9129, _: OpenResourceScreenPayload -> },
            { _: class_9129 -> OpenResourceScreenPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * An empty signal. Everything about the sound is set on the client in playBossMusic.
     */
    object PlayBossMusicPayload : class_8710 {
        val ID: class_8710.class_9154<PlayBossMusicPayload> = class_8710.class_9154(class_2960.method_60655("lma", "play_boss_music"))
        val CODEC: class_9139<class_9129, PlayBossMusicPayload> = class_9139.method_56437(
            { _: class_9129, _: PlayBossMusicPayload -> },
            { _: class_9129 -> PlayBossMusicPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * Duel settings sent from client to server. The field order here, in sendStartDuelRequest and
     * in the codec must match, because the decoder builds the object by position.
     */
    data class StartDuelPayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val minCombatTime: Int,
        val blocks: Int,
        val food1: Int,
        val food2: Int,
        val weapon1: Int,
        val weapon2: Int,
        val shield: Int,
        val tool1: Int,
        val tool2: Int,
        val armor: Int,
        val projectile1: Int,
        val projectile2: Int,
        val enchant1: Int,
        val enchant2: Int,
        val enchant3: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<StartDuelPayload>(class_2960.method_60655("lma", "start_duel"))

            /**
             * The decoder depends on evaluation order: its 18 decode calls run left to right, so
             * the first string fills eq1 and the last int fills enchant3.
             */
            val CODEC = class_9139.method_56437<class_9129, StartDuelPayload>(
                { buf, p ->
                    class_9135.field_48554.encode(buf, p.eq1)
                    class_9135.field_48554.encode(buf, p.eq2)
                    class_9135.field_48550.encode(buf, p.prep)
                    class_9135.field_48550.encode(buf, p.minCombatTime)
                    class_9135.field_48550.encode(buf, p.blocks)
                    class_9135.field_48550.encode(buf, p.food1)
                    class_9135.field_48550.encode(buf, p.food2)
                    class_9135.field_48550.encode(buf, p.weapon1)
                    class_9135.field_48550.encode(buf, p.weapon2)
                    class_9135.field_48550.encode(buf, p.shield)
                    class_9135.field_48550.encode(buf, p.tool1)
                    class_9135.field_48550.encode(buf, p.tool2)
                    class_9135.field_48550.encode(buf, p.armor)
                    class_9135.field_48550.encode(buf, p.projectile1)
                    class_9135.field_48550.encode(buf, p.projectile2)
                    class_9135.field_48550.encode(buf, p.enchant1)
                    class_9135.field_48550.encode(buf, p.enchant2)
                    class_9135.field_48550.encode(buf, p.enchant3)
                },
                { buf ->
                    StartDuelPayload(
                        class_9135.field_48554.decode(buf),
                        class_9135.field_48554.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf)
                    )
                }
            )
        }
    }

    /**
     * A team id and its visitable flag. onShieldState applies them only to an open
     * ShieldMenuScreen.
     */
    data class ShieldStatePayload(val teamId: Int, val visitable: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<ShieldStatePayload>(class_2960.method_60655("lma", "shield_state"))

            /**
             * The int goes first and the boolean second, and the decoder reads them in that same
             * order.
             */
            val CODEC = class_9139.method_56437<class_9129, ShieldStatePayload>(
                { buf, payload ->
                    class_9135.field_48550.encode(buf, payload.teamId)
                    class_9135.field_48547.encode(buf, payload.visitable)
                },
                { buf -> ShieldStatePayload(class_9135.field_48550.decode(buf), class_9135.field_48547.decode(buf)) }
            )
        }
    }

    /**
     * A list of shield HUD lines. When the list is empty, the client clears the HUD.
     */
    data class ShieldHudPayload(val lines: List<ShieldHudLinePayload>) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<ShieldHudPayload>(class_2960.method_60655("lma", "shield_hud"))

            // Encoded as a count followed by (kind, text, color) for each line
            val CODEC = class_9139.method_56437<class_9129, ShieldHudPayload>(
                { buf, payload ->
                    class_9135.field_48550.encode(buf, payload.lines.size)
                    payload.lines.forEach { line ->
                        class_9135.field_48550.encode(buf, line.kind)
                        class_9135.field_48554.encode(buf, line.text)
                        class_9135.field_48550.encode(buf, line.color)
                    }
                },
                { buf ->
                    val size = class_9135.field_48550.decode(buf)
                    val lines = ArrayList<ShieldHudLinePayload>(size)
                    // Each line decodes kind, then text, then color, in the encoder's order, so 3
                    // lines take 9 decode calls after the count.
                    repeat(size) {
                        lines += ShieldHudLinePayload(
                            class_9135.field_48550.decode(buf),
                            class_9135.field_48554.decode(buf),
                            class_9135.field_48550.decode(buf)
                        )
                    }
                    ShieldHudPayload(lines)
                }
            )
        }
    }

    /**
     * The pillage start request from the client: two team names, prep, timer and the global war
     * flag. onStartPillage checks them.
     */
    data class StartPillagePayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val timer: Int,
        val globalWar: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<StartPillagePayload>(
                class_2960.method_60655("lma", "start_pillage")
            )

            val CODEC: class_9139<class_9129, StartPillagePayload> = class_9139.method_56437(
                { buf: class_9129, value: StartPillagePayload ->
                    buf.method_10814(value.eq1)
                    buf.method_10814(value.eq2)

                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.timer)

                    class_9135.field_48547.encode(buf, value.globalWar)
                },
                { buf: class_9129 -> fromBuf(buf) }
            )

            /**
             * Decodes in write order: two strings, two ints, then the boolean. It is private and
             * only the CODEC's decoder calls it.
             */
            private fun fromBuf(
                buf: class_9129
            ): StartPillagePayload {

                return StartPillagePayload(
                    buf.method_19772(),
                    buf.method_19772(),

                    class_9135.field_48550.decode(buf),
                    class_9135.field_48550.decode(buf),

                    class_9135.field_48547.decode(buf)
                )
            }
        }
    }

    /**
     * An empty request. onStopPillage stops the pillage after the permission check.
     */
    object StopPillagePayload : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID = class_8710.class_9154<StopPillagePayload>(
            class_2960.method_60655("lma", "stop_pillage")
        )

        val CODEC: class_9139<class_9129, StopPillagePayload> = class_9139.method_56437(
            { _: class_9129, _: StopPillagePayload -> },
            { _: class_9129 -> StopPillagePayload }
        )
    }

    /**
     * The visibility flag sent from server to client. syncCopperArmorVisibility applies it to the
     * local player.
     */
    data class SyncCopperArmorVisibilityPayload(
        val visible: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncCopperArmorVisibilityPayload>(
                class_2960.method_60655("lma", "sync_copper_armor_visibility")
            )

            val CODEC: class_9139<class_9129, SyncCopperArmorVisibilityPayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncCopperArmorVisibilityPayload ->
                    class_9135.field_48547.encode(buf, value.visible)
                },
                { buf: class_9129 ->
                    SyncCopperArmorVisibilityPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    /**
     * An empty request, handled by onStopDuel after the permission check.
     */
    object StopDuelPayload : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID = class_8710.class_9154<StopDuelPayload>(
            class_2960.method_60655("lma", "stop_duel")
        )

        val CODEC: class_9139<class_9129, StopDuelPayload> = class_9139.method_56437(
            { _: class_9129, _: StopDuelPayload -> },
            { _: class_9129 -> StopDuelPayload }
        )
    }

    /**
     * A single flag from the client. onSyncMenuOpen stores it through PlayerLadderOwner.
     */
    data class SyncMenuOpenPayload(
        val menuOpen: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncMenuOpenPayload>(
                class_2960.method_60655("lma", "sync_menu_open")
            )

            val CODEC: class_9139<class_9129, SyncMenuOpenPayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncMenuOpenPayload ->
                    class_9135.field_48547.encode(buf, value.menuOpen)
                },
                { buf: class_9129 ->
                    SyncMenuOpenPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    /**
     * The duel state, the remaining ticks and the names still in each team. syncDuelState applies
     * them only to an open DuelConfigScreen.
     */
    data class SyncDuelStatePayload(
        val duelState: Int,
        val remainingTicks: Int,
        val aliveTeam1: List<String>,
        val aliveTeam2: List<String>
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncDuelStatePayload>(
                class_2960.method_60655("lma", "sync_duel_state")
            )

            // Each team list is written as its size followed by the names.
            val CODEC: class_9139<class_9129, SyncDuelStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncDuelStatePayload ->
                    class_9135.field_48550.encode(buf, value.duelState)
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                    buf.method_53002(value.aliveTeam1.size)
                    // Team 1's count and names are written before team 2's, and each count goes
                    // through method_53002.
                    value.aliveTeam1.forEach { buf.method_10814(it) }
                    buf.method_53002(value.aliveTeam2.size)
                    value.aliveTeam2.forEach { buf.method_10814(it) }
                },
                { buf: class_9129 ->
                    val ds = class_9135.field_48550.decode(buf)
                    val rt = class_9135.field_48550.decode(buf)
                    // Each list is read as an int count followed by that many strings, and team 1
                    // is read in full before team 2's count.
                    val sz1 = buf.readInt()
                    val t1 = MutableList(sz1) { buf.method_19772() }
                    val sz2 = buf.readInt()
                    val t2 = MutableList(sz2) { buf.method_19772() }
                    SyncDuelStatePayload(ds!!, rt!!, t1, t2)
                }
            )
        }
    }

    // Carries no data: nothing is written and decoding always yields the singleton.
    object ToggleShieldVisitablePayload : class_8710 {
        val ID = class_8710.class_9154<ToggleShieldVisitablePayload>(class_2960.method_60655("lma", "toggle_shield_visitable"))
        val CODEC: class_9139<class_9129, ToggleShieldVisitablePayload> = class_9139.method_56437(
            { _: class_9129, _: ToggleShieldVisitablePayload -> },
            { _: class_9129 -> ToggleShieldVisitablePayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    /**
     * Carries only the shift flag. onToggleResAdv computes the new value on the server.
     */
    data class ToggleResAdvPayload(val shift: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<ToggleResAdvPayload>(class_2960.method_60655("lma", "toggle_res_adv"))
            val CODEC: class_9139<class_9129, ToggleResAdvPayload> = class_9139.method_56437(
                { buf: class_9129, value: ToggleResAdvPayload ->
                    class_9135.field_48547.encode(buf, value.shift)
                },
                { buf: class_9129 ->
                    ToggleResAdvPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    /**
     * Carries the visibility value the client wants. onToggleCopperArmorVisibility stores it as
     * received.
     */
    data class ToggleCopperArmorVisibilityPayload(val visible: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<ToggleCopperArmorVisibilityPayload>(class_2960.method_60655("lma", "toggle_copper_armor_visibility"))
            val CODEC: class_9139<class_9129, ToggleCopperArmorVisibilityPayload> = class_9139.method_56437(
                { buf: class_9129, value: ToggleCopperArmorVisibilityPayload ->
                    class_9135.field_48547.encode(buf, value.visible)
                },
                { buf: class_9129 ->
                    ToggleCopperArmorVisibilityPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    /**
     * The remaining ticks and kill lines for an open PillageConfigScreen, the same two values that
     * its updateState takes.
     */
    data class SyncPillageStatePayload(
        val remainingTicks: Int,
        val kills: List<String>
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<SyncPillageStatePayload>(class_2960.method_60655("lma", "sync_pillage_state"))
            // Kills are sent as an int count followed by that many strings.
            val CODEC: class_9139<class_9129, SyncPillageStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncPillageStatePayload ->
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                    buf.method_53002(value.kills.size)
                    value.kills.forEach { buf.method_10814(it) }
                },
                { buf: class_9129 ->
                    val remainingTicks = class_9135.field_48550.decode(buf)
                    val size = buf.readInt()
                    val killsList = ArrayList<String>(size)
                    repeat(size) { killsList.add(buf.method_19772()) }
                    SyncPillageStatePayload(remainingTicks, killsList)
                }
            )
        }
    }

    /**
     * Two ints chosen in the teleport menu. onTeleportMenuRequest maps destinationId through
     * Destination.fromId and passes baseIndex to tryTeleport.
     */
    data class TeleportMenuRequestPayload(
        val destinationId: Int,
        val baseIndex: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<TeleportMenuRequestPayload>(class_2960.method_60655("lma", "tp_menu_request"))
            /**
             * destinationId is written first, and the decoder reads destId and then baseIndex in
             * that same order.
             */
            val CODEC: class_9139<class_9129, TeleportMenuRequestPayload> = class_9139.method_56437(
                { buf: class_9129, value: TeleportMenuRequestPayload ->
                    class_9135.field_48550.encode(buf, value.destinationId)
                    class_9135.field_48550.encode(buf, value.baseIndex)
                },
                { buf: class_9129 ->
                    val destId = class_9135.field_48550.decode(buf)
                    val baseIndex = class_9135.field_48550.decode(buf)
                    TeleportMenuRequestPayload(destId, baseIndex)
                }
            )
        }
    }
}
