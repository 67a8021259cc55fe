/*
 * Decides what kind of synthesis an InteractionBlockEntity performs and runs it one step per tick
 * call. getSynthesisType reads the inventory. Seven matching items in the electrode slots give
 * REDSTONE; otherwise six matching items in the saw slots give STONE. Each check also relabels the
 * matching stacks. tick passes control to handleRedstoneSynthesis or handleStoneSynthesis, which
 * check the blocks stacked at pos, pick a recipe from slot 4 (and slot 1 for one stone recipe),
 * advance synthesisProgress and, once it reaches the recipe time, consume inputs and fill slot 7.
 * getMaterialType, getMachineTypeId and getMachineTitle derive an enum, a numeric id and a styled
 * title from the same block and slot checks.
 */
package com.ralverio.lma.data.loop.synthesis

import com.ralverio.lma.block.InteractionBlockEntity

import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9279
import net.minecraft.class_9334

object Synthesis {

    /**
     * Electrodes are checked first, so a full electrode set returns REDSTONE without the saw check
     * running. Both helpers rename the matching stacks, so every call here writes to the
     * inventory, including the calls from tick, getMaterialType and getMachineTypeId.
     */
    fun getSynthesisType(blockEntity: InteractionBlockEntity): SynthesisType {
        if (hasElectrodes(blockEntity)) {
            return SynthesisType.REDSTONE
        }
        if (hasSaws(blockEntity)) {
            return SynthesisType.STONE
        }
        return SynthesisType.NONE
    }

    /**
     * Accepts either of two layouts. In the redstone one, the block below is
     * class_2246.field_10205 or one of the isCopperBlock blocks, above1 is one of two blocks and
     * above2 is class_2246.field_10002. The stone one checks only above1 and above3, so above2 and
     * the block below can be anything.
     */
    fun hasStructure(world: class_1937, pos: class_2338): Boolean {
        val blockAbove1 = world.method_8320(pos.method_10084()).method_26204()
        val blockAbove2 = world.method_8320(pos.method_10086(2)).method_26204()
        val blockAbove3 = world.method_8320(pos.method_10086(3)).method_26204()
        val blockBelow = world.method_8320(pos.method_10074()).method_26204()

        val hasRedstoneStructure = (blockBelow == class_2246.field_10205 || isCopperBlock(blockBelow)) &&
                (blockAbove1 == class_2246.field_27171 || blockAbove1 == class_2246.field_61384) && blockAbove2 == class_2246.field_10002

        val hasStoneStructure = blockAbove1 == class_2246.field_28048 &&
                (blockAbove3 == class_2246.field_10382 || blockAbove3 == class_2246.field_10422)

        return hasRedstoneStructure || hasStoneStructure
    }

    /**
     * The inventory-based type is tried first. For REDSTONE, the block below picks GOLD or COPPER.
     * For STONE, slot 4 picks the material, with slot 1 also needed for DIRT.
     */
    fun getMaterialType(world: class_1937, pos: class_2338, blockEntity: InteractionBlockEntity): MaterialType {
        val synthesisType = getSynthesisType(blockEntity)
        val blockBelow = world.method_8320(pos.method_10074()).method_26204()

        if (synthesisType == SynthesisType.REDSTONE) {
            if (blockBelow == class_2246.field_10205) return MaterialType.GOLD
            if (isCopperBlock(blockBelow)) return MaterialType.COPPER
        } else if (synthesisType == SynthesisType.STONE) {
            val slot4Poly = blockEntity.method_5438(4) // Slot 4 au centre
            // DIRT needs both slot 1 and slot 4 and is tested before the slot-4-only cases, so it
            // takes priority when slot 4 holds field_28654.
            if (blockEntity.method_5438(1).method_7909() == class_1802.field_20412 && slot4Poly.method_7909() == class_1802.field_28654) {
                return MaterialType.DIRT
            }
            if (slot4Poly.method_7909() == class_1802.field_8831) return MaterialType.GRAVEL
            if (slot4Poly.method_7909() == class_1802.field_8110) return MaterialType.SAND
        }

        // Reached when the inventory gave no material, including STONE with an unmatched slot 4.
        // Only the redstone layout is retried here. For example, a field_10205 block below with
        // the matching two blocks above returns GOLD even with no electrodes, while the stone
        // layout alone never yields a material.
        val blockAbove1 = world.method_8320(pos.method_10084()).method_26204()
        val blockAbove2 = world.method_8320(pos.method_10086(2)).method_26204()
        val blockAbove3 = world.method_8320(pos.method_10086(3)).method_26204()

        val hasRedstoneStructure = (blockBelow == class_2246.field_10205 || isCopperBlock(blockBelow)) &&
                (blockAbove1 == class_2246.field_27171 || blockAbove1 == class_2246.field_61384) && blockAbove2 == class_2246.field_10002

        if (hasRedstoneStructure) {
            if (blockBelow == class_2246.field_10205) return MaterialType.GOLD
            if (isCopperBlock(blockBelow)) return MaterialType.COPPER
        }

        return MaterialType.NONE
    }

