package com.ralverio.lma.data.menu

import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.loop.subarena.BossConfigManager
import com.ralverio.lma.screen.TradeScreenHandler
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3417

// Builds the boss selection menu and handles clicks on its slots.
class SubarenaMenus {

    fun populateBossMenu(player: class_1657, inventory: class_1263) {
        // Only slots 10, 13, 16 and 26 are filled below.
        inventory.method_5448()

        val bossData = State.getBossArena()
        val uuid = player.method_5667()
        val bState = bossData.getBoss(uuid)
        val conf = BossConfigManager.getBossConfig()
        val arenaConf = BossConfigManager.getArenaConfig()

        // ---------------------------------------------------
        // SLOT 10 : SÉLECTION DU BOSS
        // ---------------------------------------------------
        val isSelected = (bState.bossState == 1)
        // This text is inserted as the second element of the "Statut" lore line, so it must stay a
        // valid JSON text component on its own.
        val statusText = if (isSelected) "[{\"text\":\"Sélectionné\",\"color\":\"green\",\"bold\":true}]"
        else "[{\"text\":\"Non sélectionné\",\"color\":\"gray\"}]"

        val diffText = "Moyen"
        // The reward is shown with its thousands grouped and any comma separator swapped for a
        // space, so 12500 reads "12 500".
        val rewardText = String.format("%,d", arenaConf.getRewardSubarenaCoins()).replace(',', ' ')

        val bossStack = createShopItem(
            player,
            class_1802.field_8894,
            "[{\"text\":\"${conf.getBossName()}\",\"color\":\"gold\",\"bold\":true,\"italic\":false}]",
            arrayOf(
                "[{\"text\":\"------------------------------\",\"color\":\"gray\"}]",
                "[{\"text\":\"Statut : \",\"color\":\"aqua\"},$statusText]",
                "[{\"text\":\"Difficulté : \",\"color\":\"aqua\"},{\"text\":\"$diffText\",\"color\":\"yellow\"}]",
                "[{\"text\":\"Récompense : \",\"color\":\"aqua\"},{\"text\":\"$rewardText pièces d'Arène\",\"color\":\"green\"}]",
                "[{\"text\":\"------------------------------\",\"color\":\"gray\"}]",
                "[{\"text\":\"Cliquez pour sélectionner ce Boss\",\"color\":\"yellow\"}]"
            ),
            isSelected
        )
        inventory.method_5447(10, bossStack)

        // ---------------------------------------------------
        // SLOT 13 : ÉTAT DU COMBAT
        // ---------------------------------------------------
        val actionStack = when {
            // This branch must stay before the "> 0" check, because 3 also counts as positive. 3
            // is the launch countdown, and bossCooldown is shown in seconds at 20 ticks each, so
            // 70 ticks reads "3.5".
            bState.bossFightState == 3 -> { // En cours de lancement
                val seconds = String.format("%.1f", bState.bossCooldown / 20.0)
                createShopItem(
                    player,
                    class_1802.field_8557,
                    "[{\"text\":\"Lancement imminent...\",\"color\":\"yellow\",\"bold\":true,\"italic\":false}]",
                    arrayOf(
                        "[{\"text\":\"Le combat commencera dans :\",\"color\":\"gray\"}]",
                        "[{\"text\":\"$seconds secondes\",\"color\":\"red\",\"bold\":true}]",
                        "[{\"text\":\"------------------------------\",\"color\":\"gray\"}]",
                        "[{\"text\":\"Cliquez ici pour lancer tout de suite !\",\"color\":\"green\"}]",
                        "[{\"text\":\"Cliquez sur le bouton d'annulation pour arrêter\",\"color\":\"red\"}]"
                    )
                )
            }
            // Any other positive fight state means a fight is already active, and this slot offers
            // no action.
            bState.bossFightState > 0 -> { // Déjà en fight
                createShopItem(
                    player,
                    class_1802.field_8793,
                    "[{\"text\":\"Combat en cours\",\"color\":\"red\",\"bold\":true,\"italic\":false}]",
                    arrayOf(
                        "[{\"text\":\"Vous avez déjà un combat actif !\",\"color\":\"gray\"}]"
                    )
                )
            }
            // Idle : vérifier si prêt à lancer
            bState.bossState == 0 -> {
                createShopItem(
                    player,
                    class_1802.field_8077,
                    "[{\"text\":\"Lancer le combat\",\"color\":\"red\",\"bold\":true,\"italic\":false}]",
                    arrayOf("[{\"text\":\"Veuillez d'abord sélectionner un Boss.\",\"color\":\"gray\"}]")
                )
            }
            else -> {
                createShopItem(
                    player,
                    class_1802.field_8137,
                    "[{\"text\":\"Lancer le combat\",\"color\":\"green\",\"bold\":true,\"italic\":false}]",
                    arrayOf("[{\"text\":\"Cliquez pour entrer dans l'arène\",\"color\":\"yellow\"}]",
                        "[{\"text\":\"et débuter le combat contre le boss !\",\"color\":\"yellow\"}]")
                )
            }
        }
        inventory.method_5447(13, actionStack)

        // ---------------------------------------------------
        // SLOT 16 : ANNULER / RÉINITIALISER
        // ---------------------------------------------------
        val isLaunching = (bState.bossFightState == 3)
        val stopName = if (isLaunching) "[{\"text\":\"Annuler le lancement\",\"color\":\"red\",\"bold\":true,\"italic\":false}]"
        else "[{\"text\":\"Réinitialiser la sélection\",\"color\":\"red\",\"bold\":true,\"italic\":false}]"
        val stopLore = if (isLaunching) "[{\"text\":\"Cliquez pour annuler le lancement\",\"color\":\"gray\"}]"
        else "[{\"text\":\"Désélectionner le Boss choisi\",\"color\":\"gray\"}]"

        val stopStack = createShopItem(
            player,
            class_1802.field_8077,
            stopName,
            arrayOf(stopLore)
        )
        inventory.method_5447(16, stopStack)

        // ---------------------------------------------------
        // SLOT 26 : INFO
        // ---------------------------------------------------
        val infoStack = createShopItem(
            player,
            class_1802.field_22016,
            "[{\"text\":\"Infos - Combats de Boss\",\"color\":\"aqua\",\"italic\":true}]",
            arrayOf(
                "[{\"text\":\"Affrontez de redoutables boss dans\",\"color\":\"gray\"}]",
                "[{\"text\":\"la dimension Subarena Bosses !\",\"color\":\"gray\"}]",
                "[{\"text\":\"Chaque joueur possède sa propre\",\"color\":\"gray\"}]",
                "[{\"text\":\"arène instanciée. Une fois victorieux,\",\"color\":\"gray\"}]",
                "[{\"text\":\"revenez dans la Subarena et réclamez\",\"color\":\"gray\"}]",
                "[{\"text\":\"vos récompenses via le lien du chat.\",\"color\":\"gray\"}]"
            )
        )
        inventory.method_5447(26, infoStack)
    }

