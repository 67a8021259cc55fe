/*
 * Lets a player switch a block between two forms with a UseBlockCallback handler. Using three or
 * more class_1802.field_27063 on class_2246.field_28108 replaces it with class_2246.field_43231,
 * facing derived from the player, plays two sounds and takes three items unless method_68878 is
 * true. Using class_1802.field_8868 on class_2246.field_43231 restores the first block, spawns
 * three class_1802.field_27063 as an item entity, plays two sounds and damages the tool by one
 * point, again unless method_68878 is true. Any other click returns field_5811.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1304
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_8236

object SculkInteraction {
    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            if (block == class_2246.field_28108) {
                // === Transformer le bloc en consommant 3 items ===
                val stack = player.method_5998(hand)
                if (stack.method_7909() == class_1802.field_27063) {
                    // With fewer than 3 in the stack the click returns field_5811 on both sides,
                    // so nothing is changed or consumed.
                    if (stack.method_7947() < 3) return@register class_1269.field_5811
                    if (world.method_8608()) return@register class_1269.field_5812

                    // The class_8236.field_43235 value set below is method_10153 of the player's
                    // method_5735 direction, not anything read from the old block.
                    val facing = player.method_5735().method_10153()
                    val newState = class_2246.field_43231.method_9564().method_11657(class_8236.field_43235, facing)
                    world.method_8652(pos, newState, 11)

                    world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_26980, class_3419.field_15245, 1f, 1f)
                    world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_37358, class_3419.field_15245, 1f, 1.2f)

                    // Exactly 3 are taken, and the count check above guarantees the stack holds at
                    // least 3.
                    if (!player.method_68878()) stack.method_7934(3)
                    player.method_23667(hand, true)
                    return@register class_1269.field_5812
                }
            } else if (block == class_2246.field_43231) {
                // === Récupérer les 3 items ===
                val stack = player.method_5998(hand)
                if (stack.method_7909() == class_1802.field_8868) {
                    if (world.method_8608()) return@register class_1269.field_5812

                    // Le bloc revient à son état d'origine
                    val newState = class_2246.field_28108.method_9564()
                    world.method_8652(pos, newState, 11)

                    // Rend les 3 items
                    val dropStack = class_1799(class_1802.field_27063, 3)
                    // The entity spawns at the block's center, which is pos plus 0.5 on each axis.
                    val drop = class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, dropStack)
                    world.method_8649(drop)

                    // Sons
                    world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_14975, class_3419.field_15245, 1f, 1f)
                    world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_26982, class_3419.field_15245, 1f, 1f)

                    // Dégâts à l’outil
                    if (!player.method_68878()) {
                        if (player is class_3222) {
                            // Picks the slot matching the hand used: field_5808 maps to
                            // field_6173, and any other hand maps to field_6171.
                            val damageSlot = if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171
                            stack.method_7970(1, player, damageSlot)
                        } else {
                            // For a player that is not class_3222, the damage is raised by one by
                            // writing method_7919 plus one through method_7974.
                            stack.method_7974(stack.method_7919() + 1)
                        }
                    }

                    player.method_23667(hand, true)
                    return@register class_1269.field_5812
                }
            }

            class_1269.field_5811
        }
    }
}
