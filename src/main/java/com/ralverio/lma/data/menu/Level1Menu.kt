/*
 * Builds and drives a six-page trade menu. populate writes display items into a container's slots
 * for the page and bomb sub-page stored in the player's arena state. onClick maps a clicked slot
 * back to navigation, an info message, a teleport off the platform, or a trade. Both methods
 * derive the same bottom-row offset from the page, so the slot numbers each one draws must stay in
 * step with the ones each click handler reads. Page and sub-page changes are written into the
 * arena state and saved at once. onClick returning true signals a redraw, after which populate
 * reads the new values, and trades go to TradeMenuRegistry.tryTrade as a map of required items to
 * counts plus the stack to give.
 */
package com.ralverio.lma.data.menu

import com.ralverio.lma.Items
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9279
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Holds no state of its own; all per-player menu position lives in the arena returned by
 * PlayerState.getArena, keyed by the player's id.
 */
object Level1Menu {

    /**
     * Draws the bottom navigation row first, then the content for the current page. Only the slots
     * it writes are set, so anything else the container holds is left as it is. A page outside
     * 1..6 gets only the navigation row, since the final when has no branch for it.
     */
    fun populate(player: class_1657, inventory: class_1263, pos: class_2338) {
        val arena = PlayerState.getArena(player.method_5667())
        val page = arena.lvl1Page
        val subPage = arena.lvl1BombsSubPage
        // Pages 1 and 6 need an extra row for their content
        val rows = when (page) { 1, 6 -> 4; else -> 3 }
        // Index of the first slot of the last row: (4 - 1) * 9 = 27 for pages 1 and 6, (3 - 1) * 9
        // = 18 otherwise. The buttons sit at offsets 0, 2, 4, 6 and 8 of that row, and onClick
        // computes the same value to read them back.
        val navOffset = (rows - 1) * 9

        // --- NAVIGATION ---
        inventory.method_5447(navOffset + 0, TradeMenuRegistry.createNavArrow(false, class_2561.method_43470("Page précédente").method_27692(class_124.field_1060)))
        
        // Lore for the info button, with the middle line as an empty spacer; the click itself is
        // handled in onClick, which sends the page details to chat.
        val infoText = arrayOf<class_2561>(
            class_2561.method_43470("Page $page/6").method_27692(class_124.field_1054),
            class_2561.method_43470("").method_27692(class_124.field_1080),
            class_2561.method_43470("Cliquez pour plus d'infos dans le chat").method_27692(class_124.field_1075)
        )
        inventory.method_5447(navOffset + 4, TradeMenuRegistry.createUiItem(class_1802.field_22016, class_2561.method_43470("Infos").method_27692(class_124.field_1075), infoText, glint = true))
        
        inventory.method_5447(navOffset + 8, TradeMenuRegistry.createNavArrow(true, class_2561.method_43470("Page suivante").method_27692(class_124.field_1060)))

        // --- BOUTON DESCENDRE (SLOT 6) ---
        val isEmerald = pos.method_10263() == 36
        // Only an x value of exactly 36 on pos selects the Émeraude label and colour; every other
        // position is shown as Redstone, matching the same test in teleportDown.
        val platformColor = if (isEmerald) class_124.field_1060 else class_124.field_1061
        val platformName = if (isEmerald) "Émeraude" else "Redstone"
        inventory.method_5447(navOffset + 6, TradeMenuRegistry.createUiItem(
            class_1802.field_8239, 
            class_2561.method_43470("Descendre de la plateforme $platformName").method_27692(platformColor),
            emptyArray(),
            glint = true
        ))

        // Offset 2 of the bottom row is set to the empty stack, so it stays blank between the
        // previous arrow and the info button.
        inventory.method_5447(navOffset + 2, class_1799.field_8037)

        // --- CONTENU DES PAGES ---
        when (page) {
            // Each page fills slots from 0 upward; page 1 uses slots 0..10 and page 6 reaches slot
            // 17, which is why those two pages get the extra row.
            1 -> populateBucheron(inventory)
            2 -> populateEclaireur(inventory)
            3 -> populateAventurier(inventory)
            4 -> populateTailleur(inventory)
            5 -> populateEcuyer(inventory)
            // Only page 6 takes the sub-page, which switches between the range overview and the
            // duration choices.
            6 -> populateExplosifs(inventory, subPage)
        }
    }

