/*
 * Registers a UseBlockCallback handler that turns a used block of field_10414 into field_10105,
 * and field_10105 into field_10535, when the stack held is class_1802.field_8620. Each failed
 * check returns field_5811. Once all checks pass, the side where method_8608() is true returns
 * field_5812 with nothing changed. The other side swaps the block, plays a sound and removes one
 * item unless method_68878() holds.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1802
import net.minecraft.class_2199
import net.minecraft.class_2246
import net.minecraft.class_3417
import net.minecraft.class_3419

object AnvilRepair {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            // Only the field_5808 hand is handled, so a use reported for the other hand returns
            // early and the stack is read from that one hand only.
            if (hand != class_1268.field_5808) return@register class_1269.field_5811

            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            if (block != class_2246.field_10105 && block != class_2246.field_10414) return@register class_1269.field_5811

            val stack = player.method_5998(hand)
            if (stack.method_7909() != class_1802.field_8620) return@register class_1269.field_5811

            if (world.method_8608()) return@register class_1269.field_5812

            // The facing is read before the swap and copied onto the new block's default state
            // below. Without it, the replacement would take its default facing.
            val facing = state.method_11654(class_2199.field_9883)

            // Repairing moves the anvil one damage stage back, keeping its facing
            val newBlock = if (block == class_2246.field_10414) {
                class_2246.field_10105
            } else {
                class_2246.field_10535
            }

            val newState = newBlock.method_9564().method_11657(class_2199.field_9883, facing)

            world.method_8652(pos, newState, 3)

            // Each coordinate is offset by 0.5 so the sound plays at the block's center; a block
            // at x = 12 gives 12.5.
            world.method_43128(
                null,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_14785,
                class_3419.field_15245,
                1.0f, 1.0f
            )

            if (!player.method_68878()) {
                stack.method_7934(1)
            }

            class_1269.field_5812
        }
    }
}
