/*
 * Backs a 24-stack inventory block whose menu and title depend on where it stands and which
 * structures surround it. createMenu and method_5476 run parallel checks: fixed sub-arena
 * coordinates in Vars.SUBARENA_DIMENSION, fixed y == 92 trade points, then structure lookups
 * through DraconicIncubator, Orbs, Banks and Synthesis. Each returns on its first match, but the
 * orders differ: createMenu tests banks before the incubator, and the title does the reverse. The
 * side-slot rules re-test the incubator structure to switch between two slot layouts.
 * synthesisProgress and maxProgress are shared by every menu property object and are saved with
 * the items.
 */
package com.ralverio.lma.block

import com.ralverio.lma.Blocks
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.loop.banks.Banks
import com.ralverio.lma.data.loop.incubator.DraconicIncubator
import com.ralverio.lma.data.loop.orbs.Orbs
import com.ralverio.lma.data.loop.synthesis.Synthesis
import com.ralverio.lma.screen.BanksScreenHandler
import com.ralverio.lma.screen.DraconicIncubatorScreenHandler
import com.ralverio.lma.screen.InteractionInfoScreenHandler
import com.ralverio.lma.screen.OrbsScreenHandler
import com.ralverio.lma.screen.ScreenHandlers
import com.ralverio.lma.screen.SynthesisScreenHandler
import com.ralverio.lma.screen.TradeScreenHandler

import net.minecraft.class_11368
import net.minecraft.class_11372
import net.minecraft.class_124
import net.minecraft.class_1262
import net.minecraft.class_1278
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2371
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_3908
import net.minecraft.class_3913

/**
 * getItems hands the items list to ImplementedInventory, and the three overrides that take a side
 * decide which of those slots each side may reach, insert into or take from.
 */
