/*
 * Runs a tiered conversion machine built around InteractionBlockEntity. Each tick, getBankTier
 * checks the world structure and the block entity's fixed slots to pick a BankTier. While that
 * tier holds, tick advances blockEntity.synthesisProgress as long as slot 4 holds the tier's input
 * and slot 7 can take one more output. When progress reaches processingTime, performTransformation
 * uses up the input, adds one tagged output item, and plays particles, sounds and a chat message.
 * Any failed condition sets synthesisProgress and maxProgress back to 0, so progress never pauses.
 * getMachineTitle builds the displayed title from the same tier.
 */
package com.ralverio.lma.data.loop.banks

import com.ralverio.lma.block.InteractionBlockEntity

object Banks {

    /**
     * The tiers form a chain: each tier's inputItem and inputMonnaie match the outputItem and
     * outputMonnaie of the tier before it. For example, GOLD takes 5 items that IRON produced with
     * monnaie 1. processingTime counts calls to tick, because each qualifying call adds 1 to
     * progress.
     */
    enum class BankTier(
        val coreBlock: net.minecraft.class_2248,
        val inputItem: net.minecraft.class_1792,
        val inputCount: Int,
        val inputMonnaie: Int,
        val outputItem: net.minecraft.class_1792,
        val outputName: String,
        val outputMonnaie: Int,
        val tierLevel: Int,
        val processingTime: Int
    ) {
        /**
         * NONE is the result whenever no tier applies. firstOrNull in getBankTier also scans NONE,
         * so a core block equal to NONE's coreBlock still yields NONE.
         */
        NONE(net.minecraft.class_2246.field_10124, net.minecraft.class_1802.field_8162, 0, 0, net.minecraft.class_1802.field_8162, "", 0, 0, 0),
        
        /**
         * inputMonnaie 0 skips the monnaie check in tick, so any stack of this item type with at
         * least 64 items qualifies.
         */
        IRON(
            net.minecraft.class_2246.field_10441,
            net.minecraft.class_1802.field_8620,
            64,
            0,
            net.minecraft.class_1802.field_8620,
            "Fer Scintillant",
            1,
            1,
            1200
        ),
        GOLD(
            net.minecraft.class_2246.field_10085,
            net.minecraft.class_1802.field_8620,
            5,
            1,
            net.minecraft.class_1802.field_8695,
            "Or Scintillant",
            2,
            2,
            2400
        ),
        DIAMOND(
            net.minecraft.class_2246.field_10205,
            net.minecraft.class_1802.field_8695,
            5,
            2,
            net.minecraft.class_1802.field_8477,
            "Diamant Scintillant",
            3,
            3,
            6000
        ),
        EMERALD(
            net.minecraft.class_2246.field_10201,
            net.minecraft.class_1802.field_8477,
            5,
            3,
            net.minecraft.class_1802.field_8687,
            "Émeraude Scintillante",
            4,
            4,
            12000
        ),
        NETHERITE(
            net.minecraft.class_2246.field_10234,
            net.minecraft.class_1802.field_8687,
            5,
            4,
            net.minecraft.class_1802.field_22020,
            "Netherite Scintillante",
            5,
            5,
            18000
        )
    }

