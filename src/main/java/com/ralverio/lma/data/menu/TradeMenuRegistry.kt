/*
 * Picks and runs a trade menu from the interaction block's position. populateMenu fills the menu
 * inventory, and handleSlotClick handles clicks. Both run the same chain of position checks in the
 * same order, so a position's clicks reach the menu code that filled it. A click handler that
 * returns true makes handleSlotClick rebuild the block's menu as a new screen session for a
 * class_3222 player. The other members are shared helpers for the menu code: UI item builders,
 * chat and sound feedback, tryTrade (check all costs, then take them and give the reward) and
 * score access. Score access keeps three names in PlayerState and every other name in a scoreboard
 * objective.
 */
package com.ralverio.lma.data.menu

import com.ralverio.lma.block.InteractionBlockEntity
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.mixin.ServerPlayerEntityAccessor
import com.ralverio.lma.screen.TradeScreenHandler
import kotlin.math.min
import net.minecraft.class_10712
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1844
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_266
import net.minecraft.class_274
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3944
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Holds no state of its own: menu contents live in the inventory passed in, and scores live in
 * PlayerState or the server scoreboard.
 */
object TradeMenuRegistry {
    /**
     * The first position check that matches wins. A position that matches no check gets the
     * default help layout, so any new menu must be tested before the final else, and tested in
     * this same order in handleSlotClick.
     */
    fun populateMenu(handler: TradeScreenHandler, player: class_1657, pos: class_2338, inventory: class_1263) {
        if (isLevel1(pos)) Level1Menu.populate(player, inventory, pos)
        else if (isLevel2(pos)) Level2Menu.populate(player, inventory, pos)
        else if (SubarenaMenus.isMainMenu(pos)) SubarenaMenus.populateMainMenu(player, inventory)
        else if (SubarenaMenus.isLotsShop(pos)) SubarenaMenus.populateLotsShop(player, inventory)
        else if (SubarenaMenus.isMineShop(pos)) SubarenaMenus.populateMineShop(player, inventory)
        else if (SubarenaMenus.isForgeLegendaire(pos)) SubarenaMenus.populateForgeLegendaire(player, inventory)
        else if (SubarenaMenus.isArcherieLegendaire(pos)) SubarenaMenus.populateArcherieLegendaire(player, inventory)
        else if (SubarenaMenus.isBossMenu(pos)) SubarenaMenus.populateBossMenu(player, inventory)
        else populateDefault(inventory)
    }

    /**
     * Each menu's click handler returns whether the menu should be rebuilt. The default branch
     * only prints help and yields false, so help clicks never reopen anything.
     */
    fun handleSlotClick(handler: TradeScreenHandler, player: class_1657, pos: class_2338, slotIndex: Int) {
        val shouldReopen = if (isLevel1(pos)) {
            Level1Menu.onClick(player, pos, slotIndex)
        } else if (isLevel2(pos)) {
            Level2Menu.onClick(player, pos, slotIndex)
        } else if (SubarenaMenus.isMainMenu(pos)) {
            SubarenaMenus.onClickMainMenu(player, slotIndex)
        } else if (SubarenaMenus.isLotsShop(pos)) {
            SubarenaMenus.onClickLotsShop(player, slotIndex)
        } else if (SubarenaMenus.isMineShop(pos)) {
            SubarenaMenus.onClickMineShop(player, slotIndex)
        } else if (SubarenaMenus.isForgeLegendaire(pos)) {
            SubarenaMenus.onClickForgeLegendaire(player, slotIndex)
        } else if (SubarenaMenus.isArcherieLegendaire(pos)) {
            SubarenaMenus.onClickArcherieLegendaire(player, slotIndex)
        } else if (SubarenaMenus.isBossMenu(pos)) {
            SubarenaMenus.onClickBossMenu(player, slotIndex)
        } else {
            handleDefaultClick(player, slotIndex)
            false
        }

        // A rebuild happens only for a class_3222 player, and only when the block at pos still
        // casts to InteractionBlockEntity. Otherwise the click ends here and the current menu
        // stays open unchanged.
        if (shouldReopen && player is class_3222) {
            val blockEntity = player.method_51469().method_8321(pos) as? InteractionBlockEntity
            if (blockEntity != null) {
                val factory = blockEntity
                // The sync id increment, the sync id read and the opened hook all go through this
                // accessor.
                val mixin = player as ServerPlayerEntityAccessor
                
                // On incrémente le syncId manuellement pour une nouvelle session
                mixin.invokeIncrementScreenHandlerSyncId()
                // createMenu receives the id incremented just above. Reading it before the
                // increment would hand the new menu the old session's id.
                val newHandler = factory.createMenu(mixin.getScreenHandlerSyncId(), player.method_31548(), player)
                if (newHandler != null) {
                    // On ferme l'ancien handler proprement
                    val oldHandler = player.field_7512
                    // The old handler is closed and field_7512 is set back to field_7498 before
                    // the open packet is sent, so the old session ends before the new one is
                    // announced and registered.
                    oldHandler.method_7595(player)
                    player.field_7498.method_34247(oldHandler)
                    player.field_7512 = player.field_7498
                    
                    // On informe le client
                    player.field_13987.method_14364(class_3944(newHandler.field_7763, newHandler.method_17358(), factory.method_5476()))
                    
                    // On déclenche l'initialisation
                    mixin.invokeOnScreenHandlerOpened(newHandler)
                    
                    // On assigne le nouveau handler
                    player.field_7512 = newHandler
                }
            }
        }
    }

