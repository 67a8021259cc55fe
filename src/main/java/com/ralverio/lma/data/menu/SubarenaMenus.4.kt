package com.ralverio.lma.data.menu

import com.ralverio.lma.data.loop.subarena.SubarenaComponents
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_2561

object SubarenaMenus {

    // ==================== SHOP MENUS ====================

    fun populateMineShop(player: class_1657, inventory: class_1263) {
        // Pairs each exchange with its label colour, base price in ★ per single item, and display
        // name; entries are placed by their index in the list.
        data class ExchangeConfig(
            val item: class_1792, val name: String, val basePrice: Int, val color: String
        )

        // Out-of-range stored factors are clamped for display only: a stored 0 shows as x1 and a
        // stored 9 as x64. The click handler reads the raw score.
        val factor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor").coerceIn(1, 4)
        // Level 0 means no pickaxe bought yet; 6 is the top level, so it also bounds the index
        // into pickaxeItems and prices below.
        val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)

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
        // Slot i holds exchange i. These slot numbers must match the keys of the mineral map in
        // onClickMineShop, or a click would trade a different mineral than the one shown.
        val slotMap = listOf(0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 15)

        // Both the item count and the price scale by the same factor, e.g. "diamant" at x64 gives
        // 64 items for 500 * 64 = 32000 ★. This mapping must stay in step with factorMultText.
        val mult = when (factor) { 1 -> 1; 2 -> 5; 3 -> 10; 4 -> 64; else -> 1 }

        for (idx in exchanges.indices) {
            val cfg  = exchanges[idx]
            val slot = slotMap[idx]
            val qty   = mult
            val price = cfg.basePrice * mult
            val label = "[{\"text\":\"Échanger \",\"color\":\"green\"},{\"text\":\"$qty \",\"color\":\"red\"},{\"text\":\"${cfg.name}\",\"color\":\"${cfg.color}\"}]"
            val lore  = "[{\"text\":\"$price \",\"color\":\"green\"},{\"text\":\"★\",\"color\":\"yellow\"}]"
            inventory.method_5447(slot, createShopItem(player, cfg.item, label, arrayOf(lore)))
        }

        inventory.method_5447(8, createShopItem(player, net.minecraft.class_1802.field_8397,
            "[{\"text\":\"Pièces\",\"color\":\"red\",\"italic\":true}]",
            arrayOf("[{\"text\":\"(Affiche votre nombre de pièces)\",\"color\":\"yellow\",\"italic\":true}]")))
        inventory.method_5447(26, createShopItem(player, net.minecraft.class_1802.field_22016,
            "[{\"text\":\"Infos sur la boutique\",\"color\":\"aqua\",\"italic\":true}]", arrayOf()))
        val factorMultText = when (factor) { 1 -> "x1"; 2 -> "x5"; 3 -> "x10"; 4 -> "x64"; else -> "x1" }
        inventory.method_5447(18, createShopItem(player, net.minecraft.class_1802.field_8615,
            "[{\"text\":\"Facteur de conversion \",\"color\":\"green\"}]",
            arrayOf("[{\"text\":\"$factorMultText\",\"color\":\"aqua\"}]")))

        val pickaxeItems = listOf(
            net.minecraft.class_1802.field_8647, net.minecraft.class_1802.field_8387,
            net.minecraft.class_1802.field_8403, net.minecraft.class_1802.field_8335,
            net.minecraft.class_1802.field_8377, net.minecraft.class_1802.field_22024)
        // Indexed by the current level, so prices[0] = 5000 is the cost of reaching level 1. This
        // list must stay identical to the one in the slot 20 click handler.
        val prices = listOf(5000, 10000, 20000, 50000, 100000, 500000)

