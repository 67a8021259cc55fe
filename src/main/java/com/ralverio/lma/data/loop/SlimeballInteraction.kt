/*
 * Registers four hooks for class_1802.field_8777 and class_1802.field_8135 stacks. The first is a
 * block-use callback that replaces certain targeted blocks with class_2246.field_10615 states. The
 * second is an item-use callback that throws the held item as a class_1680 entity. The last two
 * are dispenser behaviours that launch that same entity from the dispenser. On its success path,
 * each hook shrinks the stack by one. The player hooks skip the shrink when
 * player.method_31549().field_7477 is true; the dispenser hooks never check it. register() keeps
 * no state and must run once so the hooks are installed.
 */
package com.ralverio.lma.data.loop

import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1680
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2315
import net.minecraft.class_2342
import net.minecraft.class_2374
import net.minecraft.class_2398
import net.minecraft.class_2665
import net.minecraft.class_2671
import net.minecraft.class_2764
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3468
import net.minecraft.class_3965

object SlimeballInteraction {
    fun register() {
        // Only players for whom method_7325() is false and who hold field_8777 are handled. Every
        // other case, and any hit matching neither block branch, ends at class_1269.field_5811.
        UseBlockCallback.EVENT.register { player: class_1657, world: class_1937, hand: class_1268, hitResult: class_3965 ->
            val stack = player.method_5998(hand)
            if (!player.method_7325() && stack.method_7909() == class_1802.field_8777) {
                val pos = hitResult.method_17777()
                val state = world.method_8320(pos)
                
                if (state.method_27852(class_2246.field_10560)) {
                    val isExtended = state.method_11654(class_2665.field_12191)
                    val facing = state.method_11654(class_2665.field_10927)
                    
                    // The block qualifies only if isExtended is false and the clicked face equals
                    // its own facing. A side-face click leaves it untouched and falls on to the
                    // field_10379 check.
                    if (!isExtended && hitResult.method_17780() == facing) {
                        // Block change, sound, particles and shrink run only when method_8608() is
                        // false, but field_5812 is returned either way.
                        if (!world.method_8608()) {
                            // The new state starts from field_10615's default and copies only the
                            // facing, so no other property of the old state is kept.
                            val newState = class_2246.field_10615.method_9564().method_11657(class_2665.field_10927, facing)
                            world.method_8652(pos, newState, 3)
                            world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_14788, class_3419.field_15245, 1.0f, 1.0f)
                            
                            // method_65096 is reached only through the class_3218 type, hence the
                            // check. The +0.5 offsets centre the particles on the block.
                            if (world is class_3218) {
                                world.method_65096(class_2398.field_11246, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.25, 0.25, 0.25, 0.05)
                            }
                            
                            if (!player.method_31549().field_7477) {
                                stack.method_7934(1)
                            }
                        }
                        return@register class_1269.field_5812
                    }
                }
                
                if (state.method_27852(class_2246.field_10379)) {
                    val facing = state.method_11654(class_2671.field_10927)
                    val type = state.method_11654(class_2671.field_12224)
                    
                    // Only a field_12637 head is converted. Its base is the neighbour at
                    // pos.method_10093(facing.method_10153()), and nothing happens unless that
                    // base is a field_10560 block.
                    if (type == class_2764.field_12637) {
                        val basePos = pos.method_10093(facing.method_10153())
                        val baseState = world.method_8320(basePos)
                        
                        if (baseState.method_27852(class_2246.field_10560)) {
                            if (!world.method_8608()) {
                                // Change head to sticky
                                val newHeadState = state.method_11657(class_2671.field_12224, class_2764.field_12634)
                                world.method_8652(pos, newHeadState, 3)
                                
                                // Change base to sticky
                                val newBaseState = class_2246.field_10615.method_9564()
                                    .method_11657(class_2665.field_10927, facing)
                                    .method_11657(class_2665.field_12191, true)
                                world.method_8652(basePos, newBaseState, 3)
                                
                                world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_3417.field_14788, class_3419.field_15245, 1.0f, 1.0f)
                                
                                if (world is class_3218) {
                                    world.method_65096(class_2398.field_11246, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 10, 0.25, 0.25, 0.25, 0.05)
                                }
                                
                                if (!player.method_31549().field_7477) {
                                    stack.method_7934(1)
                                }
                            }
                            return@register class_1269.field_5812
                        }
                    }
                }
            }
            class_1269.field_5811
        }

        UseItemCallback.EVENT.register { player: class_1657, world: class_1937, hand: class_1268 ->
            val stack = player.method_5998(hand)
            // Both items are accepted here; itemToThrow only decides which of the two the thrown
            // entity carries.
            val isSlime = stack.method_7909() == class_1802.field_8777
            val isMagma = stack.method_7909() == class_1802.field_8135
            
            if ((isSlime || isMagma) && !player.method_7325()) {
                val itemToThrow: class_1792 = if (isSlime) class_1802.field_8777 else class_1802.field_8135
                
                // The sound plays before the side check, so it plays on both sides. Pitch follows
                // method_43057(): for example, 0.5 gives 0.4 / (0.5 * 0.4 + 0.8) = 0.4.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14873, class_3419.field_15254, 0.5f, 0.4f / (world.method_8409().method_43057() * 0.4f + 0.8f))
                
                // Only the side where method_8608() is false creates and adds the entity, aimed
                // from the player's method_36455 and method_36454 values.
                if (!world.method_8608()) {
                    val snowballEntity = class_1680(world, player, class_1799(itemToThrow))
                    snowballEntity.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f, 1.0f)
                    world.method_8649(snowballEntity)
                }
                
                // Unlike the spawn, the shrink and the method_7259 stat update run on both sides.
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1)
                }
                
                player.method_7259(class_3468.field_15372.method_14956(itemToThrow))
                return@register class_1269.field_5812
            }
            class_1269.field_5811
        }

        // Dispenser behaviour for field_8777. The field_8135 behaviour below is identical apart
        // from the item.
        class_2315.method_10009(class_1802.field_8777) { pointer: class_2342, stack: class_1799 ->
            val world = pointer.comp_1967()
            val position: class_2374 = class_2315.method_58682(pointer)
            val direction = pointer.comp_1969().method_11654(class_2315.field_10918)
            
            val projectileEntity = class_1680(world, position.method_10216(), position.method_10214(), position.method_10215(), class_1799(class_1802.field_8777))
            // The velocity is the dispenser facing's three components with 0.1 added to the
            // second, so a 0 becomes 0.1 and a 1 becomes 1.1.
            projectileEntity.method_7485(
                direction.method_10148().toDouble(), 
                direction.method_10164() + 0.1, 
                direction.method_10165().toDouble(), 
                1.5f, 1.0f
            )
            world.method_8649(projectileEntity)
            world.method_20290(1002, pointer.comp_1968(), 0)
            // One item is removed with no field_7477 check, and the same, now smaller stack is
            // handed back.
            stack.method_7934(1)
            stack
        }

        class_2315.method_10009(class_1802.field_8135) { pointer: class_2342, stack: class_1799 ->
            val world = pointer.comp_1967()
            val position: class_2374 = class_2315.method_58682(pointer)
            val direction = pointer.comp_1969().method_11654(class_2315.field_10918)
            
            val projectileEntity = class_1680(world, position.method_10216(), position.method_10214(), position.method_10215(), class_1799(class_1802.field_8135))
            projectileEntity.method_7485(
                direction.method_10148().toDouble(), 
                direction.method_10164() + 0.1, 
                direction.method_10165().toDouble(), 
                1.5f, 1.0f
            )
            world.method_8649(projectileEntity)
            world.method_20290(1002, pointer.comp_1968(), 0)
            stack.method_7934(1)
            stack
        }
    }
}