    /**
     * Plays class_3417.field_14793 at the player's position at pitch 1. tryTrade's success path
     * plays the same sound, and sendTradeInfo plays it at pitch 0.6.
     */
    fun playNavSound(player: class_1657) {
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14793.comp_349(), class_3419.field_15250, 1f, 1f)
    }

    /**
     * Prints a framed block: bar, title, optional shop line, optional extraInfo after a blank
     * line, then a blank line, the click hint and the bar again, ending with a sound. isBoutique
     * adds both the "Boutique : " prefix and the fixed shop line. When isBoutique is false, the
     * title alone is printed.
     */
    fun sendTradeInfo(player: class_1657, title: String, extraInfo: List<class_2561> = emptyList(), isBoutique: Boolean = true) {
        val rainbow = class_2561.method_43473()
        // Sixteen colors: eight in order, then the same eight reversed, so the bar is symmetric.
        // Each color becomes one "---" segment appended to rainbow.
        val colors = listOf(
            class_124.field_1062, class_124.field_1075, class_124.field_1060, class_124.field_1054,
            class_124.field_1065, class_124.field_1061, class_124.field_1076, class_124.field_1064,
            class_124.field_1064, class_124.field_1076, class_124.field_1061, class_124.field_1065,
            class_124.field_1054, class_124.field_1060, class_124.field_1075, class_124.field_1062
        )
        for (color in colors) rainbow.method_10852(class_2561.method_43470("---").method_27692(color))
        // The same rainbow component is sent here as the top line and again at the end as the
        // bottom line.
        player.method_7353(rainbow, false)

        val prefix = if (isBoutique) "Boutique : " else ""
        player.method_7353(class_2561.method_43470("$prefix$title").method_27695(class_124.field_1065, class_124.field_1067), false)
        if (isBoutique) player.method_7353(class_2561.method_43470("Ici vous pouvez acheter des items en tout genre.").method_27692(class_124.field_1075), false)
        if (extraInfo.isNotEmpty()) {
            player.method_7353(class_2561.method_43473(), false)
            for (info in extraInfo) player.method_7353(info, false)
        }
        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("Sélectionnez simplement l'article voulu en cliquant dessus.").method_27692(class_124.field_1075), false)
        player.method_7353(rainbow, false)
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14793.comp_349(), class_3419.field_15250, 1f, 0.6f)
    }

    /**
     * Every slot first gets the glass filler. Slot 4 is then overwritten with the glinting info
     * item, which is the only slot handleDefaultClick reacts to.
     */
    private fun populateDefault(inventory: class_1263) {
        val glass = createUiItem(class_1802.field_8871, class_2561.method_43473(), emptyArray())
        for (i in 0 until inventory.method_5439()) inventory.method_5447(i, glass)
        val displayItem = createUiItem(class_1802.field_8529, class_2561.method_43470("Informations").method_27692(class_124.field_1065), arrayOf(
            class_2561.method_43470("Ce bloc est un point d'interaction polyvalent.").method_27692(class_124.field_1080),
            class_2561.method_43470("Placé à des coordonnées spécifiques (ex: les points de commerce),").method_27692(class_124.field_1080),
            class_2561.method_43470("il active des fonctionnalités spéciales.").method_27692(class_124.field_1080),
            class_2561.method_43470("").method_27692(class_124.field_1080),
            class_2561.method_43470("Cliquez ici pour en savoir plus dans le chat.").method_27692(class_124.field_1075)
        ), true)
        inventory.method_5447(4, displayItem)
    }

    /**
     * Only slot 4 does anything. It sends a non-shop info block (isBoutique = false), so the title
     * has no "Boutique : " prefix and the shop line is skipped.
     */
    private fun handleDefaultClick(player: class_1657, slotIndex: Int) {
        if (slotIndex == 4) sendTradeInfo(player, "Aide Interaction Block", listOf(
            class_2561.method_43470("Ce bloc est utilisé pour les menus de l'arène.").method_27692(class_124.field_1080),
            class_2561.method_43470("Il change de fonction selon sa position dans le monde.").method_27692(class_124.field_1080),
            class_2561.method_43470("Par exemple, aux coins de l'arène, il permet de commercer.").method_27692(class_124.field_1080)
        ), isBoutique = false)
    }

    /**
     * Level 1 matches exactly (36, 92, 36) and (-36, 92, -36). isLevel2 takes the two mixed-sign
     * pairs at the same y, so no position matches both.
     */
    private fun isLevel1(pos: class_2338): Boolean {
        return (pos.method_10263() == 36 && pos.method_10264() == 92 && pos.method_10260() == 36) || (pos.method_10263() == -36 && pos.method_10264() == 92 && pos.method_10260() == -36)
    }

    private fun isLevel2(pos: class_2338): Boolean {
        return (pos.method_10263() == -36 && pos.method_10264() == 92 && pos.method_10260() == 36) || (pos.method_10263() == 36 && pos.method_10264() == 92 && pos.method_10260() == -36)
    }

    /**
     * The name is always set. Lore is set only when lines are given, and the glint flag only when
     * glint is true, so an empty array leaves the lore component unset rather than empty.
     */
    fun createUiItem(item: class_1792, name: class_2561, loreLines: Array<class_2561>, glint: Boolean = false): class_1799 {
        val stack = class_1799(item)
        stack.method_57379(class_9334.field_49631, name)
        if (loreLines.isNotEmpty()) stack.method_57379(class_9334.field_49632, class_9290(loreLines.toList()))
        if (glint) stack.method_57379(class_9334.field_49641, true)
        return stack
    }

    // Same, for callers that list the lore lines one by one (Level2Menu).
    @JvmName("createUiItemLines")
    fun createUiItem(item: class_1792, name: class_2561, vararg loreLines: class_2561, glint: Boolean = false): class_1799 =
        createUiItem(item, name, arrayOf(*loreLines), glint)

    /**
     * Builds a glinting item whose class_1844 value carries only a color, picked by isNext. It
     * then reads the tooltip component (falling back to class_10712.field_56318) and stores it
     * back with the class_1844 component flagged true.
     */
    fun createNavArrow(isNext: Boolean, name: class_2561, vararg loreLines: class_2561): class_1799 {
        val stack = createUiItem(class_1802.field_8087, name, arrayOf(*loreLines), true)
        val color = if (isNext) 0x00FF00 else 0xFF0000
        val potion = class_1844(
            java.util.Optional.empty(),
            java.util.Optional.of(color),
            emptyList(),
            java.util.Optional.empty()
        )
        stack.method_57379(class_9334.field_49651, potion)
        val tooltip = stack.method_58695(class_9334.field_56400, class_10712.field_56318)
        stack.method_57379(class_9334.field_56400, tooltip.method_67215(class_9334.field_49651, true))
        return stack
    }

    /**
     * All or nothing: every ingredient is counted before any is removed, and nothing is taken if
     * any is short. Returns false after listing the shortfall with a sound at volume 2. Returns
     * true after removing the costs, giving the reward, listing what was paid and playing two
     * sounds.
     */
    fun tryTrade(player: class_1657, ingredients: Map<class_1792, Int>, reward: class_1799, customProductName: class_2561? = null): Boolean {
        val inv = player.method_31548()
        // With no custom name, the count is prefixed only when it is above 1. For example, a stack
        // of 16 reads "16 " followed by the translated item name, and a single item reads just the
        // name.
        val actualProductName = customProductName ?: if (reward.method_7947() > 1) class_2561.method_43470("${reward.method_7947()} ").method_10852(class_2561.method_43471(reward.method_7909().method_7876())) else class_2561.method_43471(reward.method_7909().method_7876())

        // Records only the amount lacking. For example, needing 10 while holding 4 stores 6.
        // LinkedHashMap keeps the shortfalls in the iteration order of ingredients, so the message
        // lists them in that order.
        val missingIngredients = LinkedHashMap<class_1792, Int>()
        for ((item, count) in ingredients) {
            val has = inv.method_18861(item)
            if (has < count) missingIngredients[item] = count - has
        }
        if (missingIngredients.isNotEmpty()) {
            val msg = class_2561.method_43473().method_10852(class_2561.method_43470("Vous ne pouvez pas acheter ").method_27692(class_124.field_1061)).method_10852(actualProductName.method_27661().method_27692(class_124.field_1060)).method_10852(class_2561.method_43470(". Il vous manque : ").method_27692(class_124.field_1075))
            val entries = missingIngredients.entries.toList()
            for (i in entries.indices) {
                msg.method_10852(class_2561.method_43470("${entries[i].value} ").method_27692(class_124.field_1054))
                msg.method_10852(class_2561.method_43471(entries[i].key.method_7876()).method_27692(class_124.field_1075))
                // Joins entries as "a, b et c": a comma after every entry except the last two, "
                // et " between the last two, nothing after the last. With 3 entries, i=0 adds a
                // comma, i=1 adds " et " and i=2 adds nothing. A single entry gets no separator.
                if (i < entries.size - 2) msg.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1075))
                else if (i == entries.size - 2) msg.method_10852(class_2561.method_43470(" et ").method_27692(class_124.field_1075))
            }
            player.method_7353(msg, false)
            player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14624.comp_349(), class_3419.field_15250, 2f, 1f)
            return false
        }

        val successMsg = class_2561.method_43473().method_10852(class_2561.method_43470("Vous venez d'acheter ").method_27692(class_124.field_1075)).method_10852(actualProductName.method_27661().method_27692(class_124.field_1060)).method_10852(class_2561.method_43470(" avec ").method_27692(class_124.field_1075))
        // The success text uses the same joining. It lists the full ingredient counts, not the
        // held amounts, and is built before anything is removed.
        val ingEntries = ingredients.entries.toList()
        for (i in ingEntries.indices) {
            successMsg.method_10852(class_2561.method_43470("${ingEntries[i].value} ").method_27692(class_124.field_1054))
            successMsg.method_10852(class_2561.method_43471(ingEntries[i].key.method_7876()).method_27692(class_124.field_1075))
            if (i < ingEntries.size - 2) successMsg.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1075))
            else if (i == ingEntries.size - 2) successMsg.method_10852(class_2561.method_43470(" et ").method_27692(class_124.field_1075))
        }

        // Takes each ingredient from the slots in index order, removing at most what each stack
        // holds and stopping once the count is met. For example, 10 needed across stacks of 4 and
        // 64 takes 4 from the first stack and 6 from the second.
        for ((item, count) in ingredients) {
            var left = count
            for (i in 0 until inv.method_5439()) {
                val stack = inv.method_5438(i)
                if (stack.method_7909() == item) {
                    val toRemove = min(left, stack.method_7947())
                    stack.method_7934(toRemove)
                    left -= toRemove
                    if (left <= 0) break
                }
            }
        }
        // An empty reward is skipped. If method_7394 returns false, the reward is passed to
        // method_7328 instead.
        if (!reward.method_7960() && !player.method_31548().method_7394(reward)) player.method_7328(reward, false)
        player.method_7353(successMsg, false)
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14793.comp_349(), class_3419.field_15250, 1f, 1f)
        // The second sound passes class_3417.field_19197 directly, without comp_349, unlike the
        // other sound calls in this object.
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19197, class_3419.field_15250, 1f, 1f)
        return true
    }

    /**
     * Creates the objective on first use, with its display text equal to name. Returns null only
     * when method_8503 returns null, and the score methods then fall back to 0 or do nothing.
     */
    private fun getOrCreateObjective(player: class_1657, name: String): class_266? {
        val server = player.method_73183().method_8503() ?: return null
        val scoreboard = server.method_3845()
        var objective = scoreboard.method_1170(name)
        if (objective == null) {
            objective = scoreboard.method_1168(name, class_274.field_1468, class_2561.method_43470(name), class_274.class_275.field_1472, true, null)
        }
        return objective
    }

    /**
     * "SubarenaCoins", "SubarenaMinePickaxe" and "SubareneMineConversionFactor" are read from
     * PlayerState's general record for the player's uuid. Any other name reads the player's
     * scoreboard score, creating the objective if it is missing. Returns 0 when there is no
     * server.
     */
    fun getScore(player: class_1657, name: String): Int {
        val uuid = player.method_5667()
        if (name == "SubarenaCoins") {
            return PlayerState.getGeneral(uuid).subarenaCoins
        }
        if (name == "SubarenaMinePickaxe") {
            return PlayerState.getGeneral(uuid).subarenaMinePickaxe
        }
        if (name == "SubareneMineConversionFactor") {
            return PlayerState.getGeneral(uuid).subareneMineConversionFactor
        }
        val objective = getOrCreateObjective(player, name) ?: return 0
        val server = player.method_73183().method_8503() ?: return 0
        val scoreboard = server.method_3845()
        val score = scoreboard.method_1180(player, objective)
        if (score.method_55409() == 0 && name == "SubareneMineConversionFactor") score.method_55410(1)
        return score.method_55409()
    }

    /**
     * Uses the same split as getScore. The three PlayerState names are written and saved
     * immediately with saveForPlayer. Other names overwrite the scoreboard score, and nothing
     * happens when there is no server.
     */
    fun setScore(player: class_1657, name: String, value: Int) {
        val uuid = player.method_5667()
        if (name == "SubarenaCoins") {
            PlayerState.getGeneral(uuid).subarenaCoins = value
            PlayerState.saveForPlayer(uuid)
            return
        }
        if (name == "SubarenaMinePickaxe") {
            PlayerState.getGeneral(uuid).subarenaMinePickaxe = value
            PlayerState.saveForPlayer(uuid)
            return
        }
        if (name == "SubareneMineConversionFactor") {
            PlayerState.getGeneral(uuid).subareneMineConversionFactor = value
            PlayerState.saveForPlayer(uuid)
            return
        }
        val objective = getOrCreateObjective(player, name) ?: return
        val server = player.method_73183().method_8503() ?: return
        val scoreboard = server.method_3845()
        scoreboard.method_1180(player, objective).method_55410(value)
    }

    /**
     * Adds by reading then writing, with no bounds check, so a negative amount subtracts. For
     * example, 5 coins plus -3 stores 2. PlayerState names are saved at once, and scoreboard names
     * are updated in place.
     */
    fun addScore(player: class_1657, name: String, amount: Int) {
        val uuid = player.method_5667()
        if (name == "SubarenaCoins") {
            val general = PlayerState.getGeneral(uuid)
            general.subarenaCoins += amount
            PlayerState.saveForPlayer(uuid)
            return
        }
        if (name == "SubarenaMinePickaxe") {
            val general = PlayerState.getGeneral(uuid)
            general.subarenaMinePickaxe += amount
            PlayerState.saveForPlayer(uuid)
            return
        }
        if (name == "SubareneMineConversionFactor") {
            val general = PlayerState.getGeneral(uuid)
            general.subareneMineConversionFactor += amount
            PlayerState.saveForPlayer(uuid)
            return
        }
        val objective = getOrCreateObjective(player, name) ?: return
        val server = player.method_73183().method_8503() ?: return
        val scoreboard = server.method_3845()
        val score = scoreboard.method_1180(player, objective)
        score.method_55410(score.method_55409() + amount)
    }
}
