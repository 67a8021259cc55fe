/*
 * Registers an item-use callback that acts when the held stack's item is class_1802.field_8814. In
 * that case it spawns a class_1677 aimed along the player's look vector, plays a sound and spends
 * one item unless player.method_68878() is true. Spawning, sound and consumption run only when
 * world.method_8608() is false, but both sides call method_23667 and return class_1269.field_5812;
 * any other item passes through with class_1269.field_5811.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.class_1269
import net.minecraft.class_1677
import net.minecraft.class_1802
import net.minecraft.class_3417
import net.minecraft.class_3419

object FireChargeInteraction {
    fun register() {
        UseItemCallback.EVENT.register { player, world, hand ->
            if (player.method_7325()) return@register class_1269.field_5811
            val stack = player.method_5998(hand)
            
            if (stack.method_7909() == class_1802.field_8814) {
                if (!world.method_8608()) {
                    // The vector from method_5828(1.0f) feeds both the entity's constructor and
                    // its starting offset.
                    val rotation = player.method_5828(1.0f)
                    val fireballEntity = class_1677(world, player, rotation)
                    // The entity starts half a block along the look vector: looking straight along
                    // +Z as (0, 0, 1) shifts it 0.5 on z only, with y taken from method_23320 and
                    // lowered by 0.1.
                    fireballEntity.method_5814(
                        player.method_23317() + rotation.field_1352 * 0.5,
                        player.method_23320() - 0.1 + rotation.field_1351 * 0.5,
                        player.method_23321() + rotation.field_1350 * 0.5
                    )
                    world.method_8649(fireballEntity)
                    // The sound plays at the player's feet position from method_23318, not at the
                    // spawn point; the pitch is 1.0 plus 0.2 times the difference of two
                    // method_43057 draws.
                    world.method_43128(
                        null,
                        player.method_23317(),
                        player.method_23318(),
                        player.method_23321(),
                        class_3417.field_15231,
                        class_3419.field_15248,
                        1.0f,
                        (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.2f + 1.0f
                    )
                    
                    if (!player.method_68878()) {
                        stack.method_7934(1)
                    }
                }
                player.method_23667(hand, true)
                return@register class_1269.field_5812
            }
            
            class_1269.field_5811
        }
    }
}
