/*
 * The callback reads a damage value from GlassDamageManager by block position alone, and it acts
 * only when that value is above 0f and the held item is class_1802.field_8135. Clearing goes
 * through a cast to class_3218, so the stored damage changes only where world.method_8608() is
 * false. Here method_23667 runs only inside that server branch, while the client still returns
 * class_1269.field_5812 for a matching click.
 */
package com.ralverio.lma

import com.ralverio.lma.data.loop.GlassDamageManager

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1269
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2392
import net.minecraft.class_2398
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419

/**
 * Handles player right-click repair of damaged glass and glass panes.
 *
 * When a player right-clicks a damaged glass or glass pane block while
 * holding the repair item, the block is fully repaired (progress cleared),
 * one item is consumed outside creative mode, and repair sounds / particles
 * are played.
 */
object GlassRepairInteraction {

    fun register() {
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (player.method_7325()) return@register class_1269.field_5811
            val pos = hitResult.method_17777()
            val state = world.method_8320(pos)

            // This tests only the block type through GlassDamageManager; whether the block is
            // actually damaged is decided by getDamage below.
            val isDamagedGlassBlock = GlassDamageManager.isGlassBlock(state) || GlassDamageManager.isGlassPane(state)

            if (isDamagedGlassBlock) {
                val progress = GlassDamageManager.getDamage(pos)
                // A progress of 0f or less means there is nothing to repair, so the event passes
                // on with class_1269.field_5811.
                if (progress > 0f) {
                    val stack = player.method_5998(hand)
                    if (stack.method_7909() == class_1802.field_8135) {
                        if (!world.method_8608()) {
                            // The cast depends on this branch running only when
                            // world.method_8608() is false, and GlassDamageManager.clear takes the
                            // server world along with the position.
                            val serverWorld = world as class_3218
                            GlassDamageManager.clear(serverWorld, pos)
    
                            // Repair sound effects
                            world.method_43128(
                                null,
                                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14788,
                                class_3419.field_15245, 1.0f, 1.0f
                            )
                            // A second, quieter and higher-pitched sound plays at the same block
                            // centre.
                            world.method_43128(
                                null,
                                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14843,
                                class_3419.field_15245, 0.5f, 1.5f
                            )
    
                            // Item crumble particles for feedback
                            serverWorld.method_65096(
                                class_2392(
                                    class_2398.field_11218,
                                    class_1799(class_1802.field_8135)
                                ),
                                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                15,
                                0.2, 0.2, 0.2,
                                0.05
                            )
    
                            // Consume one repair item
                            if (!player.method_68878()) {
                                stack.method_7934(1)
                            }
    
                            player.method_23667(hand, true)
                        }
                        // This is returned on both sides whenever the block is damaged and the
                        // item matches, so a client-side click is claimed even though nothing
                        // changes there.
                        return@register class_1269.field_5812
                    }
                }
            }
            class_1269.field_5811
        }
    }
}