class InteractionBlockEntity(
    pos: class_2338,
    state: class_2680
) : class_2586(
    Blocks.INTERACTION_BLOCK_ENTITY,
    pos, state
), class_3908, ImplementedInventory, class_1278 {

    /**
     * The side rules below only reference indices 0 to 8 of these 24 slots.
     */
    private val items: class_2371<class_1799> = class_2371.method_10213(24, class_1799.field_8037)

    /**
     * Returns the live list, not a copy, so writes made through it are exactly what method_11007
     * later saves.
     */
    override fun getItems(): class_2371<class_1799> = items

    // Slot layout depends on whether a draconic incubator structure surrounds the block
    override fun method_5494(side: class_2350): IntArray {
        // The structure is re-checked on every call and nothing is cached, so building or breaking
        // the incubator changes the layout at once. With it, side field_11033 reaches only slot 4
        // and every other side reaches 0 to 8. Without it, that side reaches only slot 7 and the
        // others reach 0 to 8 minus 7. A null world, before the entity is placed, gets the layout
        // without the incubator.
        val world = field_11863
        if (world != null && DraconicIncubator.hasStructure(world, field_11867)) {
            return if (side == class_2350.field_11033) intArrayOf(4) else intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8)
        }
        return if (side == class_2350.field_11033) intArrayOf(7) else intArrayOf(0, 1, 2, 3, 4, 5, 6, 8)
    }

    /**
     * The side argument is ignored. With the incubator, slot 4 accepts only field_8840 items,
     * slots 0 to 3 and 5 to 8 accept only field_17528, and any other index is refused. Without it,
     * any slot except 7 accepts any stack. Example: slot 7 with the structure accepts only
     * field_17528; without it, nothing.
     */
    override fun method_5492(slot: Int, stack: class_1799, side: class_2350?): Boolean {
        val world = field_11863
        if (world != null && DraconicIncubator.hasStructure(world, field_11867)) {
            return if (slot == 4) stack.method_7909() == class_1802.field_8840 else slot in listOf(0, 1, 2, 3, 5, 6, 7, 8) && stack.method_7909() == class_1802.field_17528
        }
        return slot != 7
    }

    /**
     * Only one slot can be emptied from outside: 4 with the incubator, 7 without. Combined with
     * the insert rule, slot 7 without the structure can be taken from but never filled.
     */
    override fun method_5493(slot: Int, stack: class_1799, side: class_2350): Boolean {
        val world = field_11863
        if (world != null && DraconicIncubator.hasStructure(world, field_11867)) {
            return slot == 4
        }
        return slot == 7
    }

    /**
     * Both counters are kept at 20 times the value the menus see: each delegate reads value / 20
     * and writes value * 20. Integer division drops the remainder, so 119 is shown as 5, and a
     * synced 5 stored back becomes 100.
     */
    var synthesisProgress = 0
    var maxProgress = 0

    var isChunkForcedByMe = false

    override fun method_5431() {
        super.method_5431()
    }

    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703? {
        val x = field_11867.method_10263()
        val y = field_11867.method_10264()
        val z = field_11867.method_10260()

        // No menu can open while the entity has no world; null is returned.
        val world = field_11863 ?: return null

        // The six sub-arena positions all open a 3-row trade menu. Matching needs both the
        // dimension and the exact coordinates, so the same coordinates elsewhere fall through to
        // the later checks.
        if (world.method_27983() == Vars.SUBARENA_DIMENSION) {
            // Fixed shop positions in the sub-arena
            val isSubarenaShop = (x == 1 && y == 59 && z == 1) ||
                    (x == -1 && y == 59 && z == -1) ||
                    (x == 24 && y == 52 && z == 3) ||
                    (x == -22 && y == 58 && z == 22) ||
                    (x == -22 && y == 66 && z == 22) ||
                    ((x == 3 || x == -4) && y == 59 && z == -35)
            if (isSubarenaShop) {
                return TradeScreenHandler(ScreenHandlers.TRADE_SCREEN_3_HANDLER, syncId, playerInventory, 3, field_11867)
            }
        }

        // These checks run in any dimension. Level 1 is the diagonal (36,36)/(-36,-36) and level 2
        // is the other diagonal, the same pairs method_5476 titles as n°1 and n°2.
        if (y == 92) {
            val isLevel1 = (x == 36 && z == 36) || (x == -36 && z == -36)
            val isLevel2 = (x == -36 && z == 36) || (x == 36 && z == -36)

            if (isLevel1) {
                val uuid = player.method_5667()
                val arena = PlayerState.getArena(uuid)
                // Pages 1 and 6 of the player's arena lvl1Page get 4 rows, every other page 3. The
                // handler type is chosen from rows so the type and row count passed to
                // TradeScreenHandler always agree.
                val rows = when (arena.lvl1Page) {
                    1, 6 -> 4
                    else -> 3
                }
                val type = if (rows == 4) ScreenHandlers.TRADE_SCREEN_4_HANDLER else ScreenHandlers.TRADE_SCREEN_3_HANDLER
                return TradeScreenHandler(type, syncId, playerInventory, rows, field_11867)
            } else if (isLevel2) {
                return TradeScreenHandler(ScreenHandlers.TRADE_SCREEN_3_HANDLER, syncId, playerInventory, 3, field_11867)
            }
        }

        // The bank menu opens when there is a bank tier or a bank structure; either alone is
        // enough. Both are computed before any other structure is tested, so banks take priority
        // over the incubator, orbs and synthesis here.
        val bankTier = Banks.getBankTier(world, field_11867, this)
        val hasBankStructure = Banks.hasStructure(world, field_11867)

        return if (bankTier == Banks.BankTier.NONE && !hasBankStructure) {
            if (DraconicIncubator.hasStructure(world, field_11867)) {
                // Index 0 always reads 0 for the incubator. Indices 1 and 2 carry the scaled
                // counters, and writes to index 0 or beyond 2 are dropped. The count stays 3 like
                // the other delegates.
                val propertyDelegate = object : class_3913 {
                    override fun method_17390(index: Int): Int {
                        return when (index) {
                            0 -> 0
                            1 -> synthesisProgress / 20
                            2 -> maxProgress / 20
                            else -> 0
                        }
                    }
                    override fun method_17391(index: Int, value: Int) {
                        when (index) {
                            1 -> synthesisProgress = value * 20
                            2 -> maxProgress = value * 20
                        }
                    }
                    override fun method_17389(): Int = 3
                }
                return DraconicIncubatorScreenHandler(syncId, playerInventory, this, propertyDelegate)
            }
            // Orb menus are only offered when the world is a class_3218. In other worlds the code
            // goes straight to the synthesis checks.
            if (world is class_3218) {
                if (Orbs.hasStructure(world, field_11867)) {
                    return OrbsScreenHandler(syncId, playerInventory, this)
                }
            }
            val hasSynthesisStructure = Synthesis.hasStructure(world, field_11867)
            val synthesisType = Synthesis.getSynthesisType(this)
            // A synthesis menu opens when the structure is present or when this entity's own
            // synthesis type is not NONE, so either one alone is enough.
            if (hasSynthesisStructure || synthesisType != Synthesis.SynthesisType.NONE) {
                val propertyDelegate = object : class_3913 {
                    override fun method_17390(index: Int): Int {
                        return when (index) {
                            // The machine type id is recomputed from the world on every read, not
                            // captured when the menu opens, so it follows structure changes while
                            // the menu is open.
                            0 -> Synthesis.getMachineTypeId(world, field_11867, this@InteractionBlockEntity)
                            1 -> synthesisProgress / 20
                            2 -> maxProgress / 20
                            else -> 0
                        }
                    }
                    override fun method_17391(index: Int, value: Int) {
                        when (index) {
                            1 -> synthesisProgress = value * 20
                            2 -> maxProgress = value * 20
                        }
                    }
                    override fun method_17389(): Int = 3
                }
                SynthesisScreenHandler(syncId, playerInventory, this, propertyDelegate)
            } else {
                // Fallback info menu: every index reads 0 and writes are discarded, yet it still
                // reports three properties.
                val propertyDelegate = object : class_3913 {
                    override fun method_17390(index: Int): Int = 0
                    override fun method_17391(index: Int, value: Int) {
                    }
                    override fun method_17389(): Int = 3
                }
                InteractionInfoScreenHandler(syncId, playerInventory, propertyDelegate)
            }
        } else {
            // bankTier is captured when the menu is created, so index 0 keeps that tier's ordinal
            // while the menu stays open. When only the bank structure is present, index 0 is the
            // ordinal of NONE.
            val propertyDelegate = object : class_3913 {
                override fun method_17390(index: Int): Int {
                    return when (index) {
                        0 -> bankTier.ordinal
                        1 -> synthesisProgress / 20
                        2 -> maxProgress / 20
                        else -> 0
                    }
                }
                override fun method_17391(index: Int, value: Int) {
                    when (index) {
                        1 -> synthesisProgress = value * 20
                        2 -> maxProgress = value * 20
                    }
                }
                override fun method_17389(): Int = 3
            }
            BanksScreenHandler(syncId, playerInventory, this, propertyDelegate)
        }
    }

    /**
     * super runs first, then the items, then the two counters. A counter missing from the saved
     * data defaults to 0, which keeps older saves loadable.
     */
    override fun method_11014(view: class_11368) {
        super.method_11014(view)
        class_1262.method_5429(view, getItems())
        synthesisProgress = view.method_71424("synthesisProgress", 0)
        maxProgress = view.method_71424("maxProgress", 0)
    }

    /**
     * The key strings must match the ones read in method_11014, or the counters load back as 0.
     */
    override fun method_11007(view: class_11372) {
        class_1262.method_5426(view, getItems())
        view.method_71465("synthesisProgress", synthesisProgress)
        view.method_71465("maxProgress", maxProgress)
        super.method_11007(view)
    }

    /**
     * The coordinate checks mirror createMenu, so a shop's title and its trade menu stay paired;
     * moving a position in one method without the other splits them.
     */
    override fun method_5476(): class_2561 {
        val x = field_11867.method_10263()
        val y = field_11867.method_10264()
        val z = field_11867.method_10260()
        val world = field_11863
        if (world != null && world.method_27983() == Vars.SUBARENA_DIMENSION) {
            // red is local to this branch, and every sub-arena title is wrapped in a red "~" on
            // both sides.
            fun red(str: String) = class_2561.method_43470(str).method_27692(class_124.field_1061)

            if (x == 1 && y == 59 && z == 1) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Menu Principal").method_27692(class_124.field_1075))
                    method_10852(red("~"))
                }
            } else if (x == -1 && y == 59 && z == -1) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Boutique").method_27692(class_124.field_1054))
                    method_10852(red("~"))
                }
            } else if (x == 24 && y == 52 && z == 3) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Boutique de la ").method_27692(class_124.field_1075))
                    method_10852(class_2561.method_43470("Mine").method_27692(class_124.field_1054))
                    method_10852(red("~"))
                }
            } else if (x == -22 && y == 58 && z == 22) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Boutique ").method_27692(class_124.field_1075))
                    method_10852(class_2561.method_43470("Forge ").method_27692(class_124.field_1074))
                    method_10852(class_2561.method_43470("Légendaire").method_27692(class_124.field_1065))
                    method_10852(red("~"))
                }
            } else if (x == -22 && y == 66 && z == 22) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Boutique ").method_27692(class_124.field_1075))
                    method_10852(class_2561.method_43470("Archerie ").method_27692(class_124.field_1080))
                    method_10852(class_2561.method_43470("Légendaire").method_27692(class_124.field_1065))
                    method_10852(red("~"))
                }
            } else if ((x == 3 || x == -4) && y == 59 && z == -35) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Combats de boss").method_27692(class_124.field_1079))
                    method_10852(red("~"))
                }
            }
        }

        // Both level-1 corners read "Point de commerce n°1" and both level-2 corners "n°2", told
        // apart only by their formatting codes. Like createMenu, this check ignores the dimension.
        if (y == 92) {
            fun red(str: String) = class_2561.method_43470(str).method_27692(class_124.field_1061)

            if (x == 36 && z == 36) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Point de commerce n°1").method_27692(class_124.field_1060))
                    method_10852(red("~"))
                }
            } else if (x == -36 && z == -36) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Point de commerce n°1").method_27692(class_124.field_1079))
                    method_10852(red("~"))
                }
            } else if (x == 36 && z == -36) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Point de commerce n°2").method_27692(class_124.field_1054))
                    method_10852(red("~"))
                }
            } else if (x == -36 && z == 36) {
                return class_2561.method_43473().apply {
                    method_10852(red("~"))
                    method_10852(class_2561.method_43470("Point de commerce n°2").method_27692(class_124.field_1078))
                    method_10852(red("~"))
                }
            }
        }

        // The remaining titles come from structures. The incubator is tested first here, the
        // opposite of createMenu, where banks come first.
        if (world != null) {
            if (DraconicIncubator.hasStructure(world, field_11867)) {
                return class_2561.method_43470("Couveuse draconique").method_27692(class_124.field_1064)
            }

            if (world is class_3218) {
                // teamId is fetched before the orb structure is confirmed. Inside the when, a team
                // id of 0 wins over any core check and shows the "no base within 100 blocks" text.
                // Otherwise Orbs.hasCore picks between the team-id title and the "no core" title.
                val teamId = Orbs.getTeamId(world, field_11867)

                if (Orbs.hasStructure(world, field_11867)) {
                    return when {
                        teamId == 0 -> {
                            class_2561.method_43473().apply {
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1060).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" Cellule d'orbe ").method_27692(class_124.field_1075))
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1061).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" (Aucune base à moins de 100 blocks)   ").method_27692(class_124.field_1061))
                            }
                        }
                        Orbs.hasCore(this) -> {
                            class_2561.method_43473().apply {
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1060).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" Cellule d'orbe ").method_27692(class_124.field_1075))
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1060).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" -- ").method_27692(class_124.field_1065))
                                method_10852(class_2561.method_43470("Eq : ").method_27692(class_124.field_1063))
                                method_10852(class_2561.method_43470("$teamId   ").method_27692(class_124.field_1075))
                            }
                        }
                        else -> {
                            class_2561.method_43473().apply {
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1060).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" Cellule d'orbe ").method_27692(class_124.field_1075))
                                method_10852(class_2561.method_43470("0").method_27692(class_124.field_1061).method_27694 { it.method_36141(true) })
                                method_10852(class_2561.method_43470(" (Sans coeur)   ").method_27692(class_124.field_1061))
                            }
                        }
                    }
                }

                // Bank tier titles are only reached on class_3218 worlds and come entirely from
                // Banks.getMachineTitle.
                val bankTier = Banks.getBankTier(world, field_11867, this)
                if (bankTier != Banks.BankTier.NONE) {
                    return Banks.getMachineTitle(bankTier)
                }

                // NONE is already filtered out by the if, but the when is used as an expression
                // over the enum and so must list it. Example: COPPER yields "Synthétiseur de "
                // followed by "cuivre" in its own formatting.
                val material = Synthesis.getMaterialType(world, field_11867, this)
                if (material != Synthesis.MaterialType.NONE) {
                    return when (material) {
                        Synthesis.MaterialType.GOLD -> class_2561.method_43470("Synthétiseur d'").method_27692(class_124.field_1075)
                            .method_10852(class_2561.method_43470("or").method_27692(class_124.field_1054))
                        Synthesis.MaterialType.COPPER -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                            .method_10852(class_2561.method_43470("cuivre").method_27692(class_124.field_1065))
                        Synthesis.MaterialType.DIRT -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                            .method_10852(class_2561.method_43470("matière (Terre)").method_27692(class_124.field_1080))
                        Synthesis.MaterialType.GRAVEL -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                            .method_10852(class_2561.method_43470("matière (Gravier)").method_27692(class_124.field_1080))
                        Synthesis.MaterialType.SAND -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                            .method_10852(class_2561.method_43470("matière (Sable)").method_27692(class_124.field_1080))
                        Synthesis.MaterialType.NONE -> class_2561.method_43470("Synthétiseur").method_27692(class_124.field_1075)
                    }
                }
            }

            // This is reached on worlds that are not class_3218, or when nothing above matched. A
            // bank structure alone gives "Banque". REDSTONE, or the structure with a NONE type,
            // gives the metals title, and STONE gives the matter title. Anything else falls
            // through to the default.
            val type = Synthesis.getSynthesisType(this)
            val hasStructure = Synthesis.hasStructure(world, field_11867)
            val hasBankStructureHere = Banks.hasStructure(world, field_11867)
            if (hasBankStructureHere) {
                return class_2561.method_43470("Banque").method_27692(class_124.field_1075)
            } else if (type == Synthesis.SynthesisType.REDSTONE || (hasStructure && type == Synthesis.SynthesisType.NONE)) {
                return class_2561.method_43470("Synthétiseur de métaux").method_27692(class_124.field_1075)
            } else if (type == Synthesis.SynthesisType.STONE) {
                return class_2561.method_43470("Synthétiseur de matière").method_27692(class_124.field_1075)
            }
        }

        // Default title, used when there is no world or no position or structure matched.
        return class_2561.method_43470("L'Interaction Block").method_27692(class_124.field_1075)
    }
}
