package com.ralverio.lma.data.menu

import com.google.gson.JsonParser
import com.mojang.brigadier.StringReader
import com.mojang.serialization.JsonOps
import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.ResourceAdvantagesKey
import kotlin.math.min
import net.minecraft.class_124
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2287
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_3414
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_7157
import net.minecraft.class_8824
import net.minecraft.class_9290
import net.minecraft.class_9334

object SubarenaMenus {
    /**
     * Menus are matched by exact block coordinates, so moving a menu block means changing these
     * numbers; any other position matches no menu.
     */
    fun isMainMenu(pos: class_2338) = pos.method_10263() == 1 && pos.method_10264() == 59 && pos.method_10260() == 1
    fun isLotsShop(pos: class_2338) = pos.method_10263() == -1 && pos.method_10264() == 59 && pos.method_10260() == -1
    fun isMineShop(pos: class_2338) = pos.method_10263() == 24 && pos.method_10264() == 52 && pos.method_10260() == 3
    fun isForgeLegendaire(pos: class_2338) = pos.method_10263() == -22 && pos.method_10264() == 58 && pos.method_10260() == 22
    fun isArcherieLegendaire(pos: class_2338) = pos.method_10263() == -22 && pos.method_10264() == 66 && pos.method_10260() == 22
    /**
     * The boss menu is matched at two x values, 3 and -4, on the same y and z.
     */
    fun isBossMenu(pos: class_2338) = (pos.method_10263() == 3 || pos.method_10263() == -4) && pos.method_10264() == 59 && pos.method_10260() == -35
    /**
     * Never throws: malformed JSON or JSON that is not valid text both fall back to the raw string
     * as literal text. The player argument is not used.
     */
    fun parseJsonText(json: String, player: class_1657): class_2561 {
        return try {
            val element = JsonParser.parseString(json)
            class_8824.field_46597.parse(JsonOps.INSTANCE, element).getOrThrow()
        } catch (_: Exception) {
            // Not valid text JSON: keep the raw string as literal text
            class_2561.method_43470(json)
        }
    }

    fun cleanParsedComponents(player: class_1657, stack: class_1799) {
        val currentName = stack.method_58694(class_9334.field_49631)
        if (currentName != null) {
            val str = currentName.string
            // Only strings starting with "[" or "{" are reparsed, so plain names are left
            // unchanged.
            if (str.startsWith("[") || str.startsWith("{")) {
                val parsedName = parseJsonText(str, player)
                stack.method_57379(class_9334.field_49631, parsedName)
            }
        }

        val currentLore = stack.method_58694(class_9334.field_49632)
        if (currentLore != null) {
            // Each lore line is checked on its own; lines that do not look like JSON are kept as
            // they are.
            val cleanedLines = currentLore.comp_2400().map { line ->
                val str = line.string
                if (str.startsWith("[") || str.startsWith("{")) parseJsonText(str, player)
                else line
            }
            stack.method_57379(class_9334.field_49632, class_9290(cleanedLines))
        }
    }

    /**
     * Any failure prints the stack trace and returns the empty stack, so callers must check for
     * emptiness before using the result.
     */
    fun parseItemString(player: class_1657, itemString: String): class_1799 {
        return try {
            val registries = player.method_73183().method_30349()
            val enabledFeatures = player.method_73183().method_45162()
            val commandRegistryAccess = class_7157.method_46722(registries, enabledFeatures)
            val reader = StringReader(itemString)
            val syntax = class_2287.method_9776(commandRegistryAccess).method_9778(reader)
            // The count of 1 is only a default; createShopLegendaryItem sets the real count
            // afterwards.
            val stack = syntax.method_9781(1, true)

            cleanParsedComponents(player, stack)
            stack
        } catch (e: Exception) {
            e.printStackTrace()
            class_1799.field_8037
        }
    }

    fun createShopItem(player: class_1657, item: class_1792, nameJson: String, loreJsonLines: Array<String>, glint: Boolean = true): class_1799 {
        val name = parseJsonText(nameJson, player)
        val stack = class_1799(item)
        stack.method_57379(class_9334.field_49631, name)
        // An empty array leaves the lore unset instead of writing an empty lore list.
        if (loreJsonLines.isNotEmpty()) {
            val loreLines = loreJsonLines.map { parseJsonText(it, player) }
            val loreComponent = class_9290(loreLines)
            stack.method_57379(class_9334.field_49632, loreComponent)
        }
        if (glint) {
            stack.method_57379(class_9334.field_49641, true)
        }
        return stack
    }

