/*
 * Runs a block-entity crafting step that slowly grows one item stack. While a two-block structure
 * surrounds the position and the 3x3 inventory holds the required items, each tick call adds one
 * progress point, and at 240000 points one item is added to the centre slot. hasStructure is
 * checked first on every tick. Any failure, whether of the structure or of the items, zeroes both
 * synthesisProgress and maxProgress, so progress never survives an interruption.
 */
package com.ralverio.lma.data.loop.incubator

import com.ralverio.lma.block.InteractionBlockEntity
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_2453
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419

object DraconicIncubator {
    /**
     * True only when the block below is class_2246.field_10164 and its fluid state passes
     * method_15771, and the block above is class_2246.field_10524 with property
     * class_2453.field_11413 set to true. The method_28498 presence check keeps method_11654 from
     * being asked for a property the state lacks.
     */
    fun hasStructure(world: class_1937, pos: class_2338): Boolean {
        val belowState = world.method_8320(pos.method_10074())
        val posAbove = pos.method_10084()
        val aboveState = world.method_8320(posAbove)

        val isLava = belowState.method_26204() == class_2246.field_10164 && world.method_8316(pos.method_10074()).method_15771()
        val isLampLit = aboveState.method_26204() == class_2246.field_10524 &&
                aboveState.method_28498(class_2453.field_11413) &&
                aboveState.method_11654(class_2453.field_11413) == true

        return isLava && isLampLit
    }

    fun tick(world: class_3218, pos: class_2338, blockEntity: InteractionBlockEntity) {
        if (!hasStructure(world, pos)) {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
            return
        }

        // Every slot of the 3x3 grid except the centre one
        val strawSlots = listOf(0, 1, 2, 3, 5, 6, 7, 8)

        var areSlotsValid = true

        for (slotIndex in strawSlots) {
            val stack = blockEntity.method_5438(slotIndex)
            if (stack.method_7909() != class_1802.field_17528 || stack.method_7947() < 1) {
                areSlotsValid = false
                break
            }
        }

        val middleStack = blockEntity.method_5438(4)
        // The upper bound of 63 leaves room for the one item added on completion, so the count
        // after completion stays at or below 64.
        val isMiddleValid = middleStack.method_7909() == class_1802.field_8840 && middleStack.method_7947() in 1..63

        if (areSlotsValid && isMiddleValid) {
            blockEntity.maxProgress = 240000
            blockEntity.synthesisProgress += 1

            if (world.method_75260() % 20 == 0L) {
                world.method_65096(class_2398.field_11214, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.2, 0.2, 0.2, 0.02)
            }

            if (blockEntity.synthesisProgress >= blockEntity.maxProgress) {
                middleStack.method_7933(1)
                blockEntity.synthesisProgress = 0
                blockEntity.method_5431()
                world.method_8396(null, pos, class_3417.field_14671, class_3419.field_15245, 1.0f, 1.0f)
            }
        } else {
            blockEntity.synthesisProgress = 0
            blockEntity.maxProgress = 0
        }
    }
}