    /**
     * Returns false at the first mismatch. It checks the eight neighbours around the core level
     * that all must be one block type, then the four orthogonal neighbours of the rod layer, each
     * with its own required property value. The diagonal corners of the rod layer are not checked.
     */
    fun hasStructure(world: net.minecraft.class_1937, pos: net.minecraft.class_2338): Boolean {
        // getBankTier reads the core block from this same offset, so the ring is centred on the
        // block that selects the tier.
        val coreLevel = pos.method_10084()

        // 1. Ring of eight blocks around the core block
        val plateLayer = listOf(
            coreLevel.method_10069(1, 0, 1),
            coreLevel.method_10069(1, 0, 0),
            coreLevel.method_10069(1, 0, -1),
            coreLevel.method_10069(0, 0, 1),
            coreLevel.method_10069(0, 0, -1),
            coreLevel.method_10069(-1, 0, 1),
            coreLevel.method_10069(-1, 0, 0),
            coreLevel.method_10069(-1, 0, -1)
        )

        for (plate in plateLayer) {
            if (world.method_8320(plate).method_26204() != net.minecraft.class_2246.field_10576) {
                return false
            }
        }

        // 2. Four blocks below pos, each facing toward the center
        val rodLayer = pos.method_10074()

        // Each of the four rods must carry a different value of property field_11571, and the
        // value depends on its side.
        val rodNW = world.method_8320(rodLayer.method_10069(-1, 0, 0))
        if (rodNW.method_26204() != net.minecraft.class_2246.field_10451) return false
        if (rodNW.method_11654(net.minecraft.class_2510.field_11571) != net.minecraft.class_2350.field_11034) return false

        val rodNE = world.method_8320(rodLayer.method_10069(0, 0, -1))
        if (rodNE.method_26204() != net.minecraft.class_2246.field_10451) return false
        if (rodNE.method_11654(net.minecraft.class_2510.field_11571) != net.minecraft.class_2350.field_11035) return false

        val rodSE = world.method_8320(rodLayer.method_10069(1, 0, 0))
        if (rodSE.method_26204() != net.minecraft.class_2246.field_10451) return false
        if (rodSE.method_11654(net.minecraft.class_2510.field_11571) != net.minecraft.class_2350.field_11039) return false

        val rodSW = world.method_8320(rodLayer.method_10069(0, 0, 1))
        if (rodSW.method_26204() != net.minecraft.class_2246.field_10451) return false
        if (rodSW.method_11654(net.minecraft.class_2510.field_11571) != net.minecraft.class_2350.field_11043) return false

        return true
    }

    /**
     * The tier depends on three checks in order: the world structure, the core block that selects
     * the entry, and the block entity's slots, which must hold the matching items.
     */
    fun getBankTier(world: net.minecraft.class_1937, pos: net.minecraft.class_2338, blockEntity: InteractionBlockEntity): BankTier {
        if (!hasStructure(world, pos)) return BankTier.NONE

        val coreBlock = world.method_8320(pos.method_10084()).method_26204()
        val tier = BankTier.entries.firstOrNull { it.coreBlock == coreBlock } ?: return BankTier.NONE

        // These are all slots except 1, 4 and 7. Slot 1 is checked separately, and tick uses 4 for
        // input and 7 for output. renameComponents repeats this list, so keep the two in sync.
        val coreSlots = listOf(0, 2, 3, 5, 6, 8)
        for (slot in coreSlots) {
            // Each slot must hold the item form of the tier's core block, so six core items match
            // the placed core.
            if (blockEntity.method_5438(slot).method_7909() != tier.coreBlock.method_8389()) {
                return BankTier.NONE
            }
        }

        if (blockEntity.method_5438(1).method_7909() != net.minecraft.class_1802.field_8137) {
            return BankTier.NONE
        }

        return tier
    }

