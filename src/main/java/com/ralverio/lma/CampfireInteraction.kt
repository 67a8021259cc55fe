/*
 * Registers one block-use callback that handles right-clicks on campfire blocks in three steps,
 * and each step that applies ends the callback with class_1269.field_5812. First, the clicked
 * point is mapped to one of four item slots, and that slot's stack is handed back to the player.
 * If that slot is empty, a held item of the right kind swaps the block between
 * class_2246.field_17350 and class_2246.field_23860 and carries the items and cooking timers
 * across. Otherwise, a held item with a positive class_1893.field_9124 level sets field_17352 to
 * true on an unlit, non-waterlogged campfire. World changes, sounds and item use happen only when
 * world.method_8608() is false, yet both sides return the same result, and every other case falls
 * through to class_1269.field_5811.
 */
package com.ralverio.lma

import com.ralverio.lma.mixin.CampfireBlockEntityAccessor

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1269
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1890
import net.minecraft.class_1893
import net.minecraft.class_2246
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3922
import net.minecraft.class_3924
import net.minecraft.class_5712
import net.minecraft.class_7924

object CampfireInteraction {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            // Campfire interactions: item retrieval, soul conversion and lighting
            if (block is class_3922) {
                // The as? cast yields null for any block entity that is not a class_3924;
                // retrieval and conversion are then skipped, but the lighting step can still run.
                val blockEntity = world.method_8321(pos) as? class_3924
                if (blockEntity != null) {
                    // 1. Item retrieval takes priority.
                    // Calculate which quarter of the campfire was clicked
                    val hitX = hitResult.method_17784().field_1352 - pos.method_10263()
                    val hitZ = hitResult.method_17784().field_1350 - pos.method_10260()
                    val facing = state.method_11654(class_3922.field_17564)
                    
                    // Centring on 0.5 lets the sign of each axis pick the quarter, and an offset
                    // of exactly 0.5 counts as the non-negative side.
                    val rotatedX = hitX - 0.5
                    val rotatedZ = hitZ - 0.5

                    // World-aligned quarter index, clockwise starting at the north-west corner
                    val xIndex = when {
                        rotatedX < 0 && rotatedZ < 0 -> 0
                        rotatedX >= 0 && rotatedZ < 0 -> 1
                        rotatedX >= 0 && rotatedZ >= 0 -> 2
                        else -> 3
                    }
                    
                    // Convert world alignment to facing-relative alignment 
                    val facingIndex = facing.method_10161()
                    // Adding 4 before the modulo keeps the left operand non-negative, because
                    // Kotlin's % keeps the sign of the dividend: xIndex 0 with facingIndex 3 gives
                    // (0 - 3 + 4) % 4 = 1, where 0 - 3 alone would be -3 and an invalid list
                    // index. Worked example: a hit at hitX 0.2, hitZ 0.8 gives rotatedX -0.3 and
                    // rotatedZ 0.3, so xIndex is 3; with facingIndex 1 the slot is (3 - 1 + 4) % 4
                    // = 2.
                    val slot = (xIndex - facingIndex + 4) % 4
                    
                    val items = blockEntity.method_17505()
                    val stack = items[slot]
                    // Only a non-empty slot claims the click, so an empty quarter falls through to
                    // conversion even when other slots hold items.
                    if (!stack.method_7960()) {
                        if (!world.method_8608()) {
                            // Give to player
                            val giveStack = stack.method_7972()
                            if (!player.method_31548().method_7394(giveStack)) {
                                // Spawn as item if player inventory is full
                                val itemEntity = class_1542(
                                    world,
                                    pos.method_10263() + 0.5,
                                    pos.method_10264() + 1.0,
                                    pos.method_10260() + 0.5,
                                    giveStack
                                )
                                world.method_8649(itemEntity)
                            }
                            items[slot] = class_1799.field_8037
                            
                            val accessor = blockEntity as CampfireBlockEntityAccessor
                            // Cooking progress for the emptied slot is reset through the accessor,
                            // so both timers for that index start again from zero.
                            accessor.cookingTimes[slot] = 0
                            accessor.cookingTotalTimes[slot] = 0
                            
                            // Passing the same state as both old and new state reports a change at
                            // pos without altering the block itself.
                            world.method_8413(pos, state, state, 3)
                            blockEntity.method_5431()
                            world.method_8396(
                                null,
                                pos,
                                class_3417.field_15197,
                                class_3419.field_15248,
                                0.2f,
                                (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.2f + 1.0f
                            )
                        }
                        // This is reached on both sides, so the client also calls method_23667 and
                        // returns the same result as the server.
                        player.method_23667(hand, true)
                        return@register class_1269.field_5812
                    }

                    // 2. Conversion between campfire and soul campfire
                    val heldStack = player.method_5998(hand)
                    if (!heldStack.method_7960()) {
                        val isCampfire = state.method_27852(class_2246.field_17350)
                        val isSoulCampfire = state.method_27852(class_2246.field_23860)
                        
                        // At most one of these flags can be true, because the state cannot match
                        // both field_17350 and field_23860; each direction accepts two specific
                        // held items.
                        val addingSoulFuel = isCampfire && (heldStack.method_7909() == class_1802.field_8067 || heldStack.method_7909() == class_1802.field_21999)
                        val removingSoulFuel = isSoulCampfire && (heldStack.method_7909() == class_1802.field_8713 || heldStack.method_7909() == class_1802.field_8665)
                        
                        if (addingSoulFuel || removingSoulFuel) {
                            if (!world.method_8608()) {
                                // Save items
                                val oldItems = blockEntity.method_17505().map { it.method_7972() }
                                // Emptied so the swap below does not also drop the items it moves.
                                blockEntity.method_17505().clear()
                                val accessor = blockEntity as CampfireBlockEntityAccessor
                                val copyTimes = accessor.cookingTimes.copyOf()
                                val copyTotalTimes = accessor.cookingTotalTimes.copyOf()
                                
                                // Only the block type changes: lt, signal, waterlogged and facing
                                // are read from the old state and set on the target block's
                                // default state.
                                val targetBlock = if (addingSoulFuel) class_2246.field_23860 else class_2246.field_17350
                                val lt = state.method_11654(class_3922.field_17352)
                                val signal = state.method_11654(class_3922.field_17353)
                                val waterlogged = state.method_11654(class_3922.field_17354)
                                val facing = state.method_11654(class_3922.field_17564)
                                
                                val newState = targetBlock.method_9564()
                                    .method_11657(class_3922.field_17352, lt)
                                    .method_11657(class_3922.field_17353, signal)
                                    .method_11657(class_3922.field_17354, waterlogged)
                                    .method_11657(class_3922.field_17564, facing)
                                    
                                world.method_8652(pos, newState, 11)
                                
                                // The entity is looked up again rather than reusing blockEntity,
                                // so the restored data lands in whatever entity sits at pos after
                                // method_8652; if that is not a class_3924, nothing is written
                                // back.
                                val newEntity = world.method_8321(pos) as? class_3924
                                if (newEntity != null) {
                                    val newAccessor = newEntity as CampfireBlockEntityAccessor
                                    val newItems = newEntity.method_17505()
                                    // The loop copies exactly four entries from each snapshot, one
                                    // per slot index produced by the quarter mapping above.
                                    for (i in 0 until 4) {
                                        newItems[i] = oldItems[i]
                                        newAccessor.cookingTimes[i] = copyTimes[i]
                                        newAccessor.cookingTotalTimes[i] = copyTotalTimes[i]
                                    }
                                    newEntity.method_5431()
                                    world.method_8413(pos, newState, newState, 3)
                                }
                                
                                // Each direction of the swap plays its own sound at the block.
                                if (addingSoulFuel) {
                                    world.method_8396(null, pos, class_3417.field_21951, class_3419.field_15245, 1.0f, 1.0f)
                                } else {
                                    world.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1.0f, 1.0f)
                                }

                                // One held item is spent per conversion unless
                                // player.method_68878() is true.
                                if (!player.method_68878()) {
                                    heldStack.method_7934(1)
                                }
                            }
                            player.method_23667(hand, true)
                            return@register class_1269.field_5812
                        }
                    }
                }
                
                // Lighting the campfire with flaming weapons
                if (!state.method_11654(class_3922.field_17352) && !state.method_11654(class_3922.field_17354)) { // Only light if it's currently unlit and not waterlogged
                    // This step runs when there is no class_3924 entity, or when the clicked slot
                    // was empty and the held stack matched no conversion.
                    val stack = player.method_5998(hand)
                    if (!stack.method_7960()) {
                        // Both lookups fall back to null through orElse, and a missing registry or
                        // entry ends the step without lighting.
                        val registry = world.method_30349().method_46759(class_7924.field_41265).orElse(null)
                        if (registry != null) {
                            val fireAspect = registry.method_10223(class_1893.field_9124.method_29177()).orElse(null)
                            if (fireAspect != null) {
                                // Any level above zero qualifies, so level 1 and level 2 light the
                                // campfire the same way.
                                val level = class_1890.method_8225(fireAspect, stack)
                                if (level > 0) {
                                    // Player has this item in hand that has FireAspect, light the campfire!
                                    if (!world.method_8608()) {
                                        // Only field_17352 changes, on the state already read, so
                                        // the other properties stay as they were; the pitch below
                                        // varies from 0.8 up to 1.2 when method_43057 returns
                                        // values in [0, 1).
                                        world.method_8652(pos, state.method_11657(class_3922.field_17352, true), 11)
                                        world.method_8396(
                                            null,
                                            pos,
                                            class_3417.field_15145,
                                            class_3419.field_15245,
                                            1.0f,
                                            world.field_9229.method_43057() * 0.4f + 0.8f
                                        )
                                        world.method_33596(player, class_5712.field_28733, pos)
                                    }
                                    player.method_23667(hand, true)
                                    return@register class_1269.field_5812
                                }
                            }
                        }
                    }
                }
            }
            // Blocks that are not class_3922, and campfire clicks that no step claimed, end here.
            class_1269.field_5811
        }
    }
}