    /**
     * NONE means neither the electrode set nor the saw set is complete.
     */
    enum class SynthesisType {
        NONE, REDSTONE, STONE
    }

    enum class MaterialType {
        NONE, GOLD, COPPER, DIRT, GRAVEL, SAND
    }

    /**
     * Any of these eight blocks below enables the redstone layout and selects the copper recipe,
     * COPPER and id 4.
     */
    private fun isCopperBlock(block: class_2248): Boolean {
        return block == class_2246.field_27119 ||
                block == class_2246.field_27133 ||
                block == class_2246.field_27118 ||
                block == class_2246.field_27135 ||
                block == class_2246.field_27117 ||
                block == class_2246.field_27134 ||
                block == class_2246.field_27116 ||
                block == class_2246.field_33407
    }

    /**
     * Returns an id from 0 to 7 that getMachineTitle turns into text. Unlike getMaterialType, the
     * world layout alone is enough for either branch, and the redstone branch wins when both
     * apply.
     */
    fun getMachineTypeId(world: class_1937, pos: class_2338, blockEntity: InteractionBlockEntity): Int {
        val synthesisType = getSynthesisType(blockEntity)
        val blockBelow = world.method_8320(pos.method_10074()).method_26204()
        val blockAbove1 = world.method_8320(pos.method_10084()).method_26204()
        val blockAbove2 = world.method_8320(pos.method_10086(2)).method_26204()
        val blockAbove3 = world.method_8320(pos.method_10086(3)).method_26204()

        val isCopper = isCopperBlock(blockBelow)
        val isGold = blockBelow == class_2246.field_10205

        val hasRedstoneStructure = (isGold || isCopper) &&
                (blockAbove1 == class_2246.field_27171 || blockAbove1 == class_2246.field_61384) && blockAbove2 == class_2246.field_10002

        val hasStoneStructure = blockAbove1 == class_2246.field_28048 &&
                (blockAbove3 == class_2246.field_10382 || blockAbove3 == class_2246.field_10422)

        // hasRedstoneStructure already requires gold or copper below, so else -> 1 is reached only
        // with complete electrodes over some other block.
        if (synthesisType == SynthesisType.REDSTONE || hasRedstoneStructure) {
            return when {
                isGold -> 3
                isCopper -> 4
                else -> 1
            }
        }

        // A saw set or the stone layout with slot 4 empty or unmatched gives 2.
        if (synthesisType == SynthesisType.STONE || hasStoneStructure) {
            val slot4Poly = blockEntity.method_5438(4) // Slot 4 au centre
            if (blockEntity.method_5438(1).method_7909() == class_1802.field_20412 && slot4Poly.method_7909() == class_1802.field_28654) {
                return 5 // Terre
            }
            if (slot4Poly.method_7909() == class_1802.field_8831) {
                return 6 // Gravier
            }
            if (slot4Poly.method_7909() == class_1802.field_8110) {
                return 7 // Sable
            }
            return 2 // Matière
        }

        return 0 // Aucun
    }

