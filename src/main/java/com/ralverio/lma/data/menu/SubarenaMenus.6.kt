package com.ralverio.lma.data.menu

import com.ralverio.lma.LmaMod
import net.minecraft.class_124
import net.minecraft.class_1657
import net.minecraft.class_2394
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

// This file shows part of the class SubarenaMenus: the click handling for the forge and legendary item slots.
// Members used here but declared in other parts:
//   fun sendRainbowMessage(player: class_1657, lines: List<class_2561>)
//   fun buyLegendaryItem(player: class_1657, command: String, price: Int, ...) (last parameter has a default value)
object SubarenaMenus {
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
        // Every click is logged at info level, including clicks on empty or unmapped slots, so
        // this runs before any slot filtering.
        LmaMod.LOGGER.info("[LMA] SubarenaMenus: onClickForgeLegendaire called for slot {}", slotIndex)

        // --------------------------------------------------------------------
        // 1️⃣ Sortie et infos
        // --------------------------------------------------------------------
        when (slotIndex) {
            // Slots 8 and 26 are handled first and always return false, because they do something
            // but are not purchases. Neither key is in legendaryMap, so reaching the lookup with
            // them would also give false, but without any action.
            8 -> { // Sortie → téléportation 9 blocs plus haut
                // The cast shadows the parameter for the rest of this branch. If the clicking
                // player is not a class_3222, nothing happens (no move, no sound, no closing) and
                // the click reports false.
                val player = player as? class_3222 ?: return false
                // The server-side world is taken from the player, so the sound and particles below
                // go to the world the player is in.
                val server: class_3218 = player.method_51469()
                // Only the Y coordinate changes: X and Z are the player's current ones, and Y is
                // raised by 9.0. For example, a player at Y 64.0 ends up at Y 73.0 over the same
                // column. The two values read from the player just before the final true are
                // passed back unchanged.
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
                // These coordinates are read again after the move call rather than saved before
                // it, so the sound and the particles below use the player's position at this
                // point. Moving this call or the particle call above the move would play them at
                // the old position. The null first argument and the volume and pitch of 1f are
                // fixed.
                server.method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_19197,
                    class_3419.field_15250,
                    1f, 1f
                )
                // 300 particles with all three offsets at 0.0 and a last argument of 1.0. The
                // particle type is cast to class_2394 to match the parameter type.
                server.method_65096(
                    class_2398.field_11220 as class_2394,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    300,
                    0.0, 0.0, 0.0,
                    1.0
                )
                // The menu is closed only after the move and effects, and only in this branch. A
                // non-class_3222 player leaves the branch through the early return above with the
                // menu still open.
                player.method_7346()
                // Returns false even though the player was moved: the result is true only when a
                // purchase was started.
                return false
            }

            // The info slot only sends a chat message. The menu stays open and no purchase is
            // attempted.
            26 -> { // Infos
                // One line made of four pieces joined into an empty root text, each with its own
                // colour: the two middle pieces are the currency and the item category, and the
                // first and third pieces share a colour. To change the wording, edit or add pieces
                // rather than the root.
                sendRainbowMessage(
                    player, listOf(
                        class_2561.method_43473()
                            .method_10852(class_2561.method_43470("Ici, vous pouvez échanger vos ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("Netherites Scintillantes ").method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470("contre des ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("Accessoires de Forge Légendaires").method_27692(class_124.field_1060))
                    )
                )
                // Showing the info is not a purchase, so false is returned as for the exit slot.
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
        // True means a purchase was started, not that it succeeded. The result of buyLegendaryItem
        // is not read, so a refused or failed purchase still gives true here. The call uses the
        // default for its last parameter. Any slot not in legendaryMap has already returned false
        // above. Those slots are 5–7, 15–17, 20–23 and 25, any index past 26, and negative
        // indices. The map is rebuilt on every click that gets this far. Each entry pairs the full
        // item string passed as-is to buyLegendaryItem with its price in the same unit for every
        // slot, for example 30 for slot 9 and 3 for slot 24. The custom_data legendary_item values
        // run from 1 for slot 0 to 14 for slot 24, one per entry.
        return true
    }

}
