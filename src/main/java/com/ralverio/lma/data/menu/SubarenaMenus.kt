/*
 * Serves the subarena's chest-style menus on the server. Position predicates pick which menu a
 * block opens, populate methods fill a given inventory with display stacks, and onClick methods
 * act on the clicked slot index. Display stacks are built from JSON text and item-command strings
 * through parseJsonText and parseItemString, which fall back to literal text or an empty stack
 * instead of throwing. Purchases spend either the SubarenaCoins score kept by TradeMenuRegistry
 * (lots, mineral exchange, pickaxe upgrades) or shimmering netherite items held in the inventory
 * (legendary gear), and each purchase answers with a chat message and a sound. Slot numbers,
 * prices and item strings are written separately in each populate/onClick pair and must be changed
 * together. Boss-menu clicks change the player's entry in State.bossArena, call method_80 after
 * each change and redraw the open TradeScreenHandler's inventory.
 */
package com.ralverio.lma.data.menu

import com.google.gson.JsonParser
import com.mojang.brigadier.StringReader
import com.mojang.serialization.JsonOps
import com.ralverio.lma.LmaMod
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.ResourceAdvantagesKey
import com.ralverio.lma.data.loop.subarena.BossConfigManager
import com.ralverio.lma.data.loop.subarena.SubarenaComponents
import com.ralverio.lma.screen.TradeScreenHandler
import java.util.ArrayList
import java.util.Random
import kotlin.math.min
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2287
import net.minecraft.class_2338
import net.minecraft.class_2394
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_7157
import net.minecraft.class_8824
import net.minecraft.class_9290
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

/**
 * Declares no fields of its own. Every method works only on the player and inventory passed in, or
 * on the shared registries it reaches from them (TradeMenuRegistry scores, State.bossArena,
 * BossConfigManager), so any state kept between clicks lives outside this object.
 */
object SubarenaMenus {
    /**
     * Each of these predicates compares all three block coordinates for equality, so a menu is
     * recognised at exactly one block. For example, (1, 59, 2) is not the main menu. Moving a menu
     * block in the world means editing the numbers here.
     */
    fun isMainMenu(pos: class_2338) = pos.method_10263() == 1 && pos.method_10264() == 59 && pos.method_10260() == 1
    fun isLotsShop(pos: class_2338) = pos.method_10263() == -1 && pos.method_10264() == 59 && pos.method_10260() == -1
    fun isMineShop(pos: class_2338) = pos.method_10263() == 24 && pos.method_10264() == 52 && pos.method_10260() == 3
    fun isForgeLegendaire(pos: class_2338) = pos.method_10263() == -22 && pos.method_10264() == 58 && pos.method_10260() == 22
    fun isArcherieLegendaire(pos: class_2338) = pos.method_10263() == -22 && pos.method_10264() == 66 && pos.method_10260() == 22
    /**
     * Unlike the others, this predicate accepts two blocks, x = 3 or x = -4, both at y = 59, z =
     * -35. Both open the same boss menu.
     */
    fun isBossMenu(pos: class_2338) = (pos.method_10263() == 3 || pos.method_10263() == -4) && pos.method_10264() == 59 && pos.method_10260() == -35
    /**
     * Decodes a JSON text component by parsing the string with Gson and running the text codec
     * over the element. Any exception, from malformed JSON or from the codec, is caught, so the
     * method never throws and returns the input as plain literal text instead. For example, "[{"
     * comes back as the literal characters "[{". The player parameter is not read.
     */
    fun parseJsonText(json: String, player: class_1657): class_2561 {
        return try {
            val element = JsonParser.parseString(json)
            // getOrThrow turns a codec error result into an exception, which the catch below
            // converts to literal text.
            class_8824.field_46597.parse(JsonOps.INSTANCE, element).getOrThrow()
        } catch (_: Exception) {
            // Not valid text JSON: keep the raw string as literal text
            class_2561.method_43470(json)
        }
    }

    /**
     * Repairs names and lore lines on a parsed stack whose visible text is itself JSON source. For
     * example, a name that displays as [{"text":"Fer Scintillant",...}] is decoded into styled
     * text. Text that does not start with '[' or '{' is left untouched, so calling this on an
     * already clean stack changes nothing visible.
     */
    fun cleanParsedComponents(player: class_1657, stack: class_1799) {
        val currentName = stack.method_58694(class_9334.field_49631)
        if (currentName != null) {
            // .string flattens the component to its plain characters. Only text whose characters
            // begin with a JSON bracket is therefore re-decoded, whatever its style.
            val str = currentName.string
            if (str.startsWith("[") || str.startsWith("{")) {
                val parsedName = parseJsonText(str, player)
                stack.method_57379(class_9334.field_49631, parsedName)
            }
        }

        val currentLore = stack.method_58694(class_9334.field_49632)
        if (currentLore != null) {
            // Keeps the number and order of lore lines. A line that is not JSON-like is reused as
            // the same component object.
            val cleanedLines = currentLore.comp_2400().map { line ->
                val str = line.string
                if (str.startsWith("[") || str.startsWith("{")) parseJsonText(str, player)
                else line
            }
            // A new lore component is written whenever the stack had lore at all, even if no line
            // changed.
            stack.method_57379(class_9334.field_49632, class_9290(cleanedLines))
        }
    }

    /**
     * Parses a command-style item string such as "minecraft:diamond[...]" into a stack of one
     * item. It builds command registry access from the registries and enabled features of the
     * player's world, so the item and its components are resolved against that world. On any parse
     * error it prints the stack trace and returns the shared empty stack. Every caller checks for
     * emptiness before changing the count or giving the stack.
     */
    fun parseItemString(player: class_1657, itemString: String): class_1799 {
        return try {
            val registries = player.method_73183().method_30349()
            val enabledFeatures = player.method_73183().method_45162()
            val commandRegistryAccess = class_7157.method_46722(registries, enabledFeatures)
            val reader = StringReader(itemString)
            val syntax = class_2287.method_9776(commandRegistryAccess).method_9778(reader)
            // Creates exactly one item. The true flag asks the argument to reject counts above the
            // item's stack limit; larger counts such as 64 arrows are set afterwards with setCount
            // by the callers.
            val stack = syntax.method_9781(1, true)

            // Runs before the stack is returned, so JSON names written in the item string display
            // as styled text rather than raw JSON.
            cleanParsedComponents(player, stack)
            stack
        } catch (e: Exception) {
            e.printStackTrace()
            // This is the shared empty stack, not a fresh one. Callers must not change its count
            // or components, which is why they test isEmpty first.
            class_1799.field_8037
        }
    }

    /**
     * Builds a display-only stack for a menu slot: the item, a name decoded from nameJson,
     * optional lore lines and, unless glint is false, a forced enchantment glint. The boss menu
     * passes its selection flag as glint, so the boss icon shines only while selected.
     */
    fun createShopItem(player: class_1657, item: class_1792, nameJson: String, loreJsonLines: Array<String> = emptyArray(), glint: Boolean = true): class_1799 {
        val name = parseJsonText(nameJson, player)
        val stack = class_1799(item)
        stack.method_57379(class_9334.field_49631, name)
        // With no lore lines, the lore component is not written at all, so the item keeps whatever
        // default lore it has instead of an empty list.
        if (loreJsonLines.isNotEmpty()) {
            val loreLines = loreJsonLines.map { parseJsonText(it, player) }
            val loreComponent = class_9290(loreLines)
            stack.method_57379(class_9334.field_49632, loreComponent)
        }
        // When glint is false, nothing is written, so the item's normal glint behaviour applies
        // rather than being forced off.
        if (glint) {
            stack.method_57379(class_9334.field_49641, true)
        }
        return stack
    }

    /**
     * Appends lines after any lore the stack already carries. A stack without lore starts from an
     * empty list. The whole lore component is replaced with the combined list in a single write.
     */
    fun appendLoreJson(player: class_1657, stack: class_1799, vararg newLoreJsonLines: String) {
        val currentLoreLines = stack.method_58694(class_9334.field_49632)?.comp_2400()?.toMutableList() ?: mutableListOf()
        for (lineJson in newLoreJsonLines) {
            currentLoreLines.add(parseJsonText(lineJson, player))
        }
        stack.method_57379(class_9334.field_49632, class_9290(currentLoreLines))
    }

    /**
     * Makes the shop preview of a legendary purchase. It parses the same item string that
     * buyLegendaryItem later parses again, sets the count and adds three price lines under the
     * item's own lore. For price 15, the middle line reads "Prix : Netherites Scintillantes x15".
     * The item actually bought is parsed afresh, so it never carries these price lines.
     */
    fun createShopLegendaryItem(player: class_1657, itemString: String, price: Int, count: Int = 1): class_1799 {
        val stack = parseItemString(player, itemString)
        // A string that fails to parse leaves its slot showing nothing, rather than putting an
        // empty stack through setCount.
        if (stack.method_7960()) return class_1799.field_8037
        // The count is set before the lore is added, so arrow packs show 16, 32 or 64 in the slot.
        stack.method_7939(count)
        val ss = arrayOf(
            "[{\"text\":\"------------------------------\",\"color\":\"red\"}]",
            "[{\"text\":\"Prix : \",\"color\":\"green\"},{\"text\":\"Netherites Scintillantes \",\"color\":\"gray\",\"italic\":true},{\"text\":\"x$price\",\"color\":\"yellow\",\"italic\":true}]",
            "[{\"text\":\"------------------------------\",\"color\":\"red\"}]"
        )
        appendLoreJson(player, stack, *ss)
        return stack
    }

    /**
     * Sums the counts of every inventory index whose stack ResourceAdvantages recognises as
     * shimmering netherite. The stack on the cursor is not part of the inventory and is not
     * counted. For example, stacks of 10 and 64 give 74.
     */
    fun countShimmeringNetherite(player: class_1657): Int {
        var count = 0
        for (i in 0 until player.method_31548().method_5439()) {
            val stack = player.method_31548().method_5438(i)
            if (ResourceAdvantages.matchesResource(ResourceAdvantagesKey.SHIMMERING_NETHERITE, stack)) {
                count += stack.method_7947()
            }
        }
        return count
    }

    /**
     * Takes up to amount matching items in inventory order, emptying early stacks before touching
     * later ones, and stops as soon as nothing remains. With stacks of 10 and 64 and an amount of
     * 15, the first stack is emptied and the second drops to 59. If fewer items exist than asked,
     * it removes them all and returns without a signal, so callers must compare against
     * countShimmeringNetherite first, as buyLegendaryItem does.
     */
    fun consumeShimmeringNetherite(player: class_1657, amount: Int) {
        var remaining = amount
        for (i in 0 until player.method_31548().method_5439()) {
            val stack = player.method_31548().method_5438(i)
            if (ResourceAdvantages.matchesResource(ResourceAdvantagesKey.SHIMMERING_NETHERITE, stack)) {
                val toTake = min(remaining, stack.method_7947())
                stack.method_7934(toTake)
                remaining -= toTake
                if (remaining <= 0) break
            }
        }
    }

