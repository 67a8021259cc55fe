/*
 * Builds and handles a paged menu whose pages 1 to 4 offer item-for-item trades and whose page 5
 * sells per-resource level upgrades. The current page lives in the player's arena record from
 * PlayerState, so populate and onClick both read lvl2Page, and the navigation clicks change it and
 * save it at once. populate places fixed controls in slots 18, 20, 21, 22, 24 and 26, then fills
 * low slots for the current page. onClick maps the same slot numbers back to actions: trades go
 * through TradeMenuRegistry.tryTrade, and upgrades raise a counter on the arena record once that
 * trade reports success. Slot numbers, prices and level caps are written twice, once in the
 * display code and once in the click code, so any change must touch both.
 */
package com.ralverio.lma.data.menu

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_5250
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Holds no state of its own; everything that varies per player is read from and written to the
 * PlayerState arena record.
 */
object Level2Menu {

    /**
     * Fills the given inventory for the player's current page. pos is read only for its X
     * coordinate, which picks the label of the return item. A page outside 1 to 5 still gets the
     * fixed controls but no page-specific slots.
     */
    fun populate(player: class_1657, inventory: class_1263, pos: class_2338) {
        val ps = PlayerState
        val uuid = player.method_5667()
        // The arena record is looked up by player UUID. Its lvl2Page and the multiplier fields
        // read on page 5 are the shared state that onClick later changes.
        val playerArena = ps.getArena(uuid)
        val page = playerArena.lvl2Page

        // --- FLÈCHE SUR LA GAUCHE (Slot 18) ---
        val arrowLeft = TradeMenuRegistry.createNavArrow(false, class_2561.method_43470("Page précédente").method_27692(class_124.field_1060))
        inventory.method_5447(18, arrowLeft)

        // --- LANTERNE DES ÂMES AU MILIEU (Slot 22) ---
        val infoBlock = TradeMenuRegistry.createUiItem(
            class_1802.field_22016,
            class_2561.method_43470("Infos").method_27692(class_124.field_1075),
            class_2561.method_43470("Page " + page + "/5").method_27692(class_124.field_1054),
            class_2561.method_43470("").method_27692(class_124.field_1080),
            class_2561.method_43470("Cliquez pour plus d'infos dans le chat").method_27692(class_124.field_1075),
            glint = true
        )
        // The info item shows the page as "Page n/5", so page 3 reads "Page 3/5". onClick answers
        // a click here by sending the page title to chat rather than by trading.
        inventory.method_5447(22, infoBlock)

        // --- FLÈCHE SUR LA DROITE (Slot 26) ---
        val arrowRight = TradeMenuRegistry.createNavArrow(true, class_2561.method_43470("Page suivante").method_27692(class_124.field_1060))
        inventory.method_5447(26, arrowRight)

        // --- RETOUR À LA PLATEFORME (Slot 24) ---
        val isEarth = pos.method_10263() == -36
        val primaryColor = if (isEarth) class_124.field_1078 else class_124.field_1054
        val secondaryColor = if (isEarth) class_124.field_1060 else class_124.field_1061
        val landName = if (isEarth) "Émeraude" else "Redstone"

        // The title is two text parts joined together: the fixed prefix in the primary colour,
        // followed by the land name in the secondary colour.
        val giftBox = TradeMenuRegistry.createUiItem(
            class_1802.field_8239,
            class_2561.method_43470("Retour à la plateforme ").method_27692(primaryColor).method_10852(class_2561.method_43470(landName).method_27692(secondaryColor)),
            glint = true
        )
        inventory.method_5447(24, giftBox)

        // --- L'ENDROIT MYSTÈRE (Slot 21) ---
        inventory.method_5447(20, class_1799.field_8037)
        // Slot 20 first receives the same stack constant that tryUpgrade passes as its product.
        // Slot 21 then gets the door item, which onClick treats as the teleport to the sub-arena
        // dimension.
        val mysteryDoor = TradeMenuRegistry.createUiItem(
            class_1802.field_28101,
            class_2561.method_43470("Endroit mystère en construction...").method_27692(class_124.field_1075),
            class_2561.method_43470("Attention en cliquant vous serez téléporté à cet endroit mystère").method_27695(class_124.field_1061, class_124.field_1056),
            glint = true
        )
        inventory.method_5447(21, mysteryDoor)

        // --- POPULATION SELON LA PAGE ---
        when (page) {
            // Each page helper writes only the low slots it owns: pages 1 and 2 use slots 0 to 5,
            // page 3 uses 0 to 3, page 4 uses 0 to 4 and page 5 uses 0 to 9, matching the handlers
            // called from onClick.
            1 -> populateFermier(inventory)
            2 -> populateChasseurMonstres(inventory)
            3 -> populateChasseurNether(inventory)
            4 -> populateChasseurMythique(inventory)
            5 -> populateChasseuseLegendaire(inventory, playerArena)
        }
    }

