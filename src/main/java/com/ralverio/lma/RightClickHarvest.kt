/*
 * Harvests fully grown crops on right click and replants them in place, through a UseBlockCallback
 * handler. Only main-hand (field_5808) clicks on blocks listed in cropSeedsMap go further. The
 * block's "age" property must be at its highest value. The drops are then computed from that grown
 * state, the block is set back to age 0 and a sound plays. One item matching the block's entry in
 * cropSeedsMap is removed from the drops, and the rest are spawned at the block.
 */
package com.ralverio.lma

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2758
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3965

object RightClickHarvest {

    /**
     * Keys are the blocks this handler acts on, and each value is the item taken out of the drops
     * once per harvest. A block missing from the map makes the handler return field_5811.
     */
    private val cropSeedsMap: Map<class_2248, class_1792> = mapOf(
        class_2246.field_10293 to class_1802.field_8317,
        class_2246.field_10609 to class_1802.field_8179,
        class_2246.field_10247 to class_1802.field_8567,
        class_2246.field_10341 to class_1802.field_8309,
        class_2246.field_9974 to class_1802.field_8790,
        class_2246.field_10302 to class_1802.field_8116,
        class_2246.field_42734 to class_1802.field_42711,
        class_2246.field_43228 to class_1802.field_43195
    )

    fun register() {
        UseBlockCallback.EVENT.register { player: class_1657, world, hand, hitResult: class_3965 ->
            if (hand != class_1268.field_5808) return@register class_1269.field_5811
            if (player.method_7325()) return@register class_1269.field_5811

            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)
            val block = state.method_26204()

            val seedItem = cropSeedsMap[block] ?: return@register class_1269.field_5811

            // Trouver la propriété "age" dynamiquement
            val ageProp = state.method_28501().firstOrNull { it.method_11899() == "age" } as? class_2758 ?: return@register class_1269.field_5811

            val currentAge = state.method_11654(ageProp)
            // maxAge is the largest of all listed values. For values 0 to 7 it is 7, so only an
            // age of 7 proceeds, and the block is then reset to age 0.
            val maxAge = ageProp.method_11898().maxOrNull() ?: return@register class_1269.field_5811
            if (currentAge != maxAge) return@register class_1269.field_5811

            if (world.method_8608()) return@register class_1269.field_5812

            // The cast is reached only after the method_8608 check above has returned on the other
            // side.
            val serverWorld = world as class_3218
            // The drops are taken from state before the block is replaced, so they reflect the
            // grown crop rather than age 0.
            val drops = class_2248.method_9609(state, serverWorld, pos, null, player, player.method_6047())

            val newState = state.method_11657(ageProp, 0)
            world.method_8652(pos, newState, 3)

            world.method_43128(
                null,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_17610,
                class_3419.field_15245,
                1f, 1f
            )

            // Retirer une seed des drops
            for (stack in drops) {
                // Only the first matching stack loses one item. Drops of 3 matching items and 1
                // other yield 2 and 1. If no stack matches, all drops stay whole.
                if (stack.method_7909() == seedItem) {
                    stack.method_7934(1)
                    break
                }
            }

            for (stack in drops) {
                // A matching stack of 1 becomes empty after the removal above and is skipped here.
                if (!stack.method_7960()) {
                    class_2248.method_9577(world, pos, stack)
                }
            }

            class_1269.field_5812
        }
    }
}
