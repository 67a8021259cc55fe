package com.ralverio.lma.net

import com.ralverio.lma.Items
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.loop.tp.TeleportBomb
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1661
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1819
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

object Networking {

    private var payloadsRegistered = false

    // ====== Enregistrement des payloads (C2S + S2C) ======
    @Synchronized private fun ensurePayloadsRegistered() {
        if (payloadsRegistered) return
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
        ensurePayloadsRegistered()

        // Ouvrir le menu RESOURCE ADVANCEMENT
        ServerPlayNetworking.registerGlobalReceiver(OpenResourceScreenPayload.ID) { _, ctx ->
            ctx.server().execute {
                val player = ctx.player()
                val factory = ResAdvScreenFactory()

                player.method_17355(factory)

                // Sync réactif : envoyer l'état ResAdv au joueur juste après l'ouverture
                ServerPlayNetworking.send(player, ResAdvStatePayload(Vars.resAdvMast))
            }
        }

        // Toggle ResAdv (assist)
        ServerPlayNetworking.registerGlobalReceiver(ToggleResAdvPayload.ID) { payload, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                if (Vars.resAdvMast) onRightClickWithShift(p, payload.sneaking)
                // Répond au client avec l'état
                ServerPlayNetworking.send(p, ResAdvStatePayload(Vars.resAdvMast))
            }
        }