    /**
     * The tier is worked out again on every call, so breaking the structure or taking out a slot
     * item stops the machine at once.
     */
    fun tick(world: net.minecraft.class_3218, pos: net.minecraft.class_2338, blockEntity: InteractionBlockEntity) {
        val tier = getBankTier(world, pos, blockEntity)
        if (tier == BankTier.NONE) return

        // Renaming runs before the input checks, so components get their names even when no input
        // is present.
        renameComponents(blockEntity, tier)

        // Visuals: block particles above the 4 corners of the machine, every other tick
        if (world.method_75260() % 2L == 0L) {
            // Only the x and z of these positions are used; the particle height comes from pos
            // plus 1.9.
            val candlePositions = listOf(
                pos.method_10069(1, 1, 1),
                pos.method_10069(-1, 1, 1),
                pos.method_10069(-1, 1, -1),
                pos.method_10069(1, 1, -1)
            )
            for (cpos in candlePositions) {
                world.method_65096(
                    net.minecraft.class_2388(net.minecraft.class_2398.field_11206, net.minecraft.class_2246.field_10491.method_9564()),
                    cpos.method_10263() + 0.5,
                    pos.method_10264() + 1.9,
                    cpos.method_10260() + 0.5,
                    1, 0.0, 0.0, 0.0, 0.0
                )
            }
        }

        val inputStack = blockEntity.method_5438(4)
        // A short stack clears progress. For example, 63 items for IRON, which needs 64, resets
        // progress even if 1199 ticks had already built up.
        if (inputStack.method_7960() || inputStack.method_7909() != tier.inputItem || inputStack.method_7947() < tier.inputCount) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        if (tier.inputMonnaie > 0) {
            val comp = inputStack.method_58694(net.minecraft.class_9334.field_49628)
            // A missing "monnaie" key resets progress instead of counting as 0.
            if (comp == null || !comp.method_57461().method_10545("monnaie")) {
                blockEntity.synthesisProgress = 0
                blockEntity.maxProgress = 0
                return
            }
            val monnaie = comp.method_57461().method_10550("monnaie").orElse(0)
            // The match must be exact: a monnaie 2 stack cannot feed GOLD, which needs 1.
            if (monnaie != tier.inputMonnaie) {
                blockEntity.synthesisProgress = 0
                blockEntity.maxProgress = 0
                return
            }
        }

        val targetMaxProgress = tier.processingTime
        val outputSlotStack = blockEntity.method_5438(7)
        // The item type and the "monnaie" value of the output stack are compared, and one free
        // place is enough, since each transformation adds exactly one item.
        val outputMonnaie = outputSlotStack.method_58694(net.minecraft.class_9334.field_49628)?.method_57461()?.method_10550("monnaie")?.orElse(0) ?: 0
        // For example, 63 matching items with a maximum of 64 fit, but 64 do not.
        val canFit = outputSlotStack.method_7960() || (outputSlotStack.method_7909() == tier.outputItem && outputMonnaie == tier.outputMonnaie && outputSlotStack.method_7947() + 1 <= outputSlotStack.method_7914())

        if (canFit) {
            // maxProgress is rewritten every qualifying tick, so it always equals the current
            // tier's processingTime while work is running.
            blockEntity.maxProgress = targetMaxProgress
            blockEntity.synthesisProgress++
            if (blockEntity.synthesisProgress >= targetMaxProgress) {
                performTransformation(world, pos, blockEntity, tier, inputStack)
                // Progress restarts after each item. IRON therefore makes one item every 1200
                // qualifying ticks while input lasts.
                blockEntity.synthesisProgress = 0
            }
        } else {
            // A full or mismatched output slot discards progress rather than holding it.
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
        }
    }

