/*
 * Runs a two-team duel as a state machine kept in Vars.duelState: 0 idle, 1 preparation countdown,
 * 2 combat, with State.duel.pullFromVarsDuel called after each batch of Vars writes. startDuel
 * stores the settings and enters state 1. tick is called repeatedly, 20 calls per announced
 * second. It counts Vars.avantDuel down and calls launchDuel at zero, keeps the "Dueler" tag in
 * line with team membership, and ends combat through stopDuel. launchDuel snapshots each team
 * member into State.duelInventories, clears them, teleports them and hands out a kit decoded from
 * the packed Vars options; every item it or tickRefill hands out carries the "Duel" marker from
 * markDuelItem. stopDuel clears arena blocks and restores snapshots for living players, and leaves
 * dead players' snapshots for tick to restore once they are alive in state 0.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.state.SavedPlayerData
import com.ralverio.lma.net.Networking

import it.unimi.dsi.fastutil.ints.IntArrayList

import java.util.Optional

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_12099
import net.minecraft.class_124
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1304
import net.minecraft.class_1671
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1844
import net.minecraft.class_1887
import net.minecraft.class_1893
import net.minecraft.class_1934
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_2487
import net.minecraft.class_2509
import net.minecraft.class_2561
import net.minecraft.class_2770
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_4208
import net.minecraft.class_5217
import net.minecraft.class_5321
import net.minecraft.class_5903
import net.minecraft.class_5904
import net.minecraft.class_7924
import net.minecraft.class_9279
import net.minecraft.class_9282
import net.minecraft.class_9283
import net.minecraft.class_9284
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

object Duel {

    /**
     * Snapshots the player into State.duelInventories under method_5667(), then empties and resets
     * them. Any existing snapshot is restored first, which also removes it, so a repeated call
     * saves the pre-duel items again instead of overwriting them with the duel kit. launchDuel
     * calls this just before equipKit, which only fills slots that are empty.
     */
    private fun saveAndClearInventory(player: class_3222) {
        if (State.duelInventories.savedInventories.containsKey(player.method_5667())) restoreInventory(player)
        val inv = player.method_31548()

        val savedList = ArrayList<class_1799>()
        // Each slot's method_7972() result is stored in slot order, so restoreInventory can put
        // entry i back into slot i.
        for (i in 0 until inv.method_5439()) {
            savedList.add(inv.method_5438(i).method_7972())
            inv.method_5447(i, class_1799.field_8037)
        }

        // The extra inventory is only snapshotted when the player is a CopperArmorInventoryOwner;
        // otherwise an empty list is stored.
        val copperArmorList = ArrayList<class_1799>()
        val copperInvOwner = player as? CopperArmorInventoryOwner
        if (copperInvOwner != null) {
            val copperInv = copperInvOwner.copperArmorInventory
            for (i in 0 until copperInv.method_5439()) {
                copperArmorList.add(copperInv.method_5438(i).method_7972())
                copperInv.method_5447(i, class_1799.field_8037)
            }
            copperInv.method_5431()
        }

        val h = player.method_6032()
        val f = player.method_7344().method_7586()
        val st = player.method_7344().method_7589()

        // Effects are stored as encoded compounds; an effect whose encodeStart gives no result is
        // left out of the snapshot rather than failing the save.
        val effectsList = ArrayList<class_2487>()
        val currentEffects = player.method_6026()
        for (effect in currentEffects) {
            val encoded = class_1293.field_48821.encodeStart(class_2509.field_11560, effect).result()
            if (encoded.isPresent) {
                effectsList.add(encoded.get() as class_2487)
            }
        }

        // The snapshot is stored before the reset below, so it holds the pre-duel values;
        // State.duelInventories.method_80 follows each change to savedInventories, here and in
        // restoreInventory.
        val data = SavedPlayerData(savedList, h, f, st, effectsList, copperArmorList)
        State.duelInventories.savedInventories[player.method_5667()] = data
        State.duelInventories.method_80()

        player.method_31548().method_5431()

        // Reset for the fight: method_6012, health set to method_6063(), food level 20 and
        // saturation 5.0.
        player.method_6012()
        player.method_6033(player.method_6063())
        player.method_7344().method_7580(20)
        player.method_7344().method_7581(5.0f)
    }

    /**
     * Applies and deletes the player's snapshot. remove() both reads and drops the entry, so a
     * snapshot is applied at most once; tick's state-0 loop relies on this to stop restoring the
     * same player.
     */
    private fun restoreInventory(player: class_3222) {
        val data = State.duelInventories.savedInventories.remove(player.method_5667())

        if (data != null) {
            val inv = player.method_31548()
            val savedList = data.inventory

            // Copies min(current size, saved size) slots, so a size mismatch never indexes past
            // either list; with a shorter saved list, the trailing slots keep what they hold.
            val limit = Math.min(inv.method_5439(), savedList.size)
            for (i in 0 until limit) {
                inv.method_5447(i, savedList[i].method_7972())
            }
            player.method_31548().method_5431()

            val copperInvOwner = player as? CopperArmorInventoryOwner
            if (copperInvOwner != null) {
                val copperInv = copperInvOwner.copperArmorInventory
                val savedCopperList = data.copperArmor
                val copperLimit = Math.min(copperInv.method_5439(), savedCopperList.size)
                for (i in 0 until copperLimit) {
                    copperInv.method_5447(i, savedCopperList[i].method_7972())
                }
                copperInv.method_5431()
            }

            // Health, food and saturation come back before method_6012, and the saved effects are
            // added only after it.
            player.method_6033(data.health)
            player.method_7344().method_7580(data.foodLevel)
            player.method_7344().method_7581(data.saturationLevel)

            player.method_6012()

            // Compounds that no longer parse are skipped; each remaining one is applied through
            // method_6092.
            for (nbt in data.effects) {
                val decoded = class_1293.field_48821.parse(class_2509.field_11560, nbt).result()
                val effect = decoded.orElse(null)
                if (effect != null) {
                    player.method_6092(effect)
                }
            }
            State.duelInventories.method_80()
        } else {
            // Sans sauvegarde, on retire seulement les objets marqués pour le duel
            val inv = player.method_31548()
            for (i in 0 until inv.method_5439()) {
                if (hasDuelTag(inv.method_5438(i))) {
                    inv.method_5447(i, class_1799.field_8037)
                }
            }
            // The off-hand is handled apart from the loop above, through method_6079 and the
            // class_1304.field_6171 slot, the same slot equipKit puts the shield in.
            val offHand = player.method_6079()
            if (hasDuelTag(offHand)) {
                player.method_5673(class_1304.field_6171, class_1799.field_8037)
            }
            player.method_31548().method_5431()

            player.method_6012()
        }
    }

    /**
     * Enters preparation (state 1) and copies every option into Vars, where equipKit, tickRefill
     * and tick read them later. prep is in seconds and stored as ticks: prep 30 gives avantDuel
     * 600. The three enchant arguments are the packed bit fields decoded in equipKit. Nothing is
     * handed out or teleported here; launchDuel does that when the countdown ends.
     */
    fun startDuel(server: MinecraftServer, eq1: String, eq2: String, prep: Int, minCombatTime: Int,
                  blocks: Int, food1: Int, food2: Int, weapon1: Int, weapon2: Int, shield: Int,
                  tool1: Int, tool2: Int, armor: Int, projectile1: Int, projectile2: Int,
                  enchant1: Int, enchant2: Int, enchant3: Int) {
        Vars.duelState = 1
        Vars.avantDuel = prep * 20
        Vars.eq1Duel = eq1
        Vars.eq2Duel = eq2
        Vars.minCombatTime = minCombatTime
        Vars.duelBlocks = blocks
        Vars.duelFood1 = food1
        Vars.duelFood2 = food2
        Vars.duelWeapon1 = weapon1
        Vars.duelWeapon2 = weapon2
        Vars.duelShield = shield
        Vars.duelTool1 = tool1
        Vars.duelTool2 = tool2
        Vars.duelArmor = armor
        Vars.duelProjectile1 = projectile1
        Vars.duelProjectile2 = projectile2
        Vars.duelEnchant1 = enchant1
        Vars.duelEnchant2 = enchant2
        Vars.duelEnchant3 = enchant3
        // Zeroing duelFireworksTimer stops any fireworks still running from the previous stopDuel.
        Vars.duelMusicTimer = 0
        Vars.duelFireworksTimer = 0
        State.duel.pullFromVarsDuel()

        server.method_3760().method_43514(
            class_2561.method_43470("Un duel vient d'être annoncé ! Préparation en cours...").method_27692(class_124.field_1060),
            false
        )

        for (player in server.method_3760().method_14571()) {
            // A player without a team gets "", so they only match when eq1 or eq2 is itself empty.
            val team = player.method_5781()?.method_1197() ?: ""
            val inEq1 = team == eq1
            val inEq2 = team == eq2

            player.field_13987.method_14364(
                class_5904(class_2561.method_43470("Un duel s'annonce !").method_27692(class_124.field_1060))
            )

            if (inEq1 || inEq2) {
                player.method_7353(
                     class_2561.method_43470("Tu y es inscrit avec ton équipe. Préparation...").method_27692(class_124.field_1060),
                    false
                )
            } else {
                player.method_7353(
                    class_2561.method_43470("Tu n'es pas inscrit au duel mais tu peux le regarder en allant à l'arène : /duel TPArena").method_27692(class_124.field_1060),
                    false
                )
            }
        }
    }

    /**
     * Moves the caller to (0.5, 75, 49.5) facing yaw 180, only during preparation or combat; in
     * state 0 it does nothing.
     */
    fun tryWatchTp(player: class_3222) {
        if (Vars.duelState != 1 && Vars.duelState != 2) return
        val server = player.method_51469().method_8503()!!
        player.method_48105(server.method_30002(), 0.5, 75.0, 49.5, emptySet(), 180f, 0f, true)
    }

    /**
     * Starts combat: state 2, with duelMusicTimer reset so tick can count elapsed combat ticks
     * from zero. Every online player gets the title, subtitle and sound. Only players whose team
     * name equals eq1Duel or eq2Duel at this moment get the tag, the snapshot, the teleport, the
     * spawn point and the kit.
     */
    fun launchDuel(server: MinecraftServer) {
        Vars.duelState = 2
        Vars.duelMusicTimer = 0
        State.duel.pullFromVarsDuel()

        server.method_3760().method_43514(
            class_2561.method_43473()
                .method_10852(class_2561.method_43470("Le ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("duel ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("vient de commencer ! Bonne chance, que la meilleure équipe gagne !").method_27692(class_124.field_1060)),
            false
        )

        val eq1 = Vars.eq1Duel
        val eq2 = Vars.eq2Duel

        for (player in server.method_3760().method_14571()) {

            val team = player.method_5781()?.method_1197() ?: ""
            val inEq1 = team == eq1
            val inEq2 = team == eq2

            player.field_13987.method_14364(
                class_5904(class_2561.method_43473().method_10852(class_2561.method_43470("C'est parti !").method_27692(class_124.field_1061)))
            )
            player.field_13987.method_14364(
                class_5903(class_2561.method_43470("Bonne chance !").method_27692(class_124.field_1060))
            )
            player.method_51469().method_43128(
                null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671, class_3419.field_15250,
                1f, 1f
            )

            if (inEq1 || inEq2) {
                // Tick's state-2 checks count only tagged, alive players as fighters, so the tag
                // is what enrols a player in combat.
                player.method_5780("Dueler")
                // Must run before equipKit: equipKit only fills empty slots, and this call empties
                // them.
                saveAndClearInventory(player)

                val lvlX = 0.5
                val lvlY = 75.0
                // Sides mirror on z: eq1 lands at z 30.5 facing yaw 180, eq2 at z -29.5 facing yaw
                // 0.
                val lvlZ = if (inEq1) 30.5 else -29.5
                val lvlYaw = if (inEq1) 180f else 0f

                player.method_48105(server.method_30002(), lvlX, lvlY, lvlZ, emptySet(), lvlYaw, 10f, true)

                // The spawn point is block (0, 71, 30) or (0, 71, -29), inside the spawn boxes
                // tested in tick, while the landing spot at y 75 lies just above those boxes.
                val targetPos = class_2338(0, 71, if (inEq1) 30 else -29)
                val globalPos = class_4208.method_19443(
                    server.method_30002().method_27983(), targetPos
                )
                val spawnPoint = class_5217.class_12064(globalPos, lvlYaw, 0f)
                val newSpawn = class_3222.class_10766(spawnPoint, true)
                player.method_26284(newSpawn, false)

                // Players carrying an "ADMIN" tag also get method_7336 with class_1934.field_9215.
                if (player.method_5752().contains("ADMIN")) player.method_7336(class_1934.field_9215)

                equipKit(player, inEq1)

                server.method_30002().method_65096(class_2398.field_11220, lvlX,lvlY + 2.0,lvlZ, 100, 0.6, 0.6, 0.6, 1.0)
                server.method_30002().method_60511(null, lvlX,lvlY,lvlZ, class_3417.field_15152, class_3419.field_15250, 1f, 1f)
                server.method_30002().method_43128(null, lvlX,lvlY,lvlZ, class_3417.field_14709, class_3419.field_15250, 1f, 1f)
            }
        }

        // Arrête les sons en cours des joueurs proches de l'arène
        for (player in server.method_3760().method_14571()) {
            // Same distance test from (0, 85, 0) against 22500.0 that tick uses to pick who
            // receives PlayBossMusicPayload.
            if (player.method_5649(0.0, 85.0, 0.0) <= 22500.0) {
                player.field_13987.method_14364(class_2770(null, class_3419.field_15253))
                player.field_13987.method_14364(class_2770(null, class_3419.field_15247))
            }
        }
    }

    /**
     * Fills the kit from Vars; each option number maps to one item, and 0 or an unknown value
     * gives nothing. Slots used: 0 weapon1, 1 weapon2, 2 food1 (64), 3 food2 (10), 6 tool1, 9
     * projectile1, 10 projectile2, plus the off-hand shield; tickRefill later uses 7 and 8. Each
     * of these is filled only while it is empty, but armor pieces are set without that check.
     * isEq1 matters only for the dyed option-1 armor.
     */
    private fun equipKit(player: class_3222, isEq1: Boolean) {
        val inv = player.method_31548()

        val weapon1Item = when (Vars.duelWeapon1) {
            1 -> class_1802.field_8091
            2 -> class_1802.field_8528
            3 -> class_1802.field_61338
            4 -> class_1802.field_8371
            5 -> class_1802.field_8845
            6 -> class_1802.field_8802
            7 -> class_1802.field_22022
            8 -> class_1802.field_8406
            9 -> class_1802.field_8062
            10 -> class_1802.field_61341
            11 -> class_1802.field_8475
            12 -> class_1802.field_8825
            13 -> class_1802.field_8556
            14 -> class_1802.field_22025
            15 -> class_1802.field_63384
            16 -> class_1802.field_63385
            17 -> class_1802.field_63386
            18 -> class_1802.field_63387
            19 -> class_1802.field_63388
            20 -> class_1802.field_63389
            21 -> class_1802.field_63390
            22 -> class_1802.field_8547
            23 -> class_1802.field_49814
            else -> null
        }
        val server = player.method_51469().method_8503()!!
        // Les niveaux d'enchantement sont empaquetés bit à bit dans duelEnchant1/2/3
        if (weapon1Item != null && inv.method_5438(0).method_7960()) {
            val w = markDuelItem(class_1799(weapon1Item))
            // duelEnchant1 holds four levels: bits 0–2 (0–7), then bits 3–4, 5–6 and 7–8 (0–3
            // each). Example: 307 = 3 + (2 shl 3) + (1 shl 5) + (2 shl 7) gives s1 3, f1 2, l1 1,
            // k1 2; a zero field adds nothing.
            val s1 = Vars.duelEnchant1 and 0x7; val f1 = (Vars.duelEnchant1 shr 3) and 0x3
            val l1 = (Vars.duelEnchant1 shr 5) and 0x3; val k1 = (Vars.duelEnchant1 shr 7) and 0x3
            applyEnchant(server, w, class_1893.field_9118, s1); applyEnchant(server, w, class_1893.field_9124, f1)
            applyEnchant(server, w, class_1893.field_9120, l1); applyEnchant(server, w, class_1893.field_9121, k1)
            inv.method_5447(0, w)
        }

        val weapon2Item = when (Vars.duelWeapon2) { 1 -> class_1802.field_8102; 2 -> class_1802.field_8399; else -> null }
        if (weapon2Item != null && inv.method_5438(1).method_7960()) {
            val w2 = markDuelItem(class_1799(weapon2Item))
            // duelEnchant2 layout: bits 0–2 p2 (0–7), bits 3–4 pu2 (0–3), bit 5 fl2 and bit 6 mu2
            // (0 or 1), bits 7–8 qc2 (0–3). Example: 421 = 0b110100101 gives p2 5, pu2 0, fl2 1,
            // mu2 0, qc2 3.
            val p2 = Vars.duelEnchant2 and 0x7; val pu2 = (Vars.duelEnchant2 shr 3) and 0x3
            val fl2 = (Vars.duelEnchant2 shr 5) and 0x1; val mu2 = (Vars.duelEnchant2 shr 6) and 0x1; val qc2 = (Vars.duelEnchant2 shr 7) and 0x3
            applyEnchant(server, w2, class_1893.field_9103, p2); applyEnchant(server, w2, class_1893.field_9116, pu2)
            applyEnchant(server, w2, class_1893.field_9126, fl2); applyEnchant(server, w2, class_1893.field_9108, mu2)
            applyEnchant(server, w2, class_1893.field_9098, qc2)
            inv.method_5447(1, w2)
        }

        val f1Item = when (Vars.duelFood1) { 1 -> class_1802.field_8176; 2 -> class_1802.field_8071; else -> null }
        if (f1Item != null && inv.method_5438(2).method_7960()) {
            inv.method_5447(2, markDuelItem(class_1799(f1Item, 64)))
        }

        val f2Item = when (Vars.duelFood2) { 1 -> class_1802.field_8463; 2 -> class_1802.field_8367; else -> null }
        if (f2Item != null && inv.method_5438(3).method_7960()) {
            inv.method_5447(3, markDuelItem(class_1799(f2Item, 10)))
        }

        if (Vars.duelShield == 1 && player.method_6079().method_7960()) {
            player.method_5673(class_1304.field_6171, markDuelItem(class_1799(class_1802.field_8255)))
        }

        val tool1Item = when (Vars.duelTool1) { 1 -> class_1802.field_8868; 2 -> class_1802.field_8403; 3 -> class_1802.field_8377; 4 -> class_1802.field_22024; 5 -> class_1802.field_8699; 6 -> class_1802.field_8250; 7 -> class_1802.field_22023; else -> null }
        if (tool1Item != null && inv.method_5438(6).method_7960()) {
            inv.method_5447(6, markDuelItem(class_1799(tool1Item)))
        }

        var feetItem: class_1792? = null; var legsItem: class_1792? = null; var chestItem: class_1792? = null; var headItem: class_1792? = null
        // Armor options 1–6 set all four pieces; any other value leaves them null, and no armor is
        // given.
        when (Vars.duelArmor) {
            1 -> { feetItem = class_1802.field_8370; legsItem = class_1802.field_8570; chestItem = class_1802.field_8577; headItem = class_1802.field_8267 }
            2 -> { feetItem = class_1802.field_61346; legsItem = class_1802.field_61345; chestItem = class_1802.field_61344; headItem = class_1802.field_61343 }
            3 -> { feetItem = class_1802.field_8660; legsItem = class_1802.field_8396; chestItem = class_1802.field_8523; headItem = class_1802.field_8743 }
            4 -> { feetItem = class_1802.field_8753; legsItem = class_1802.field_8416; chestItem = class_1802.field_8678; headItem = class_1802.field_8862 }
            5 -> { feetItem = class_1802.field_8285; legsItem = class_1802.field_8348; chestItem = class_1802.field_8058; headItem = class_1802.field_8805 }
            6 -> { feetItem = class_1802.field_22030; legsItem = class_1802.field_22029; chestItem = class_1802.field_22028; headItem = class_1802.field_22027 }
        }

        // duelEnchant3 layout: bits 0–2, 3–5 and 6–8 (0–7 each) and bits 9–10 (0–3), applied alike
        // to every armor piece. Example: 1620 = 4 + (2 shl 3) + (1 shl 6) + (3 shl 9) gives e3p 4,
        // e3f 2, e3pr 1, e3r 3.
        val e3p = Vars.duelEnchant3 and 0x7; val e3f = (Vars.duelEnchant3 shr 3) and 0x7
        val e3pr = (Vars.duelEnchant3 shr 6) and 0x7; val e3r = (Vars.duelEnchant3 shr 9) and 0x3

        if (feetItem != null) {
            val feet = class_1799(feetItem)
            // Only option 1 is dyed, with one armorColor for eq1 and the other for every other
            // player.
            if (Vars.duelArmor == 1) {
                val armorColor = if (isEq1) 0x00FF00 else 0xFF0000
                feet.method_57379(class_9334.field_49644, class_9282(armorColor))
            }
            player.method_5673(class_1304.field_6166, markDuelItem(applyArmorEnchants(feet, server, e3p, e3f, e3pr, e3r)))
        }
        if (legsItem != null) {
            val legs = class_1799(legsItem)
            if (Vars.duelArmor == 1) {
                val armorColor = if (isEq1) 0x00FF00 else 0xFF0000
                legs.method_57379(class_9334.field_49644, class_9282(armorColor))
            }
            player.method_5673(class_1304.field_6172, markDuelItem(applyArmorEnchants(legs, server, e3p, e3f, e3pr, e3r)))
        }
        if (chestItem != null) {
            val chest = class_1799(chestItem)
            if (Vars.duelArmor == 1) {
                val armorColor = if (isEq1) 0x00FF00 else 0xFF0000
                chest.method_57379(class_9334.field_49644, class_9282(armorColor))
            }
            player.method_5673(class_1304.field_6174, markDuelItem(applyArmorEnchants(chest, server, e3p, e3f, e3pr, e3r)))
        }
        if (headItem != null) {
            val head = class_1799(headItem)
            if (Vars.duelArmor == 1) {
                val armorColor = if (isEq1) 0x00FF00 else 0xFF0000
                head.method_57379(class_9334.field_49644, class_9282(armorColor))
            }
            player.method_5673(class_1304.field_6169, markDuelItem(applyArmorEnchants(head, server, e3p, e3f, e3pr, e3r)))
        }

        if (Vars.duelProjectile1 == 1 && inv.method_5438(9).method_7960())
            inv.method_5447(9, markDuelItem(class_1799(class_1802.field_8107, 64)))

        if (Vars.duelProjectile2 > 0 && inv.method_5438(10).method_7960()) {
            // Options 1 and 2 give 16 named items. Options 3–6 give 3 named items, each carrying a
            // class_1844 with a single class_1293 of duration 200, except option 6, which uses 1.
            // Option 1 is also topped up in slot 8 by tickRefill.
            val s = when (Vars.duelProjectile2) {
                1 -> class_1799(class_1802.field_8543, 16).also { it.method_57379(class_9334.field_49631, class_2561.method_43470("Boules de neige")) }
                2 -> class_1799(class_1802.field_8777, 16).also { it.method_57379(class_9334.field_49631, class_2561.method_43470("Boules de slime")) }
                3 -> class_1799(class_1802.field_8436, 3).also {
                    it.method_57379(class_9334.field_49651, class_1844(Optional.empty(), Optional.of(13458603), listOf(class_1293(class_1294.field_5924, 200, 2, false, false, false)), Optional.empty()))
                    it.method_57379(class_9334.field_49631, class_2561.method_43470("Potion de régénération").method_27692(class_124.field_1060))
                }
                4 -> class_1799(class_1802.field_8436, 3).also {
                    it.method_57379(class_9334.field_49651, class_1844(Optional.empty(), Optional.of(9643043), listOf(class_1293(class_1294.field_5910, 200, 1, false, false, false)), Optional.empty()))
                    it.method_57379(class_9334.field_49631, class_2561.method_43470("Potion de force").method_27692(class_124.field_1060))
                }
                5 -> class_1799(class_1802.field_8436, 3).also {
                    it.method_57379(class_9334.field_49651, class_1844(Optional.empty(), Optional.of(8171519), listOf(class_1293(class_1294.field_5904, 200, 1, false, false, false)), Optional.empty()))
                    it.method_57379(class_9334.field_49631, class_2561.method_43470("Potion de vitesse").method_27692(class_124.field_1060))
                }
                6 -> class_1799(class_1802.field_8436, 3).also {
                    it.method_57379(class_9334.field_49651, class_1844(Optional.empty(), Optional.of(4393481), listOf(class_1293(class_1294.field_5921, 1, 1, false, false, false)), Optional.empty()))
                    it.method_57379(class_9334.field_49631, class_2561.method_43470("Potion de dégâts instantanés").method_27692(class_124.field_1060))
                }
                else -> null
            }
            if (s != null) {
                inv.method_5447(10, markDuelItem(s))
            }
        }

        // method_5431 runs once, after all slots are written.
        inv.method_5431()
    }

    /**
     * Runs every combat tick for each tagged player. It refills slot 7 with 64 team-specific
     * blocks and, for projectile2 option 1, slot 8 with 16 items, each only once that slot is
     * empty. Any player whose team is not eq1Duel gets the second item of each pair. These six
     * block items are exactly the set stopDuel clears from the arena.
     */
    private fun tickRefill(player: class_3222) {
        val inv = player.method_31548()

        val team = player.method_5781()?.method_1197() ?: ""
        val isEq1 = team == Vars.eq1Duel

        if (Vars.duelBlocks > 0 && inv.method_5438(7).method_7960()) {
            val blockItem = when (Vars.duelBlocks) {
                1 -> if (isEq1) class_1802.field_19049 else class_1802.field_19058
                2 -> if (isEq1) class_1802.field_8839 else class_1802.field_8197
                3 -> if (isEq1) class_1802.field_8418 else class_1802.field_8757
                else -> null
            }
            if (blockItem != null) {
                inv.method_5447(7, markDuelItem(class_1799(blockItem, 64)))
            }
        }
        if (Vars.duelProjectile2 == 1 && inv.method_5438(8).method_7960()) {
            inv.method_5447(8, markDuelItem(class_1799(class_1802.field_8543, 16)))
        }
    }

    /**
     * The fireworks countdown runs in every state, before the idle check, so fireworks started by
     * stopDuel keep going in state 0. After that the order is: sync payload, countdown (which may
     * call launchDuel), tag sync, spawn-box check, then combat.
     */
    fun tick(server: MinecraftServer) {
        if (Vars.duelFireworksTimer > 0) {
            tickFireworks(server)
            Vars.duelFireworksTimer--
        }

        if (Vars.duelState == 0) {
            // A player who was dead when the duel stopped gets the snapshot back once alive again.
            for (player in server.method_3760().method_14571()) {
                if (player.method_5805() && State.duelInventories.savedInventories.containsKey(player.method_5667())) restoreInventory(player)
            }
            return
        }
        
        val allPlayers = server.method_3760().method_14571()
        val dueler = allPlayers.filter { it.method_5752().contains("Dueler") && it.method_5805() }
        
        // In preparation the lists include every online member of each team; in combat only
        // tagged, alive ones, so the synced lists shrink as duelers die or leave.
        val team1 = if (Vars.duelState == 1) allPlayers else dueler
        val aliveTeam1 = team1.filter { it.method_5781()?.method_1197() == Vars.eq1Duel }.map { it.method_5477().string }
        
        val team2 = if (Vars.duelState == 1) allPlayers else dueler
        val aliveTeam2 = team2.filter { it.method_5781()?.method_1197() == Vars.eq2Duel }.map { it.method_5477().string }
        
        // timeLeft counts ticks remaining in state 1 but ticks elapsed in state 2.
        val timeLeft = if (Vars.duelState == 1) Vars.avantDuel else Vars.duelMusicTimer
        
        val payloadTrue = Networking.SyncDuelStatePayload(Vars.duelState, timeLeft, aliveTeam1, aliveTeam2)

        for (player in allPlayers) {
            // Only players passing this permission check receive the sync payload.
            if (player.method_75004().hasPermission(class_12099.field_63210)) {
                ServerPlayNetworking.send(player, payloadTrue)
            }
        }

        if (Vars.duelState == 1) {
            // Announces only on whole seconds (avantDuel % 20 == 0) at 30, 15, and 10 down to 1.
            // Example: avantDuel 300 gives sLeft 15 and is announced, 299 is not; 0 never is,
            // since sLeft must be positive.
            val sLeft = Vars.avantDuel / 20
            val mod = Vars.avantDuel % 20
            
            if (mod == 0 && sLeft > 0) {
                val shouldAnnounce = sLeft <= 10 || sLeft == 15 || sLeft == 30
                if (shouldAnnounce) {
                    // Colour and pitch change by band: above 10 s pitch 0.6, 6–10 gives 0.8, 3–5
                    // gives 1.0, and 1–2 gives 1.4.
                    val cSec = if (sLeft > 10) class_124.field_1060 else if (sLeft in 6..10) class_124.field_1054 else if (sLeft in 3..5) class_124.field_1065 else class_124.field_1061
                    val pit = if (sLeft > 10) 0.6f else if (sLeft in 6..10) 0.8f else if (sLeft in 3..5) 1.0f else 1.4f
                    
                    val msg = class_2561.method_43470("Début du combat dans $sLeft ").method_27692(cSec)
                        .method_10852(class_2561.method_43470(if (sLeft == 1) "seconde..." else "secondes...").method_27692(cSec))
                    
                    server.method_3760().method_43514(msg, false)

                    val title = class_2561.method_43470(sLeft.toString()).method_27692(cSec).method_27692(class_124.field_1067)

                    for (player in allPlayers) {
                        player.field_13987.method_14364(class_5904(title))

                        player.method_51469().method_43128(
                            null,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14622.comp_349(), class_3419.field_15250,
                            1f, pit
                        )
                    }
                }
            }
            
            // The decrement comes after the check, so avantDuel 600 still gets its 30-second
            // announcement, and launch happens on the 600th call (avantDuel 1 goes to 0). With
            // prep 0 the first call goes to -1 and launches at once.
            Vars.avantDuel--
            State.duel.pullFromVarsDuel()
            
            if (Vars.avantDuel <= 0) launchDuel(server)
        }

        // The tag is added from team membership on every tick in state 1 only, and is stripped
        // from non-members in states 1 and 2. This loop must run before the spawn-box check, or
        // that check's removal would be undone within the same tick.
        for (player in allPlayers) {
            val team = player.method_5781()?.method_1197() ?: ""
            val isEq1 = team == Vars.eq1Duel
            val isEq2 = team == Vars.eq2Duel

            // inDuel is true only in states 1 and 2 for team members; any tagged player outside
            // both teams is untagged on each tick.
            val inDuel = (Vars.duelState in 1..2) && (isEq1 || isEq2)

            if (inDuel) {
                if (Vars.duelState == 1 && !player.method_5752().contains("Dueler")) {
                    player.method_5780("Dueler")
                }
            } else {
                if (player.method_5752().contains("Dueler")) {
                    player.method_5738("Dueler")
                }
            }
        }

        for (player in allPlayers) {
            val px = player.method_23317()
            val py = player.method_23318()
            val pz = player.method_23321()

            // The boxes span x -1..3, y 71..74 and z 29..33 or -32..-28. They hold the spawn
            // blocks set in launchDuel but not the y 75 landing point, so a dueler found standing
            // at a spawn point loses the tag.
            val insideSpawn1 = px in -1.0..3.0 && py in 71.0..74.0 && pz in 29.0..33.0
            val insideSpawn2 = px in -1.0..3.0 && py in 71.0..74.0 && pz in -32.0..-28.0

            // The tag loop above re-adds the tag on every tick for team members during preparation
            // only. In combat, a player removed here stays out of the duel.
            if ((insideSpawn1 || insideSpawn2) && player.method_5752().contains("Dueler")) {
                player.method_5738("Dueler")
                player.method_7353(class_2561.method_43470("Tu es sorti du duel.").method_27692(class_124.field_1054), false)
            }
        }

        if (Vars.duelState == 2) {
            for (player in allPlayers) {
                if (player.method_5752().contains("Dueler")) {
                    tickRefill(player)
                }
            }

            // The music payload goes out when duelMusicTimer % 2760 is 10, that is at timer 10,
            // 2770, 5530 and so on. It reaches tagged players and anyone passing the same distance
            // test as in launchDuel.
            val musicTick = Vars.duelMusicTimer % 2760

            if (musicTick == 10) {
                 for (player in allPlayers) {
                     if (player.method_5649(0.0, 85.0, 0.0) <= 22500.0 || player.method_5752().contains("Dueler")) {
                          ServerPlayNetworking.send(player, Networking.PlayBossMusicPayload)
                     }
                }
            }
            
            Vars.duelMusicTimer++
            State.duel.pullFromVarsDuel()

            // Alive checks use this tick's tags, after the spawn-box check has already removed
            // players standing in a spawn box.
            val ingPlayers = allPlayers.filter { it.method_5752().contains("Dueler") && it.method_5805() }
            val t1Alive = ingPlayers.any { it.method_5781()?.method_1197() == Vars.eq1Duel }
            val t2Alive = ingPlayers.any { it.method_5781()?.method_1197() == Vars.eq2Duel }

            // Ends only once at least minCombatTime seconds have passed and at least one team has
            // no tagged, alive player. With minCombatTime 15 the earliest stop is when
            // duelMusicTimer reaches 300. A team wiped out earlier keeps the duel running until
            // then, and a match with nobody tagged also stops at that point.
            if (Vars.duelMusicTimer / 20 >= Vars.minCombatTime && (!t1Alive || !t2Alive)) {
                stopDuel(server)
            }
        }
    }

    /**
     * Ends the duel: tagged players go to their side's spot (eq1 to 38.5, 83, 38.5; any other team
     * to -37.5, 83, -37.5), arena blocks are cleared and snapshots restored. Vars then return to
     * idle, with minCombatTime 15 and a 300-tick fireworks run. The teleport loop reads the tag
     * and eq1Duel, so the untagging and the Vars resets must stay after it.
     */
    fun stopDuel(server: MinecraftServer) {
        server.method_3760().method_43514(
            class_2561.method_43470("Le duel est terminé !").method_27692(class_124.field_1075),
            false
        )
        for (player in server.method_3760().method_14571()) {
            if (player.method_5752().contains("Dueler")) {
                player.method_7353(class_2561.method_43470("Bien joué à tous").method_27692(class_124.field_1060), false)
                player.field_13987.method_14364(class_5904( class_2561.method_43470("Le duel est terminé !").method_27692(class_124.field_1060) ))
                val team = player.method_5781()?.method_1197() ?: ""
                val inEq1 = team == Vars.eq1Duel

                val lvlX = if (inEq1) 38.5 else -37.5
                val lvlY = 83.0
                val lvlZ = if (inEq1) 38.5 else -37.5
                player.method_48105(server.method_30002(),lvlX,lvlY,lvlZ, emptySet(), if (inEq1) 135f else -45f, 16f, true)
            }

            // Sent to every online player, tagged or not.
            player.field_13987.method_14364(class_2770(class_3417.field_23968.comp_349().comp_3319(), class_3419.field_15247))
        }

        val world = server.method_30002()

        val arenaBlocks = setOf(
            class_1802.field_19049,
            class_1802.field_19058,
            class_1802.field_8839,
            class_1802.field_8197,
            class_1802.field_8418,
            class_1802.field_8757
        ).map(class_2248::method_9503)

        // Scans x and z -35..35 and y 75..99, which is 71 × 25 × 71 = 126,025 positions. It
        // replaces any block made from the six refill items with class_2246.field_10124's default
        // state, using flag 3. Blocks outside this box, including any below y 75, are left.
        for (x in -35..35) {
            for (y in 75..99) {
                for (z in -35..35) {
                    val pos = class_2338(x, y, z)
                    val state = world.method_8320(pos)

                    if (state.method_26204() in arenaBlocks) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3)
                    }
                }
            }
        }

        // Every living online player passes through restore (a dead one keeps the snapshot until
        // tick finds it alive). Players without a snapshot keep their items except those tagged "Duel".
        for (player in server.method_3760().method_14571()) {
            if (player.method_5805()) restoreInventory(player)
            // The tag is removed from every player, alive or not, after the teleport loop has used
            // it.
            player.method_5738("Dueler")
        }

        world.method_65096(class_2398.field_11220, 38.5,83.0,38.5, 1000, 0.6, 0.6, 0.6, 1.0)
        world.method_65096(class_2398.field_11220, -37.5, 83.0, -37.5, 1000, 0.6, 0.6, 0.6, 1.0)

        world.method_60511(null, 38.5,83.0,38.5, class_3417.field_15152, class_3419.field_15250, 10f, 1f)
        world.method_43128(null, 38.5,83.0,38.5, class_3417.field_14709, class_3419.field_15250, 1f, 1f)
        world.method_60511(null, -37.5,83.0,-37.5, class_3417.field_15152, class_3419.field_15250, 10f, 1f)
        world.method_43128(null, -37.5,83.0,-37.5, class_3417.field_14709, class_3419.field_15250, 1f, 1f)

        world.method_14199(class_2398.field_11220, true, true, 0.5, 85.0, 0.5, 50000, 10.0, 8.0, 10.0, 1.0)
        world.method_60511(null, 0.5, 85.0, 0.5, class_3417.field_15152, class_3419.field_15250, 10f, 0.5f)
        world.method_43128(null, 0.5, 85.0, 0.5, class_3417.field_14709, class_3419.field_15250, 10f, 0.5f)

        Vars.duelState = 0
        Vars.eq1Duel = ""
        Vars.eq2Duel = ""
        Vars.minCombatTime = 15
        // 300 gives tickFireworks 100 rockets, one for each timer value divisible by 3 (300, 297,
        // …, 3), while tick decrements the timer once per call.
        Vars.duelFireworksTimer = 300
        State.duel.pullFromVarsDuel()
    }

    /**
     * Launches one rocket on every third call. fx and fz come from a radius of method_43058()
     * times 75 and an angle of method_43058() times 2π; fy is 80 plus method_43058() times 10. The
     * quadrant of (fx, fz) picks the single colour: for example fx 10, fz -5 falls to the else
     * branch. The rocket entity is tagged "NoDamage" before it is added to the world.
     */
    private fun tickFireworks(server: MinecraftServer) {
        if (Vars.duelFireworksTimer % 3 != 0) return
        val world = server.method_30002()
        val r = world.field_9229.method_43058() * 75.0
        val theta = world.field_9229.method_43058() * 2.0 * Math.PI
        val fx = r * Math.cos(theta)
        val fz = r * Math.sin(theta)
        val fy = 80.0 + world.field_9229.method_43058() * 10.0
        // Couleur selon le quadrant autour de l'arène
        val cat = when {
            fx >= 0 && fz >= 0 -> 0x00FF00
            fx < 0 && fz >= 0 -> 0x0000FF
            fx < 0 && fz < 0 -> 0xFF0000
            else -> 0xFFFF00
        }
        val explosion = class_9283(class_9283.class_1782.field_7976, IntArrayList(intArrayOf(cat)), IntArrayList(), false, false)
        val fireworks = class_9284(1, listOf(explosion))
        val rocket = class_1799(class_1802.field_8639)
        rocket.method_57379(class_9334.field_49616, fireworks)
        val fireworkEntity = class_1671(world, fx, fy, fz, rocket)
        fireworkEntity.method_5780("NoDamage")
        world.method_8649(fireworkEntity)
    }

    /**
     * True only for a non-empty stack whose field_49628 compound has "tag" equal to "Duel", the
     * value markDuelItem writes; a missing component or key gives false.
     */
    private fun hasDuelTag(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        val data = stack.method_58694(class_9334.field_49628) ?: return false
        return data.method_57461().method_10558("tag").orElse("") == "Duel"
    }

    /**
     * Writes the marker onto the stack and returns that same stack, so it can wrap a constructor
     * call inline.
     */
    private fun markDuelItem(stack: class_1799): class_1799 {
        val nbt = class_2487()
        nbt.method_10582("tag", "Duel")
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))
        return stack
    }

    /**
     * Levels of 0 or below add nothing. The key is looked up in the server's field_41265 registry;
     * if the registry or the entry is absent, the stack is left as it was, with no error.
     */
    private fun applyEnchant(server: MinecraftServer, stack: class_1799, key: class_5321<class_1887>, level: Int) {
        if (level <= 0) return
        val registry = server.method_30611().method_46759(class_7924.field_41265).orElse(null) ?: return
        val entry = registry.method_10223(key.method_29177()).orElse(null) ?: return
        stack.method_7978(entry, level)
    }

    /**
     * Applies the four decoded duelEnchant3 levels and returns the same stack, so equipKit can
     * pass it straight to markDuelItem.
     */
    private fun applyArmorEnchants(armor: class_1799, server: MinecraftServer, p: Int, f: Int, pr: Int, r: Int): class_1799 {
        applyEnchant(server, armor, class_1893.field_9111, p)
        applyEnchant(server, armor, class_1893.field_9095, f)
        applyEnchant(server, armor, class_1893.field_9096, pr)
        applyEnchant(server, armor, class_1893.field_9097, r)
        return armor
    }
}
