/*
 * Changes three class_1309 behaviors through HEAD injections. method_6082 is cancelled with false
 * while ChorusTeleportState.shouldSuppress holds for the entity. method_6057 is fully replaced by
 * a same-world check, a 128-block range check and a SightRaycastContext ray test. For a class_1657
 * that is a PlayerLadderOwner, vertical velocity is zeroed before method_6091 runs while
 * method_6101 and isMenuOpenOnLadder are both true.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.SightRaycastContext
import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.data.chorus.ChorusTeleportState

import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_239

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1309::class)
abstract class LivingEntityMixin {
    @Inject(
        method = ["method_6082(DDDZ)Z"],
        at = [At("HEAD")],
        cancellable = true
    )
    private fun BlockChorusTeleport(
        x: Double,
        y: Double,
        z: Double,
        playSound: Boolean,
        cir: CallbackInfoReturnable<Boolean>
    ) {
        val self = this as? class_1309 ?: return
        if (ChorusTeleportState.shouldSuppress(self)) {
            // Setting returnValue on the cancellable callback skips the original method, so it
            // reports false.
            cir.returnValue = false
        }
    }

    @Inject(
        method = ["method_6057(Lnet/minecraft/class_1297;)Z"],
        at = [At("HEAD")],
        cancellable = true
    )
    /**
     * Every path sets returnValue, so the original method_6057 never runs.
     */
    private fun onCanSee(entity: class_1297, cir: CallbackInfoReturnable<Boolean>) {
        val self = this as? class_1309 ?: return

        // Wrong dimension = can't see
        if (entity.method_73183() != self.method_73183()) {
            cir.returnValue = false
            return
        }

        val selfPos = class_243(self.method_23317(), self.method_23320(), self.method_23321())
        val entityPos = class_243(entity.method_23317(), entity.method_23320(), entity.method_23321())

        // Too far = can't see
        if (entityPos.method_1022(selfPos) > 128.0) {
            // For example, an entity 130 blocks away returns false before any ray is cast.
            cir.returnValue = false
            return
        }

        // Custom raycast: glass blocks and panes (except tinted ones) don't block sight.
        val context = SightRaycastContext(selfPos, entityPos, self)

        val hit = self.method_73183().method_17742(context)
        // The entity is visible only when the ray reports field_1333, so any hit the context does
        // not skip counts as blocking.
        cir.returnValue = hit.method_17783() == class_239.class_240.field_1333
    }

    @Inject(method = ["method_6091(Lnet/minecraft/class_243;)V"], at = [At("HEAD")])
    private fun stopMovementOnLadder(movementInput: class_243, ci: CallbackInfo) {
        val self = this as? class_1657 ?: return
        val ladderOwner = self as? PlayerLadderOwner ?: return

        if (self.method_6101() && ladderOwner.isMenuOpenOnLadder()) {
            val vel = self.method_18798()
            // Running at HEAD means method_6091 works with the zeroed y velocity, while x and z
            // keep their values.
            self.method_18800(vel.field_1352, 0.0, vel.field_1350)
        }
    }
}
