package com.ralverio.lma.data.menu

import net.minecraft.server.MinecraftServer

class SubarenaMenus {

    /**
     * The full price is checked here, before anything is taken, so a short balance leaves the
     * inventory untouched and returns false.
     */
    fun buyLegendaryItem(player: net.minecraft.class_1657, itemString: String, price: Int, count: Int = 1): Boolean {
        val netheriteCount = countShimmeringNetherite(player)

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

        // The payment is taken before the item string is parsed. If the parsed stack is empty,
        // nothing is given below, but the price is still gone and the success message still shows.
        consumeShimmeringNetherite(player, price)
        // The amount scales with the price: a price of 10 passes 500, and a price of 40 passes
        // 2000.
        player.method_7255(price * 50)

        // The count passed in replaces whatever count the parsed stack carried, so the count
        // argument always sets the amount handed out.
        val reward = parseItemString(player, itemString)
        if (!reward.method_7960()) {
            reward.method_7939(count)
            giveItem(player, reward)
        }

        playSound(player, net.minecraft.class_3417.field_14793.comp_349(), 1.0f, 1.0f)

        // The custom name component is used when the stack has one, else its default name. An
        // empty stack shows the plain text "Item".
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

    fun populateMainMenu(player: net.minecraft.class_1657, inventory: net.minecraft.class_1263) {
        // The inventory is cleared first so slots left from another menu do not remain visible.
        // Slots 13 and 26 must match the cases in onClickMainMenu.
        inventory.method_5448()
        inventory.method_5447(13, createShopItem(player, net.minecraft.class_1802.field_8077, """[{"text":"Retour ","color":"red","italic":true},{"text":"à ","color":"aqua","italic":true},{"text":"l'Arène","color":"green","italic":true}]"""))
        inventory.method_5447(26, createShopItem(player, net.minecraft.class_1802.field_22016, """[{"text":"Infos","color":"aqua","italic":true}]"""))
    }

    fun onClickMainMenu(player: net.minecraft.class_1657, slotIndex: Int): Boolean {
        when (slotIndex) {
            13 -> {
                // Only a server-side player is moved. On any other player instance this slot does
                // nothing.
                val serverPlayer = player as? net.minecraft.class_3222
                if (serverPlayer != null) {
                    // If there is no server, the method returns before any teleport, sound or
                    // particles.
                    val server: MinecraftServer = serverPlayer.method_51469().method_8503() ?: return false
                    val world: net.minecraft.class_3218 = server.method_30002()
                    val arenaX = 0.5
                    val arenaY = 75.0
                    val arenaZ = 41.5
                    val yaw = 180f
                    val pitch = 0f
                    // Arena coordinates end in .5 on x and z, so the player lands at the centre of
                    // the block.
                    serverPlayer.method_48105(world, arenaX, arenaY, arenaZ, emptySet(), yaw, pitch, true)
                    // The sound position is read from the player after the teleport, so it plays
                    // at the arena.
                    world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), net.minecraft.class_3417.field_19197, net.minecraft.class_3419.field_15250, 1.0f, 1.0f)
                    world.method_65096(net.minecraft.class_2398.field_11220, arenaX, arenaY, arenaZ, 500, 0.0, 0.0, 0.0, 1.0)
                    // The menu is closed only after the teleport has been sent.
                    serverPlayer.method_7346()
                }
            }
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
        // Every slot returns false here, including 13 and 26.
        return false
    }

    fun populateLotsShop(player: net.minecraft.class_1657, inventory: net.minecraft.class_1263) {
        // Slots 8 and 26 are informational. The lot slots below must stay in step with lotMap in
        // onClickLotsShop.
        inventory.method_5448()
        inventory.method_5447(8, createShopItem(player, net.minecraft.class_1802.field_8397, """[{"text":"Pièces","color":"red","italic":true}]""", """[{"text":"(Affiche votre nombre de pièces)","color":"yellow","italic":true}]"""))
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

        // The price is only shown as text on the display item and is not read back when a lot is
        // bought.
        for ((egg, slot, lvlAndPrice) in lots) {
            val (lvl, price) = lvlAndPrice
            // For example, slot 18 shows "Lot 2 : 100 ★".
            inventory.method_5447(slot, createShopItem(player, egg, """[{"text":"Lot $lvl : ","color":"aqua","italic":true},{"text":"$price ★","color":"yellow","italic":false}]"""))
        }
    }

    fun onClickLotsShop(player: net.minecraft.class_1657, slotIndex: Int): Boolean {
        if (slotIndex == 8) {
            // The coin balance is read from the "SubarenaCoins" score each time the slot is
            // clicked, so it is never stale.
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            player.method_7353(
                net.minecraft.class_2561.method_43473()
                    .method_10852(net.minecraft.class_2561.method_43470("Vous avez : ").method_27692(net.minecraft.class_124.field_1075))
                    .method_10852(net.minecraft.class_2561.method_43470(coins.toString()).method_27692(net.minecraft.class_124.field_1061))
                    .method_10852(net.minecraft.class_2561.method_43470(" pièces d'Arène").method_27692(net.minecraft.class_124.field_1054)),
                false
            )
            // Info slots return false; only a purchase attempt returns true.
            return false
        }
        if (slotIndex == 26) {
            val coins = TradeMenuRegistry.getScore(player, "SubarenaCoins")
            sendRainbowMessage(player, listOf(
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("★ (pièces d'Arène) ").method_27692(net.minecraft.class_124.field_1054)).method_10852(net.minecraft.class_2561.method_43470("contre des ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470("lots de récompenses aléatoires").method_27692(net.minecraft.class_124.field_1060)),
                net.minecraft.class_2561.method_43473().method_10852(net.minecraft.class_2561.method_43470("Vous possédez actuellement : ").method_27692(net.minecraft.class_124.field_1075)).method_10852(net.minecraft.class_2561.method_43470(coins.toString()).method_27692(net.minecraft.class_124.field_1061)).method_10852(net.minecraft.class_2561.method_43470(" ★ (pièces d'Arène)").method_27692(net.minecraft.class_124.field_1054))
            ))
            return false
        }

        // This must repeat the slot-to-level pairs from populateLotsShop. For example, slot 18 is
        // lot 2, and slot 16 is lot 10. A slot missing here is shown but cannot be bought.
        val lotMap = mapOf(0 to 1, 18 to 2, 10 to 3, 2 to 4, 20 to 5, 12 to 6, 4 to 7, 22 to 8, 14 to 9, 16 to 10)
        // Empty slots and any unmapped index return false without calling buyLot.
        val lotLvl = lotMap[slotIndex] ?: return false
        buyLot(player, lotLvl)
        return true
    }

}
