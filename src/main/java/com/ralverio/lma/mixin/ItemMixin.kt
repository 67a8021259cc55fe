/*
 * Brackets class_1792's method_7861 for stacks of class_1802.field_8233 with calls to
 * ChorusTeleportState. At HEAD it may activate the user's UUID, and at RETURN it calls
 * clearIfCurrent for that UUID. The HEAD hook acts only for a class_3222 user in a class_3218
 * world and only when shouldBlockFor agrees, so activate and clearIfCurrent surround the rest of
 * the method's work.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.data.chorus.ChorusTeleportState

import java.util.UUID

import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_3218
import net.minecraft.class_3222

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1792::class)
abstract class ItemMixin {
    @Inject(
        method = ["method_7861(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;)Lnet/minecraft/class_1799;"],
        at = [At("HEAD")]
    )
    private fun MarkChorusTeleport(
        stack: class_1799,
        world: class_1937,
        user: class_1309,
        cir: CallbackInfoReturnable<class_1799>
    ) {
        if (stack.method_7909() != class_1802.field_8233) return

        val serverWorld = world as? class_3218 ?: return
        val player = user as? class_3222 ?: return
        if (!ChorusTeleportState.shouldBlockFor(player, serverWorld)) return

        val uuid: UUID = player.method_5667()
        ChorusTeleportState.activate(uuid)
    }

    @Inject(
        method = ["method_7861(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;)Lnet/minecraft/class_1799;"],
        at = [At("RETURN")]
    )
    private fun ClearChorusTeleport(
        stack: class_1799,
        world: class_1937,
        user: class_1309,
        cir: CallbackInfoReturnable<class_1799>
    ) {
        // Unlike the HEAD hook, this one skips the world check and shouldBlockFor, so
        // clearIfCurrent runs for any class_3222 user whether or not activate ran.
        if (stack.method_7909() != class_1802.field_8233) return

        val player = user as? class_3222 ?: return
        val uuid: UUID = player.method_5667()
        ChorusTeleportState.clearIfCurrent(uuid)
    }
}