        // Demande menu Teleport (après choix shield)
        ServerPlayNetworking.registerGlobalReceiver(TeleportMenuRequestPayload.ID) { payload, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                if (Vars.resAdvMast) {
                    // Ouvrir le menu TP après retour du menu shield, avec le baseIndex transmis par le client
                    Networking.sendTeleportMenu(p, payload.baseIndex)
                }
            }
        }

        // Toggle shield visitable
        ServerPlayNetworking.registerGlobalReceiver(ToggleShieldVisitablePayload.ID) { _, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                if (Vars.resAdvMast) {
                    val main = p.method_5998(class_1268.field_5808)
                    val off = p.method_5998(class_1268.field_5810)
                    when {
                        main.method_7909() is class_1819 -> ResAdvEvents.toggleShieldVisitable(p, class_1268.field_5808)
                        off.method_7909() is class_1819 -> ResAdvEvents.toggleShieldVisitable(p, class_1268.field_5810)
                        else -> p.method_7353(class_2561.method_43470("§cAucun bouclier en main !"), true)
                    }
                }
            }
        }

        // Autofill machine depuis l'écran
        ServerPlayNetworking.registerGlobalReceiver(AutoFillMachinePayload.ID) { _, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                if (!Vars.resAdvMast) return@execute

                // Retire un exemplaire de l'objet de l'inventaire, si présent
                fun takeOne(inv: class_1661, item: class_1792): Boolean {
                    for (i in 0 until inv.method_5439()) {
                        val s = inv.method_5438(i)
                        if (s.method_7909() == item && s.method_7947() > 0) { s.method_7934(1); return true }
                    }
                    return false
                }

                // Machine ouverte dans l'écran du joueur
                val machine = (p.field_7512 as? com.ralverio.lma.ui.machine.MachineScreenHandler)?.blockEntity
                    ?: return@execute
                val inv = p.method_31548()

                // Heuristique légère pour le modèle d'usage
                val key = machine.method_11010().method_26204().method_9539()
                when {
                    key.contains("furnace") -> {
                        // input -> slot 0, fuel -> slot 1
                        if (takeOne(inv, Items.IRON_ORE)) machine.tryAutoFillItem(0, Items.IRON_ORE)
                        if (takeOne(inv, Items.COAL)) machine.tryAutoFillItem(1, Items.COAL)
                    }
                    key.contains("pulverisator") -> {
                        if (takeOne(inv, Items.IRON_ORE)) machine.tryAutoFillItem(0, Items.IRON_ORE)
                    }
                    key.contains("sherds_machine") ||
                            key.contains("sherdsmachine") ||
                            key.contains("sherds") -> {
                        // Sherds machine : input -> slot 0, fuel -> slot 1
                        // Utilise la POIGNÉE D'ÉCLATS D'ÉCHO comme fuel.
                        if (takeOne(inv, Items.IRON_ORE)) machine.tryAutoFillItem(0, Items.IRON_ORE)
                        if (takeOne(inv, Items.ECHO_SHARD)) machine.tryAutoFillItem(1, Items.ECHO_SHARD)
                    }
                }
                machine.method_5431()
            }
        }

        // Toggle visibilité armure cuivre
        ServerPlayNetworking.registerGlobalReceiver(ToggleCopperArmorVisibilityPayload.ID) { payload, ctx ->
            ctx.server().execute {
                ServerPlayNetworking.send(ctx.player(), SyncCopperArmorVisibilityPayload(payload.visible))
            }
        }

        // Demande de remboursement de bombe
        ServerPlayNetworking.registerGlobalReceiver(BombRefundRequestPayload.ID) { _, ctx ->
            ctx.server().execute { handleBombRefund(ctx.player()) }
        }

        // Demande d'upgrade du taux de remboursement
        ServerPlayNetworking.registerGlobalReceiver(BombUpgradeRequestPayload.ID) { _, ctx ->
            ctx.server().execute { handleBombUpgrade(ctx.player()) }
        }

        // === Pillage : start / stop / adjust time ===
        ServerPlayNetworking.registerGlobalReceiver(StartPillagePayload.ID) { payload, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                Vars.beginPillage(p, payload.equip1, payload.equip2, payload.prepTimeSeconds, payload.combatTimeSeconds, payload.globalWar)
            }
        }
        ServerPlayNetworking.registerGlobalReceiver(StopPillagePayload.ID) { _, ctx ->
            ctx.server().execute { Vars.abortPillageByPlayer() }
        }
        ServerPlayNetworking.registerGlobalReceiver(AdjustPillageTimePayload.ID) { payload, ctx ->
            ctx.server().execute { Vars.adjustPillageActiveTime(payload.amount) }
        }

        // === Duel : start / stop / adjust time / sync menu ===
        ServerPlayNetworking.registerGlobalReceiver(StartDuelPayload.ID) { payload, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                Vars.beginDuel(p, payload.equip1, payload.equip2,
                    payload.prepTimeSeconds, payload.combatTimeSeconds, payload.maxBlocks,
                    payload.food1, payload.food2, payload.weapon1, payload.weapon2,
                    payload.shield, payload.tool1, payload.tool2, payload.armor,
                    payload.projectile1, payload.projectile2,
                    payload.enchant1, payload.enchant2, payload.enchant3)
            }
        }
        ServerPlayNetworking.registerGlobalReceiver(StopDuelPayload.ID) { _, ctx ->
            ctx.server().execute { Vars.abortDuelByPlayer() }
        }
        ServerPlayNetworking.registerGlobalReceiver(AdjustDuelTimePayload.ID) { payload, ctx ->
            ctx.server().execute { Vars.adjustDuelActiveTime(payload.amount) }
        }
        ServerPlayNetworking.registerGlobalReceiver(SyncMenuOpenPayload.ID) { payload, ctx ->
            ctx.server().execute {
                val p = ctx.player()
                Vars.duelMenuOpenByUuid[p.method_5667()] = payload.open
                PillageMenuState.setOpen(p.method_5667(), "general", payload.open)
                Vars.pushPillageStateToAll(ctx.server()!!)
            }
        }
    }

    // ====== Réception client (S2C) ======
    fun registerClient() {
        ensurePayloadsRegistered()

        // Reçoit l'état ResAdvMast pour basculer l'UI client
        ClientPlayNetworking.registerGlobalReceiver(ResAdvStatePayload.ID) { payload, ctx ->
            ctx.client().execute { isResAdvMastClient = payload.enabled }
        }

        // Le serveur demande d'ouvrir le menu de téléportation
        ClientPlayNetworking.registerGlobalReceiver(OpenTeleportMenuPayload.ID) { payload, ctx ->
            ctx.client().execute {
                // Capture le baseIndex envoyé par le serveur
                val savedIndex = payload.baseIndex
                // Ouvre le choix de destination
                com.ralverio.lma.client.ui.ChooseDestinationScreen.open(null, savedIndex)
            }
        }

        // Le serveur demande l'ouverture du menu Shield
        ClientPlayNetworking.registerGlobalReceiver(OpenShieldMenuPayload.ID) { _, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.ShieldMenuScreen.open()
                lastOpenedScreen = ScreenType.SHIELD
            }
        }

        // État actuel du Shield -> affichage en HUD
        ClientPlayNetworking.registerGlobalReceiver(ShieldStatePayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.hud.ShieldHudOverlay.setShield(payload.shieldId)
            }
        }

        // ✅ Réception de l'état de remplissage du shield -> HUD
        ClientPlayNetworking.registerGlobalReceiver(ShieldHudPayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.hud.ShieldHudOverlay.setState(payload.shieldId, payload.progress)
            }
        }

        // Notification locale de boss musique
        ClientPlayNetworking.registerGlobalReceiver(PlayBossMusicPayload.ID) { _, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.music.ResAdvSound.play()
            }
        }

        ClientPlayNetworking.registerGlobalReceiver(SyncCopperArmorVisibilityPayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.Vars.copper_armor_visible = payload.visible
            }
        }

        // Ouvrir l'écran de remboursement / montée en grade
        ClientPlayNetworking.registerGlobalReceiver(OpenBombRefundMenuPayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.BombRefundScreen(
                    class_2561.method_43470("Revendre la bombe"),
                    payload.refundPercent,
                    payload.bombPrice
                ).also { screen ->
                    class_310.method_1551().method_1507(screen)
                }
            }
        }

        // === Pillage client ===
        ClientPlayNetworking.registerGlobalReceiver(OpenPillageConfigPayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.PillageConfigScreen.open(payload.baseIndex, payload.showBackToShield)
                lastOpenedScreen = ScreenType.PILLAGE
            }
        }
        ClientPlayNetworking.registerGlobalReceiver(SyncPillageStatePayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.PillageConfigScreen.onState(payload.running, payload.phase, payload.remainingSeconds,
                    payload.eq1Started, payload.eq2Started, payload.eq1Total, payload.eq2Total,
                    payload.eq1Remaining, payload.eq2Remaining, payload.eq1Progress, payload.eq2Progress)
            }
        }

        // === Duel client ===
        ClientPlayNetworking.registerGlobalReceiver(OpenDuelConfigPayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.DuelConfigScreen.open(payload.baseIndex, payload.showBackToShield)
                lastOpenedScreen = ScreenType.DUEL
            }
        }

        ClientPlayNetworking.registerGlobalReceiver(SyncDuelStatePayload.ID) { payload, ctx ->
            ctx.client().execute {
                com.ralverio.lma.client.ui.DuelConfigScreen.onState(
                    payload.running, payload.phase, payload.remainingSeconds
                )
            }
        }

    }

    // ===================== Pillage C2S =====================
    fun sendStartPillageRequest(eq1: String, eq2: String, prep: Int, timer: Int, globalWar: Boolean) {
        ClientPlayNetworking.send(StartPillagePayload(eq1, eq2, prep, timer, globalWar))
    }
    fun sendStopPillageRequest() {
        ClientPlayNetworking.send(StopPillagePayload)
    }
    fun sendAdjustPillageTimeRequest(minutes: Int) {
        ClientPlayNetworking.send(AdjustPillageTimePayload(minutes))
    }

    // ====== Utilitaires ======

    /**
     * Vérifie si le joueur possède au moins `amount` supers éclats d'écho dans son inventaire.
     */
    private fun hasSuperEchoShards(player: class_3222, amount: Int): Boolean {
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
        if (!hasSuperEchoShards(player, amount)) return false
        var remaining = amount
        val inv = player.method_31548()
        for (i in 0 until inv.method_5439()) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == Items.SUPER_ECHO_SHARD) {
                val toTake = minOf(stack.method_7947(), remaining)
                stack.method_7934(toTake)
                remaining -= toTake
                if (remaining <= 0) break
            }
        }
        player.method_31548().method_5431()
        return true
    }

    /**
     * Logique de remboursement de la bombe tenue en main.
     */
    private fun handleBombRefund(player: class_3222) {
        val hand = if (player.method_5998(class_1268.field_5808).method_7909() == Items.TELEPORTATION_BOMB) {
            class_1268.field_5808
        } else if (player.method_5998(class_1268.field_5810).method_7909() == Items.TELEPORTATION_BOMB) {
            class_1268.field_5810
        } else {
            player.method_7353(class_2561.method_43470("Vous devez avoir une bombe de téléportation en main pour la revendre.").method_27692(class_124.field_1061), true)
            return
        }

        val bombStack = player.method_5998(hand)
        val price = TeleportBomb.getBombPrice(bombStack)
        if (price <= 0) {
            player.method_7353(class_2561.method_43470("Cette bombe ne peut pas être revendue.").method_27692(class_124.field_1061), true)
            return
        }

        val server = player.method_51469().method_8503() ?: return
        val playerState = server.method_30002().method_17983()
            .method_17924(PlayerStateGeneral.TYPE)
        val stateGen = playerState.getGeneral(player.method_5667())

        val refundPercent = stateGen.getBombRefundPercent()
        val refundAmount = price * refundPercent / 100

        // Retirer la bombe
        bombStack.method_7934(1)
        player.method_31548().method_5431()

        // Donner les supers éclats
        if (refundAmount > 0) {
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
        val server = player.method_51469().method_8503() ?: return
        val playerState = server.method_30002().method_17983()
            .method_17924(PlayerStateGeneral.TYPE)
        val stateGen = playerState.getGeneral(player.method_5667())

        val currentPercent = stateGen.getBombRefundPercent()
        if (currentPercent >= 100) {
            player.method_7353(class_2561.method_43470("Votre taux de remboursement est déjà au maximum (100%).").method_27692(class_124.field_1061), true)
            return
        }

        if (!consumeSuperEchoShards(player, 5)) {
            player.method_7353(class_2561.method_43470("Il vous faut 5 supers éclats d'écho pour améliorer le taux de remboursement.").method_27692(class_124.field_1061), true)
            return
        }

        // Incrémenter le taux
        stateGen.setBombRefundPercent(currentPercent + 1)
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
        val price = if (handStack != null) TeleportBomb.getBombPrice(handStack) else 0
        ServerPlayNetworking.send(player, OpenBombRefundMenuPayload(stateGen.getBombRefundPercent(), price))
    }

    /** Appels C2S */
    fun sendBombRefundRequest() {
        ClientPlayNetworking.send(BombRefundRequestPayload)
    }

    fun sendBombUpgradeRequest() {
        ClientPlayNetworking.send(BombUpgradeRequestPayload)
    }

    // Appels C2S existants
    fun sendOpenScreenRequest() {
        ClientPlayNetworking.send(OpenResourceScreenPayload)
    }
    fun sendToggleResAdvRequest(shift: Boolean) {
        ClientPlayNetworking.send(ToggleResAdvPayload(shift))
    }
    fun sendTeleportMenuRequest(destinationId: Int, baseIndex: Int = 0) {
        ClientPlayNetworking.send(
            com.ralverio.lma.net.TeleportMenuRequestPayload(destinationId, baseIndex)
        )
    }
    fun sendToggleShieldVisitableRequest() {
        ClientPlayNetworking.send(ToggleShieldVisitablePayload)
    }

    // ✅ Toggle visibilité armure cuivre
    fun sendToggleCopperArmorVisibility(visible: Boolean) {
        ClientPlayNetworking.send(ToggleCopperArmorVisibilityPayload(visible))
    }

    // === Duel C2S ===

    fun sendStartDuelRequest(eq1: String, eq2: String, prep: Int, minCombatTime: Int,
                             blocks: Int, food1: Int, food2: Int,
                             weapon1: Int, weapon2: Int, shield: Int,
                             tool1: Int, tool2: Int, armor: Int,
                             projectile1: Int, projectile2: Int,
                             enchant1: Int, enchant2: Int, enchant3: Int) {
        ClientPlayNetworking.send(
            com.ralverio.lma.net.StartDuelPayload(
                eq1, eq2, prep, minCombatTime, blocks,
                food1, food2, weapon1, weapon2, shield,
                tool1, tool2, armor,
                projectile1, projectile2,
                enchant1, enchant2, enchant3
            )
        )
    }
    fun sendStopDuelRequest() { ClientPlayNetworking.send(com.ralverio.lma.net.StopDuelPayload) }
    fun sendAdjustDuelTimeRequest(seconds: Int) { ClientPlayNetworking.send(com.ralverio.lma.net.AdjustDuelTimePayload(seconds)) }
    fun sendSyncMenuOpen(open: Boolean) { ClientPlayNetworking.send(com.ralverio.lma.net.SyncMenuOpenPayload(open)) }
}
