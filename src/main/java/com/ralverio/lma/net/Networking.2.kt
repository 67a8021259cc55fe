package com.ralverio.lma.net

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.client.overlay.ShieldHud
import com.ralverio.lma.client.screen.ResourceScreen
import com.ralverio.lma.client.screen.ShieldMenuScreen
import com.ralverio.lma.client.screen.TeleportMenuScreen
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.loop.Duel
import com.ralverio.lma.data.loop.Shields
import com.ralverio.lma.data.loop.pillage.Pillage
import com.ralverio.lma.data.loop.tp.EchoShardTeleport
import com.ralverio.lma.screen.BanksScreenHandler
import com.ralverio.lma.screen.DraconicIncubatorScreenHandler
import com.ralverio.lma.screen.SynthesisScreenHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_12099
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561

object Networking {

    // Bascule `resAdvMast` : shift = 0, sinon alterne entre 1 et 2.
    private fun onToggleResAdv(payload: ToggleResAdvPayload, ctx: ServerPlayNetworking.Context) {
        // Runs on the server thread, because the network thread must not touch Vars, State or the
        // player.
        ctx.server().execute {
            val player = ctx.player()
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
            player.method_7353(class_2561.method_43470("resAdvMast = $next"), false)
        }
    }

    private fun onTeleportMenuRequest(payload: TeleportMenuRequestPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            // An unknown destination id is dropped without any reply.
            val destination = EchoShardTeleport.Destination.fromId(payload.destinationId) ?: return@execute
            EchoShardTeleport.tryTeleport(player, destination, payload.baseIndex)
        }
    }
    private fun onToggleShieldVisitable(payload: ToggleShieldVisitablePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute { val player = ctx.player(); Shields.toggleTeamVisitable(player) }
    }

    // Remplit automatiquement (un par un, depuis l'inventaire du joueur) les cases vides de la machine
    // ouverte : Synthèse ; Banks -> 0/2/3/5/6/8 = blocs, 1 = étoile du Nether ;
    // Incubateur draconique -> 0/1/2/3/5/6/7/8.
    private fun onAutoFillMachine(payload: AutoFillMachinePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val handler = player.field_7512
            val inv = player.method_31548()
            // Any other open handler, including the player's own inventory, is left untouched.
            when (handler) {
                is SynthesisScreenHandler -> {
                    // Machine types 2, 5, 6 and 7 take a different item from every other type.
                    val targetItem: class_1792 = if (handler.machineTypeId in listOf(2, 5, 6, 7)) class_1802.field_16305 else class_1802.field_8793
                    val targetSlots = listOf(0, 1, 2, 3, 5, 6, 8)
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
            owner.setCopperArmorVisible(payload.visible)
        }
    }

    private fun onBombRefundRequest(payload: BombRefundRequestPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute { handleBombRefund(ctx.player()) }
    }

    private fun onBombUpgradeRequest(payload: BombUpgradeRequestPayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute { handleBombUpgrade(ctx.player()) }
    }

    private fun onStartPillage(payload: StartPillagePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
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
            Pillage.startPillage(ctx.server(), payload.eq1, payload.eq2, payload.prep, payload.timer, payload.globalWar)
        }
    }

    private fun onStopPillage(payload: StopPillagePayload, ctx: ServerPlayNetworking.Context) {
        ctx.server().execute {
            val player = ctx.player()
            val isAdmin = player.method_75004().hasPermission(class_12099.field_63210)
            if (!isAdmin) return@execute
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
                Vars.avantPillage = (Vars.avantPillage + secondsDiff).coerceAtLeast(0)
                State.pillage.pullFromVarsPillage()
                player.method_7353(
                    class_2561.method_43470("Temps de préparation ajusté de $mins min. Nouveau temps : ${Vars.avantPillage} ticks."),
                    false
                )
            } else if (Vars.timerPillage > 0) {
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
            if (payload.eq1 == payload.eq2) {
                player.method_7353(
                    class_2561.method_43470("Erreur : Les deux équipes doivent être différentes !").method_27692(class_124.field_1061),
                    false
                )
                return@execute
            }
            Duel.startDuel(
                server = ctx.server(),
                eq1 = payload.eq1,
                eq2 = payload.eq2,
                prep = payload.prep,
                minTime = payload.minCombatTime,
                blocks = payload.blocks,
                food1 = payload.food1,
                food2 = payload.food2,
                weapon1 = payload.weapon1,
                weapon2 = payload.weapon2,
                shield = payload.shield,
                tool1 = payload.tool1,
                tool2 = payload.tool2,
                armor = payload.armor,
                proj1 = payload.projectile1,
                proj2 = payload.projectile2,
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
            val current = ctx.client().field_1755
            // If the resources screen has been closed, the value is dropped.
            if (current is ResourceScreen) {
                current.updateResAdvValue(payload.value)
            }
        }
    }

    private fun onOpenTeleportMenu(payload: OpenTeleportMenuPayload, ctx: ClientPlayNetworking.Context) {
        ctx.client().execute { ctx.client().method_1507(TeleportMenuScreen(payload.bases)) }
    }

    private fun onOpenShieldMenu(payload: OpenShieldMenuPayload, ctx: ClientPlayNetworking.Context) {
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

}
