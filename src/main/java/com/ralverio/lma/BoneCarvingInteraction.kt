/*
 * Registers a UseBlockCallback handler that replaces a used block of field_10166 with field_10481
 * when the held item is a class_1743, from either hand. After the checks, the side where
 * method_8608() is true returns field_5812 at once. The other side sets the new state with a
 * rotation taken from the player's yaw, emits particles and plays two sounds. It then damages the
 * tool unless method_68878() holds, and calls method_23667 on the hand.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1304
import net.minecraft.class_1743
import net.minecraft.class_2246
import net.minecraft.class_2388
import net.minecraft.class_2398
import net.minecraft.class_2484
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3532

object BoneCarvingInteraction {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            if (block != class_2246.field_10166) return@register class_1269.field_5811

            val stack = player.method_5998(hand)
            // This is an is-check, not equality, so any item of class_1743 or of a subclass
            // qualifies.
            if (stack.method_7909() !is class_1743) return@register class_1269.field_5811

            if (world.method_8608()) return@register class_1269.field_5812

            // The cast comes only after the method_8608() check. It throws ClassCastException if
            // the world is not a class_3218.
            val serverWorld = world as class_3218

            // Skull rotation in 16 steps, taken from the player's yaw
            val rotation = class_3532.method_15357(player.method_36454() * 16.0f / 360.0f + 0.5) and 0xF
            val newState = class_2246.field_10481.method_9564().method_11657(class_2484.field_11505, rotation)

            world.method_8652(pos, newState, 11)

            // The particle takes field_10166's default state from the block constant, because by
            // this point the world already holds the new block.
            val particleEffect = class_2388(class_2398.field_11217, class_2246.field_10166.method_9564())
            serverWorld.method_65096(
                particleEffect,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                40,
                0.25, 0.25, 0.25,
                0.1
            )

            world.method_43128(
                null,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_14675,
                class_3419.field_15245,
                1.0f, 1.0f
            )

            world.method_43128(
                null,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_15200,
                class_3419.field_15245,
                1.0f, 1.0f
            )

            if (!player.method_68878()) {
                // A class_3222 player goes through method_7970 with the slot matching the hand:
                // field_5808 maps to field_6173 and the other hand to field_6171. Any other player
                // gets the value from method_7919 raised by one through method_7974.
                if (player is class_3222) {
                    val slot = if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171
                    stack.method_7970(1, player, slot)
                } else {
                    stack.method_7974(stack.method_7919() + 1)
                }
            }

            player.method_23667(hand, true)

            class_1269.field_5812
        }
    }
}
