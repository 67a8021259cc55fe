/*
 * Turns a clicked class_2246.field_10147 block into class_2246.field_10009 when the player uses
 * class_1802.field_8810 on it, through a UseBlockCallback handler added by register. The new block
 * keeps the old block's class_2276.field_10748 value, a sound plays, one item is taken unless
 * method_68878 is true, and the hand swings. Every other click returns field_5811.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1269
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2276
import net.minecraft.class_3417
import net.minecraft.class_3419

object PumpkinInteraction {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            if (block == class_2246.field_10147) {
                val stack = player.method_5998(hand)
                if (stack.method_7909() == class_1802.field_8810) {
                    // When method_8608 is true the handler returns field_5812 without touching the
                    // world, so the block change, sound and item use happen only on the other
                    // side.
                    if (world.method_8608()) return@register class_1269.field_5812

                    // Récupère la direction de la citrouille avant modification
                    val facing = state.method_11654(class_2276.field_10748)

                    // On définit le nouvel état avec la bonne orientation
                    val newState = class_2246.field_10009.method_9564().method_11657(class_2276.field_10748, facing)
                    // facing was read from the old state captured before this call, because after
                    // it the block at pos holds newState.
                    world.method_8652(pos, newState, 11)

                    world.method_43128(
                        null,
                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                        class_3417.field_14718,
                        class_3419.field_15245,
                        1f, 1f
                    )

                    if (!player.method_68878()) {
                        stack.method_7934(1)
                    }

                    player.method_23667(hand, true)
                    return@register class_1269.field_5812
                }
            }
            class_1269.field_5811
        }
    }
}
