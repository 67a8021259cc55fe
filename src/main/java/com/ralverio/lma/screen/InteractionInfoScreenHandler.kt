/*
 * Builds a read-only guide screen: one fixed display item above the player's 27 main and 9 hotbar
 * slots, plus three synced integers read through getters. The constructor registers the property
 * delegate, stores the item in a one-slot inventory and adds its slot before any player slot,
 * which puts it at handler index 0. Clicks on that index are caught in method_7593, and when the
 * side check passes, sendDetailedInfo writes a six-section guide to the player line by line.
 */
package com.ralverio.lma.screen

import net.minecraft.class_124
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3417
import net.minecraft.class_3913
import net.minecraft.class_9290
import net.minecraft.class_9334

class InteractionInfoScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val propertyDelegate: class_3913 = object : class_3913 {
        /**
         * Default backing store of three ints, used when no delegate is passed in; every value
         * starts at 0.
         */
        private val data = IntArray(3)
        /**
         * Out-of-range reads return 0 instead of throwing, so index 3 or -1 both give 0.
         */
        override fun method_17390(index: Int): Int = if (index in data.indices) data[index] else 0
        /**
         * Writes outside 0..2 are dropped, so a stray index leaves the array unchanged.
         */
        override fun method_17391(index: Int, value: Int) { if (index in data.indices) data[index] = value }
        /**
         * Reports three values; this count has to match the array size and the three getters
         * below.
         */
        override fun method_17389(): Int = 3
    }
) : class_1703(ScreenHandlers.INFO_SCREEN_HANDLER, syncId) {

    // Holds only the display item, at index 0, the single index a class_1277(1) has.
    private val inventory = class_1277(1)

    init {
        // Registers the delegate so its three values are tracked with this handler; the getters
        // read from it.
        this.method_17360(propertyDelegate)

        // Informative item
        val infoItem = class_1799(class_1802.field_8361).apply {
            // Sets the item's name component, styled with two class_124 formats at once.
            method_57379(class_9334.field_49631,
                class_2561.method_43470("Guide du block d'interaction").method_27695(class_124.field_1065, class_124.field_1067))

            // Each lore entry pairs a styled label with a differently styled description appended
            // through method_10852; the method_43473 entries give blank spacer lines.
            method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("Ce bloc change de fonction selon son usage :").method_27692(class_124.field_1080),
                class_2561.method_43473(),
                class_2561.method_43470("- Arène : ").method_27692(class_124.field_1054).method_10852(class_2561.method_43470("Points de commerces").method_27692(class_124.field_1068)),
                class_2561.method_43470("- Subarena : ").method_27692(class_124.field_1054).method_10852(class_2561.method_43470("Boutiques et équipements légendaires").method_27692(class_124.field_1068)),
                class_2561.method_43470("- Orbes : ").method_27692(class_124.field_1054).method_10852(class_2561.method_43470("Génération de ressources & détection").method_27692(class_124.field_1068)),
                class_2561.method_43470("- Banques : ").method_27692(class_124.field_1054).method_10852(class_2561.method_43470("Convertisseurs de monnaie de rang supérieur").method_27692(class_124.field_1068)),
                class_2561.method_43470("- Synthèses : ").method_27692(class_124.field_1054).method_10852(class_2561.method_43470("Transformations de métaux/matière").method_27692(class_124.field_1068)),
                class_2561.method_43473(),
                class_2561.method_43470("> CLIQUEZ POUR PLUS D'INFOS <").method_27695(class_124.field_1075, class_124.field_1056)
            )))
        }
        // Stored before the slot is created, so the slot shows the item from the start.
        inventory.method_5447(0, infoItem)

        // Added first, so this is handler index 0, the index method_7593 checks.
        this.method_7621(object : class_1735(inventory, 0, 80, 18) {
            // Rejects every incoming stack.
            override fun method_7680(stack: class_1799): Boolean = false
            // Rejects taking for any player, so the display item stays in place.
            override fun method_7674(playerEntity: class_1657): Boolean = false
        })

        // Inventair joueur
        val startY = 49
        // Main-inventory slots use index j + i*9 + 9, covering 9..35; for example i=1, j=2 gives
        // index 20 at x=44, y=67.
        for (i in 0 until 3) {
            for (j in 0 until 9) {
                this.method_7621(class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, startY + i * 18))
            }
        }
        // Hotbar slots use inventory indices 0..8 and sit at y = 49 + 58 = 107, below the last
        // main row at y = 85.
        for (i in 0 until 9) {
            this.method_7621(class_1735(playerInventory, i, 8 + i * 18, startY + 58))
        }
    }

    // Each getter reads one fixed delegate index, 0 here and 1 and 2 below; with the default
    // delegate they stay 0 until method_17391 writes them.
    fun getMachineTypeId(): Int = propertyDelegate.method_17390(0)
    fun getSynthesisProgress(): Int = propertyDelegate.method_17390(1)
    fun getMaxProgress(): Int = propertyDelegate.method_17390(2)

    // Clicks on handler index 0 never reach super, so the display slot ignores every button and
    // action type.
    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        if (slotIndex == 0) {
            // sendDetailedInfo runs only when method_8608 on the player's method_73183 returns
            // false; otherwise the click is simply swallowed.
            if (!player.method_73183().method_8608()) sendDetailedInfo(player)
            return
        }
        // Every other index, which means the player's slots, keeps the default click handling.
        super.method_7593(slotIndex, button, actionType, player)
    }

    // Plays class_3417.field_17481 at the player, then sends the guide as separate chat lines,
    // each passed false as the second argument.
    private fun sendDetailedInfo(player: class_1657) {
        player.method_5783(class_3417.field_17481, 1.0f, 1.0f)
        // Local helpers build a new separator or title text on each call; line() frames the guide
        // at the top and at the end.
        fun line() = class_2561.method_43470("---------------------------------").method_27692(class_124.field_1080)
        fun header() = class_2561.method_43470("  GUIDE DU BLOCK D'INTERACTION ").method_27695(class_124.field_1065, class_124.field_1067)
        
        player.method_7353(line(), false)
        player.method_7353(header(), false)
        player.method_7353(line(), false)
        player.method_7353(class_2561.method_43470("1. ARÈNE (Commerce)").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Positionnez le bloc aux coins pour ouvrir les menus de vente."), false)
        player.method_7353(class_2561.method_43470(" - Points Émeraude/Redstone : Niveau 1").method_27692(class_124.field_1080), false)
        player.method_7353(class_2561.method_43470(" - Points Or/Lapis : Niveau 2").method_27692(class_124.field_1080), false)
        
        // Blank method_43473 lines separate the six numbered sections.
        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("2. SUBARENA (Commerce)").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Positionnez le bloc dans la subarena pour ouvrir les boutiques."), false)
        player.method_7353(class_2561.method_43470(" - Menu Principal, Boutique des Lots (spawn eggs), Boutique de la Mine,").method_27692(class_124.field_1080), false)
        player.method_7353(class_2561.method_43470(" - Forge Légendaire et Archerie Légendaire (équipements légendaires).").method_27692(class_124.field_1080), false)

        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("3. ORBES MAGIQUES").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Structure : Plateaux 5x5 reinforced deepslate en y-2/y+2. Piliers d'angles."), false)
        player.method_7353(class_2561.method_43470("Cœur : Bloc de netherite en y-1/y+1 avec 4 escaliers de quartz face à lui."), false)
        player.method_7353(class_2561.method_43470("Activation : Cœur de la mer au slot 4, placé à moins de 100 blocs d'une base.").method_27692(class_124.field_1080), false)

        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("4. BANQUES (Monnaie)").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Structure : Bloc du palier au-dessus entouré de barreaux de fer."), false)
        player.method_7353(class_2561.method_43470("Base : Escaliers en quartz orientés vers l'intérieur."), false)
        player.method_7353(class_2561.method_43470("Composants : 6 blocs du palier (côtés) et 1 Étoile du Nether (haut milieu).").method_27692(class_124.field_1080), false)

        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("5. SYNTHÈSES (Métaux)").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Placez 6 blocs de Redstone dans les slots extérieurs."), false)
        player.method_7353(class_2561.method_43470("Structure : Métal dessous, Paratonnerre + Redstone dessus."), false)

        player.method_7353(class_2561.method_43473(), false)
        player.method_7353(class_2561.method_43470("6. SYNTHÈSES (Matière)").method_27692(class_124.field_1054), false)
        player.method_7353(class_2561.method_43470("Placez 6 tailleurs de pierres dans les slots extérieurs."), false)
        player.method_7353(class_2561.method_43470("Structure : Dripstone + Eau au-dessus du bloc."), false)

        // Closing separator, matching the two at the top.
        player.method_7353(line(), false)
    }

    // Returns class_1799.field_8037 for every index, so a quick-move never moves a stack in this
    // handler.
    override fun method_7601(player: class_1657, index: Int): class_1799 = class_1799.field_8037
    // Returns true for any player, with no distance or block check.
    override fun method_7597(player: class_1657): Boolean = true
}
