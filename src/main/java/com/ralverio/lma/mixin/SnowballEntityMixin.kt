/*
 * Adds knockback to class_1309 targets hit by the class_1680 projectile, on top of the original
 * hit handling, which is never cancelled here. Several hits are skipped: class_1676, class_1545
 * and non-living targets, hits carrying the field_8777 item, and hits on the projectile's own
 * owner. The push direction comes from the projectile's horizontal velocity, and player targets
 * are sent their new velocity.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1545
import net.minecraft.class_1676
import net.minecraft.class_1680
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2743
import net.minecraft.class_3222
import net.minecraft.class_3966
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_1680::class)
abstract class SnowballEntityMixin {
    @Inject(method = ["method_7454(Lnet/minecraft/class_3966;)V"], at = [At("HEAD")], cancellable = true)
    private fun ApplyBedrockKnockback(hit: class_3966, ci: CallbackInfo) {
        val self = (this as Any) as class_1680
        if (self.method_73183().method_8608()) {
            return
        }

        val target = hit.method_17782()
        if (target is class_1676) {
            return
        }
        if (target is class_1545) {
            return
        }

        val livingTarget = target as? class_1309 ?: return
        val stack: class_1799 = self.method_7495()
        // The field_8777 item is left to SlimeballEntityMixin, which cancels its own hit. Skipping
        // it here keeps the two hooks from both acting.
        if (stack.method_7909() == class_1802.field_8777) {
            return
        }

        val owner: class_1297? = self.method_24921()
        // A thrower hit by its own projectile gets no push; a null owner never equals the target.
        if (owner == livingTarget) {
            return
        }

        val velocity = self.method_18798()
        // Strength is 0.4, and the direction is the negated x and z velocity. For example, a
        // velocity of (1.2, -0.1, -0.5) passes (-1.2, 0.5), and the vertical part is ignored.
        livingTarget.method_6005(0.4, -velocity.field_1352, -velocity.field_1350)

        // Players need the new velocity sent explicitly
        if (livingTarget is class_3222) {
            livingTarget.field_13987.method_14364(class_2743(livingTarget))
        }
    }
}
