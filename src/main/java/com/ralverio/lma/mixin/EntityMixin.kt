/*
 * Adds three groups of entity hooks. Server players are refused travel to the destinations guarded
 * by allowNether and allowEnd in their PlayerStateGeneral entry. Three position setters are
 * cancelled while ChorusTeleportState.shouldSuppress holds for the entity. Downward velocity is
 * doubled for players for whom method_6101 holds, whose method_36455 is above 35 and who have no
 * menu open. The two velocity hooks share the updatingVelocity guard.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.data.chorus.ChorusTeleportState
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_3222
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1297::class)
abstract class EntityMixin {

    @Inject(
        method = ["method_61113(Lnet/minecraft/class_1937;Lnet/minecraft/class_1937;)Z"],
        at = [At("HEAD")],
        cancellable = true
    )
    private fun BlockDimensionTravel(from: class_1937, to: class_1937, cir: CallbackInfoReturnable<Boolean?>) {
        // Entities other than class_3222 fall through to the original check.
        val self = this as? class_3222 ?: return
        val server = self.method_51469().method_8503() ?: return

        // Settings always come from the persistent state of the world returned by method_30002, so
        // one store serves players in every dimension.
        val general = server.method_30002().method_17983()
            .method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
        val general1 = general.getGeneral(self.method_5667())

        val destination = to.method_27983()

        // Setting false at HEAD decides the result. When the flag allows travel, the original
        // method decides.
        if (destination == class_1937.field_25180 && !general1.allowNether) {
            cir.setReturnValue(false)
            return
        }

        if (destination == class_1937.field_25181 && !general1.allowEnd) {
            cir.setReturnValue(false)
        }
    }

    @Inject(method = ["method_5859(DDD)V"], at = [At("HEAD")], cancellable = true)
    private fun BlockChorusTeleport(x: Double, y: Double, z: Double, ci: CallbackInfo) {
        val self = this as? class_1297 ?: return
        // Cancelling at HEAD skips the whole move. The two hooks below do the same, so none of the
        // three setters moves the entity while suppression holds.
        if (ChorusTeleportState.shouldSuppress(self)) ci.cancel()
    }

    @Inject(method = ["method_33567(DDD)V"], at = [At("HEAD")], cancellable = true)
    private fun BlockChorusTeleportAndDismount(x: Double, y: Double, z: Double, ci: CallbackInfo) {
        val self = this as? class_1297 ?: return
        if (ChorusTeleportState.shouldSuppress(self)) ci.cancel()
    }

    @Inject(method = ["method_45166(DDD)V"], at = [At("HEAD")], cancellable = true)
    private fun BlockChorusTeleportOffset(x: Double, y: Double, z: Double, ci: CallbackInfo) {
        val self = this as? class_1297 ?: return
        if (ChorusTeleportState.shouldSuppress(self)) ci.cancel()
    }

    /**
     * Re-entry guard. The hooks call method_18800 themselves, and without this flag that inner
     * call would be intercepted and doubled again endlessly.
     */
    @Unique private var updatingVelocity = false

    @Inject(method = ["method_18800(DDD)V"], at = [At("HEAD")], cancellable = true)
    private fun adjustClimbingDownVelocity(x: Double, y: Double, z: Double, ci: CallbackInfo) {
        if (updatingVelocity) return
        val self = this as Any

        if (self is class_1657 && self is PlayerLadderOwner) {
            val ladderOwner = self as PlayerLadderOwner
            // Example: y = -0.15 with method_36455 above 35 becomes -0.3. A y of zero or more, an
            // open menu, or a value of 35 or less leaves the call untouched.
            if (self.method_6101()
                && !ladderOwner.`isMenuOpenOnLadder`
                && self.method_36455() > 35f
                && y < 0.0) {
                // The flag wraps the nested call and the original is then cancelled, so the
                // velocity is applied once with y doubled.
                updatingVelocity = true
                (self as class_1297).method_18800(x, y * 2.0, z)
                updatingVelocity = false
                ci.cancel()
            }
        }
    }

    /**
     * Vector form of the same rule. It forwards to the three-double method, so both entry points
     * go through one guard.
     */
    @Inject(method = ["method_18799(Lnet/minecraft/class_243;)V"], at = [At("HEAD")], cancellable = true)
    private fun adjustClimbingDownVelocityVec(vel: class_243, ci: CallbackInfo) {
        if (updatingVelocity) return
        val self = this as Any

        if (self is class_1657 && self is PlayerLadderOwner) {
            val ladderOwner = self as PlayerLadderOwner
            if (self.method_6101()
                && !ladderOwner.`isMenuOpenOnLadder`
                && self.method_36455() > 35f
                && vel.field_1351 < 0.0) {
                updatingVelocity = true
                (self as class_1297).method_18800(vel.field_1352, vel.field_1351 * 2.0, vel.field_1350)
                updatingVelocity = false
                ci.cancel()
            }
        }
    }
}