    /**
     * Empty stacks, such as a failed parseItemString result, are ignored. Otherwise the stack is
     * inserted into the inventory. Insertion consumes the stack object passed in, so when it does
     * not fully fit, the part still in it is dropped at the player. Callers that still need the
     * stack afterwards pass a copy.
     */
    fun giveItem(player: class_1657, stack: class_1799) {
        if (!stack.method_7960() && !player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false)
        }
    }

    /**
     * Plays the sound at the player's position in the player's world, with no player excluded,
     * always in the same sound category.
     */
    fun playSound(player: class_1657, sound: class_3414, volume: Float, pitch: Float) {
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15250, volume, pitch)
    }

    /**
     * Frames the given lines in chat between two copies of a coloured separator bar, then plays
     * the success sound used after purchases. The message is sent as normal chat lines, not the
     * overlay (the false flag).
     */
    fun sendRainbowMessage(player: class_1657, lines: List<class_2561>) {
        val rainbowLine = class_2561.method_43473()
        // Sixteen colours whose second half mirrors the first, so the bar of sixteen "---"
        // segments is symmetric.
        val colors = listOf(class_124.field_1062, class_124.field_1075, class_124.field_1060, class_124.field_1054, class_124.field_1065, class_124.field_1061, class_124.field_1076, class_124.field_1064, class_124.field_1064, class_124.field_1076, class_124.field_1061, class_124.field_1065, class_124.field_1054, class_124.field_1060, class_124.field_1075, class_124.field_1062)
        for (color in colors) rainbowLine.method_10852(class_2561.method_43470("---").method_27692(color))

        // The same bar component is sent above and below the lines.
        player.method_7353(rainbowLine, false)
        for (line in lines) player.method_7353(line, false)
        player.method_7353(rainbowLine, false)
        // Played after all lines are sent, at volume 1 and pitch 1 from the player's position.
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14793.comp_349(), class_3419.field_15250, 1f, 1f)
    }

    /**
     * Counts items of exactly the given type while skipping stacks tagged as currency or GUI
     * items. For example, 30 plain raw iron plus 10 raw iron carrying the "monnaie" key counts as
     * 30. exchangeMineral removes items with the same two filters, so the count checked here
     * matches what it can take.
     */
    fun getInventoryItemCount(player: class_1657, item: class_1792): Int {
        var count = 0
        for (i in 0 until player.method_31548().method_5439()) {
            val stack = player.method_31548().method_5438(i)
            // Currency and GUI items are tagged in their custom data and are not counted
            val hasMonnaie = stack.method_57826(class_9334.field_49628) && stack.method_58694(class_9334.field_49628)?.method_57461()?.method_10545("monnaie") == true
            val hasGuiItem = stack.method_57826(class_9334.field_49628) && stack.method_58694(class_9334.field_49628)?.method_57461()?.method_10545("gui_item") == true
            if (!stack.method_7960() && stack.method_7909() == item && !hasMonnaie && !hasGuiItem) {
                count += stack.method_7947()
            }
        }
        return count
    }

    // Subarena menu actions.
    /**
     * Buys a lot of the given level with SubarenaCoins.
     * Grants experience, fixed coin items for higher levels and a random coin roll.
     */
    fun buyLot(player: class_1657, lotLvl: Int): Boolean {

        // Level to price in SubarenaCoins. The slot labels in populateLotsShop repeat these
        // numbers and must agree with them. A level outside 1..10 falls through to the final false
        // with nothing charged or given.
        val priceLot = mapOf(1 to 50, 2 to 100, 3 to 200, 4 to 500, 5 to 1000, 6 to 1500, 7 to 2000, 8 to 2500, 9 to 5000, 10 to 10000)
        // Experience points granted per level, 5 per level: level 4 gives 20 and level 10 gives
        // 50.
        val lvlLvlSupPointsLot = mapOf(1 to 5, 2 to 10, 3 to 15, 4 to 20, 5 to 25, 6 to 30, 7 to 35, 8 to 40, 9 to 45, 10 to 50)
        if (priceLot[lotLvl] != null){
            // The null check on the line above guarantees a value here.
            val cost = priceLot[lotLvl]!!
            val lvlSupPoints = lvlLvlSupPointsLot[lotLvl] ?: 0
            // The player's SubarenaCoins score, read through TradeMenuRegistry.
            val guiRank = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            // The test is strict, so a balance equal to the price is enough: 50 coins buys a
            // level-1 lot and leaves 0.
            if (guiRank < cost) {
                playSound(player, class_3417.field_14624.comp_349(), 2f, 1.0f)
                player.method_7353(
                    class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Vous n'avez que : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("$guiRank").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470(" ★ (pièces d'Arène)").method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("\nIl vous en faut ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("$cost ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("pour pouvoir faire cet achat").method_27692(class_124.field_1075)), false)
                return false
            } else {
                // A negative addition deducts the price. Coins are removed before any loot is
                // built or handed over.
                TradeMenuRegistry.addScore(player, "SubarenaCoins", -cost)
                playSound(player, class_3417.field_14793.comp_349(), 1f, 1.0f)
                player.method_7353(
                    class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Vous venez d'utiliser ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("$cost ").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470("★ (pièces d'Arène) ").method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("pour avoir acheté un lot de niveau ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470(lotLvl.toString()).method_27692(class_124.field_1060)), false)
                // Adds experience points (not levels) from the table above.
                player.method_7255(lvlSupPoints)
            }
            // Collects the fixed coin items and the random coin, which are handed out together at
            // the end.
            val playerLootTable = ArrayList<class_1799>()
            // Levels 1–4 get no fixed coin. Levels 5–7 get one rank-1 coin (iron), and levels 8–10
            // get one rank-1 and one rank-2 coin (gold).
            if (lotLvl >= 5 && lotLvl < 8) {
                val ironCoins = "minecraft:iron_ingot[minecraft:custom_data={monnaie:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Fer Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"1\",\"color\":\"green\",\"italic\":true}]']]"
                val ironCoinsStack = parseItemString(player, ironCoins)
                playerLootTable.add(ironCoinsStack)
            }
            else if (lotLvl >= 8) {
                val ironCoins = "minecraft:iron_ingot[minecraft:custom_data={monnaie:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Fer Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"1\",\"color\":\"green\",\"italic\":true}]']]"
                val ironCoinsStack = parseItemString(player, ironCoins)
                playerLootTable.add(ironCoinsStack)
                val goldCoins = "minecraft:gold_ingot[minecraft:custom_data={monnaie:2},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Or Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"2\",\"color\":\"green\",\"italic\":true}]']]"
                val goldCoinsStack = parseItemString(player, goldCoins)
                playerLootTable.add(goldCoinsStack)
            }
            // A fresh Random per purchase, drawing uniformly from 0..1,000,000 inclusive
            // (1,000,001 values). The bands below are measured against that total.
            val randomValue = Random().nextInt(1_000_001)
            // Rank 0 means no random coin. It stays 0 when the draw lands above the last band of
            // the level.
            var monnaieRank = 0
            // For each level, the bands start at 0 and sit end to end, and each rarer rank gets a
            // band one tenth as wide as the one before. Level 1: rank 1 takes 100,001 values
            // (about 10%), rank 2 10,000 (1%), rank 3 1,000 (0.1%), rank 4 100 (0.01%) and rank 5
            // 10 (0.001%). About 88.9% of draws give nothing.
            when (lotLvl) {
                1 -> {
                    when (randomValue) {
                        in 0..<100_001 -> monnaieRank = 1
                        in 100_001..<110_001 -> monnaieRank = 2
                        in 110_001..<111_001 -> monnaieRank = 3
                        in 111_001..<111_101 -> monnaieRank = 4
                        in 111_101..<111_111 -> monnaieRank = 5
                    }
                }
                // Every band is twice as wide as at level 1: about 20%, 2%, 0.2%, 0.02% and 0.002%
                // for ranks 1 to 5.
                2 -> {
                    when (randomValue) {
                        in 0..<200_001 -> monnaieRank = 1
                        in 200_001..<220_001 -> monnaieRank = 2
                        in 220_001..<222_001 -> monnaieRank = 3
                        in 222_001..<222_201 -> monnaieRank = 4
                        in 222_201..<222_221 -> monnaieRank = 5
                    }
                }
                // Double level 2 again: about 40%, 4%, 0.4%, 0.04% and 0.004% for ranks 1 to 5.
                3 -> {
                    when (randomValue) {
                        in 0..<400_001 -> monnaieRank = 1
                        in 400_001..<440_001 -> monnaieRank = 2
                        in 440_001..<444_001 -> monnaieRank = 3
                        in 444_001..<444_401 -> monnaieRank = 4
                        in 444_401..<444_441 -> monnaieRank = 5
                    }
                }
                // About 80%, 8%, 0.8%, 0.08% and 0.008% for ranks 1 to 5, so roughly 88.9% of
                // level-4 draws give a coin.
                4 -> {
                    when (randomValue) {
                        in 0..<800_001 -> monnaieRank = 1
                        in 800_001..<880_001 -> monnaieRank = 2
                        in 880_001..<888_001 -> monnaieRank = 3
                        in 888_001..<888_801 -> monnaieRank = 4
                        in 888_801..<888_881 -> monnaieRank = 5
                    }
                }
                // From level 5, rank 1 comes only from the fixed loot and the draw starts at rank
                // 2: about 16%, 1.6%, 0.16% and 0.016% for ranks 2 to 5.
                5 -> {
                    when (randomValue) {
                        in 0..<160_001 -> monnaieRank = 2
                        in 160_001..<176_001 -> monnaieRank = 3
                        in 176_001..<177_601 -> monnaieRank = 4
                        in 177_601..<177_761 -> monnaieRank = 5
                    }
                }
                // Double level 5: about 32%, 3.2%, 0.32% and 0.032% for ranks 2 to 5.
                6 -> {
                    when (randomValue) {
                        in 0..<320_001 -> monnaieRank = 2
                        in 320_001..<352_001 -> monnaieRank = 3
                        in 352_001..<355_201 -> monnaieRank = 4
                        in 355_201..<355_521 -> monnaieRank = 5
                    }
                }
                // About 64%, 6.4%, 0.64% and 0.064% for ranks 2 to 5.
                7 -> {
                    when (randomValue) {
                        in 0..<640_001 -> monnaieRank = 2
                        in 640_001..<704_001 -> monnaieRank = 3
                        in 704_001..<710_401 -> monnaieRank = 4
                        in 710_401..<711_041 -> monnaieRank = 5
                    }
                }
                // From level 8, ranks 1 and 2 are both fixed loot and the draw starts at rank 3:
                // 128,001 values (about 12.8%), then 12,800 (1.28%) and 1,280 (0.128%) for ranks 3
                // to 5.
                8 -> {
                    when (randomValue) {
                        in 0..<128_001 -> monnaieRank = 3
                        in 128_001..<140_801 -> monnaieRank = 4
                        in 140_801..<142_081 -> monnaieRank = 5
                    }
                }
                // Double level 8: about 25.6%, 2.56% and 0.256% for ranks 3 to 5.
                9 -> {
                    when (randomValue) {
                        in 0..<256_001 -> monnaieRank = 3
                        in 256_001..<281_601 -> monnaieRank = 4
                        in 281_601..<284_161 -> monnaieRank = 5
                    }
                }
                // About 51.2%, 5.12% and 0.512% for ranks 3 to 5. The rest of the range, about
                // 43%, gives no random coin.
                10 -> {
                    when (randomValue) {
                        in 0..<512_001 -> monnaieRank = 3
                        in 512_001..<563_201 -> monnaieRank = 4
                        in 563_201..<568_321 -> monnaieRank = 5
                    }
                }
            }
            // Each coin is a vanilla item whose custom data carries "monnaie" set to its rank,
            // with forced glint, a name and a rank lore line. That "monnaie" key is what
            // getInventoryItemCount and exchangeMineral skip.
            val diamondCoins = "minecraft:diamond[minecraft:custom_data={monnaie:3},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Diamant Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"3\",\"color\":\"green\",\"italic\":true}]']]"
            val emeraldCoins = "minecraft:emerald[minecraft:custom_data={monnaie:4},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Émeraude Scintillante\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"4\",\"color\":\"green\",\"italic\":true}]']]"
            val netheriteCoins = "minecraft:netherite_ingot[minecraft:custom_data={monnaie:5},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Netherite Scintillante\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"5\",\"color\":\"green\",\"italic\":true}]']]"
            // The rank 1 and 2 strings repeat the fixed-loot strings above character for
            // character. The resulting stacks have identical components and so can stack with
            // coins from either source.
            val regularItemString = when (monnaieRank) {
                1 -> "minecraft:iron_ingot[minecraft:custom_data={monnaie:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Fer Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"1\",\"color\":\"green\",\"italic\":true}]']]"
                2 -> "minecraft:gold_ingot[minecraft:custom_data={monnaie:2},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Or Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"2\",\"color\":\"green\",\"italic\":true}]']]"
                3 -> diamondCoins
                4 -> emeraldCoins
                5 -> netheriteCoins
                else -> ""
            }
            // Skipping the parse for rank 0 also avoids giving an empty stack, although giveItem
            // would ignore one.
            if (regularItemString.isNotEmpty()) {
                val regularItemStack = parseItemString(player, regularItemString)
                playerLootTable.add(regularItemStack)
            }
            // Fixed coins are given first and the random coin last. Anything that does not fit in
            // the inventory is dropped at the player by giveItem.
            for (item in playerLootTable) {
                giveItem(player, item)
            }
            // Reached only after the coins were deducted.
            return true
        }
        // Only an unknown lot level gets here, with no sound, message or change.
        return false
    }

    /**
     * Exchanges minerals of the given type for SubarenaCoins.
     * The quantity taken depends on the player's conversion factor score; coin and GUI items are skipped.
     */
    fun exchangeMineral(player: class_1657, type: String): Boolean {
        // Each MineralConfig gives the inventory item taken, its chat name and colour, and the
        // coins paid per single item.
        val configs = mapOf(
            "coal" to MineralConfig(class_1802.field_8713, "charbon", 10, class_124.field_1063),
            "raw_copper" to MineralConfig(class_1802.field_33401, "cuivre brut", 15, class_124.field_1065),
            "raw_iron" to MineralConfig(class_1802.field_33400, "fer brut", 20, class_124.field_1080),
            "raw_gold" to MineralConfig(class_1802.field_33402, "or brut", 30, class_124.field_1054),
            "diamond" to MineralConfig(class_1802.field_8477, "diamant", 500, class_124.field_1075),
            "emerald" to MineralConfig(class_1802.field_8687, "émeraude", 700, class_124.field_1060),
            "netherite_scrap" to MineralConfig(class_1802.field_22021, "fragment de netherite", 600, class_124.field_1063),
            "quartz" to MineralConfig(class_1802.field_8155, "quartz", 15, class_124.field_1080),
            "copper" to MineralConfig(class_1802.field_27022, "lingot de cuivre", 30, class_124.field_1065),
            "iron" to MineralConfig(class_1802.field_8620, "lingot de fer", 40, class_124.field_1080),
            "gold" to MineralConfig(class_1802.field_8695, "lingot d'or", 60, class_124.field_1054),
            "netherite" to MineralConfig(class_1802.field_22020, "lingot de netherite", 1200, class_124.field_1063)
        )
        // An unknown type key returns false silently, with no sound or message.
        val cfg = configs[type] ?: return false
        // The conversion factor score is clamped to 1..4: a stored 0 or negative value acts as 1,
        // and anything above 4 acts as 4.
        val amountFactor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor").coerceIn(1, 4)
        // Items taken per click. The same 1/5/10/64 steps label the slots in populateMineShop, so
        // the shown amount matches the amount taken.
        val quantity = when (amountFactor) {
            4 -> 64
            3 -> 10
            2 -> 5
            else -> 1
        }
        // Worked example: diamonds at factor 3 take 10 items and pay 500 × 10 = 5,000 coins.
        // Netherite ingots at factor 4 pay 1,200 × 64 = 76,800.
        val price = cfg.basePrice * quantity
        // Currency and GUI stacks of the same item are excluded from this count.
        val count = getInventoryItemCount(player, cfg.item)
        // All or nothing: with 9 diamonds and a quantity of 10, nothing is taken and no coins are
        // paid.
        if (count < quantity) {
            playSound(player, class_3417.field_14624.comp_349(), 2f, 1.0f)
            // A quantity of one gets "Vous n'avez pas de …"; larger quantities get "Vous n'avez
            // pas assez de …".
            val message = if (quantity == 1)
                class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Vous n'avez pas ").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470("de ${cfg.displayName}").method_27692(cfg.formatColor))
            else
                class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Vous n'avez pas assez ").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470("de ${cfg.displayName}").method_27692(cfg.formatColor))

            player.method_7353(message, false)
            return false
        }
        // Walks the inventory in index order, taking from each eligible stack until the quantity
        // is gone.
        var remaining = quantity
        val inv = player.method_31548()
        for (i in 0 until inv.method_5439()) {
            val stack = inv.method_5438(i)
            // Uses the same "monnaie" and "gui_item" tests as getInventoryItemCount. If the two
            // ever differed, the count could pass while this loop took fewer items, or took
            // currency.
            val hasMonnaie = if (stack.method_57826(class_9334.field_49628)) {
                val nbtComp = stack.method_58694(class_9334.field_49628)
                val nbt = nbtComp?.method_57461()
                nbt != null && nbt.method_10545("monnaie")
            } else {
                false
            }
            val hasGui = if (stack.method_57826(class_9334.field_49628)) {
                val nbtComp = stack.method_58694(class_9334.field_49628)
                val nbt = nbtComp?.method_57461()
                nbt != null && nbt.method_10545("gui_item")
            } else {
                false
            }
            // Skips other items, currency and GUI stacks. Empty slots never match, since no
            // configured item is the empty item.
            if (stack.method_7909() != cfg.item || hasMonnaie || hasGui) {
                continue
            }
            // For example, needing 10 from stacks of 4 and 64 takes 4, then 6.
            val take = minOf(remaining, stack.method_7947())
            stack.method_7934(take)
            remaining -= take
            if (remaining <= 0) {
                break
            }
        }
        // Credited only after removal. Because the count above used the same filters, the loop has
        // removed the whole quantity by this point.
        TradeMenuRegistry.addScore(player, "SubarenaCoins", price)
        // Two sounds are played one after the other on a successful exchange.
        playSound(player, class_3417.field_14793.comp_349(), 1f, 1.0f)
        playSound(player, class_3417.field_19197, 1f, 1.0f)
        player.method_7353(
            class_2561.method_43473()
                .method_10852(class_2561.method_43470("Vous venez d'échanger ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("$quantity ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("${cfg.displayName} ").method_27692(cfg.formatColor))
                .method_10852(class_2561.method_43470("contre ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("$price ★").method_27692(class_124.field_1054)),
            false
        )
        return true
    }

    /**
     * Buys with shimmering netherite items instead of the coin score. It checks the balance, takes
     * the items, grants experience and gives a freshly parsed copy of the reward, count times. It
     * returns false only when the player cannot pay.
     */
    fun buyLegendaryItem(player: net.minecraft.class_1657, itemString: String, price: Int, count: Int = 1): Boolean {
        // Counted across the whole inventory by the same matcher that consumeShimmeringNetherite
        // uses to remove them.
        val netheriteCount = countShimmeringNetherite(player)

        // Strict comparison, so a balance exactly equal to the price is accepted.
        if (netheriteCount < price) {
            playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
            player.method_7353(
                net.minecraft.class_2561.method_43473()
                    .method_10852(net.minecraft.class_2561.method_43470("Vous avez : ").method_27692(net.minecraft.class_124.field_1075))
                    .method_10852(net.minecraft.class_2561.method_43470(netheriteCount.toString()).method_27692(net.minecraft.class_124.field_1061))
                    .method_10852(net.minecraft.class_2561.method_43470(" Netherite(s) Scintillante(s)").method_27692(net.minecraft.class_124.field_1054))
                    .method_10852(net.minecraft.class_2561.method_43470("\nIl vous en faut ").method_27692(net.minecraft.class_124.field_1075))
                    .method_10852(net.minecraft.class_2561.method_43470("$price ").method_27692(net.minecraft.class_124.field_1060))
                    .method_10852(net.minecraft.class_2561.method_43470("pour pouvoir faire cet achat").method_27692(net.minecraft.class_124.field_1075)),
                false
            )
            return false
        }

        // Items are taken before the reward is parsed. The experience grant is 50 points per
        // netherite spent: a price of 30 gives 1,500 points.
        consumeShimmeringNetherite(player, price)
        player.method_7255(price * 50)

        // Parsed from the item string, not taken from the menu slot, so the reward carries no
        // price lore.
        val reward = parseItemString(player, itemString)
        if (!reward.method_7960()) {
            // Only touched when parsing succeeded, since the empty stack from a failed parse is
            // shared.
            reward.method_7939(count)
            // A copy goes to the inventory: inserting empties the stack given, and its name is read below.
            giveItem(player, reward.method_7972())
        }

        // Played whether or not a reward item was produced.
        playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)

        // Uses the reward's custom name if present, otherwise the item's default name. reward
        // still holds its components because only a copy went into the inventory. "Item" stands in
        // when parsing failed.
        val rewardName = if (!reward.method_7960()) reward.method_58694(net.minecraft.class_9334.field_49631) ?: reward.method_7964()
        else net.minecraft.class_2561.method_43470("Item")

        player.method_7353(
            net.minecraft.class_2561.method_43473()
                .method_10852(net.minecraft.class_2561.method_43470("Vous venez d'utiliser ").method_27692(net.minecraft.class_124.field_1075))
                .method_10852(net.minecraft.class_2561.method_43470("$price ").method_27692(net.minecraft.class_124.field_1061))
                .method_10852(net.minecraft.class_2561.method_43470("Netherites Scintillantes ").method_27692(net.minecraft.class_124.field_1054))
                .method_10852(net.minecraft.class_2561.method_43470("pour avoir acheté ").method_27692(net.minecraft.class_124.field_1075))
                .method_10852(rewardName),
            false
        )
        return true
    }

    /**
     * Clears the inventory and places two buttons: slot 13 (return to the arena) and slot 26
     * (information). onClickMainMenu reacts to exactly these two slots.
     */
    fun populateMainMenu(player: net.minecraft.class_1657, inventory: net.minecraft.class_1263) {
        inventory.method_5448()
        inventory.method_5447(13, createShopItem(player, net.minecraft.class_1802.field_8077, """[{"text":"Retour ","color":"red","italic":true},{"text":"à ","color":"aqua","italic":true},{"text":"l'Arène","color":"green","italic":true}]"""))
        inventory.method_5447(26, createShopItem(player, net.minecraft.class_1802.field_22016, """[{"text":"Infos","color":"aqua","italic":true}]"""))
    }

    /**
     * Slot 13 sends a server player to a fixed point in the overworld and closes the menu. Slot 26
     * prints the lobby's activity list. Every path returns false, including clicks on empty slots.
     */
    fun onClickMainMenu(player: net.minecraft.class_1657, slotIndex: Int): Boolean {
        when (slotIndex) {
            13 -> {
                // On a player that is not a server player, slot 13 does nothing.
                val serverPlayer = player as? net.minecraft.class_3222
                if (serverPlayer != null) {
                    // Without a server there is nowhere to teleport, so the click is abandoned.
                    val server: MinecraftServer = serverPlayer.method_51469().method_8503() ?: return false
                    // Always the overworld, whatever world the player is in now.
                    val world: net.minecraft.class_3218 = server.method_30002()
                    val arenaX = 0.5
                    val arenaY = 75.0
                    val arenaZ = 41.5
                    val yaw = 180f
                    val pitch = 0f
                    // The empty flag set makes the coordinates, yaw 180 and pitch 0 absolute
                    // values rather than offsets.
                    serverPlayer.method_48105(world, arenaX, arenaY, arenaZ, emptySet(), yaw, pitch, true)
                    // The player's position is read after the teleport, so the sound plays at the
                    // arrival point.
                    world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), net.minecraft.class_3417.field_19197, net.minecraft.class_3419.field_15250, 1.0f, 1.0f)
                    // 500 particles exactly at the arena point, with zero spread and speed 1.0.
                    world.method_65096(net.minecraft.class_2398.field_11220, arenaX, arenaY, arenaZ, 500, 0.0, 0.0, 0.0, 1.0)
                    // The screen is closed last, after the player has moved.
                    serverPlayer.method_7346()
                }
            }
            // Seven chat lines framed by the rainbow bar. Nothing is bought or changed.
            26 -> sendRainbowMessage(player, listOf(
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous êtes actuellement dans le lobby de mini-jeux ").method_27692(net.minecraft.class_124.field_1060)).method_10852(net.minecraft.class_2561.method_43470("~").method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470("LMA").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("~").method_27692(net.minecraft.class_124.field_1061)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous pouvez : ").method_27692(net.minecraft.class_124.field_1075)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470(" - Faire le ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("parcours de sauts").method_27692(net.minecraft.class_124.field_1060)).method_10852(net.minecraft.class_2561.method_43470(",").method_27692(net.minecraft.class_124.field_1075)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470(" - Aller dans ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("la mine").method_27692(net.minecraft.class_124.field_1054)).method_10852(net.minecraft.class_2561.method_43470(",").method_27692(net.minecraft.class_124.field_1075)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470(" - Faire un ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("parcours en élytras ").method_27692(net.minecraft.class_124.field_1065)).method_10852(net.minecraft.class_2561.method_43470("dans les grandes grottes (").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("indisponible pour le moment").method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470("),").method_27692(net.minecraft.class_124.field_1075)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470(" - ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("Combattre des boss ").method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470("dans une mini-arène,").method_27692(net.minecraft.class_124.field_1075)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470(" - ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("Autre chose ").method_27692(net.minecraft.class_124.field_1078)).method_10852(net.minecraft.class_2561.method_43470("(").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("indisponible pour le moment").method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470(")").method_27692(net.minecraft.class_124.field_1075))
            ))
        }
        // The main menu never reports an action, whichever slot was clicked.
        return false
    }

    /**
     * Clears the inventory, then places the balance button at slot 8, information at 26 and ten
     * lot buttons. The lots are laid out in columns of the 27-slot grid (levels 1–2 at slots 0 and
     * 18, level 3 at slot 10, and so on).
     */
    fun populateLotsShop(player: net.minecraft.class_1657, inventory: net.minecraft.class_1263) {
        inventory.method_5448()
        // Display only. Clicking it prints the current balance through onClickLotsShop.
        inventory.method_5447(8, createShopItem(player, net.minecraft.class_1802.field_8397, """[{"text":"Pièces","color":"red","italic":true}]""", arrayOf("""[{"text":"(Affiche votre nombre de pièces)","color":"yellow","italic":true}]""")))
        inventory.method_5447(26, createShopItem(player, net.minecraft.class_1802.field_22016, """[{"text":"Infos","color":"aqua","italic":true}]"""))

        // Each lot: display item, slot, (level, price)
        val lots = listOf(
            Triple(net.minecraft.class_1802.field_8374,  0, Pair(1, 50)),
            Triple(net.minecraft.class_1802.field_40866, 18, Pair(2, 100)),
            Triple(net.minecraft.class_1802.field_8612,  10, Pair(3, 200)),
            Triple(net.minecraft.class_1802.field_8154,   2, Pair(4, 500)),
            Triple(net.minecraft.class_1802.field_8299,  20, Pair(5, 1000)),
            Triple(net.minecraft.class_1802.field_38219, 12, Pair(6, 1500)),
            Triple(net.minecraft.class_1802.field_38419,  4, Pair(7, 2000)),
            Triple(net.minecraft.class_1802.field_8881,  22, Pair(8, 2500)),
            Triple(net.minecraft.class_1802.field_47313, 14, Pair(9, 5000)),
            Triple(net.minecraft.class_1802.field_28355, 16, Pair(10, 10000)),
        )

        // Each label shows the level and a price copied from this list, not from buyLot. For
        // example, slot 20 shows "Lot 5 : 1000 ★", and buyLot's table must charge the same.
        for ((egg, slot, lvlAndPrice) in lots) {
            val (lvl, price) = lvlAndPrice
            inventory.method_5447(slot, createShopItem(player, egg, """[{"text":"Lot $lvl : ","color":"aqua","italic":true},{"text":"$price ★","color":"yellow","italic":false}]"""))
        }
    }

    /**
     * Slot 8 prints the balance and slot 26 the shop description, both returning false. A lot slot
     * starts buyLot and returns true; any other slot returns false.
     */
    fun onClickLotsShop(player: net.minecraft.class_1657, slotIndex: Int): Boolean {
        if (slotIndex == 8) {
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            player.method_7353(
                net.minecraft.class_2561.method_43473()
                    .method_10852(net.minecraft.class_2561.method_43470("Vous avez : ").method_27692(net.minecraft.class_124.field_1075))
                    .method_10852(net.minecraft.class_2561.method_43470(coins.toString()).method_27692(net.minecraft.class_124.field_1061))
                    .method_10852(net.minecraft.class_2561.method_43470(" pièces d'Arène").method_27692(net.minecraft.class_124.field_1054)),
                false
            )
            return false
        }
        if (slotIndex == 26) {
            // The balance is read once and shown in the second information line.
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            sendRainbowMessage(player, listOf(
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("★ (pièces d'Arène) ").method_27692(net.minecraft.class_124.field_1054)).method_10852(net.minecraft.class_2561.method_43470("contre des ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("lots de récompenses aléatoires").method_27692(net.minecraft.class_124.field_1060)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous possédez actuellement : ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470(coins.toString()).method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470(" ★ (pièces d'Arène)").method_27692(net.minecraft.class_124.field_1054))
            ))
            return false
        }

        // Inverse of the slot layout in populateLotsShop. For example, slot 20 maps to level 5 and
        // slot 16 to level 10. A slot missing here is ignored.
        val lotMap = mapOf(0 to 1, 18 to 2, 10 to 3, 2 to 4, 20 to 5, 12 to 6, 4 to 7, 22 to 8, 14 to 9, 16 to 10)
        val lotLvl = lotMap[slotIndex] ?: return false
        // The result of buyLot is not checked: any lot slot returns true whether the purchase went
        // through or was refused for lack of coins.
        buyLot(player, lotLvl)
        return true
    }

    // ==================== SHOP MENUS ====================

    fun populateMineShop(player: class_1657, inventory: class_1263) {
        // Each ExchangeConfig pairs an exchange with its label colour, base price in ★ per single
        // item, and display name; entries are placed by their index in the list.

        val factor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor").coerceIn(1, 4)
        // 0 means no pickaxe bought yet and 6 is the highest level. The clamp keeps the indexing
        // into pickaxeItems and prices within bounds.
        val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)

        // The list order matters: entry idx goes to slotMap[idx], and onClickMineShop's
        // slot-to-type map and exchangeMineral's configs must describe the same item at that slot.
        // For example, index 8 (copper ingot) sits at slot 10, which maps to "copper". Base prices
        // repeat those in exchangeMineral.
        val exchanges = listOf(
            ExchangeConfig(net.minecraft.class_1802.field_8713,  "charbon",               10,  "dark_gray"),
            ExchangeConfig(net.minecraft.class_1802.field_33401, "cuivre brut",           15,  "gold"),
            ExchangeConfig(net.minecraft.class_1802.field_33400, "fer brut",              20,  "gray"),
            ExchangeConfig(net.minecraft.class_1802.field_33402, "or brut",               30,  "yellow"),
            ExchangeConfig(net.minecraft.class_1802.field_8477,  "diamant",               500, "aqua"),
            ExchangeConfig(net.minecraft.class_1802.field_8687,  "émeraude",              700, "green"),
            ExchangeConfig(net.minecraft.class_1802.field_22021, "fragment de netherite", 600, "dark_gray"),
            ExchangeConfig(net.minecraft.class_1802.field_8155,  "quartz",                15,  "gray"),
            ExchangeConfig(net.minecraft.class_1802.field_27022, "lingot de cuivre",      30,  "gold"),
            ExchangeConfig(net.minecraft.class_1802.field_8620,  "lingot de fer",         40,  "gray"),
            ExchangeConfig(net.minecraft.class_1802.field_8695,  "lingot d'or",           60,  "yellow"),
            ExchangeConfig(net.minecraft.class_1802.field_22020, "lingot de netherite",  1200,"dark_gray")
        )
        // Twelve slots for the twelve exchanges. Slots 8 and 9 are skipped because slot 8 holds
        // the balance button.
        val slotMap = listOf(0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 15)

        // Same factor-to-amount steps as exchangeMineral: factor 4 shows and trades 64 items.
        val mult = when (factor) { 1 -> 1; 2 -> 5; 3 -> 10; 4 -> 64; else -> 1 }

        for (idx in exchanges.indices) {
            val cfg  = exchanges[idx]
            val slot = slotMap[idx]
            val qty   = mult
            // For example, raw gold at factor 2 shows "Échanger 5 or brut" with a price of 30 × 5
            // = 150 ★.
            val price = cfg.basePrice * mult
            val label = "[{\"text\":\"Échanger \",\"color\":\"green\"},{\"text\":\"$qty \",\"color\":\"red\"},{\"text\":\"${cfg.name}\",\"color\":\"${cfg.color}\"}]"
            val lore  = "[{\"text\":\"$price \",\"color\":\"green\"},{\"text\":\"★\",\"color\":\"yellow\"}]"
            inventory.method_5447(slot, createShopItem(player, cfg.item, label, arrayOf(lore)))
        }

        // The balance button is at slot 8 and the information button at slot 26, matching
        // onClickMineShop.
        inventory.method_5447(8, createShopItem(player, net.minecraft.class_1802.field_8397,
            "[{\"text\":\"Pièces\",\"color\":\"red\",\"italic\":true}]",
            arrayOf("[{\"text\":\"(Affiche votre nombre de pièces)\",\"color\":\"yellow\",\"italic\":true}]")))
        inventory.method_5447(26, createShopItem(player, net.minecraft.class_1802.field_22016,
            "[{\"text\":\"Infos sur la boutique\",\"color\":\"aqua\",\"italic\":true}]", arrayOf()))
        // Text form of the current multiplier shown on the factor button at slot 18. Clicking that
        // button cycles the factor.
        val factorMultText = when (factor) { 1 -> "x1"; 2 -> "x5"; 3 -> "x10"; 4 -> "x64"; else -> "x1" }
        inventory.method_5447(18, createShopItem(player, net.minecraft.class_1802.field_8615,
            "[{\"text\":\"Facteur de conversion \",\"color\":\"green\"}]",
            arrayOf("[{\"text\":\"$factorMultText\",\"color\":\"aqua\"}]")))

        // Indexed by the current level, so the entry shown is the next upgrade. At level 0 the
        // first item is shown as the level-1 pickaxe.
        val pickaxeItems = listOf(
            net.minecraft.class_1802.field_8647, net.minecraft.class_1802.field_8387,
            net.minecraft.class_1802.field_8403, net.minecraft.class_1802.field_8335,
            net.minecraft.class_1802.field_8377, net.minecraft.class_1802.field_22024)
        // The price to go from the current level to the next: 5,000 from 0 to 1, 500,000 from 5 to
        // 6. onClickMineShop holds an identical list, and the two must match.
        val prices = listOf(5000, 10000, 20000, 50000, 100000, 500000)

        // Below level 6, slot 20 offers the next level with its price. At level 6 it shows a
        // max-level marker that onClickMineShop refuses to upgrade.
        if (pickaxeLvl < 6) {
            val nextLvl = pickaxeLvl + 1
            val nextItem = pickaxeItems[pickaxeLvl]
            val price = prices[pickaxeLvl]
            val nextLore = arrayOf(
                "[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"$nextLvl\",\"italic\":false,\"color\":\"green\"}]",
                "[{\"text\":\"$price ★\",\"italic\":false,\"color\":\"yellow\"}]")
            inventory.method_5447(20, createShopItem(player, nextItem,
                "[{\"text\":\"Améliorer la pioche\",\"color\":\"green\",\"italic\":true}]", nextLore))
        } else {
            inventory.method_5447(20, createShopItem(player, net.minecraft.class_1802.field_22024,
                "[{\"text\":\"Pioche Niveau MAX (6)\",\"color\":\"red\",\"italic\":true}]", arrayOf()))
        }

        // Show Original Pickaxe (lvl 1 to 6) if lost / not in inventory
        if (pickaxeLvl >= 1) {
            // Looks for a custom pickaxe of exactly the current level, first on the cursor, then
            // in every inventory index. A pickaxe of a lower level does not count.
            var hasCorrect = false
            val cursorStack = player.field_7512.method_34255()
            if (SubarenaComponents.isCustomPickaxe(cursorStack) && SubarenaComponents.getCustomPickaxeLevel(cursorStack) == pickaxeLvl) {
                hasCorrect = true
            }
            if (!hasCorrect) {
                for (i in 0 until player.method_31548().method_5439()) {
                    val s = player.method_31548().method_5438(i)
                    if (SubarenaComponents.isCustomPickaxe(s) && SubarenaComponents.getCustomPickaxeLevel(s) == pickaxeLvl) {
                        hasCorrect = true
                        break
                    }
                }
            }
            // The "take it" button at slot 21 appears only when no matching pickaxe was found.
            if (!hasCorrect) {
                // Maps level 1..6 to the same items as pickaxeItems[level - 1]. The else branch
                // cannot be reached here, since this block runs only for levels 1 to 6.
                val pickItem = when (pickaxeLvl) {
                    1 -> net.minecraft.class_1802.field_8647
                    2 -> net.minecraft.class_1802.field_8387
                    3 -> net.minecraft.class_1802.field_8403
                    4 -> net.minecraft.class_1802.field_8335
                    5 -> net.minecraft.class_1802.field_8377
                    6 -> net.minecraft.class_1802.field_22024
                    else -> net.minecraft.class_1802.field_8647
                }
                val pickLore = arrayOf("[{\"text\":\"prenez-la\",\"color\":\"yellow\",\"italic\":true}]")
                inventory.method_5447(21, createShopItem(player, pickItem,
                    "[{\"text\":\"Votre pioche actuelle\",\"color\":\"green\",\"italic\":false}]", pickLore))
            }
        }
    }

    /**
     * Dispatches by slot: 8 shows the balance, 26 the information, 18 cycles the conversion
     * factor, 20 upgrades the pickaxe, 21 restores a missing pickaxe, and the remaining mapped
     * slots exchange minerals.
     */
    fun onClickMineShop(player: class_1657, slotIndex: Int): Boolean {
        if (slotIndex == 8) {
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            player.method_7353(net.minecraft.class_2561.method_43473()
                .method_10852(net.minecraft.class_2561.method_43470("Vous avez : ").method_27692(class_124.field_1075))
                .method_10852(net.minecraft.class_2561.method_43470("$coins").method_27692(class_124.field_1061))
                .method_10852(net.minecraft.class_2561.method_43470(" pièces d'Arène").method_27692(class_124.field_1054)), false)
            return false
        }
        if (slotIndex == 26) {
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            sendRainbowMessage(player, listOf(
                class_2561.method_43473().method_10852(class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(class_124.field_1075)).method_10852(class_2561.method_43470("minerais ").method_27692(class_124.field_1054)).method_10852(class_2561.method_43470("contre des ").method_27692(class_124.field_1075)).method_10852(class_2561.method_43470("★ (pièces d'Arène)").method_27692(class_124.field_1054)),
                class_2561.method_43473().method_10852(class_2561.method_43470("Important : ").method_27692(class_124.field_1061)).method_10852(class_2561.method_43470("Pour miner il faut une pioche. Elle est gardée ").method_27692(class_124.field_1075)).method_10852(class_2561.method_43470("dans votre inventaire").method_27692(class_124.field_1060)),
                class_2561.method_43473().method_10852(class_2561.method_43470("Vous possédez actuellement : ").method_27692(class_124.field_1075)).method_10852(class_2561.method_43470("$coins").method_27692(class_124.field_1061)).method_10852(class_2561.method_43470(" ★ (pièces d'Arène)").method_27692(class_124.field_1054))
            ))
            return false
        }
        // Cycles the stored factor 1→2→3→4→1. A stored 0 becomes 1, and any value of 4 or more
        // wraps to 1 because factor + 1 reaches 5 or more.
        if (slotIndex == 18) {
            var factor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor")
            factor += 1
            if (factor >= 5) factor = 1
            TradeMenuRegistry.setScore(player, "SubareneMineConversionFactor", factor)
            playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)
            return true
        }
        if (slotIndex == 20) {
            // Clamped as in populateMineShop, so prices[pickaxeLvl] below stays in range once
            // level 6 is refused.
            val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)
            if (pickaxeLvl >= 6) {
                playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                player.method_7353(net.minecraft.class_2561.method_43470("Votre pioche est déjà au niveau maximum !").method_27692(class_124.field_1061), false)
                return false
            }
            val prices = listOf(5000, 10000, 20000, 50000, 100000, 500000)
            // The price for reaching pickaxeLvl + 1. For example, level 2 pays 20,000 to reach
            // level 3.
            val price  = prices[pickaxeLvl]
            val coins  = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            // Strict comparison: exactly the price in coins is enough.
            if (coins < price) {
                playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                player.method_7353(net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous n'avez pas assez de ").method_27692(class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470("★ (pièces d'Arène)").method_27692(class_124.field_1054)), false)
                return false
            }
            // Only the coin and level scores change here. No pickaxe item is handed out in this
            // branch; slot 21 is where createCustomPickaxe produces one at the stored level.
            TradeMenuRegistry.addScore(player, "SubarenaCoins", -price)
            TradeMenuRegistry.setScore(player, "SubarenaMinePickaxe", pickaxeLvl + 1)
            playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)
            playSound(player, net.minecraft.class_3417.field_19197, 1.0f, 1.0f)
            player.method_7353(net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous venez d'acheter la pioche Niveau ").method_27692(class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("${pickaxeLvl + 1} ").method_27692(class_124.field_1060)).method_10852(net.minecraft.class_2561.method_43470("pour ").method_27692(class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("$price ★").method_27692(class_124.field_1054)), false)
            return true
        }
        // At level 0, or when a pickaxe of the current level is already held or on the cursor, the
        // click does nothing and returns false without a message.
        if (slotIndex == 21) {
            val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)
            if (pickaxeLvl >= 1) {
                // Same search as populateMineShop: cursor first, then every inventory index,
                // requiring an exact level match.
                var hasCorrect = false
                val cursorStack = player.field_7512.method_34255()
                if (SubarenaComponents.isCustomPickaxe(cursorStack) && SubarenaComponents.getCustomPickaxeLevel(cursorStack) == pickaxeLvl) {
                    hasCorrect = true
                }
                if (!hasCorrect) {
                    for (i in 0 until player.method_31548().method_5439()) {
                        val s = player.method_31548().method_5438(i)
                        if (SubarenaComponents.isCustomPickaxe(s) && SubarenaComponents.getCustomPickaxeLevel(s) == pickaxeLvl) {
                            hasCorrect = true
                            break
                        }
                    }
                }
                if (!hasCorrect) {
                    val pickaxeStack = SubarenaComponents.createCustomPickaxe(player, pickaxeLvl)
                    // Requires a free inventory slot (the empty-slot lookup returns -1 when there
                    // is none) and a complete insertion. Otherwise the player gets the
                    // full-inventory message.
                    if (player.method_31548().method_7376() != -1 && player.method_31548().method_7394(pickaxeStack)) {
                        playSound(player, net.minecraft.class_3417.field_15197, 1.0f, 1.0f)
                        player.method_7353(class_2561.method_43470("Vous avez récupéré votre pioche !").method_27692(class_124.field_1060), false)
                        return true
                    } else {
                        playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                        player.method_7353(class_2561.method_43470("Votre inventaire est toujours plein !").method_27692(class_124.field_1061), false)
                        return false
                    }
                }
            }
            return false
        }
        // Slot to exchangeMineral type key, mirroring the order of exchanges and slotMap in
        // populateMineShop: slot 15 is the twelfth entry, the netherite ingot.
        val type = mapOf(
            0 to "coal", 1 to "raw_copper", 2 to "raw_iron", 3 to "raw_gold", 4 to "diamond",
            5 to "emerald", 6 to "netherite_scrap", 7 to "quartz",
            10 to "copper",
            11 to "iron", 12 to "gold",
            15 to "netherite"
        )[slotIndex]
        // Returns true for any exchange slot, whether or not exchangeMineral accepted the trade.
        if (type != null) { exchangeMineral(player, type); return true }
        return false
    }

    fun populateForgeLegendaire(player: class_1657, inventory: class_1263) {
        // ForgeItem groups an item string, a target slot and a price for the weapon entries. It
        // only serves the loop below; the armor entries use the same call shape without it.

        inventory.method_5448()

        // Slot 8 is labelled as the archery shop, and slot 26 is the information button;
        // onClickForgeLegendaire handles both before any purchase lookup.
        inventory.method_5447(8, createShopItem(player, class_1802.field_16310, "[{\"text\":\"Archerie \",\"color\":\"gray\",\"italic\":true},{\"text\":\"Légendaire\",\"color\":\"gold\",\"italic\":true}]", emptyArray()))
        inventory.method_5447(26, createShopItem(player, class_1802.field_22016 , "[{\"text\":\"Infos\",\"color\":\"aqua\",\"italic\":true}]", emptyArray() ))
        // The five armour and elytra entries at slots 0–4 cost 15, 24, 21, 12 and 20 netherite.
        // The same strings and prices appear again in onClickForgeLegendaire's map, which decides
        // what is actually sold and charged.
        inventory.method_5447(0, createShopLegendaryItem(player, "minecraft:netherite_helmet[minecraft:custom_data={legendary_item:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Casque en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"aqua_affinity\":1,\"blast_protection\":5,\"fire_protection\":5,\"projectile_protection\":5,\"protection\":5,\"respiration\":5,\"thorns\":5},glider={},unbreakable={}]", 15))
        inventory.method_5447(1, createShopLegendaryItem(player, "minecraft:netherite_chestplate[minecraft:custom_data={legendary_item:2},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Plastron en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"blast_protection\":5,\"fire_protection\":5,\"projectile_protection\":5,\"protection\":5,\"thorns\":5},glider={},unbreakable={}]", 24))
        inventory.method_5447(2, createShopLegendaryItem(player, "minecraft:netherite_leggings[minecraft:custom_data={legendary_item:3},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Jambières en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"blast_protection\":5,\"fire_protection\":5,\"projectile_protection\":5,\"protection\":5,\"swift_sneak\":5,\"thorns\":5},glider={},unbreakable={}]", 21))
        inventory.method_5447(3, createShopLegendaryItem(player, "minecraft:netherite_boots[minecraft:custom_data={legendary_item:4},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Bottes en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"blast_protection\":5,\"depth_strider\":5,\"feather_falling\":5,\"fire_protection\":5,\"frost_walker\":5,\"projectile_protection\":5,\"protection\":5,\"soul_speed\":5,\"thorns\":5},glider={},unbreakable={}]", 12))
        inventory.method_5447(4, createShopLegendaryItem(player, "minecraft:elytra[minecraft:custom_data={legendary_item:5},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Élytras \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaires\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"blast_protection\":5,\"fire_protection\":5,\"projectile_protection\":5,\"protection\":5,\"thorns\":5},glider={},unbreakable={}]", 20))


        // The weapons and tools fill slots 9–14, 18 and 19. Their strings and prices must match
        // the click handler's map entry for entry.
        val forgeItems = listOf(ForgeItem("minecraft:netherite_sword[minecraft:custom_data={legendary_item:6},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Épée en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"bane_of_arthropods\":5,\"fire_aspect\":5,\"knockback\":5,\"looting\":5,\"sharpness\":5,\"silk_touch\":1,\"smite\":5,\"sweeping_edge\":5},glider={},unbreakable={}]", 9, 30),
                          ForgeItem("minecraft:netherite_axe[minecraft:custom_data={legendary_item:7},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Hache en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"bane_of_arthropods\":5,\"efficiency\":5,\"fortune\":5,\"sharpness\":5,\"smite\":5},glider={},unbreakable={}]", 10, 20),
                          ForgeItem("minecraft:netherite_pickaxe[minecraft:custom_data={legendary_item:8},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Pioche en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"efficiency\":5,\"fortune\":5},glider={},unbreakable={}]", 11, 30),
                          ForgeItem("minecraft:netherite_shovel[minecraft:custom_data={legendary_item:9},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Pelle en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"efficiency\":5,\"fortune\":5},glider={},unbreakable={}]", 12, 15),
                          ForgeItem("minecraft:shield[minecraft:custom_data={legendary_item:10},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Bouclier \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'],glider={},unbreakable={}]", 13, 20),
                          ForgeItem("minecraft:mace[minecraft:custom_data={legendary_item:11},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Masse \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"looting\":5,\"breach\":5,\"density\":5,\"wind_burst\":5},glider={},unbreakable={}]", 14, 30),
                          ForgeItem("minecraft:trident[minecraft:custom_data={legendary_item:12},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Trident \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"looting\":5,\"channeling\":1,\"impaling\":5,\"loyalty\":5},glider={},unbreakable={}]", 18, 30),
                          ForgeItem("minecraft:trident[minecraft:custom_data={legendary_item:13},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Trident \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"looting\":5,\"channeling\":1,\"impaling\":5,\"loyalty\":5,\"riptide\":5},glider={},unbreakable={}]", 19, 30)
        )

        // Each entry is previewed through createShopLegendaryItem, so a string that fails to parse
        // leaves its slot empty.
        forgeItems.forEach { item -> inventory.method_5447(item.slot, createShopLegendaryItem(player, item.itemString, item.price )) }
        // The wolf egg at slot 24 costs 3. Its string, including the entity data, repeats entry 24
        // of the click handler's map.
        inventory.method_5447(24, createShopLegendaryItem(player, "minecraft:wolf_spawn_egg[minecraft:custom_data={legendary_item:14},minecraft:enchantment_glint_override=true,entity_data={id:wolf,Health:250,Tags:[Great_Wolf],attributes:[{id:scale,base:1.5f},{id:max_health,base:250f}]}, minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Grand Loup \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"À domestiquer | (renommable)\",\"color\":\"aqua\"}]']]", 3))
    }

    /**
     * Gère un clic dans le menu "Forge Légendaire".
     *
     *   - 8 : sortie (téléporte le joueur 9 blocs plus haut et ferme le menu)
     *   - 26 : Infos
     *   - autres slots : achat de l'objet légendaire correspondant, s'il existe
     *
     * Renvoie true seulement si un achat a été lancé.
     */
    fun onClickForgeLegendaire(player: class_1657, slotIndex: Int): Boolean {
        // Logs every click on this menu at info level, including clicks on empty slots.
        LmaMod.LOGGER.info("[LMA] SubarenaMenus: onClickForgeLegendaire called for slot {}", slotIndex)

        // --------------------------------------------------------------------
        // 1️⃣ Sortie et infos
        // --------------------------------------------------------------------
        when (slotIndex) {
            8 -> { // Sortie → téléportation 9 blocs plus haut
                // Shadows the parameter with the server player. Clients and other non-server
                // players leave the handler at once with false.
                val player = player as? class_3222 ?: return false
                // Despite its name, this variable holds the player's world. Both the teleport and
                // the effects below use it.
                val server: class_3218 = player.method_51469()
                // Keeps x, z, yaw and pitch; only the height changes. The empty flag set makes all
                // values absolute.
                player.method_48105(
                    server,
                    player.method_23317(),
                    player.method_23318() + 9.0,
                    player.method_23321(),
                    emptySet(),
                    player.method_36454(),
                    player.method_36455(),
                    true
                )
                // Coordinates are read after the teleport, so the sound and particles appear at
                // the new height.
                server.method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_19197,
                    class_3419.field_15250,
                    1f, 1f
                )
                // 300 particles with zero spread and speed 1.0 at the player's new position.
                server.method_65096(
                    class_2398.field_11220 as class_2394,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    300,
                    0.0, 0.0, 0.0,
                    1.0
                )
                // The screen is closed after the move, and the click reports no purchase.
                player.method_7346()
                return false
            }

            26 -> { // Infos
                // Only the description is sent. The rainbow frame and its sound come from
                // sendRainbowMessage.
                sendRainbowMessage(
                    player, listOf(
                        class_2561.method_43473()
                            .method_10852(class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("Netherites Scintillantes ").method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470("contre des ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("Accessoires de Forge Légendaires").method_27692(class_124.field_1060))
                    )
                )
                return false
            }
        }


        // --------------------------------------------------------------------
        // 2️⃣ Achat des légendaires (slots 0‑24)
        // --------------------------------------------------------------------
        // Map : slotIndex → Pair(commandItem, prixNetheriteScintillante)
        val legendaryMap = mapOf<Int, Pair<String, Int>>(
            // ---------- ARMOUR ----------
            0 to Pair(
                "minecraft:netherite_helmet[minecraft:custom_data={legendary_item:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Casque en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"aqua_affinity\":1," +
                        "\"blast_protection\":5," +
                        "\"fire_protection\":5," +
                        "\"projectile_protection\":5," +
                        "\"protection\":5," +
                        "\"respiration\":5," +
                        "\"thorns\":5},glider={},unbreakable={}]", 15
            ),
            1 to Pair(
                "minecraft:netherite_chestplate[minecraft:custom_data={legendary_item:2},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Plastron en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"blast_protection\":5," +
                        "\"fire_protection\":5," +
                        "\"projectile_protection\":5," +
                        "\"protection\":5," +
                        "\"thorns\":5},glider={},unbreakable={}]", 24
            ),
            2 to Pair(
                "minecraft:netherite_leggings[minecraft:custom_data={legendary_item:3},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Jambières en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"blast_protection\":5," +
                        "\"fire_protection\":5," +
                        "\"projectile_protection\":5," +
                        "\"protection\":5," +
                        "\"swift_sneak\":5," +
                        "\"thorns\":5},glider={},unbreakable={}]", 21
            ),
            3 to Pair(
                "minecraft:netherite_boots[minecraft:custom_data={legendary_item:4},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Bottes en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"blast_protection\":5," +
                        "\"depth_strider\":5," +
                        "\"feather_falling\":5," +
                        "\"fire_protection\":5," +
                        "\"frost_walker\":5," +
                        "\"projectile_protection\":5," +
                        "\"protection\":5," +
                        "\"soul_speed\":5," +
                        "\"thorns\":5},glider={},unbreakable={}]", 12
            ),
            // ---------- ELYTRA ----------
            4 to Pair(
                "minecraft:elytra[minecraft:custom_data={legendary_item:5},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Élytras \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaires\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"blast_protection\":5," +
                        "\"fire_protection\":5," +
                        "\"projectile_protection\":5," +
                        "\"protection\":5," +
                        "\"thorns\":5},glider={},unbreakable={}]", 20
            ),
            // ---------- WEAPONS / TOOLS ----------
            9 to Pair(
                "minecraft:netherite_sword[minecraft:custom_data={legendary_item:6},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Épée en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"bane_of_arthropods\":5," +
                        "\"fire_aspect\":5," +
                        "\"knockback\":5," +
                        "\"looting\":5," +
                        "\"sharpness\":5," +
                        "\"silk_touch\":1," +
                        "\"smite\":5," +
                        "\"sweeping_edge\":5},glider={},unbreakable={}]", 30
            ),
            10 to Pair(
                "minecraft:netherite_axe[minecraft:custom_data={legendary_item:7},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Hache en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={" +
                        "\"bane_of_arthropods\":5," +
                        "\"efficiency\":5," +
                        "\"fortune\":5," +
                        "\"sharpness\":5," +
                        "\"smite\":5},glider={},unbreakable={}]", 20
            ),

            // ---------- Pioche ----------
            11 to Pair(
                "minecraft:netherite_pickaxe[minecraft:custom_data={legendary_item:8},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Pioche en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], " + "enchantments={\"efficiency\":5,\"fortune\":5},glider={},unbreakable={}]",
                30, // prix
            ),

            // ---------- Pelle ----------
            12 to Pair(
                "minecraft:netherite_shovel[minecraft:custom_data={legendary_item:9},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Pelle en \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Netherite \",\"color\":\"gray\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], " + "enchantments={\"efficiency\":5,\"fortune\":5},glider={},unbreakable={}]",
                15, // prix
            ),

            // ---------- Bouclier ----------
            13 to Pair(
                "minecraft:shield[minecraft:custom_data={legendary_item:10},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Bouclier \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'],glider={},unbreakable={}]",
                20, // prix
            ),

            // ---------- Masse ----------
            14 to Pair(
                "minecraft:mace[minecraft:custom_data={legendary_item:11},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Masse \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], " + "enchantments={\"looting\":5,\"breach\":5,\"density\":5,\"wind_burst\":5},glider={},unbreakable={}]",
                30, // prix
            ),

            // ---------- Trident (Loyalty Legendary) ----------
            18 to Pair(
                "minecraft:trident[minecraft:custom_data={legendary_item:12},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Trident \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], " + "enchantments={\"looting\":5,\"channeling\":1,\"impaling\":5,\"loyalty\":5},glider={},unbreakable={}]",
                30, // prix
            ),

            // ---------- Trident (Riptide Legendary) ----------
            19 to Pair(
                "minecraft:trident[minecraft:custom_data={legendary_item:13},minecraft:enchantment_glint_override=true," + "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Trident \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}," + "{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false}," + "{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false}," + "{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], " + "enchantments={\"looting\":5,\"channeling\":1,\"impaling\":5,\"loyalty\":5,\"riptide\":5},glider={},unbreakable={}]",
                30, // prix
            ),

            // ---------- Grand Loup (Spawn Egg) ----------
            24 to Pair(
                "minecraft:wolf_spawn_egg[" + "minecraft:custom_data={legendary_item:14},minecraft:enchantment_glint_override=true,"+
                "entity_data={id:wolf,Health:250," +
                "Tags:[Great_Wolf],attributes:[{id:scale,base:1.5f},{id:max_health,base:250f}]}, " +
                "minecraft:custom_name='" + "[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," + "{\"text\":\"Grand Loup \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," + "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]'," + "lore=['[{\"text\":\"À domestiquer | (renommable)\",\"color\":\"aqua\"}]']]",
                3, // prix
            ),
        )

        // Récupération de l'item correspondant (s'il existe)
        val (cmd, price) = legendaryMap[slotIndex] ?: return false

        // Achat : on passe le coût spécifique à l'objet.
        buyLegendaryItem(player, cmd, price)
        // Reached whenever the slot maps to an item, even if buyLegendaryItem refused for lack of
        // netherite. Unmapped slots, such as 5 or 25, returned false earlier.
        return true
    }

    /**
     * Clears the inventory, then places the bow at slot 0, the crossbow at 9, the fishing rod at
     * 18 and three arrow packs at slots 1–3. Slot 8 leads back to the forge and slot 26 gives
     * information. onClickArcherieLegendaire holds its own copies of every string, price and
     * count.
     */
    fun populateArcherieLegendaire(player: class_1657, inventory: class_1263) {
        inventory.method_5448()

        // Labelled as the forge shop. Clicking it in onClickArcherieLegendaire moves the player 7
        // blocks down and closes the menu.
        inventory.method_5447(8, createShopItem(player, class_1802.field_16308, "[{\"text\":\"Forge \",\"color\":\"gray\"},{\"text\":\"Légendaire\",\"color\":\"gold\"}]"))
        inventory.method_5447(26, createShopItem(player, class_1802.field_22016, "[{\"text\":\"Infos\",\"color\":\"aqua\",\"italic\":true}]"))

        // Bow, 30 netherite. The same string is repeated in onClickArcherieLegendaire.
        val arcItem = "minecraft:bow[minecraft:custom_data={legendary_item:20},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arc \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"infinity\":1,\"power\":5,\"punch\":5},glider={},unbreakable={}]"
        inventory.method_5447(0, createShopLegendaryItem(player, arcItem, 30))

        // Crossbow, 20 netherite.
        val arbaleteItem = "minecraft:crossbow[minecraft:custom_data={legendary_item:22},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arbalète \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"multishot\":1,\"piercing\":5,\"quick_charge\":5},glider={},unbreakable={}]"
        inventory.method_5447(9, createShopLegendaryItem(player, arbaleteItem, 20))

        // Fishing rod, 15 netherite.
        val canneAPecheItem = "minecraft:fishing_rod[minecraft:custom_data={legendary_item:23},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Canne-à-pêche \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"luck_of_the_sea\":5,\"lure\":5},glider={},unbreakable={}]"
        inventory.method_5447(18, createShopLegendaryItem(player, canneAPecheItem, 15))

        // (quantity, slot, price)
        val arrowPacks = listOf(Triple(16, 1, 2), Triple(32, 2, 3), Triple(64, 3, 5))
        // Each pack gives quantity, slot and price: 16 arrows at slot 1 for 2, 32 at slot 2 for 3,
        // 64 at slot 3 for 5. The click handler maps the same slots to the same counts and prices.
        for ((qty, slot, price) in arrowPacks) {
            // Only the "x$qty" part of the name differs between packs. All three packs share the
            // same custom data and effect list.
            val arrowString = "minecraft:tipped_arrow[minecraft:custom_data={legendary_item:21},minecraft:enchantment_glint_override=true," +
                    "minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                    "{\"text\":\"Flèches du \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                    "{\"text\":\"Diable\",\"color\":\"red\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                    "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                    "{\"text\":\" \",\"color\":\"green\",\"italic\":true,\"underlined\":false,\"obfuscated\":false}," +
                    "{\"text\":\"x$qty\",\"color\":\"green\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}]'," +
                    "potion_contents={custom_color:11546150,custom_effects:[" +
                    "{id:nausea,duration:12000,amplifier:4}," +
                    "{id:unluck,duration:12000,amplifier:4}," +
                    "{id:mining_fatigue,duration:12000,amplifier:2}," +
                    "{id:weakness,duration:12000,amplifier:2}," +
                    "{id:slowness,duration:12000,amplifier:2}," +
                    "{id:poison,duration:12000,amplifier:1}," +
                    "{id:darkness,duration:12000,amplifier:0}," +
                    "{id:glowing,duration:12000,amplifier:0}]},glider={}]"
            // qty is passed as the count, so the preview slot shows the real pack size.
            inventory.method_5447(slot, createShopLegendaryItem(player, arrowString, price, qty))
        }
    }

    /**
     * Slot 8 leaves the shop and slot 26 describes it, both returning false. Slots 0–3, 9 and 18
     * buy the matching item through buyLegendaryItem and return true.
     */
    fun onClickArcherieLegendaire(player: class_1657, slotIndex: Int): Boolean {
        // Logs every click on this menu at info level.
        LmaMod.LOGGER.info("[LMA] SubarenaMenus: onClickArcherieLegendaire called for slot {}", slotIndex)

        if (slotIndex == 8) {
            // Moves the player 7 blocks down with a sound and particles, then closes the menu
            val serverPlayer = player as? class_3222
            // Non-server players skip the move, but the click still returns false.
            if (serverPlayer != null) {
                val world = serverPlayer.method_51469()
                // The position is absolute, with the height lowered by 7 and the yaw and pitch
                // kept.
                serverPlayer.method_48105(world, serverPlayer.method_23317(), serverPlayer.method_23318() - 7.0, serverPlayer.method_23321(), emptySet(), serverPlayer.method_36454(), serverPlayer.method_36455(), true)
                // Read after the teleport, so the sound and 300 particles appear at the lower
                // position.
                world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), class_3417.field_19197, class_3419.field_15250, 1.0f, 1.0f)
                world.method_65096(class_2398.field_11220, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), 300, 0.0, 0.0, 0.0, 1.0)
                serverPlayer.method_7346()
            }
            return false
        }

        if (slotIndex == 26) {
            sendRainbowMessage(player, listOf(
                class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("Netherites Scintillantes ").method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("contre des ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("Accessoires d'Archerie Légendaires").method_27692(class_124.field_1060))
            ))
            return false
        }

        // These three strings must match populateArcherieLegendaire exactly. The preview shows one
        // string, while the item bought is parsed from this one.
        val arcItem = "minecraft:bow[minecraft:custom_data={legendary_item:20},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arc \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"infinity\":1,\"power\":5,\"punch\":5},glider={},unbreakable={}]"
        val arbaleteItem = "minecraft:crossbow[minecraft:custom_data={legendary_item:22},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arbalète \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"multishot\":1,\"piercing\":5,\"quick_charge\":5},glider={},unbreakable={}]"
        val canneAPecheItem = "minecraft:fishing_rod[minecraft:custom_data={legendary_item:23},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Canne-à-pêche \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"luck_of_the_sea\":5,\"lure\":5},glider={},unbreakable={}]"

        // The three arrow strings differ only in the "x16", "x32" and "x64" name part, like the
        // strings built in the populate loop.
        val arrow16 = "minecraft:tipped_arrow[minecraft:custom_data={legendary_item:21},minecraft:enchantment_glint_override=true," +
                "minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\"Flèches du \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\"Diable\",\"color\":\"red\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\" \",\"color\":\"green\",\"italic\":true,\"underlined\":false,\"obfuscated\":false}," +
                "{\"text\":\"x16\",\"color\":\"green\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}]'," +
                "potion_contents={custom_color:11546150,custom_effects:[{id:nausea,duration:12000,amplifier:4},{id:unluck,duration:12000,amplifier:4},{id:mining_fatigue,duration:12000,amplifier:2},{id:weakness,duration:12000,amplifier:2},{id:slowness,duration:12000,amplifier:2},{id:poison,duration:12000,amplifier:1},{id:darkness,duration:12000,amplifier:0},{id:glowing,duration:12000,amplifier:0}]},glider={}]"

        val arrow32 = "minecraft:tipped_arrow[minecraft:custom_data={legendary_item:21},minecraft:enchantment_glint_override=true," +
                "minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\"Flèches du \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\"Diable\",\"color\":\"red\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\" \",\"color\":\"green\",\"italic\":true,\"underlined\":false,\"obfuscated\":false}," +
                "{\"text\":\"x32\",\"color\":\"green\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}]'," +
                "potion_contents={custom_color:11546150,custom_effects:[{id:nausea,duration:12000,amplifier:4},{id:unluck,duration:12000,amplifier:4},{id:mining_fatigue,duration:12000,amplifier:2},{id:weakness,duration:12000,amplifier:2},{id:slowness,duration:12000,amplifier:2},{id:poison,duration:12000,amplifier:1},{id:darkness,duration:12000,amplifier:0},{id:glowing,duration:12000,amplifier:0}]},glider={}]"

        val arrow64 = "minecraft:tipped_arrow[minecraft:custom_data={legendary_item:21},minecraft:enchantment_glint_override=true," +
                "minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\"Flèches du \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\"Diable\",\"color\":\"red\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}," +
                "{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}," +
                "{\"text\":\" \",\"color\":\"green\",\"italic\":true,\"underlined\":false,\"obfuscated\":false}," +
                "{\"text\":\"x64\",\"color\":\"green\",\"italic\":true,\"underlined\":true,\"obfuscated\":false}]'," +
                "potion_contents={custom_color:11546150,custom_effects:[{id:nausea,duration:12000,amplifier:4},{id:unluck,duration:12000,amplifier:4},{id:mining_fatigue,duration:12000,amplifier:2},{id:weakness,duration:12000,amplifier:2},{id:slowness,duration:12000,amplifier:2},{id:poison,duration:12000,amplifier:1},{id:darkness,duration:12000,amplifier:0},{id:glowing,duration:12000,amplifier:0}]},glider={}]"

        // slot -> (item, price, count)
        val archerieItems = mapOf(
            0 to Triple(arcItem, 30, 1),
            9 to Triple(arbaleteItem, 20, 1),
            18 to Triple(canneAPecheItem, 15, 1),
            1 to Triple(arrow16, 2, 16),
            2 to Triple(arrow32, 3, 32),
            3 to Triple(arrow64, 5, 64)
        )

        // Slots without an entry, including the empty ones, return false.
        val itemTriple = archerieItems[slotIndex]
        if (itemTriple != null) {
            // Passes the pack size as the count: slot 2 gives 32 arrows for 3 netherite.
            buyLegendaryItem(player, itemTriple.first, itemTriple.second, itemTriple.third)
            // True whether or not the player could pay.
            return true
        }
        return false
    }

    // Builds the boss selection menu and handles clicks on its slots.
    fun populateBossMenu(player: class_1657, inventory: class_1263) {
        // Clearing first matters because this method is also called again after boss clicks to
        // redraw an open menu, and stale buttons must not remain.
        inventory.method_5448()

        // Reads this player's boss entry by UUID. In this file, bossState 1 means a boss is
        // selected and 0 none. bossFightState 3 is a launch countdown, 0 is idle, and any other
        // positive value counts as a fight in progress.
        val bossData = State.bossArena
        val uuid = player.method_5667()
        val bState = bossData.getBoss(uuid)
        // bossName labels the boss icon, and rewardSubarenaCoins fills its reward line.
        // onClickBossMenu reads launchDelayTicks from arenaConfig.
        val conf = BossConfigManager.bossConfig
        val arenaConf = BossConfigManager.arenaConfig

        // ---------------------------------------------------
        // SLOT 10 : SÉLECTION DU BOSS
        // ---------------------------------------------------
        val isSelected = (bState.bossState == 1)
        // A JSON object that is spliced as the second element of the "Statut" lore array.
        val statusText = if (isSelected) "[{\"text\":\"Sélectionné\",\"color\":\"green\",\"bold\":true}]"
        else "[{\"text\":\"Non sélectionné\",\"color\":\"gray\"}]"

        // The difficulty shown is fixed text; nothing is read from the configuration for it.
        val diffText = "Moyen"
        // Groups thousands with commas, then replaces them with spaces: 15000 becomes "15 000".
        // The format follows the default locale, and only comma separators are replaced.
        val rewardText = String.format("%,d", arenaConf.rewardSubarenaCoins).replace(',', ' ')

        // The last argument, isSelected, decides the glint, so the icon shines only when a boss is
        // selected.
        val bossStack = createShopItem(
            player,
            class_1802.field_8894,
            "[{\"text\":\"${conf.bossName}\",\"color\":\"gold\",\"bold\":true,\"italic\":false}]",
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
        // Slot 10 matches the selection branch of onClickBossMenu.
        inventory.method_5447(10, bossStack)

        // ---------------------------------------------------
        // SLOT 13 : ÉTAT DU COMBAT
        // ---------------------------------------------------
        val actionStack = when {
            // Conditions are tried in order. The countdown state 3 must come before the general ">
            // 0" test, or a countdown would display as a fight in progress. Fight states are
            // checked before the selection.
            bState.bossFightState == 3 -> { // En cours de lancement
                // Converts ticks to seconds with one decimal: 100 ticks shows "5.0", 30 ticks
                // "1.5". The decimal mark follows the default locale.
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
            // Any positive fight state other than 3 shows a fight-in-progress button.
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
                // Idle with nothing selected: the button only asks the player to select a boss
                // first.
                createShopItem(
                    player,
                    class_1802.field_8077,
                    "[{\"text\":\"Lancer le combat\",\"color\":\"red\",\"bold\":true,\"italic\":false}]",
                    arrayOf("[{\"text\":\"Veuillez d'abord sélectionner un Boss.\",\"color\":\"gray\"}]")
                )
            }
            else -> {
                // Idle with a boss selected: the only state in which slot 13 starts a countdown.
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
        // Slot 16 has two meanings. During a countdown it cancels the launch; otherwise it clears
        // the selection. The text follows the same test as onClickBossMenu.
        val stopName = if (isLaunching) "[{\"text\":\"Annuler le lancement\",\"color\":\"red\",\"bold\":true,\"italic\":false}]"
        else "[{\"text\":\"Réinitialiser la sélection\",\"color\":\"red\",\"bold\":true,\"italic\":false}]"
        val stopLore = if (isLaunching) "[{\"text\":\"Cliquez pour annuler le lancement\",\"color\":\"gray\"}]"
        else "[{\"text\":\"Désélectionner le Boss choisi\",\"color\":\"gray\"}]"

        // The name and lore chosen above make up the slot-16 button.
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
        // Information only; onClickBossMenu does nothing for slot 26.
        inventory.method_5447(26, infoStack)
    }

    /**
     * Changes this player's entry in State.bossArena according to the clicked slot, calls
     * method_80 after each change and redraws the menu when it is still open. Every path returns
     * false.
     */
    fun onClickBossMenu(player: class_1657, slotIndex: Int): Boolean {
        // Only server players can change boss state. Other players return false at once.
        val serverPlayer = player as? class_3222 ?: return false
        // Returns false when the player's world has no server.
        val server = serverPlayer.method_51469().method_8503() ?: return false
        val stateBossArena = State.bossArena
        val uuid = serverPlayer.method_5667()
        // The entry is changed in place. Each change below is followed by method_80 on
        // State.bossArena.
        val bossState = stateBossArena.getBoss(uuid)

        when (slotIndex) {
            // --- SÉLECTION DU BOSS ---
            10 -> {
                // On peut changer le boss tant qu'on est inactif
                if (bossState.bossFightState > 0) {
                    // Selection is locked while a fight is running or counting down; the player
                    // gets a refusal sound and message.
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Action impossible : un combat est en cours ou se prépare !").method_27692(class_124.field_1061), false)
                    return false
                }

                // Choosing the already selected boss changes nothing. The player only gets a
                // low-pitched sound and a reminder.
                if (bossState.bossState == 1) {
                    playSound(player, class_3417.field_14624.comp_349(), 1.0f, 0.5f)
                    serverPlayer.method_7353(class_2561.method_43470("Le Roi des Blazes est déjà sélectionné.").method_27692(class_124.field_1054), false)
                } else {
                    bossState.bossState = 1 // 1 = Selected
                    // Called right after the change, before the sound and message.
                    State.bossArena.method_80()
                    playSound(player, class_3417.field_19197, 1.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Vous avez sélectionné ").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("Le Roi des Blazes").method_27692(class_124.field_1065)),
                        false)

                    // Redraws only if the player's open screen is a TradeScreenHandler, reusing
                    // its inventory so the status and glint update at once.
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                }
                // Selection returns false like every other boss-menu path.
                return false
            }

            // --- LANCEMENT / COMBAT ---
            13 -> {
                // Clicking during a countdown cuts it short: the cooldown drops to 0 while
                // bossFightState stays 3. During a running fight, the click only plays the refusal
                // sound.
                if (bossState.bossFightState > 0) {
                    if (bossState.bossFightState == 3) {
                        // Skip le décompte
                        bossState.bossCooldown = 0
                        State.bossArena.method_80()
                        playSound(player, class_3417.field_14622.comp_349(), 1.0f, 1.5f)
                        serverPlayer.method_7353(class_2561.method_43470("Décompte passé. Lancement immédiat du combat !").method_27692(class_124.field_1060), false)
                    } else {
                        // Fight states other than 3 get a refusal sound with no message.
                        playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    }
                    return false
                }

                // Starting requires a selected boss; bossState 0 is refused with a message.
                if (bossState.bossState == 0) {
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Veuillez d'abord sélectionner un Boss à affronter.").method_27692(class_124.field_1061), false)
                    return false
                }

                // Starts the countdown. The state becomes 3 and the cooldown is loaded with
                // launchDelayTicks from the arena configuration.
                bossState.bossFightState = 3
                bossState.bossCooldown = BossConfigManager.arenaConfig.launchDelayTicks
                State.bossArena.method_80()

                playSound(player, class_3417.field_14622.comp_349(), 1.0f, 1.0f)
                // Integer division rounds down: 100 ticks announces 5 seconds, and so does 119.
                serverPlayer.method_7353(class_2561.method_43470("Lancement du combat dans ${bossState.bossCooldown / 20} secondes. Préparez-vous !").method_27692(class_124.field_1054), false)

                // The redraw turns slot 13 into the countdown button and slot 16 into the cancel
                // button.
                val screen = player.field_7512 as? TradeScreenHandler
                if (screen != null) populateBossMenu(player, screen.inventory)
                return false
            }

            // --- RESET / CANCEL ---
            16 -> {
                // States 1 and 2 block both cancelling and deselecting.
                if (bossState.bossFightState == 1 || bossState.bossFightState == 2) {
                    playSound(player, class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Action impossible : un combat est en cours !").method_27692(class_124.field_1061), false)
                    return false
                }

                // Cancels the countdown by returning to idle with a zero cooldown. The boss
                // selection is kept, so a new launch can start straight away.
                if (bossState.bossFightState == 3) {
                    // Annuler le cooldown
                    bossState.bossFightState = 0
                    bossState.bossCooldown = 0
                    State.bossArena.method_80()
                    playSound(player, class_3417.field_14833, 1.0f, 1.0f)
                    serverPlayer.method_7353(class_2561.method_43470("Lancement du combat annulé.").method_27692(class_124.field_1054), false)
                    // Redraws so slot 13 shows the launch button again and slot 16 shows the reset
                    // button again.
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                } else {
                    // Reset Boss Selection
                if (bossState.bossState == 0) {
                    // With nothing selected, a reset only plays a low-pitched sound, with no
                    // message or change.
                    playSound(player, class_3417.field_14624.comp_349(), 1.0f, 0.5f)
                } else {
                    // Clears the selection. Slot 13 then shows the grey "select a boss first"
                    // button after the redraw.
                    bossState.bossState = 0
                    State.bossArena.method_80()
                    playSound(player, class_3417.field_19197, 1.0f, 0.5f)
                    serverPlayer.method_7353(class_2561.method_43470("Vous avez désélectionné le Boss.").method_27692(class_124.field_1054), false)
                    val screen = player.field_7512 as? TradeScreenHandler
                    if (screen != null) populateBossMenu(player, screen.inventory)
                }
                }
                // Cancelling and resetting both return false.
                return false
            }

            // --- INFO ---
            26 -> return false
        }

        // Slot 26 and every unmapped slot end here with no change.
        return false
    }
}