    /**
     * Eleven entries, one per slot 0..10, all with the same cost lore. handleBucheronClick gives
     * items by slot index alone, so this slot order must match it.
     */
    private fun populateBucheron(inventory: class_1263) {
        // One lore array is shared by all eleven entries, because every entry here costs the same.
        val bleLore = arrayOf<class_2561>(class_2561.method_43470("Blé x64").method_27692(class_124.field_1054))
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_17535, class_2561.method_43470("Pousse de chêne").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(1, TradeMenuRegistry.createUiItem(class_1802.field_17536, class_2561.method_43470("Pousse de sapin").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(2, TradeMenuRegistry.createUiItem(class_1802.field_17537, class_2561.method_43470("Pousse de bouleau").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(3, TradeMenuRegistry.createUiItem(class_1802.field_17538, class_2561.method_43470("Pousse d'acajou").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_17539, class_2561.method_43470("Pousse d'acacia").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(5, TradeMenuRegistry.createUiItem(class_1802.field_17540, class_2561.method_43470("Pousse de chêne noir").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(6, TradeMenuRegistry.createUiItem(class_1802.field_37508, class_2561.method_43470("Propagule de mangrove").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(7, TradeMenuRegistry.createUiItem(class_1802.field_42688, class_2561.method_43470("Pousse de cerisier").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(8, TradeMenuRegistry.createUiItem(class_1802.field_54602, class_2561.method_43470("Pousse de chêne pâle").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(9, TradeMenuRegistry.createUiItem(class_1802.field_21987, class_2561.method_43470("Champignon carmin").method_27692(class_124.field_1060), bleLore))
        inventory.method_5447(10, TradeMenuRegistry.createUiItem(class_1802.field_21988, class_2561.method_43470("Champignon biscornu").method_27692(class_124.field_1060), bleLore))
    }

    /**
     * Five recipes in slots 0..4. The lore text is the only cost the player sees, so changing an
     * amount in handleEclaireurClick needs the matching string changed here too.
     */
    private fun populateEclaireur(inventory: class_1263) {
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_8801, class_2561.method_43470("Pierre lumineuse").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Poches d'encre luisantes x6").method_27692(class_124.field_1054), class_2561.method_43470("Pierres x1").method_27692(class_124.field_1054))))
        inventory.method_5447(1, TradeMenuRegistry.createUiItem(class_1802.field_8230, class_2561.method_43470("Lampe de redstone").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Verres x8").method_27692(class_124.field_1054), class_2561.method_43470("Poudres de redstone x1").method_27692(class_124.field_1054))))
        inventory.method_5447(2, TradeMenuRegistry.createUiItem(class_1802.field_22017, class_2561.method_43470("Champilampe").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Torches x4").method_27692(class_124.field_1054), class_2561.method_43470("Champignons biscornus x8").method_27692(class_124.field_1054))))
        inventory.method_5447(3, TradeMenuRegistry.createUiItem(class_1802.field_8056, class_2561.method_43470("Barre de L'End").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Torches x2").method_27692(class_124.field_1054), class_2561.method_43470("Bambous x6").method_27692(class_124.field_1054))))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_28410, class_2561.method_43470("Poche d'encre luisante").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Poches d'encre x5").method_27692(class_124.field_1054))))
    }

    /**
     * Six trades in slots 0..5; slot 3 yields two items, as its title says, and
     * handleAventurierClick builds that stack with a count of 2.
     */
    private fun populateAventurier(inventory: class_1263) {
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_8786, class_2561.method_43470("Toile d'araignée").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Ficelles x9").method_27692(class_124.field_1054))))
        inventory.method_5447(1, TradeMenuRegistry.createUiItem(class_1802.field_27065, class_2561.method_43470("Druse d'améthyste").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Éclats d'améthyste x50").method_27692(class_124.field_1054), class_2561.method_43470("Blocs d'améthyste x10").method_27692(class_124.field_1054))))
        inventory.method_5447(2, TradeMenuRegistry.createUiItem(class_1802.field_8207, class_2561.method_43470("Coeur de l'océan").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Casques de tortues x2").method_27692(class_124.field_1054), class_2561.method_43470("Éclats de prismarine x9").method_27692(class_124.field_1054))))
        inventory.method_5447(3, TradeMenuRegistry.createUiItem(class_1802.field_38418, class_2561.method_43470("Ardoises des abîmes renforcées x2").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Ardoises des abîmes x8").method_27692(class_124.field_1054), class_2561.method_43470("Carapaces de shulkers x2").method_27692(class_124.field_1054))))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_8137, class_2561.method_43470("Étoile du Nether").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Éclats d'améthyste x1500").method_27692(class_124.field_1054))))
        inventory.method_5447(5, TradeMenuRegistry.createUiItem(class_1802.field_8833, class_2561.method_43470("Paire d'élytras").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Membranes de phantoms x50").method_27692(class_124.field_1054), class_2561.method_43470("Plumes x1500").method_27692(class_124.field_1054))))
    }

    /**
     * Fills slots 0, 1, 2, 4 and 5, leaving slot 3 unset; handleTailleurClick has no branch for
     * slot 3 either.
     */
    private fun populateTailleur(inventory: class_1263) {
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_8281, class_2561.method_43470("Obsidienne").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Pierres des abîmes x5").method_27692(class_124.field_1054))))
        inventory.method_5447(1, TradeMenuRegistry.createUiItem(class_1802.field_22421, class_2561.method_43470("Obsidienne Pleureuse").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Obsidiennes x5").method_27692(class_124.field_1054), class_2561.method_43470("Seau de lave x1").method_27692(class_124.field_1054))))
        inventory.method_5447(2, TradeMenuRegistry.createUiItem(class_1802.field_38418, class_2561.method_43470("Ardoise des abîmes renforcée x6").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Ardoises des abîmes x20").method_27692(class_124.field_1054), class_2561.method_43470("Carapace de shulker x6").method_27692(class_124.field_1054))))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_8288, class_2561.method_43470("Totem d'immortalité").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Lingots d'or x20").method_27692(class_124.field_1054), class_2561.method_43470("Émeraudes x4").method_27692(class_124.field_1054), class_2561.method_43470("Diamants x2").method_27692(class_124.field_1054))))
        inventory.method_5447(5, TradeMenuRegistry.createUiItem(class_1802.field_22020, class_2561.method_43470("Lingot de netherite").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Fragments de netherite x3").method_27692(class_124.field_1054), class_2561.method_43470("Lingots d'or x8").method_27692(class_124.field_1054))))
    }

    /**
     * Six trades in slots 0..5; the last yields a stack of three, matching the x3 in its title.
     */
    private fun populateEcuyer(inventory: class_1263) {
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_8175, class_2561.method_43470("Selle").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Cuirs x30").method_27692(class_124.field_1054))))
        inventory.method_5447(1, TradeMenuRegistry.createUiItem(class_1802.field_18138, class_2561.method_43470("Armure en cuir pour cheval").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Cuirs x25").method_27692(class_124.field_1054))))
        inventory.method_5447(2, TradeMenuRegistry.createUiItem(class_1802.field_8578, class_2561.method_43470("Armure en fer pour cheval").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Lingots de fer x25").method_27692(class_124.field_1054))))
        inventory.method_5447(3, TradeMenuRegistry.createUiItem(class_1802.field_8560, class_2561.method_43470("Armure en or pour cheval").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Lingots d'or x15").method_27692(class_124.field_1054))))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_8807, class_2561.method_43470("Armure en diamant pour cheval").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Diamants x10").method_27692(class_124.field_1054))))
        inventory.method_5447(5, TradeMenuRegistry.createUiItem(class_1802.field_8719, class_2561.method_43470("Laisses x3").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Boules de slime x2").method_27692(class_124.field_1054), class_2561.method_43470("Ficelles x4").method_27692(class_124.field_1054))))
    }

    /**
     * Three fixed trades occupy slots 0, 4 and 8 on every sub-page. Below them, sub-page 0 shows
     * one bomb per range tier in slots 11..15. Sub-pages 1..5 instead show six duration choices
     * for the chosen tier in slots 10..15, plus a return button in slot 17.
     */
    private fun populateExplosifs(inventory: class_1263, subPage: Int) {
        inventory.method_5447(0, TradeMenuRegistry.createUiItem(class_1802.field_8258, class_2561.method_43470("Lits x20").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Tête de creeper x1").method_27692(class_124.field_1054))))
        inventory.method_5447(4, TradeMenuRegistry.createUiItem(class_1802.field_8301, class_2561.method_43470("Crystaux de l'End x1").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Têtes de creeper x1").method_27692(class_124.field_1054))))
        inventory.method_5447(8, TradeMenuRegistry.createUiItem(class_1802.field_23141, class_2561.method_43470("Ancre de réaparition").method_27692(class_124.field_1060), arrayOf(class_2561.method_43470("Tête de creeper x1").method_27692(class_124.field_1054))))

        // Tier cost for the chosen sub-page; sub-page 0 or an unknown value yields 0, and the
        // value is only read in the duration branch.
        val basePrice = when (subPage) {
            1 -> 5; 2 -> 10; 3 -> 20; 4 -> 30; 5 -> 50; else -> 0
        }
        // Range in blocks for the tier, doubling from 16 at sub-page 1 to 256 at sub-page 5, and 0
        // outside that span.
        val range = when (subPage) {
            1 -> 16; 2 -> 32; 3 -> 64; 4 -> 128; 5 -> 256; else -> 0
        }

        // Sub-page 0 is the overview: each bomb here shows only its base price, and clicking it
        // opens the matching sub-page instead of trading.
        if (subPage == 0) {
            // Affichage global
            for (i in 11..15) {
                // Slot i maps to tier i - 10, so these tables repeat the sub-page tables above:
                // slot 13 shows tier 3, range 64 and price 20.
                val price = when(i) { 11->5; 12->10; 13->20; 14->30; 15->50; else->0 }
                val r = when(i) { 11->16; 12->32; 13->64; 14->128; 15->256; else->0 }
                inventory.method_5447(i, TradeMenuRegistry.createUiItem(Items.TELEPORTATION_BOMB,
                    class_2561.method_43470("Bombe de téléportation").method_27692(class_124.field_1060),
                    arrayOf(
                        class_2561.method_43470("Portée : ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470("$r blocks").method_27692(class_124.field_1060)),
                        class_2561.method_43470("Supers éclats d'écho x$price").method_27692(class_124.field_1054)
                    )
                ))
            }
        } else {
            // Sélection de durée
            inventory.method_5447(17, TradeMenuRegistry.createUiItem(class_1802.field_8077, class_2561.method_43470("Retour").method_27692(class_124.field_1061), emptyArray(), glint = true))
            // Slot 10 is the longest delay with the smallest surcharge; shorter delays cost more,
            // up to +50 for 30 seconds in slot 15.
            for (i in 10..15) {
                val time = when(i) { 10->"10 min"; 11->"5 min"; 12->"3 min"; 13->"2 min"; 14->"1 min"; 15->"30s"; else->"Error" }
                // These surcharges and their slot order must match the timeAdd and timer tables in
                // handleExplosifsClick, which charge the real price.
                val timeAdd = when(i) { 10->5; 11->10; 12->20; 13->30; 14->40; 15->50; else->-1 }
                // Example: sub-page 2 (base 10, range 32) with slot 13 (2 min, +30) shows 10 + 30
                // = 40 echo shards.
                val totalPrice = basePrice + timeAdd
                inventory.method_5447(i, TradeMenuRegistry.createUiItem(Items.TELEPORTATION_BOMB,
                    class_2561.method_43470("Bombe de téléportation").method_27692(class_124.field_1060),
                    arrayOf(
                        class_2561.method_43470("Portée : ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470("$range blocks").method_27692(class_124.field_1060)),
                        class_2561.method_43470("Durée : ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470(time).method_27692(class_124.field_1060)),
                        class_2561.method_43470("Supers éclats d'écho x($basePrice + $timeAdd = $totalPrice)").method_27692(class_124.field_1054)
                    )
                ))
            }
        }
    }

    /**
     * Returns true only when the page or bomb sub-page changed, telling the caller to redraw;
     * trades, info, teleport and unhandled slots return false. Bottom-row slots are tested first,
     * so the content handlers only ever see the other slots.
     */
    fun onClick(player: class_1657, pos: class_2338, slotIndex: Int): Boolean {
        val arena = PlayerState.getArena(player.method_5667())
        val page = arena.lvl1Page
        // Must match the row count in populate, or clicks on the bottom row would be read against
        // the wrong offset.
        val rows = when (page) { 1, 6 -> 4; else -> 3 }
        val navOffset = (rows - 1) * 9

        if (slotIndex == navOffset + 0) {
            TradeMenuRegistry.playNavSound(player)
            // Wraps from page 1 to 6; any page below 2, including an out-of-range 0, also goes to
            // 6.
            arena.lvl1Page = if (page > 1) page - 1 else 6
            // Persisted right after the change, before returning true for the redraw.
            PlayerState.saveForPlayer(player.method_5667())
            return true
        }
        if (slotIndex == navOffset + 8) {
            TradeMenuRegistry.playNavSound(player)
            // Wraps from page 6 back to 1; any page of 6 or more also goes to 1.
            arena.lvl1Page = if (page < 6) page + 1 else 1
            PlayerState.saveForPlayer(player.method_5667())
            return true
        }
        // The descend button asks for no redraw, so false is returned once teleportDown has run.
        if (slotIndex == navOffset + 6) {
            teleportDown(player, pos)
            return false
        }

        // Gestion de la page Infos (milieu de la ligne du bas)
        if (slotIndex == navOffset + 4) {
            // Title passed to sendTradeInfo; an unexpected page value falls back to Inconnu.
            val pageName = when (page) {
                1 -> "Bûcheron"
                2 -> "Éclaireur"
                3 -> "Aventurier"
                4 -> "Tailleur"
                5 -> "Écuyer"
                6 -> "Explosifs"
                else -> "Inconnu"
            }
            // Only the explosives page carries extra chat lines; every other page sends its title
            // with an empty list.
            val details = if (page == 6) {
                listOf(
                    class_2561.method_43470("Les Bombes de téléportation se déclenchent lorsque vous les lancez au sol.").method_27692(class_124.field_1060),
                    class_2561.method_43470("Elles téléportent tous les joueurs dans leur rayon vers leur base après un délai.").method_27692(class_124.field_1060),
                    class_2561.method_43470("Attention : une seule bombe peut être active par zone !").method_27692(class_124.field_1061)
                )
            } else {
                emptyList()
            }
            TradeMenuRegistry.sendTradeInfo(player, pageName, details)
            return false
        }

        // At most one of these handlers runs, since page has a single value. Their own when blocks
        // ignore slots they do not draw, so clicks on empty slots do nothing.
        if (page == 1) handleBucheronClick(player, slotIndex)
        if (page == 2) handleEclaireurClick(player, slotIndex)
        if (page == 3) handleAventurierClick(player, slotIndex)
        if (page == 4) handleTailleurClick(player, slotIndex)
        if (page == 5) handleEcuyerClick(player, slotIndex)

        // Only this page's handler reports back, because only it changes state that affects the
        // drawing.
        if (page == 6) {
            if (handleExplosifsClick(player, slotIndex, arena)) {
                // Changement de sous-page : le menu doit être redessiné
                return true
            }
        }

        return false
    }

    /**
     * Builds the stack actually handed over for a bomb purchase: a named item with lore and a
     * custom NBT compound. The compound holds bomb_tp = 1, bomb_range in blocks and bomb_timer.
     * bomb_timer is written as the float 0.5 when timer is below 1 and otherwise as an int number
     * of minutes, so code reading it must accept both types.
     */
    private fun getTeleportationBombWithData(range: Int, timer: Float): class_1799 {
        val bombStack = class_1799(Items.TELEPORTATION_BOMB)
        bombStack.method_57379(class_9334.field_49631, class_2561.method_43470("Bombe de téléportation").method_27692(class_124.field_1060))

        val lore = class_9290(listOf(
            class_2561.method_43470("Portée : ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470("$range blocks").method_27692(class_124.field_1060)),
            class_2561.method_43470("Durée : ").method_27692(class_124.field_1075).method_10852(class_2561.method_43470(if (timer < 1) "30 secondes" else if (timer.toInt() == 1) "1 minute" else "${timer.toInt()} minutes").method_27692(class_124.field_1060)),
            class_2561.method_43470("Sneak to pick-up").method_27692(class_124.field_1064)
        ))
        // The lore is stored on the stack itself, so each bought bomb shows its range and
        // duration, plus a sneak hint, after leaving the menu.
        bombStack.method_57379(class_9334.field_49632, lore)

        val nbt = class_2487()
        nbt.method_10569("bomb_tp", 1)
        nbt.method_10569("bomb_range", range)
        // Example: timer 0.5f stores the float 0.5 and the lore reads 30 secondes; timer 3f stores
        // the int 3 and reads 3 minutes; timer 1f reads 1 minute.
        if (timer < 1) nbt.method_10548("bomb_timer", 0.5f) else nbt.method_10569("bomb_timer", timer.toInt())
        bombStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))

        return bombStack
    }

    /**
     * Returns true only when arena.lvl1BombsSubPage changes. On sub-page 0, slots 0, 4 and 8 trade
     * and slots 11..15 open tiers 1..5. On any other sub-page, slot 17 returns to 0 and slots
     * 10..15 buy a bomb, while every other slot, including 0, 4 and 8, does nothing.
     */
    private fun handleExplosifsClick(player: class_1657, slotIndex: Int, arena: PlayerStateArena.Arena): Boolean {
        val subPage = arena.lvl1BombsSubPage
        if (subPage == 0) {
            when (slotIndex) {
                // The three fixed trades each cost one of the same item; the lore in
                // populateExplosifs names it.
                0 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8681 to 1), class_1799(class_1802.field_8258, 20))
                4 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8681 to 1), class_1799(class_1802.field_8301, 1))
                8 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8681 to 1), class_1799(class_1802.field_23141))
                // Each tier slot stores tier = slot - 10, plays the navigation sound and saves
                // before asking for a redraw.
                11 -> { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 1; PlayerState.saveForPlayer(player.method_5667()); return true }
                12 -> { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 2; PlayerState.saveForPlayer(player.method_5667()); return true }
                13 -> { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 3; PlayerState.saveForPlayer(player.method_5667()); return true }
                14 -> { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 4; PlayerState.saveForPlayer(player.method_5667()); return true }
                15 -> { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 5; PlayerState.saveForPlayer(player.method_5667()); return true }
            }
        } else {
            if (slotIndex == 17) { TradeMenuRegistry.playNavSound(player); arena.lvl1BombsSubPage = 0; PlayerState.saveForPlayer(player.method_5667()); return true }

            // Recomputes the tier values from the sub-page rather than from the drawn items, so
            // these tables must mirror populateExplosifs.
            val basePrice = when (subPage) { 1 -> 5; 2 -> 10; 3 -> 20; 4 -> 30; 5 -> 50; else -> 0 }
            // -1 marks a slot that is not a duration choice and blocks the trade below.
            val timeAdd = when (slotIndex) { 10 -> 5; 11 -> 10; 12 -> 20; 13 -> 30; 14 -> 40; 15 -> 50; else -> -1 }
            // Delay in minutes handed to getTeleportationBombWithData, where 0.5 becomes thirty
            // seconds.
            val timer = when (slotIndex) { 10 -> 10f; 11 -> 5f; 12 -> 3f; 13 -> 2f; 14 -> 1f; 15 -> 0.5f; else -> -1f }
            val range = when (subPage) { 1 -> 16; 2 -> 32; 3 -> 64; 4 -> 128; 5 -> 256; else -> 0 }

            if (timeAdd != -1) {
                // Example: sub-page 4 (base 30, range 128) and slot 11 (+10, 5 minutes) require 40
                // SUPER_ECHO_SHARD and give a bomb with bomb_range 128 and bomb_timer 5.
                TradeMenuRegistry.tryTrade(player, mapOf(Items.SUPER_ECHO_SHARD to (basePrice + timeAdd)), getTeleportationBombWithData(range, timer))
            }
        }
        return false
    }

    /**
     * Every slot 0..10 takes the same 64-item cost and gives one of the item whose icon
     * populateBucheron puts in that slot.
     */
    private fun handleBucheronClick(player: class_1657, slotIndex: Int) {
        val req = mapOf(class_1802.field_8861 to 64)
        when (slotIndex) {
            0 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17535))
            1 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17536))
            2 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17537))
            3 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17538))
            4 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17539))
            5 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_17540))
            6 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_37508))
            7 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_42688))
            8 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_54602))
            9 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_21987))
            10 -> TradeMenuRegistry.tryTrade(player, req, class_1799(class_1802.field_21988))
        }
    }

    /**
     * Slot 0 consumes six of the item that slot 4 produces, so one trade's output is the other's
     * input.
     */
    private fun handleEclaireurClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_28410 to 6, class_1802.field_20412 to 1), class_1799(class_1802.field_8801))
            1 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8280 to 8, class_1802.field_8725 to 1), class_1799(class_1802.field_8230))
            2 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8810 to 4, class_1802.field_21988 to 8), class_1799(class_1802.field_22017))
            3 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8810 to 2, class_1802.field_8648 to 6), class_1799(class_1802.field_8056))
            4 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8794 to 5), class_1799(class_1802.field_28410))
        }
    }

    /**
     * Slots 1 and 4 draw on the same ingredient, at 50 and 1500; slot 3 gives a stack of two.
     */
    private fun handleAventurierClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8276 to 9), class_1799(class_1802.field_8786))
            1 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_27063 to 50, class_1802.field_27064 to 10), class_1799(class_1802.field_27065))
            2 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8090 to 2, class_1802.field_8662 to 9), class_1799(class_1802.field_8207))
            3 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_28866 to 8, class_1802.field_8815 to 2), class_1799(class_1802.field_38418, 2))
            4 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_27063 to 1500), class_1799(class_1802.field_8137))
            5 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8614 to 50, class_1802.field_8153 to 1500), class_1799(class_1802.field_8833))
        }
    }

    /**
     * Slot 1 consumes five of the item that slot 0 produces, and slot 3 has no trade, matching the
     * gap in populateTailleur.
     */
    private fun handleTailleurClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_29025 to 5), class_1799(class_1802.field_8281))
            1 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8281 to 5, class_1802.field_8187 to 1), class_1799(class_1802.field_22421))
            2 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_28866 to 20, class_1802.field_8815 to 6), class_1799(class_1802.field_38418, 6))
            4 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8695 to 20, class_1802.field_8687 to 4, class_1802.field_8477 to 2), class_1799(class_1802.field_8288))
            5 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_22021 to 3, class_1802.field_8695 to 8), class_1799(class_1802.field_22020))
        }
    }

    /**
     * Slot 5 is the only trade here with two ingredients and a result count above one.
     */
    private fun handleEcuyerClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8745 to 30), class_1799(class_1802.field_8175))
            1 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8745 to 25), class_1799(class_1802.field_18138))
            2 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8620 to 25), class_1799(class_1802.field_8578))
            3 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8695 to 15), class_1799(class_1802.field_8560))
            4 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8477 to 10), class_1799(class_1802.field_8807))
            5 -> TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8777 to 2, class_1802.field_8276 to 4), class_1799(class_1802.field_8719, 3))
        }
    }

    /**
     * Sends the player to one of two fixed points, chosen by the same x == 36 test as populate.
     * The Émeraude platform sends to (38.5, 85, 38.5) facing yaw 135; any other position sends to
     * (-37.5, 85, -37.5) facing yaw -45, both with pitch 20.
     */
    private fun teleportDown(player: class_1657, pos: class_2338) {
        val isEmerald = pos.method_10263() == 36
        val tpX = if (isEmerald) 38.5 else -37.5
        val tpZ = if (isEmerald) 38.5 else -37.5
        val yaw = if (isEmerald) 135f else -45f
        // Unchecked cast: the method requires a server-side player and throws for any other kind.
        val serverPlayer = player as class_3222
        // If the server or the target world cannot be resolved, the method returns before any
        // effect, teleport or sound.
        val server = serverPlayer.method_51469().method_8503() ?: return
        val world = server.method_30002() ?: return
        // A 40-tick status effect at amplifier 1 is applied before the move, so it is already
        // active on arrival.
        serverPlayer.method_6092(class_1293(class_1294.field_5906, 40, 1, false, false, true))
        serverPlayer.method_48105(world, tpX, 85.0, tpZ, mutableSetOf(), yaw, 20f, true)
        // The sound plays at the player's block position after the teleport, with a null source
        // player.
        world.method_8396(null, serverPlayer.method_24515(), class_3417.field_19197, class_3419.field_15245, 1f, 1f)
        // Closes the menu last, after the teleport and sound.
        serverPlayer.method_7346()
    }
}