    /**
     * Display only. The lore lines state the quantities that handleFermierClick actually requests,
     * so both must be edited together.
     */
    private fun populateFermier(inventory: class_1263) {
        // Spawner (Cage) -> Slot 0
        val spawner = TradeMenuRegistry.createUiItem(
            class_1802.field_8849,
            class_2561.method_43470("Générateur de créatures (Spawner)").method_27692(class_124.field_1060),
            class_2561.method_43470("Redstone x800").method_27692(class_124.field_1054),
            class_2561.method_43470("Charbon x200").method_27692(class_124.field_1054),
            class_2561.method_43470("Barreaux de fer x26").method_27692(class_124.field_1054)
        )
        inventory.method_5447(0, spawner)

        // Poule -> Slot 1
        val spawnPoule = TradeMenuRegistry.createUiItem(
            class_1802.field_8835,
            class_2561.method_43470("Oeuf d'apparition de poule").method_27692(class_124.field_1060),
            class_2561.method_43470("Plumes x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(1, spawnPoule)

        // Vache -> Slot 2
        val spawnVache = TradeMenuRegistry.createUiItem(
            class_1802.field_8433,
            class_2561.method_43470("Oeuf d'apparition de vache").method_27692(class_124.field_1060),
            class_2561.method_43470("Cuirs x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(2, spawnVache)

        // Cochon -> Slot 3
        val spawnCochon = TradeMenuRegistry.createUiItem(
            class_1802.field_8493,
            class_2561.method_43470("Oeuf d'apparition de cochon et poudres à canon x300").method_27692(class_124.field_1060),
            class_2561.method_43470("Oeuf d'apparition de creeper x1").method_27692(class_124.field_1054)
        )
        // This slot reverses the usual layout. The title names what is received (an egg plus 300
        // of a second item), and the lore line names the single egg that is paid, matching the
        // special case in handleFermierClick.
        inventory.method_5447(3, spawnCochon)

        // Mouton -> Slot 4
        val spawnMouton = TradeMenuRegistry.createUiItem(
            class_1802.field_8607,
            class_2561.method_43470("Oeuf d'apparition de mouton").method_27692(class_124.field_1060),
            class_2561.method_43470("Laines blanches x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(4, spawnMouton)

        // Lapin -> Slot 5
        val spawnLapin = TradeMenuRegistry.createUiItem(
            class_1802.field_8227,
            class_2561.method_43470("Oeuf d'apparition de lapin").method_27692(class_124.field_1060),
            class_2561.method_43470("Peaux de lapins x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(5, spawnLapin)
    }

    /**
     * Pairs with handleChasseurMonstresClick slot for slot; each lore quantity here equals the
     * amount that handler asks tryTrade for.
     */
    private fun populateChasseurMonstres(inventory: class_1263) {
        // Zombie -> Slot 0
        val spawnZombie = TradeMenuRegistry.createUiItem(
            class_1802.field_8441,
            class_2561.method_43470("Oeuf d'apparition de zombie").method_27692(class_124.field_1060),
            class_2561.method_43470("Chaires putréfiées x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(0, spawnZombie)

        // Squelette -> Slot 1
        val spawnSquelette = TradeMenuRegistry.createUiItem(
            class_1802.field_8300,
            class_2561.method_43470("Oeuf d'apparition de squelette").method_27692(class_124.field_1060),
            class_2561.method_43470("Os x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(1, spawnSquelette)

        // Araignée -> Slot 2
        val spawnAraignee = TradeMenuRegistry.createUiItem(
            class_1802.field_8185,
            class_2561.method_43470("Oeuf d'apparition d'araignée").method_27692(class_124.field_1060),
            class_2561.method_43470("Yeux d'araignées x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(2, spawnAraignee)

        // Creeper -> Slot 3
        val spawnCreeper = TradeMenuRegistry.createUiItem(
            class_1802.field_8503,
            class_2561.method_43470("Oeuf d'apparition de creeper").method_27692(class_124.field_1060),
            class_2561.method_43470("Poudres à canon x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(3, spawnCreeper)

        // Enderman -> Slot 4
        val spawnEnderman = TradeMenuRegistry.createUiItem(
            class_1802.field_8374,
            class_2561.method_43470("Oeuf d'apparition d'enderman").method_27692(class_124.field_1060),
            class_2561.method_43470("Perles de l'Ender x500").method_27692(class_124.field_1054)
        )
        inventory.method_5447(4, spawnEnderman)

        // Sorcière -> Slot 5
        val spawnWitch = TradeMenuRegistry.createUiItem(
            class_1802.field_8254,
            class_2561.method_43470("Oeuf d'apparition de sorcière").method_27692(class_124.field_1060),
            class_2561.method_43470("Fioles vides x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(5, spawnWitch)
    }

    /**
     * Uses only slots 0 to 3; its quantities mirror handleChasseurNetherClick.
     */
    private fun populateChasseurNether(inventory: class_1263) {
        // Cube de magma -> Slot 0
        val spawnMagma = TradeMenuRegistry.createUiItem(
            class_1802.field_8852,
            class_2561.method_43470("Oeuf d'apparition de cube de magma").method_27692(class_124.field_1060),
            class_2561.method_43470("Crèmes de magma x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(0, spawnMagma)

        // Wither Squelette -> Slot 1
        val spawnWither = TradeMenuRegistry.createUiItem(
            class_1802.field_8832,
            class_2561.method_43470("Oeuf d'apparition de wither squelette").method_27692(class_124.field_1060),
            class_2561.method_43470("Têtes de wither x25").method_27692(class_124.field_1054)
        )
        inventory.method_5447(1, spawnWither)

        // Blaze -> Slot 2
        val spawnBlaze = TradeMenuRegistry.createUiItem(
            class_1802.field_8154,
            class_2561.method_43470("Oeuf d'apparition de blaze").method_27692(class_124.field_1060),
            class_2561.method_43470("Poudres de blaze x500").method_27692(class_124.field_1054)
        )
        inventory.method_5447(2, spawnBlaze)

        // Piglin -> Slot 3
        val spawnPiglin = TradeMenuRegistry.createUiItem(
            class_1802.field_22401,
            class_2561.method_43470("Oeuf d'apparition de piglin").method_27692(class_124.field_1060),
            class_2561.method_43470("Lingots d'or x1000").method_27692(class_124.field_1054)
        )
        inventory.method_5447(3, spawnPiglin)
    }

    /**
     * Uses slots 0 to 4; its quantities mirror handleChasseurMythiqueClick.
     */
    private fun populateChasseurMythique(inventory: class_1263) {
        // Allay -> Slot 0
        val spawnAllay = TradeMenuRegistry.createUiItem(
            class_1802.field_38419,
            class_2561.method_43470("Oeuf d'apparition d'allay").method_27692(class_124.field_1060),
            class_2561.method_43470("Plumes x500").method_27692(class_124.field_1054)
        )
        inventory.method_5447(0, spawnAllay)

        // Phantom -> Slot 1
        val spawnPhantom = TradeMenuRegistry.createUiItem(
            class_1802.field_8670,
            class_2561.method_43470("Oeuf d'apparition de phantom").method_27692(class_124.field_1060),
            class_2561.method_43470("Membranes de phantom x200").method_27692(class_124.field_1054)
        )
        inventory.method_5447(1, spawnPhantom)

        // Shulker -> Slot 2
        val spawnShulker = TradeMenuRegistry.createUiItem(
            class_1802.field_8480,
            class_2561.method_43470("Oeuf d'apparition de shulker").method_27692(class_124.field_1060),
            class_2561.method_43470("Carapaces de shulker x100").method_27692(class_124.field_1054)
        )
        inventory.method_5447(2, spawnShulker)

        // Warden -> Slot 3
        val spawnWarden = TradeMenuRegistry.createUiItem(
            class_1802.field_38219,
            class_2561.method_43470("Oeuf d'apparition de warden").method_27692(class_124.field_1060),
            class_2561.method_43470("Éclats d'échos x30").method_27692(class_124.field_1054)
        )
        inventory.method_5447(3, spawnWarden)

        // Villagois -> Slot 4
        val spawnVillager = TradeMenuRegistry.createUiItem(
            class_1802.field_8086,
            class_2561.method_43470("Oeuf d'apparition de villageois").method_27692(class_124.field_1060),
            class_2561.method_43470("Émeraudes x1500").method_27692(class_124.field_1054)
        )
        inventory.method_5447(4, spawnVillager)
    }

    /**
     * Each call passes one resource's level cap and base cost, and the same pairs appear in
     * handleChasseuseLegendaireClick. Copper alone is capped at 6; diamond and netherite use base
     * costs of 16 and 4; every other resource uses cap 3 and cost 32.
     */
    private fun populateChasseuseLegendaire(inventory: class_1263, arena: PlayerStateArena.Arena) {
        // Slot 0: Charbon
        inventory.method_5447(0, getUpgradeItem(class_1802.field_8797, "charbon", arena.coaMultiple, 3, 32))
        // Slot 1: Cuivre
        inventory.method_5447(1, getUpgradeItem(class_1802.field_27071, "cuivre", arena.copMultiple, 6, 32))
        // Slot 2: Fer
        inventory.method_5447(2, getUpgradeItem(class_1802.field_8773, "fer", arena.iroMultiple, 3, 32))
        // Slot 3: Or
        inventory.method_5447(3, getUpgradeItem(class_1802.field_8494, "or", arena.golMultiple, 3, 32))
        // Slot 4: Redstone
        inventory.method_5447(4, getUpgradeItem(class_1802.field_8793, "redstone", arena.redMultiple, 3, 32))
        // Slot 5: Lapis-lazuli
        inventory.method_5447(5, getUpgradeItem(class_1802.field_8055, "lapis-lazuli", arena.lapMultiple, 3, 32))
        // Slot 6: Émeraude
        inventory.method_5447(6, getUpgradeItem(class_1802.field_8733, "émeraude", arena.emeMultiple, 3, 32))
        // Slot 7: Diamant
        inventory.method_5447(7, getUpgradeItem(class_1802.field_8603, "diamant", arena.diaMultiple, 3, 16))
        // Slot 8: Netherite
        inventory.method_5447(8, getUpgradeItem(class_1802.field_22018, "netherite", arena.netMultiple, 3, 4))
        // Slot 9: Quartz
        inventory.method_5447(9, getUpgradeItem(class_1802.field_20402, "quartz", arena.quaMultiple, 3, 32))
    }

    /**
     * Returns either a capped placeholder or a priced upgrade item. The price is the current level
     * times baseCost, and the title shows the next level. For iron: level 1 shows "Niv.2" for 32
     * blocks, level 2 shows "Niv.3" for 64, and level 3 takes the capped branch. A level of 0
     * gives a price of 0.
     */
    private fun getUpgradeItem(item: class_1792, name: String, currentLvl: Int, maxLvl: Int, baseCost: Int): class_1799 {
        if (currentLvl >= maxLvl) {
            // The capped stack is built directly rather than through createUiItem. Three
            // components are set in turn: a red title carrying the cap level, a true flag, and a
            // one-line text list.
            val item = class_1799(class_1802.field_8077)
            item.method_57379(class_9334.field_49631, class_2561.method_43470("Multiple de " + name + " Niv." + maxLvl + " (MAX)").method_27692(class_124.field_1061))
            item.method_57379(class_9334.field_49641, true)
            item.method_57379(class_9334.field_49632, class_9290(listOf(class_2561.method_43470("Vous avez atteint le niveau maximum").method_27692(class_124.field_1064))))
            return item
        } else {
            val cost = currentLvl * baseCost
            val productName = class_2561.method_43470("Multiple de " + name + " Niv." + (currentLvl + 1)).method_27692(class_124.field_1060)
            // The lore reads "Blocs de <name> x<cost>". tryUpgrade charges the same item at the
            // same computed cost, so the shown and charged amounts agree.
            return TradeMenuRegistry.createUiItem(item, productName, class_2561.method_43470("Blocs de " + name + " x" + cost).method_27692(class_124.field_1054), glint = true)
        }
    }

    /**
     * Returns true only for the two navigation slots and for page-5 clicks on slots other than 21,
     * 22 and 24; every other path returns false. The page is read once at entry, so every branch
     * acts on the page that was showing before the click.
     */
    fun onClick(player: class_1657, pos: class_2338, slotIndex: Int): Boolean {
        val ps = PlayerState
        val playerArena = ps.getArena(player.method_5667())
        val page = playerArena.lvl2Page

        // --- NAVIGATION ---
        if (slotIndex == 18) { // Page précédente
            TradeMenuRegistry.playNavSound(player)
            // Going back wraps from 1 to 5, so page 1 becomes 5 and page 4 becomes 3. Any page
            // above 1, even one out of range, simply decrements. The change is saved at once so
            // the next populate sees it.
            playerArena.lvl2Page = if (page > 1) page - 1 else 5
            ps.saveForPlayer(player.method_5667())
            return true
        }
        if (slotIndex == 26) { // Page suivante
            TradeMenuRegistry.playNavSound(player)
            // Going forward wraps from 5 to 1, and values below 5 increment, so 2 becomes 3. A
            // stored value above 5 also resets to 1.
            playerArena.lvl2Page = if (page < 5) page + 1 else 1
            ps.saveForPlayer(player.method_5667())
            return true
        }

        // --- GESTION DES SLOTS SPÉCIAUX (Info, Téléportation) ---
        when (slotIndex) {
            // These three slots are tested before the per-page logic, so clicks on them never
            // reach a trade handler, whatever page is showing.
            22 -> { // Info
                // A page number outside 1 to 5 gets the title "Inconnu".
                val title = when (page) {
                    1 -> "Fermier"
                    2 -> "Chasseur de Monstres"
                    3 -> "Chasseur du Nether"
                    4 -> "Chasseur Mythique"
                    5 -> "Chasseuse Légendaire"
                    else -> "Inconnu"
                }

                val extra = mutableListOf<class_5250>()
                // Only page 5 adds explanatory lines; the other pages send the title with an empty
                // list.
                if (page == 5) {
                    extra.add(class_2561.method_43470("Améliorez vos multiplicateurs de ressources ici !").method_27692(class_124.field_1060))
                    extra.add(class_2561.method_43470("Chaque niveau augmente le nombre de ressources reçues lors du minage.").method_27692(class_124.field_1060))
                }

                TradeMenuRegistry.sendTradeInfo(player, title, extra)
                return false
            }
            21 -> { // Endoit mystère
                TradeMenuRegistry.playNavSound(player)
                // The sound plays first. If the sub-arena level cannot be found, the sound is the
                // only effect.
                teleportSubarena(player)
                return false
            }
            24 -> { // Téléportation retour
                // pos is passed through so teleportDown can repeat the X = -36 test made in
                // populate.
                teleportDown(player, pos)
                return false
            }
        }

        // --- LOGIQUE PAR PAGE ---
        if (page == 1) handleFermierClick(player, slotIndex)
        // At most one of these conditions holds. Pages 1 to 4 fall through to return false whether
        // or not their trade succeeded.
        if (page == 2) handleChasseurMonstresClick(player, slotIndex)
        if (page == 3) handleChasseurNetherClick(player, slotIndex)
        if (page == 4) handleChasseurMythiqueClick(player, slotIndex)
        // Page 5 returns true for any remaining slot, including slots with no upgrade behind them.
        if (page == 5) {
            handleChasseuseLegendaireClick(player, slotIndex, playerArena)
            return true
        }
        return false
    }

    /**
     * Slots 0 to 5 mirror populateFermier. Only slot 3 uses the result of tryTrade; the other
     * slots ignore it.
     */
    private fun handleFermierClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> {
                // Cage
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8725 to 800, class_1802.field_8713 to 200, class_1802.field_8076 to 26), class_1799(class_1802.field_8849))
            }
            1 -> {
                // Poule
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8153 to 1000), class_1799(class_1802.field_8835))
            }
            2 -> {
                // Vache
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8745 to 1000), class_1799(class_1802.field_8433))
            }
            // Slot 3 pays the single item named in the slot's lore for one egg. The extra stack of
            // 300 is created here only when tryTrade reports success, and the custom label
            // describes both parts of the reward.
            3 -> {
                // Cochon + 300 poudres à canon, contre 1 oeuf de creeper
                if (TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8503 to 1), class_1799(class_1802.field_8493), class_2561.method_43470("Oeuf d'apparition de cochon et 300 poudres à canon"))) {
                    val gunpowder = class_1799(class_1802.field_8054, 300)
                    // The first attempt offers all 300 at once. The loop below runs only when that
                    // attempt reports it could not take everything.
                    if (!player.method_31548().method_7394(gunpowder)) {
                        // Seul ce qui n'a pas pu entrer dans l'inventaire est redistribué
                        var remaining = gunpowder.method_7947()
                        // Whatever count the stack still holds is split into chunks of at most 64.
                        // Each chunk is offered to the inventory again and dropped at the player
                        // if refused. With 300 remaining, the chunks are 64, 64, 64, 64 and 44.
                        while (remaining > 0) {
                            val amount = minOf(64, remaining)
                            val stack = class_1799(class_1802.field_8054, amount)
                            if (!player.method_31548().method_7394(stack)) {
                                player.method_7328(stack, false)
                            }
                            remaining -= amount
                        }
                    }
                }
            }
            4 -> {
                // Mouton
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_19044 to 1000), class_1799(class_1802.field_8607))
            }
            5 -> {
                // Lapin
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8245 to 1000), class_1799(class_1802.field_8227))
            }
        }
    }

    /**
     * Each slot costs one item type in the listed amount for one egg. tryTrade decides whether the
     * player can pay, and its result is not used here.
     */
    private fun handleChasseurMonstresClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> {
                // Zombie
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8511 to 1000), class_1799(class_1802.field_8441))
            }
            1 -> {
                // Squelette
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8606 to 1000), class_1799(class_1802.field_8300))
            }
            2 -> {
                // Araignée
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8680 to 1000), class_1799(class_1802.field_8185))
            }
            3 -> {
                // Creeper
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8054 to 1000), class_1799(class_1802.field_8503))
            }
            4 -> {
                // Enderman
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8634 to 500), class_1799(class_1802.field_8374))
            }
            5 -> {
                // Sorcière
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8469 to 1000), class_1799(class_1802.field_8254))
            }
        }
    }

    /**
     * Same pattern as the monster page over slots 0 to 3. The wither slot's price of 25 is far
     * below the others.
     */
    private fun handleChasseurNetherClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> {
                // Cube de magma
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8135 to 1000), class_1799(class_1802.field_8852))
            }
            1 -> {
                // Wither Squelette
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8791 to 25), class_1799(class_1802.field_8832))
            }
            2 -> {
                // Blaze
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8183 to 500), class_1799(class_1802.field_8154))
            }
            3 -> {
                // Piglin
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8695 to 1000), class_1799(class_1802.field_22401))
            }
        }
    }

    /**
     * Same pattern over slots 0 to 4. Slot 4 has the highest single price in this menu, at 1500.
     */
    private fun handleChasseurMythiqueClick(player: class_1657, slotIndex: Int) {
        when (slotIndex) {
            0 -> {
                // Allay
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8153 to 500), class_1799(class_1802.field_38419))
            }
            1 -> {
                // Phantom
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8614 to 200), class_1799(class_1802.field_8670))
            }
            2 -> {
                // Shulker
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8815 to 100), class_1799(class_1802.field_8480))
            }
            3 -> {
                // Warden
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_38746 to 30), class_1799(class_1802.field_38219))
            }
            4 -> {
                // Villager
                TradeMenuRegistry.tryTrade(player, mapOf(class_1802.field_8687 to 1500), class_1799(class_1802.field_8086))
            }
        }
    }

    /**
     * Reads the current level from the arena and passes a lambda that increments the same field.
     * The level argument is a copy of an Int, so the arena changes only through the lambda.
     */
    private fun handleChasseuseLegendaireClick(player: class_1657, slotIndex: Int, arena: PlayerStateArena.Arena) {
        when (slotIndex) {
            0 -> tryUpgrade(player, class_1802.field_8797, "charbon", arena.coaMultiple, 3, 32) { arena.coaMultiple += 1 }
            1 -> tryUpgrade(player, class_1802.field_27071, "cuivre", arena.copMultiple, 6, 32) { arena.copMultiple += 1 }
            2 -> tryUpgrade(player, class_1802.field_8773, "fer", arena.iroMultiple, 3, 32) { arena.iroMultiple += 1 }
            3 -> tryUpgrade(player, class_1802.field_8494, "or", arena.golMultiple, 3, 32) { arena.golMultiple += 1 }
            4 -> tryUpgrade(player, class_1802.field_8793, "redstone", arena.redMultiple, 3, 32) { arena.redMultiple += 1 }
            5 -> tryUpgrade(player, class_1802.field_8055, "lapis-lazuli", arena.lapMultiple, 3, 32) { arena.lapMultiple += 1 }
            6 -> tryUpgrade(player, class_1802.field_8733, "émeraude", arena.emeMultiple, 3, 32) { arena.emeMultiple += 1 }
            7 -> tryUpgrade(player, class_1802.field_8603, "diamant", arena.diaMultiple, 3, 16) { arena.diaMultiple += 1 }
            // Netherite costs 4 per level: level 1 pays 4 for level 2, level 2 pays 8 for level 3,
            // then the cap applies.
            8 -> tryUpgrade(player, class_1802.field_22018, "netherite", arena.netMultiple, 3, 4) { arena.netMultiple += 1 }
            9 -> tryUpgrade(player, class_1802.field_20402, "quartz", arena.quaMultiple, 3, 32) { arena.quaMultiple += 1 }
        }
    }

    /**
     * Sends the player to one of two fixed points at height 95 in the server level fetched below.
     * When the block's X is -36, the point is (33.5, 95, 33.5) facing yaw -45; otherwise it is
     * (-32.5, 95, -32.5) facing yaw 135. Both use pitch 20.
     */
    private fun teleportDown(player: class_1657, pos: class_2338) {
        val isEarth = pos.method_10263() == -36
        val targetX = if (isEarth) 33.5 else -32.5
        val targetZ = if (isEarth) 33.5 else -32.5
        val targetYaw = if (isEarth) -45f else 135f

        // The unchecked cast requires player to be a class_3222 instance; any other type throws
        // ClassCastException.
        val serverPlayer = player as class_3222
        val server = serverPlayer.method_51469().method_8503()
        // Both null checks turn the method into a silent no-op when no server or target level is
        // available.
        if (server != null) {
            val serverLevel = server.method_30002()
            if (serverLevel != null) {
                // Chute lente pour 2 secondes (40 ticks) sans particules
                serverPlayer.method_6092(class_1293(class_1294.field_5906, 40, 1, false, false, true))

                // --- TÉLÉPORTATION ---
                serverPlayer.method_48105(serverLevel, targetX, 95.0, targetZ, emptySet(), targetYaw, 20f, true)

                // The sound plays after the teleport, so the block position read here is the
                // destination rather than where the click happened.
                serverLevel.method_8396(null, serverPlayer.method_24515(), class_3417.field_19197, class_3419.field_15245, 1.0f, 1.0f)

                // This runs last, after the effect, the move and the sound.
                serverPlayer.method_7346()
            }
        }
    }

    /**
     * Sends the player to (0.5, 75, 0.5) in the level registered under Vars.SUBARENA_DIMENSION.
     * The player's current yaw and pitch are read before the move and kept.
     */
    private fun teleportSubarena(player: class_1657) {
        val serverPlayer = player as class_3222
        val server = serverPlayer.method_51469().method_8503()
        if (server != null) {
            // If the server has no level for that key, the lookup yields null and nothing happens,
            // not even the effect.
            val serverLevel = server.method_3847(Vars.SUBARENA_DIMENSION)
            if (serverLevel != null) {
                // Chute lente pour 4 secondes (80 ticks) sans particules
                serverPlayer.method_6092(class_1293(class_1294.field_5906, 4 * 20, 255, false, false, true))

                // The effect is applied before the teleport so it is already active on arrival.
                // Here it lasts 80 ticks with amplifier 255, unlike the 40 ticks and amplifier 1
                // used in teleportDown.
                serverPlayer.method_48105(serverLevel, 0.5, 75.0, 0.5, emptySet(), player.method_36454(), player.method_36455(), true)

                serverLevel.method_8396(null, serverPlayer.method_24515(), class_3417.field_19197, class_3419.field_15245, 1.0f, 1.0f)

                serverPlayer.method_7346()
            }
        }
    }

    /**
     * At the cap, refuses with a chat message. Otherwise charges currentLvl times baseCost of item
     * and, on success, runs onSuccess and saves. For example, gold at level 2 costs 64 and moves
     * to level 3, after which a further click gets the cap message.
     */
    private fun tryUpgrade(player: class_1657, item: class_1792, name: String, currentLvl: Int, maxLvl: Int, baseCost: Int, onSuccess: () -> Unit) {
        if (currentLvl >= maxLvl) {
            player.method_7353(class_2561.method_43470("Niveau maximum atteint").method_27692(class_124.field_1061), false)
            return
        }
        val cost = currentLvl * baseCost
        val productName = class_2561.method_43470("Multiple de " + name + " Niv." + (currentLvl + 1))
        // The product is the same stack constant placed in slot 20 by populate, so a purchase
        // delivers only the level change. productName is the label tryTrade receives to describe
        // it.
        if (TradeMenuRegistry.tryTrade(player, mapOf(item to cost), class_1799.field_8037, productName)) {
            onSuccess()
            // Saving comes after onSuccess so the stored state includes the new level. A failed
            // trade changes nothing and saves nothing.
            PlayerState.saveForPlayer(player.method_5667())
        }
    }
}