    fun appendLoreJson(player: class_1657, stack: class_1799, vararg newLoreJsonLines: String) {
        // Missing lore starts from an empty list; existing lines stay ahead of the appended ones.
        val currentLoreLines = stack.method_58694(class_9334.field_49632)?.comp_2400()?.toMutableList() ?: mutableListOf()
        for (lineJson in newLoreJsonLines) {
            currentLoreLines.add(parseJsonText(lineJson, player))
        }
        stack.method_57379(class_9334.field_49632, class_9290(currentLoreLines))
    }

    fun createShopLegendaryItem(player: class_1657, itemString: String, price: Int, count: Int = 1): class_1799 {
        val stack = parseItemString(player, itemString)
        // Returning early keeps the price lore from being added to an empty stack.
        if (stack.method_7960()) return class_1799.field_8037
        stack.method_7939(count)
        // The price is spliced into the JSON unescaped; an Int is only digits and an optional
        // minus sign, so the JSON stays valid. For example, a price of 5 shows as "x5".
        val ss = arrayOf(
            "[{\"text\":\"------------------------------\",\"color\":\"red\"}]",
            "[{\"text\":\"Prix : \",\"color\":\"green\"},{\"text\":\"Netherites Scintillantes \",\"color\":\"gray\",\"italic\":true},{\"text\":\"x$price\",\"color\":\"yellow\",\"italic\":true}]",
            "[{\"text\":\"------------------------------\",\"color\":\"red\"}]"
        )
        appendLoreJson(player, stack, *ss)
        return stack
    }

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
     * Slots are drained in index order, for example 3 then 2 from slots holding 3 and 10 when the
     * amount is 5. If the player holds less than the amount, everything matching is taken and no
     * error is raised, so callers should compare with countShimmeringNetherite first.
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

    fun giveItem(player: class_1657, stack: class_1799) {
        // Empty stacks are skipped, and a stack the inventory insert rejects is passed to
        // method_7328 instead.
        if (!stack.method_7960() && !player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false)
        }
    }

    fun playSound(player: class_1657, sound: class_3414, volume: Float, pitch: Float) {
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15250, volume, pitch)
    }

    fun sendRainbowMessage(player: class_1657, lines: List<class_2561>) {
        val rainbowLine = class_2561.method_43473()
        // These 16 colors run forward and then mirror back, so the line is 48 dashes with the
        // middle color doubled.
        val colors = listOf(class_124.field_1062, class_124.field_1075, class_124.field_1060, class_124.field_1054, class_124.field_1065, class_124.field_1061, class_124.field_1076, class_124.field_1064, class_124.field_1064, class_124.field_1076, class_124.field_1061, class_124.field_1065, class_124.field_1054, class_124.field_1060, class_124.field_1075, class_124.field_1062)
        for (color in colors) rainbowLine.method_10852(class_2561.method_43470("---").method_27692(color))

        player.method_7353(rainbowLine, false)
        for (line in lines) player.method_7353(line, false)
        player.method_7353(rainbowLine, false)
        player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14793.comp_349(), class_3419.field_15250, 1f, 1f)
    }

    fun getInventoryItemCount(player: class_1657, item: class_1792): Int {
        var count = 0
        for (i in 0 until player.method_31548().method_5439()) {
            val stack = player.method_31548().method_5438(i)
            // Currency and GUI items are tagged in their custom data and are not counted
            val hasMonnaie = stack.method_57826(class_9334.field_49628) && stack.method_58694(class_9334.field_49628)?.method_57461()?.method_10545("monnaie") == true
            val hasGuiItem = stack.method_57826(class_9334.field_49628) && stack.method_58694(class_9334.field_49628)?.method_57461()?.method_10545("gui_item") == true
            // Only non-empty stacks of exactly this item count.
            if (!stack.method_7960() && stack.method_7909() == item && !hasMonnaie && !hasGuiItem) {
                count += stack.method_7947()
            }
        }
        return count
    }
}