    /**
     * Ids 1 and 2 are a single text with class_124.field_1075. Ids 3 to 7 append a suffix with its
     * own formatting. 0 and any other value fall to the default text.
     */
    fun getMachineTitle(typeId: Int): class_2561 {
        return when (typeId) {
            1 -> class_2561.method_43470("Synthétiseur de métaux").method_27692(class_124.field_1075)
            2 -> class_2561.method_43470("Synthétiseur de matière").method_27692(class_124.field_1075)
            3 -> class_2561.method_43470("Synthétiseur d'").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("or").method_27692(class_124.field_1054))
            4 -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("cuivre").method_27692(class_124.field_1065))
            5 -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("matière (Terre)").method_27692(class_124.field_1080))
            6 -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("matière (Gravier)").method_27692(class_124.field_1080))
            7 -> class_2561.method_43470("Synthétiseur de ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43470("matière (Sable)").method_27692(class_124.field_1080))
            else -> class_2561.method_43470("L'Interaction Block").method_27692(class_124.field_1075)
        }
    }

    /**
     * Each call advances at most one handler by one step. With no complete item set, both counters
     * are zeroed, so removing one electrode or saw discards a partial run.
     */
    fun tick(world: class_3218, pos: class_2338, blockEntity: InteractionBlockEntity) {
        val synthesisType = getSynthesisType(blockEntity)
        
        if (synthesisType == SynthesisType.REDSTONE) {
            handleRedstoneSynthesis(world, pos, blockEntity)
        } else if (synthesisType == SynthesisType.STONE) {
            handleStoneSynthesis(world, pos, blockEntity)
        } else {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
        }
    }

    // Every slot is checked so that each present electrode gets renamed
    private fun hasElectrodes(blockEntity: InteractionBlockEntity): Boolean {
        // indexOf gives the position in this list, not the slot number, so labels run from 1 to 7.
        // For example, slot 8 is the seventh entry and becomes "Electrode 7".
        val electrodeSlots = listOf(0, 1, 2, 3, 5, 6, 8)
        var allPresent = true
        for (i in electrodeSlots) {
            val stack = blockEntity.method_5438(i)
            if (stack.method_7909() == class_1802.field_8793) {
                renameTubeComponent(stack, "Electrode ${electrodeSlots.indexOf(i) + 1} du synthétiseur")
            } else {
                allPresent = false
            }
        }
        return allPresent
    }

    /**
     * Same numbering as the electrodes: slot 5 is the fourth entry here, so it is labelled "Scie
     * 4".
     */
    private fun hasSaws(blockEntity: InteractionBlockEntity): Boolean {
        // Slot 1 is left to the Terre recipe's cobblestone, so six saws fill the rest of the ring.
        val sawSlots = listOf(0, 2, 3, 5, 6, 8)
        var allPresent = true
        for (i in sawSlots) {
            val stack = blockEntity.method_5438(i)
            if (stack.method_7909() == class_1802.field_16305) {
                renameTubeComponent(stack, "Scie ${sawSlots.indexOf(i) + 1} du synthétiseur")
            } else {
                allPresent = false
            }
        }
        return allPresent
    }

    /**
     * Sets three data components through method_57379: a name formatted with two class_124 values,
     * a boolean set to true, and custom NBT whose "tag" key is "tube_component". They are
     * rewritten on every call, so every getSynthesisType call relabels them.
     */
    private fun renameTubeComponent(stack: class_1799, name: String) {
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27695(class_124.field_1075, class_124.field_1056))
        stack.method_57379(class_9334.field_49641, true)
        val nbt = class_2487()
        nbt.method_10582("tag", "tube_component")
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))
    }

    /**
     * Only the two blocks above are required here. The block below does not gate the layout but
     * chooses the recipe, so any other block below ends at outItem == null and zeroes the
     * counters.
     */
    private fun handleRedstoneSynthesis(world: class_3218, pos: class_2338, blockEntity: InteractionBlockEntity) {
        val blockBelow = world.method_8320(pos.method_10074()).method_26204()
        val blockAbove1 = world.method_8320(pos.method_10084()).method_26204()
        val blockAbove2 = world.method_8320(pos.method_10086(2)).method_26204()

        val hasBaseStructure = (blockAbove1 == class_2246.field_27171 || blockAbove1 == class_2246.field_61384) &&
                blockAbove2 == class_2246.field_10002

        if (!hasBaseStructure) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        // Slot 4 is the center input for both recipes.
        val slotStack1 = blockEntity.method_5438(4)
        if (slotStack1.method_7960()) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        var requiredTime = 0
        var outItem: class_1792? = null
        var outCountMin = 1
        var outCountMax = 1

        // A copper-type block below with field_8695 in slot 4 gives one field_27022 after 400
        // steps. A field_10205 block below with field_27022 in slot 4 gives 10 to 17 field_8397
        // after 600 steps, so the copper output is the gold recipe's input.
        if (isCopperBlock(blockBelow) && slotStack1.method_7909() == class_1802.field_8695) {
            requiredTime = 400 // 20 secondes
            outItem = class_1802.field_27022
            outCountMin = 1
            outCountMax = 1
        } else if (blockBelow == class_2246.field_10205 && slotStack1.method_7909() == class_1802.field_27022) {
            requiredTime = 600 // 30 secondes
            outItem = class_1802.field_8397
            outCountMin = 10
            outCountMax = 17
        }

        if (outItem == null) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        val outputStack = blockEntity.method_5438(7)
        // Room is reserved for outCountMax, so whatever count is drawn later fits. For example,
        // with 50 items and a limit of 64, 50 + 17 = 67 > 64, so the machine waits.
        val canFit = outputStack.method_7960() || (class_1799.method_31577(outputStack, class_1799(outItem, 1)) && outputStack.method_7947() + outCountMax <= outputStack.method_7914())

        // Returns without touching the counters, so progress is held while the output is full and
        // continues once there is room.
        if (!canFit) return

        blockEntity.maxProgress = requiredTime
        blockEntity.synthesisProgress++

        if (world.method_75260() % 2 == 0L) {
            // Particles are sent only on calls where world.method_75260() is even.
            world.method_65096(
                class_2398.field_29644,
                pos.method_10263() + 0.5,
                pos.method_10264() + 1.0,
                pos.method_10260() + 0.5,
                10,
                0.05,
                0.5,
                0.05,
                0.0
            )
        }

        if (blockEntity.synthesisProgress >= requiredTime) {
            // When min equals max, no random draw is made. Otherwise the count comes from
            // world.field_9229 between outCountMin and outCountMax.
            val finalCount = if (outCountMin == outCountMax) outCountMin else world.field_9229.method_39332(outCountMin, outCountMax)
            performTransformation(world, pos, blockEntity, slotStack1, outItem, finalCount)
            // maxProgress is kept and only progress restarts, so a remaining input stack begins
            // its next run on the following call.
            blockEntity.synthesisProgress = 0
        }
    }

    /**
     * Here above2 and the block below are not checked, unlike the redstone layout.
     */
    private fun handleStoneSynthesis(world: class_3218, pos: class_2338, blockEntity: InteractionBlockEntity) {
        val blockAbove1 = world.method_8320(pos.method_10084()).method_26204()
        val blockAbove3 = world.method_8320(pos.method_10086(3)).method_26204()

        val hasBaseStructure = blockAbove1 == class_2246.field_28048 &&
                (blockAbove3 == class_2246.field_10382 || blockAbove3 == class_2246.field_10422)

        if (!hasBaseStructure) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        val slotLeft = blockEntity.method_5438(1)
        val slotCenter = blockEntity.method_5438(4)

        var requiredTime = 0
        var outItem: class_1792? = null
        var outCount = 1
        var consumesSlotLeft = false

        // The two-input recipe is tested first, consumes slot 1 as well and yields 2 items. Each
        // later center-only recipe takes the previous recipe's output: field_8831 gives
        // field_8110, which gives field_8858, each in 200 steps.
        if (slotLeft.method_7909() == class_1802.field_20412 && slotCenter.method_7909() == class_1802.field_28654) {
            requiredTime = 400 // 20 secondes
            outItem = class_1802.field_8831
            outCount = 2
            consumesSlotLeft = true
        } else if (slotCenter.method_7909() == class_1802.field_8831) {
            requiredTime = 200 // 10 secondes
            outItem = class_1802.field_8110
            outCount = 1
        } else if (slotCenter.method_7909() == class_1802.field_8110) {
            requiredTime = 200 // 10 secondes
            outItem = class_1802.field_8858
            outCount = 1
        }

        if (outItem == null) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        val outputStack = blockEntity.method_5438(7)
        // Room is checked for the full outCount, since the stone recipes have fixed counts.
        val canFit = outputStack.method_7960() || (class_1799.method_31577(outputStack, class_1799(outItem, outCount)) && outputStack.method_7947() + outCount <= outputStack.method_7914())

        if (!canFit) return

        // Progress is cleared when the center input switches to a recipe with a different time.
        if (blockEntity.maxProgress != requiredTime) blockEntity.synthesisProgress = 0
        // maxProgress is updated only after the comparison above, so that comparison still sees
        // the previous recipe's time. For example, swapping field_8831 for field_8110 keeps the
        // count because both take 200 steps, while moving from the 400-step recipe to a 200-step
        // one restarts at 0.
        blockEntity.maxProgress = requiredTime
        blockEntity.synthesisProgress++

        if (world.method_75260() % 2 == 0L) {
            // As in the redstone handler, these two particles appear only on even method_75260()
            // values.
            world.method_65096(
                class_2398.field_28013,
                pos.method_10263() + 0.5,
                pos.method_10264() + 0.7,
                pos.method_10260() + 0.5,
                2,
                0.0,
                0.5,
                0.0,
                0.0
            )
        }

        if (blockEntity.synthesisProgress >= requiredTime) {
            // Slot 1 is used up only by the two-input recipe. Inputs are taken before the result
            // is added, and canFit was already checked on this call.
            if (consumesSlotLeft) slotLeft.method_7934(1)
            slotCenter.method_7934(1)
            giveResult(blockEntity, class_1799(outItem, outCount))
            playEffects(world, pos)
            blockEntity.synthesisProgress = 0
        }
    }

    /**
     * Used only by the redstone handler. It takes one item from the passed slot 4 stack, adds
     * count of resultItem to the output and plays the completion effects.
     */
    private fun performTransformation(
        world: class_3218,
        pos: class_2338,
        blockEntity: InteractionBlockEntity,
        inputStack: class_1799,
        resultItem: class_1792,
        count: Int
    ) {
        inputStack.method_7934(1)
        giveResult(blockEntity, class_1799(resultItem, count))
        playEffects(world, pos)
    }
    
    /**
     * Callers check canFit first, so the output is expected to be empty or matching. Empty means
     * the result is placed in slot 7, matching means its count is added, and any other state
     * places nothing.
     */
    private fun giveResult(blockEntity: InteractionBlockEntity, result: class_1799) {
        val outputStack = blockEntity.method_5438(7)
        if (outputStack.method_7960()) {
            blockEntity.method_5447(7, result)
        } else if (class_1799.method_31577(outputStack, result)) {
            outputStack.method_7933(result.method_7947())
        }
    }

    /**
     * Runs once per completed run: two particle bursts centred on the block, the second with 100
     * particles spread 0.4 on each axis, then one sound at pos.
     */
    private fun playEffects(world: class_3218, pos: class_2338) {
        world.method_65096(
            class_2398.field_38908,
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.5,
            pos.method_10260() + 0.5,
            1,
            0.0,
            0.0,
            0.0,
            0.0
        )
        world.method_65096(
            class_2398.field_17741,
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.8,
            pos.method_10260() + 0.5,
            100,
            0.4,
            0.4,
            0.4,
            1.0
        )
        world.method_8396(null, pos, class_3417.field_19197, class_3419.field_15245, 1.0f, 1.0f)
    }
}