    /**
     * Stacks that already have a "tag" key in their custom data are skipped, whatever its value.
     * Otherwise the name and field_49641 are set, and the custom data is replaced by a compound
     * that holds only tag = "bank_component". Any other custom data on the stack is lost.
     */
    private fun renameComponents(blockEntity: InteractionBlockEntity, tier: BankTier) {
        // Only IRON cores are named "Enchanteur"; every other tier uses "Concentrateur".
        val expectedCoreName = if (tier == BankTier.IRON) "Enchanteur" else "Concentrateur"
        val coreSlots = listOf(0, 2, 3, 5, 6, 8)
        for (slot in coreSlots) {
            val stack = blockEntity.method_5438(slot)
            val hasCustomName = stack.method_57826(net.minecraft.class_9334.field_49628) && stack.method_58694(net.minecraft.class_9334.field_49628)!!.method_57461().method_10545("tag")
            if (!hasCustomName) {
                stack.method_57379(net.minecraft.class_9334.field_49631, net.minecraft.class_2561.method_43470(expectedCoreName).method_27695(net.minecraft.class_124.field_1078, net.minecraft.class_124.field_1056))
                stack.method_57379(net.minecraft.class_9334.field_49641, true)
                val nbt = net.minecraft.class_2487()
                nbt.method_10582("tag", "bank_component")
                stack.method_57379(net.minecraft.class_9334.field_49628, net.minecraft.class_9279.method_57456(nbt))
            }
        }

        // The slot-1 item, which getBankTier requires to be field_8137, gets its own name and
        // colour but the same tag marker.
        val expectedStarName = "Convertisseur"
        val starStack = blockEntity.method_5438(1)
        val hasCustomName = starStack.method_57826(net.minecraft.class_9334.field_49628) && starStack.method_58694(net.minecraft.class_9334.field_49628)!!.method_57461().method_10545("tag")
        if (!hasCustomName) {
            starStack.method_57379(net.minecraft.class_9334.field_49631, net.minecraft.class_2561.method_43470(expectedStarName).method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1056))
            starStack.method_57379(net.minecraft.class_9334.field_49641, true)
            val nbt = net.minecraft.class_2487()
            nbt.method_10582("tag", "bank_component")
            starStack.method_57379(net.minecraft.class_9334.field_49628, net.minecraft.class_9279.method_57456(nbt))
        }
    }

    /**
     * inputStack is the slot-4 stack that tick passed in, so taking tier.inputCount changes the
     * slot's contents directly.
     */
    private fun performTransformation(world: net.minecraft.class_3218, pos: net.minecraft.class_2338, blockEntity: InteractionBlockEntity, tier: BankTier, inputStack: net.minecraft.class_1799) {
        inputStack.method_7934(tier.inputCount)

        val resultStack = net.minecraft.class_1799(tier.outputItem, 1)
        resultStack.method_57379(net.minecraft.class_9334.field_49641, true)
        resultStack.method_57379(net.minecraft.class_9334.field_49631, net.minecraft.class_2561.method_43470(tier.outputName).method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1056))

        val compound = net.minecraft.class_2487()
        // The output carries only the "monnaie" key. This is the value tick compares against the
        // output slot and against the next tier's inputMonnaie.
        compound.method_10569("monnaie", tier.outputMonnaie)
        resultStack.method_57379(net.minecraft.class_9334.field_49628, net.minecraft.class_9279.method_57456(compound))

        // Lore: "Monnaie de rang <tier level>"
        val lore = net.minecraft.class_2561.method_43470("Monnaie de rang ").method_27692(net.minecraft.class_124.field_1054)
            .method_10852(net.minecraft.class_2561.method_43470(tier.tierLevel.toString()).method_27695(net.minecraft.class_124.field_1060, net.minecraft.class_124.field_1056))
        
        resultStack.method_57379(net.minecraft.class_9334.field_49632, net.minecraft.class_9290(listOf(lore)))

        val outputSlotStack = blockEntity.method_5438(7)
        // When the slot is not empty, only its count grows. tick's canFit has already matched the
        // item type and monnaie, and the existing stack keeps its own name and lore.
        if (outputSlotStack.method_7960()) {
            blockEntity.method_5447(7, resultStack)
        } else {
            outputSlotStack.method_7933(1)
        }

        // Visuals: particles
        world.method_65096(
            net.minecraft.class_2398.field_38908,
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.5,
            pos.method_10260() + 0.5,
            1, 0.0, 0.0, 0.0, 0.0
        )
        // This call asks for 500 particles with a spread of 0.1 and a speed of 1.0. The next call
        // asks for 300 with a spread of 0.5.
        world.method_65096(
            net.minecraft.class_2398.field_11215,
            pos.method_10263() + 0.5,
            pos.method_10264() + 1.5,
            pos.method_10260() + 0.5,
            500, 0.1, 0.1, 0.1, 1.0
        )
        world.method_65096(
            net.minecraft.class_2398.field_11220,
            pos.method_10263() + 0.5,
            pos.method_10264() + 1.0,
            pos.method_10260() + 0.5,
            300, 0.5, 0.5, 0.5, 0.5
        )

        // Sounds
        world.method_8396(
            null, pos,
            net.minecraft.class_3417.field_19197,
            net.minecraft.class_3419.field_15245, 1.0f, 1.0f
        )
        world.method_8396(
            null, pos,
            net.minecraft.class_3417.field_14793.comp_349(),
            net.minecraft.class_3419.field_15245, 1.0f, 1.0f
        )

        // Only players whose method_5707 value to the block centre is below 9.0 get the message.
        val players = world.method_18766 { it.method_5707(pos.method_46558()) < 9.0 }
        for (player in players) {
            player.method_7353(
                net.minecraft.class_2561.method_43473()
                    .method_10852(net.minecraft.class_2561.method_43470("Cette banque de niveau ").method_27692(net.minecraft.class_124.field_1075))
                    .method_10852(net.minecraft.class_2561.method_43470("${tier.tierLevel} ").method_27692(net.minecraft.class_124.field_1061))
                    .method_10852(net.minecraft.class_2561.method_43470("fonctionne").method_27692(net.minecraft.class_124.field_1060)),
                false
            )
        }
    }

    /**
     * NONE gives "Banque". Any other tier appends its tierLevel, so DIAMOND gives "Banque de
     * niveau 3".
     */
    fun getMachineTitle(tier: BankTier): net.minecraft.class_2561 {
        return when (tier) {
            BankTier.NONE -> net.minecraft.class_2561.method_43470("Banque").method_27692(net.minecraft.class_124.field_1075)
            else -> net.minecraft.class_2561.method_43470("Banque de niveau ").method_27692(net.minecraft.class_124.field_1075)
                .method_10852(net.minecraft.class_2561.method_43470("${tier.tierLevel}").method_27692(net.minecraft.class_124.field_1061))
        }
    }
}