    fun onClickBossMenu(player: class_1657, slotIndex: Int): Boolean {
        // Clicks are handled only for server-side players. Any other caller gets false with no
        // state change.
        val serverPlayer = player as? class_3222 ?: return false
        val server = serverPlayer.method_51469().method_8503() ?: return false
        val stateBossArena = State.getBossArena()
        val uuid = serverPlayer.method_5667()
        val bossState = stateBossArena.getBoss(uuid)

        when (slotIndex) {
            // --- SÉLECTION DU BOSS ---
            10 -> {
                // On peut changer le boss tant qu'on est inactif
                if (bossState.bossFightState > 0) {
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Action impossible : un combat est en cours ou se prépare !").method_27692(class_124.field_1061), false)
                    return false
                }

                if (bossState.bossState == 1) {
                    playSound(player, class_3417.field_14624.comp_349(), 1.0f, 0.5f)
                    serverPlayer.method_7353(class_2561.method_43470("Le Roi des Blazes est déjà sélectionné.").method_27692(class_124.field_1054), false)
                } else {
                    // The selection is stored before the menu is redrawn, so slot 10 shows
                    // "Sélectionné" and slot 13 turns into the green launch button.
                    bossState.bossState = 1 // 1 = Selected
                    State.getBossArena().method_80()
                    playSound(player, class_3417.field_19197, 1.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Vous avez sélectionné ").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("Le Roi des Blazes").method_27692(class_124.field_1065)),
                        false)

                    // The menu is redrawn only when the open handler is a TradeScreenHandler.
                    // Otherwise the displayed items keep their old state.
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                }
                return false
            }

            // --- LANCEMENT / COMBAT ---
            13 -> {
                if (bossState.bossFightState > 0) {
                    if (bossState.bossFightState == 3) {
                        // Skip le décompte
                        bossState.bossCooldown = 0
                        State.getBossArena().method_80()
                        playSound(player, class_3417.field_14622.comp_349(), 1.0f, 1.5f)
                        serverPlayer.method_7353(class_2561.method_43470("Décompte passé. Lancement immédiat du combat !").method_27692(class_124.field_1060), false)
                    } else {
                        playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    }
                    return false
                }

                if (bossState.bossState == 0) {
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Veuillez d'abord sélectionner un Boss à affronter.").method_27692(class_124.field_1061), false)
                    return false
                }

                // Setting state 3 with a fresh cooldown starts the countdown. Both are set before
                // the redraw so slots 13 and 16 show countdown and cancel.
                bossState.bossFightState = 3
                bossState.bossCooldown = BossConfigManager.getArenaConfig().getLaunchDelayTicks()
                State.getBossArena().method_80()

                playSound(player, class_3417.field_14622.comp_349(), 1.0f, 1.0f)
                // This uses integer division, so the seconds are truncated: a delay of 70 ticks is
                // announced as 3 seconds.
                serverPlayer.method_7353(class_2561.method_43470("Lancement du combat dans ${bossState.bossCooldown / 20} secondes. Préparez-vous !").method_27692(class_124.field_1054), false)

                val screen = player.field_7512 as? TradeScreenHandler
                if (screen != null) populateBossMenu(player, screen.inventory)
                return false
            }

            // --- RESET / CANCEL ---
            16 -> {
                // Only states 1 and 2 block this slot. State 3 is cancelled below, and any other
                // value falls through to resetting the selection.
                if (bossState.bossFightState == 1 || bossState.bossFightState == 2) {
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Action impossible : un combat est en cours !").method_27692(class_124.field_1061), false)
                    return false
                }

                if (bossState.bossFightState == 3) {
                    // Annuler le cooldown
                    bossState.bossFightState = 0
                    bossState.bossCooldown = 0
                    State.getBossArena().method_80()
                    playSound(player, class_3417.field_14833, 1.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Lancement du combat annulé.").method_27692(class_124.field_1054), false)
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                } else {
                    // Reset Boss Selection
                if (bossState.bossState == 0) {
                    playSound(player, class_3417.field_14624.comp_349(), 1.0f, 0.5f)
                } else {
                    bossState.bossState = 0
                    State.getBossArena().method_80()
                    playSound(player, class_3417.field_19197, 1.0f, 0.5f)
                    serverPlayer.method_7353(class_2561.method_43470("Vous avez désélectionné le Boss.").method_27692(class_124.field_1054), false)
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                }
                }
                return false
            }

            // --- INFO ---
            26 -> return false
        }

        // Every path returns false, including slot 26 and slots not listed.
        return false
    }
}