        // At level 6 there is no next entry in pickaxeItems or prices, so a MAX marker is shown
        // instead of an upgrade offer.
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
            var hasCorrect = false
            // The stack held on the cursor is checked first so that a pickaxe being dragged around
            // the menu still counts as owned.
            val cursorStack = player.field_7512.method_34255()
            if (SubarenaComponents.isCustomPickaxe(cursorStack) && SubarenaComponents.getCustomPickaxeLevel(cursorStack) == pickaxeLvl) {
                hasCorrect = true
            }
            if (!hasCorrect) {
                for (i in 0 until player.method_31548().method_5439()) {
                    val s = player.method_31548().method_5438(i)
                    // Only a custom pickaxe of exactly the current level counts; an older,
                    // lower-level one still causes the replacement to be offered.
                    if (SubarenaComponents.isCustomPickaxe(s) && SubarenaComponents.getCustomPickaxeLevel(s) == pickaxeLvl) {
                        hasCorrect = true
                        break
                    }
                }
            }
            if (!hasCorrect) {
                // Level n maps to pickaxeItems[n - 1]. The else branch cannot be reached because
                // the level is already known to be 1 to 6.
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
        if (slotIndex == 18) {
            // Cycles 1 -> 2 -> 3 -> 4 -> 1. A stored value of 4 or higher wraps to 1, and a stored
            // 0 becomes 1.
            var factor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor")
            factor += 1
            if (factor >= 5) factor = 1
            TradeMenuRegistry.setScore(player, "SubareneMineConversionFactor", factor)
            playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)
            return true
        }
        if (slotIndex == 20) {
            val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)
            if (pickaxeLvl >= 6) {
                playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                player.method_7353(net.minecraft.class_2561.method_43470("Votre pioche est déjà au niveau maximum !").method_27692(class_124.field_1061), false)
                return false
            }
            val prices = listOf(5000, 10000, 20000, 50000, 100000, 500000)
            // pickaxeLvl is below 6 here, so the index is always in range.
            val price  = prices[pickaxeLvl]
            val coins  = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            if (coins < price) {
                playSound(player, net.minecraft.class_3417.field_14624.comp_349(), 2.0f, 1.0f)
                player.method_7353(net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous n'avez pas assez de ").method_27692(class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470("★ (pièces d'Arène)").method_27692(class_124.field_1054)), false)
                return false
            }
            // Coins are taken only after the balance check passes, and the level rises by exactly
            // one per purchase.
            TradeMenuRegistry.addScore(player, "SubarenaCoins", -price)
            TradeMenuRegistry.setScore(player, "SubarenaMinePickaxe", pickaxeLvl + 1)
            playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)
            playSound(player, net.minecraft.class_3417.field_19197, 1.0f, 1.0f)
            player.method_7353(net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous venez d'acheter la pioche Niveau ").method_27692(class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("${pickaxeLvl + 1} ").method_27692(class_124.field_1060)).method_10852(net.minecraft.class_2561.method_43470("pour ").method_27692(class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("$price ★").method_27692(class_124.field_1054)), false)
            return true
        }
        if (slotIndex == 21) {
            val pickaxeLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe").coerceIn(0, 6)
            if (pickaxeLvl >= 1) {
                var hasCorrect = false
                // Repeats the ownership check from populateMineShop, so a click cannot create a
                // second copy while the player still holds the current pickaxe.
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
                    // Short-circuit evaluation means the insert is attempted only when the
                    // free-slot check passes. Failing either check leaves the player without a new
                    // pickaxe.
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
            // Level 0 has no pickaxe to recover, and a player who already holds the correct one
            // gets nothing new.
            return false
        }
        // Keys must match slotMap in populateMineShop. Unmapped slots return false without any
        // effect.
        val type = mapOf(
            0 to "coal", 1 to "raw_copper", 2 to "raw_iron", 3 to "raw_gold", 4 to "diamond",
            5 to "emerald", 6 to "netherite_scrap", 7 to "quartz",
            10 to "copper",
            11 to "iron", 12 to "gold",
            15 to "netherite"
        )[slotIndex]
        // Returns true whenever the slot maps to a mineral, whatever the outcome of
        // exchangeMineral.
        if (type != null) { exchangeMineral(player, type); return true }
        return false
    }

}
