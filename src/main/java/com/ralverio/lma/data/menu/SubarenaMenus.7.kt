package com.ralverio.lma.data.menu

import com.ralverio.lma.LmaMod
import net.minecraft.class_124
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1802
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

object SubarenaMenus {

    /**
     * Fills the archery shop. The slot numbers and prices used here must match the map in
     * onClickArcherieLegendaire, which handles the clicks on these same slots.
     */
    fun populateArcherieLegendaire(player: class_1657, inventory: class_1263) {
        inventory.method_5448()

        // Slot 8 is a button rather than a sale. A click on it moves the player down instead of
        // buying anything.
        inventory.method_5447(8, createShopItem(player, class_1802.field_16308, "[{\"text\":\"Forge \",\"color\":\"gray\"},{\"text\":\"Légendaire\",\"color\":\"gold\"}]"))
        // Slot 26 is a button too. A click on it sends the info message instead of buying
        // anything.
        inventory.method_5447(26, createShopItem(player, class_1802.field_22016, "[{\"text\":\"Infos\",\"color\":\"aqua\",\"italic\":true}]"))

        // This literal is repeated in onClickArcherieLegendaire. Any change to the name, lore or
        // enchantments must be made in both places, or the item shown will differ from the item
        // sold.
        val arcItem = "minecraft:bow[minecraft:custom_data={legendary_item:20},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arc \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"infinity\":1,\"power\":5,\"punch\":5},glider={},unbreakable={}]"
        // The bow costs 30. This price must equal the entry for slot 0 in the click map.
        inventory.method_5447(0, createShopLegendaryItem(player, arcItem, 30))

        val arbaleteItem = "minecraft:crossbow[minecraft:custom_data={legendary_item:22},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arbalète \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"multishot\":1,\"piercing\":5,\"quick_charge\":5},glider={},unbreakable={}]"
        // The crossbow costs 20. This must equal the entry for slot 9 in the click map.
        inventory.method_5447(9, createShopLegendaryItem(player, arbaleteItem, 20))

        val canneAPecheItem = "minecraft:fishing_rod[minecraft:custom_data={legendary_item:23},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Canne-à-pêche \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"luck_of_the_sea\":5,\"lure\":5},glider={},unbreakable={}]"
        // The fishing rod costs 15. This must equal the entry for slot 18 in the click map.
        inventory.method_5447(18, createShopLegendaryItem(player, canneAPecheItem, 15))

        // (quantity, slot, price)
        val arrowPacks = listOf(Triple(16, 1, 2), Triple(32, 2, 3), Triple(64, 3, 5))
        // Larger packs cost less per point. 16 arrows for 2 is 8 per point, 32 for 3 is about
        // 10.7, and 64 for 5 is 12.8.
        for ((qty, slot, price) in arrowPacks) {
            // Only the "x$qty" suffix changes between packs. The result must stay identical to
            // arrow16, arrow32 and arrow64 in onClickArcherieLegendaire.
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
            // The pack quantity is passed as the count, so the stack on display matches the "xN"
            // in its name.
            inventory.method_5447(slot, createShopLegendaryItem(player, arrowString, price, qty))
        }
    }

    /**
     * Returns true only when the slot is one of the six sale slots in archerieItems. Slots 8 and
     * 26 and every other slot return false.
     */
    fun onClickArcherieLegendaire(player: class_1657, slotIndex: Int): Boolean {
        // Logs every click, including clicks on empty or decorative slots.
        LmaMod.LOGGER.info("[LMA] SubarenaMenus: onClickArcherieLegendaire called for slot {}", slotIndex)

        if (slotIndex == 8) {
            // Moves the player 7 blocks down with a sound and particles, then closes the menu
            val serverPlayer = player as? class_3222
            // A player that is not a server player gets no move, sound or particles, and the
            // method still returns false.
            if (serverPlayer != null) {
                val world = serverPlayer.method_51469()
                // The move is exactly 7.0 on the vertical axis only. The horizontal position, yaw
                // and pitch are passed back unchanged.
                serverPlayer.method_48105(world, serverPlayer.method_23317(), serverPlayer.method_23318() - 7.0, serverPlayer.method_23321(), emptySet(), serverPlayer.method_36454(), serverPlayer.method_36455(), true)
                // The coordinates are read again after the move, so the sound and the particles
                // below appear at the new position.
                world.method_43128(null, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), class_3417.field_19197, class_3419.field_15250, 1.0f, 1.0f)
                // 300 particles are spawned with zero spread on each axis.
                world.method_65096(class_2398.field_11220, serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), 300, 0.0, 0.0, 0.0, 1.0)
                // The menu is closed last, after the effects have been started at the new
                // position.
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
            // This only sends a message, so it returns false like the slot 8 button.
            return false
        }

        // Must stay character-for-character equal to the literals in populateArcherieLegendaire.
        val arcItem = "minecraft:bow[minecraft:custom_data={legendary_item:20},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arc \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"infinity\":1,\"power\":5,\"punch\":5},glider={},unbreakable={}]"
        val arbaleteItem = "minecraft:crossbow[minecraft:custom_data={legendary_item:22},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Arbalète \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"flame\":1,\"multishot\":1,\"piercing\":5,\"quick_charge\":5},glider={},unbreakable={}]"
        val canneAPecheItem = "minecraft:fishing_rod[minecraft:custom_data={legendary_item:23},minecraft:enchantment_glint_override=true,minecraft:custom_name='[{\"text\":\"0 \",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true},{\"text\":\"Canne-à-pêche \",\"color\":\"aqua\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\"Légendaire\",\"color\":\"yellow\",\"italic\":true,\"underlined\":true,\"obfuscated\":false},{\"text\":\" 0\",\"color\":\"red\",\"italic\":true,\"underlined\":false,\"obfuscated\":true}]',lore=['[{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true},{\"text\":\" Durabilité : \",\"color\":\"aqua\",\"obfuscated\":false},{\"text\":\"∞ \",\"color\":\"green\",\"obfuscated\":false},{\"text\":\"0\",\"color\":\"yellow\",\"italic\":true,\"obfuscated\":true}]'], enchantments={\"luck_of_the_sea\":5,\"lure\":5},glider={},unbreakable={}]"

        // Each arrow effect lasts 12000 ticks, which is 600 seconds (10 minutes) at 20 ticks per
        // second. Amplifiers count from 0, so amplifier 4 is level 5.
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

        // Slots 8 and 26 are handled above and are not keys in this map. Any slot missing from the
        // map gets null here.
        val itemTriple = archerieItems[slotIndex]
        if (itemTriple != null) {
            // The arguments are the item string, the price and the count, in the order of the
            // Triple.
            buyLegendaryItem(player, itemTriple.first, itemTriple.second, itemTriple.third)
            return true
        }
        return false
    }
}
