/*
 * Registers a block-use callback that places Blocks.GUNPOWDER_WIRE when the held item is
 * class_1802.field_8054. The target is the clicked position itself if its state passes
 * method_45474; otherwise it is the neighbour on the clicked face. The target must also pass
 * method_45474, and the placement state must pass method_26184. The client returns
 * class_1269.field_5812 right after these checks, while the server sets the block, calls
 * method_8408, plays a sound, spends one item unless method_68878 is true, and calls method_23667.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1269
import net.minecraft.class_1750
import net.minecraft.class_1802
import net.minecraft.class_3417
import net.minecraft.class_3419

object GunpowderPlacementInteraction {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val stack = player.method_5998(hand)
            if (stack.method_7909() == class_1802.field_8054) {
                val pos = hitResult.method_17777()
                val state = world.method_8320(pos)
                // When the clicked state fails method_45474, placement moves one block in the
                // direction from method_17780, so clicking a face puts the wire on that side.
                val placePos = if (state.method_45474()) pos else pos.method_10093(hitResult.method_17780())
                val placeState = world.method_8320(placePos)
                
                if (placeState.method_45474()) {
                    val gunpowderBlock = Blocks.GUNPOWDER_WIRE
                    val itemPlacementContext = class_1750(player, hand, stack, hitResult)
                    // If method_9605 returns null for this context, the block's default state from
                    // method_9564 is placed instead.
                    val placementState = gunpowderBlock.method_9605(itemPlacementContext) ?: gunpowderBlock.method_9564()
                    
                    if (placementState.method_26184(world, placePos)) {
                        // The client stops here with the result the server will also report,
                        // without changing the world or the stack.
                        if (world.method_8608()) {
                            return@register class_1269.field_5812
                        }
                        world.method_8652(placePos, placementState, 3)
                        world.method_8408(placePos, gunpowderBlock)
                        world.method_43128(
                            null,
                            placePos.method_10263() + 0.5,
                            placePos.method_10264() + 0.5,
                            placePos.method_10260() + 0.5,
                            class_3417.field_15144,
                            class_3419.field_15245,
                            1.0f,
                            1.0f
                        )
                        
                        if (!player.method_68878()) {
                            stack.method_7934(1)
                        }
                        player.method_23667(hand, true)
                        return@register class_1269.field_5812
                    }
                }
            }
            // Any failed check, including a target that fails method_45474 or method_26184, lets
            // the event pass on.
            class_1269.field_5811
        }
    }
}
