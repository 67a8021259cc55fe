package com.ralverio.lma.data.menu

import java.util.ArrayList
import java.util.Random

import net.minecraft.class_124
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3417
import net.minecraft.class_9334

/**
 * Subarena menu actions.
 */
class SubarenaMenus {

    /**
     * Buys a lot of the given level with SubarenaCoins.
     * Grants experience, fixed coin items for higher levels and a random coin roll.
     */
    fun buyLot(player: class_1657, lotLvl: Int): Boolean {

        val priceLot = mapOf(1 to 50, 2 to 100, 3 to 200, 4 to 500, 5 to 1000, 6 to 1500, 7 to 2000, 8 to 2500, 9 to 5000, 10 to 10000)
        val lvlLvlSupPointsLot = mapOf(1 to 5, 2 to 10, 3 to 15, 4 to 20, 5 to 25, 6 to 30, 7 to 35, 8 to 40, 9 to 45, 10 to 50)
        // A level outside 1..10 falls through to return false without touching the score or
        // sending a message.
        if (priceLot[lotLvl] != null){
            val cost = priceLot[lotLvl]!!
            val lvlSupPoints = lvlLvlSupPointsLot[lotLvl] ?: 0
            val guiRank = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            // When the score is too low, only a sound and a message are produced and nothing is
            // deducted.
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
                // The cost is taken before the loot is built, and the player is notified of the
                // spend here.
                TradeMenuRegistry.addScore(player, "SubarenaCoins", -cost)
                playSound(player, class_3417.field_14793.comp_349(), 1f, 1.0f)
                player.method_7353(
                    class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Vous venez d'utiliser ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("$cost ").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470("★ (pièces d'Arène) ").method_27692(class_124.field_1054))
                    .method_10852(class_2561.method_43470("pour avoir acheté un lot de niveau ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470(lotLvl.toString()).method_27692(class_124.field_1060)), false)
                // Grants the level's value from lvlLvlSupPointsLot, for example 25 for lot 5. The
                // fallback 0 is unreachable while both maps share the same keys.
                player.method_7255(lvlSupPoints)
            }
            val playerLootTable = ArrayList<class_1799>()
            // Lots 5-7 always add one rank-1 coin. Lots 8-10 add a rank-1 and a rank-2 coin. Lots
            // 1-4 rely only on the random roll.
            if (lotLvl >= 5 && lotLvl < 8) {
                // The custom_data tag monnaie marks the item as a coin, and exchangeMineral skips
                // stacks carrying it. Keep this tag if the string is edited.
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
            // nextInt(1_000_001) yields 0..1_000_000 inclusive, so each band of N values has
            // probability N / 1_000_001. For lot 1, rank 1 covers 100_001 values (about 10%), rank
            // 2 covers 10_000 (about 1%), and so on, each rank ten times rarer than the one
            // before.
            val randomValue = Random().nextInt(1_000_001)
            // Stays 0 when the roll lands past the last band of the level, for example above
            // 111_110 for lot 1. No random coin is then given.
            var monnaieRank = 0
            // For lots 1-4 every band edge doubles from one level to the next. Lots 5-7 start the
            // roll at rank 2 and lots 8-10 at rank 3, on top of the fixed coins added above.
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
                2 -> {
                    when (randomValue) {
                        in 0..<200_001 -> monnaieRank = 1
                        in 200_001..<220_001 -> monnaieRank = 2
                        in 220_001..<222_001 -> monnaieRank = 3
                        in 222_001..<222_201 -> monnaieRank = 4
                        in 222_201..<222_221 -> monnaieRank = 5
                    }
                }
                3 -> {
                    when (randomValue) {
                        in 0..<400_001 -> monnaieRank = 1
                        in 400_001..<440_001 -> monnaieRank = 2
                        in 440_001..<444_001 -> monnaieRank = 3
                        in 444_001..<444_401 -> monnaieRank = 4
                        in 444_401..<444_441 -> monnaieRank = 5
                    }
                }
                4 -> {
                    when (randomValue) {
                        in 0..<800_001 -> monnaieRank = 1
                        in 800_001..<880_001 -> monnaieRank = 2
                        in 880_001..<888_001 -> monnaieRank = 3
                        in 888_001..<888_801 -> monnaieRank = 4
                        in 888_801..<888_881 -> monnaieRank = 5
                    }
                }
                5 -> {
                    when (randomValue) {
                        in 0..<160_001 -> monnaieRank = 2
                        in 160_001..<176_001 -> monnaieRank = 3
                        in 176_001..<177_601 -> monnaieRank = 4
                        in 177_601..<177_761 -> monnaieRank = 5
                    }
                }
                6 -> {
                    when (randomValue) {
                        in 0..<320_001 -> monnaieRank = 2
                        in 320_001..<352_001 -> monnaieRank = 3
                        in 352_001..<355_201 -> monnaieRank = 4
                        in 355_201..<355_521 -> monnaieRank = 5
                    }
                }
                7 -> {
                    when (randomValue) {
                        in 0..<640_001 -> monnaieRank = 2
                        in 640_001..<704_001 -> monnaieRank = 3
                        in 704_001..<710_401 -> monnaieRank = 4
                        in 710_401..<711_041 -> monnaieRank = 5
                    }
                }
                8 -> {
                    when (randomValue) {
                        in 0..<128_001 -> monnaieRank = 3
                        in 128_001..<140_801 -> monnaieRank = 4
                        in 140_801..<142_081 -> monnaieRank = 5
                    }
                }
                9 -> {
                    when (randomValue) {
                        in 0..<256_001 -> monnaieRank = 3
                        in 256_001..<281_601 -> monnaieRank = 4
                        in 281_601..<284_161 -> monnaieRank = 5
                    }
                }
                10 -> {
                    when (randomValue) {
                        in 0..<512_001 -> monnaieRank = 3
                        in 512_001..<563_201 -> monnaieRank = 4
                        in 563_201..<568_321 -> monnaieRank = 5
                    }
                }
            }
            val diamondCoins = "minecraft:diamond[minecraft:custom_data={monnaie:3},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Diamant Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"3\",\"color\":\"green\",\"italic\":true}]']]"
            val emeraldCoins = "minecraft:emerald[minecraft:custom_data={monnaie:4},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Émeraude Scintillante\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"4\",\"color\":\"green\",\"italic\":true}]']]"
            val netheriteCoins = "minecraft:netherite_ingot[minecraft:custom_data={monnaie:5},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Netherite Scintillante\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"5\",\"color\":\"green\",\"italic\":true}]']]"
            // Rank 0 maps to an empty string, which the check below uses to skip the random coin.
            val regularItemString = when (monnaieRank) {
                1 -> "minecraft:iron_ingot[minecraft:custom_data={monnaie:1},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Fer Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"1\",\"color\":\"green\",\"italic\":true}]']]"
                2 -> "minecraft:gold_ingot[minecraft:custom_data={monnaie:2},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"Or Scintillant\",\"color\":\"aqua\",\"italic\":true}]',lore=['[{\"text\":\"Monnaie de rang \",\"color\":\"yellow\"},{\"text\":\"2\",\"color\":\"green\",\"italic\":true}]']]"
                3 -> diamondCoins
                4 -> emeraldCoins
                5 -> netheriteCoins
                else -> ""
            }
            if (regularItemString.isNotEmpty()) {
                val regularItemStack = parseItemString(player, regularItemString)
                playerLootTable.add(regularItemStack)
            }
            // Items are handed out only after every string has been parsed, fixed coins first and
            // then the random one.
            for (item in playerLootTable) {
                giveItem(player, item)
            }
            return true
        }
        return false
    }

    /**
     * Exchanges minerals of the given type for SubarenaCoins.
     * The quantity taken depends on the player's conversion factor score; coin and GUI items are skipped.
     */
    fun exchangeMineral(player: class_1657, type: String): Boolean {
        // Local to this method. Each entry gives the inventory item taken, its chat name and
        // colour, and the coins paid per single item.
        data class MineralConfig(val item: class_1792, val displayName: String, val basePrice: Int, val formatColor: class_124)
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
        // An unknown type returns false with no sound or message.
        val cfg = configs[type] ?: return false
        // Clamped so a missing, zero or out-of-range score acts as factor 1, and anything above 4
        // acts as 4.
        val amountFactor = TradeMenuRegistry.getScore(player, "SubareneMineConversionFactor").coerceIn(1, 4)
        val quantity = when (amountFactor) {
            4 -> 64
            3 -> 10
            2 -> 5
            else -> 1
        }
        // For example, factor 3 on coal gives 10 items × 10 = 100 coins, and factor 4 on netherite
        // gives 64 × 1200 = 76_800.
        val price = cfg.basePrice * quantity
        val count = getInventoryItemCount(player, cfg.item)
        // The whole batch must be available. A partial exchange is refused with a message that
        // changes wording for a single item.
        if (count < quantity) {
            playSound(player, class_3417.field_14624.comp_349(), 2f, 1.0f)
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
        var remaining = quantity
        val inv = player.method_31548()
        for (i in 0 until inv.method_5439()) {
            val stack = inv.method_5438(i)
            // Coin items reuse base items such as iron_ingot, diamond or emerald. Stacks tagged
            // monnaie or gui_item are skipped so coins and menu items are never consumed as
            // minerals.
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
            if (stack.method_7909() != cfg.item || hasMonnaie || hasGui) {
                continue
            }
            // Takes from successive matching stacks until the quantity is reached. For example, 64
            // may come from a stack of 40 followed by 24 from the next.
            val take = minOf(remaining, stack.method_7947())
            stack.method_7934(take)
            remaining -= take
            // Stops scanning once the batch is complete, so later stacks are left untouched.
            if (remaining <= 0) {
                break
            }
        }
        // The credit is always the full price computed from the quantity, not from what the loop
        // actually removed.
        TradeMenuRegistry.addScore(player, "SubarenaCoins", price)
        // Two sounds play on success, the same confirmation used by buyLot plus an extra one.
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
}
