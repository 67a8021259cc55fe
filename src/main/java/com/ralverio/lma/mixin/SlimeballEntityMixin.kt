/*
 * Hooks two handlers of the class_1680 projectile so the item it carries changes what happens on
 * impact. On an entity hit with the field_8777 item, a class_1309 target gets a
 * class_1294.field_5909 effect and is registered with SlimeballTracker for the same 60, and the
 * original hit handling is cancelled. class_1676 and class_1545 targets are skipped. On a block
 * hit with the field_8135 item, glass or a glass pane that GlassDamageManager holds damage for is
 * cleared, sounds and particles play, the projectile is removed and the original collision is
 * cancelled. Both hooks do nothing when method_8608 is true.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.data.loop.GlassDamageManager
import com.ralverio.lma.data.loop.SlimeballTracker
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1309
import net.minecraft.class_1545
import net.minecraft.class_1676
import net.minecraft.class_1680
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_239
import net.minecraft.class_2392
import net.minecraft.class_2398
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3965
import net.minecraft.class_3966
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_1680::class)
abstract class SlimeballEntityMixin {

    /**
     * Runs at HEAD of the same method as the SnowballEntityMixin hook. That hook returns for the
     * field_8777 item, so only one of the two acts on a given hit, and any other item reaches the
     * original handler untouched.
     */
    @Inject(method = ["method_7454(Lnet/minecraft/class_3966;)V"], at = [At("HEAD")], cancellable = true)
    private fun ApplySlimeballEffects(entityHitResult: class_3966, ci: CallbackInfo) {
        val self = (this as Any) as class_1680
        // When method_8608 reports true, nothing happens here and the original handler runs as
        // usual.
        if (self.method_73183().method_8608()) {
            return
        }

        val target = entityHitResult.method_17782()
        // class_1676 and class_1545 targets are left to the original handling, as is any target
        // that is not class_1309 below.
        if (target is class_1676) {
            return
        }
        if (target is class_1545) {
            return
        }

        val entity = target as? class_1309 ?: return
        val heldItem: class_1799 = self.method_7495()
        if (heldItem.method_7909() == class_1802.field_8777) {
            // The effect instance has duration 60 and value 1, matching the 60 passed to
            // SlimeballTracker below.
            entity.method_6092(class_1293(class_1294.field_5909, 60, 1, false, false, true))
            val world = self.method_73183()
            // Only registration needs a class_3218 world; the effect is applied even when this
            // check fails.
            if (world is class_3218) {
                SlimeballTracker.registerEntity(entity, 60)
            }
            // Cancelling stops the original hit handling for this item only.
            ci.cancel()
        }
    }

    /**
     * Acts only on hits whose type is field_1332, which is what makes the cast to class_3965 below
     * valid. Other hit types and other items fall through to the original collision.
     */
    @Inject(method = ["method_7488(Lnet/minecraft/class_239;)V"], at = [At("HEAD")], cancellable = true)
    private fun onCollisionMagmaCream(hitResult: class_239, ci: CallbackInfo) {
        val self = (this as Any) as class_1680
        if (self.method_73183().method_8608()) {
            return
        }

        if (hitResult.method_17783() == class_239.class_240.field_1332) {
            val blockHit = hitResult as class_3965
            val heldItem: class_1799 = self.method_7495()

            if (heldItem.method_7909() == class_1802.field_8135) {
                val world = self.method_73183()
                if (world is class_3218) {
                    val pos = blockHit.method_17777()
                    // Reads the block at the hit position so GlassDamageManager can decide whether
                    // it counts as glass or a pane.
                    val state: class_2680 = world.method_8320(pos)

                    val isGlass: Boolean = GlassDamageManager.isGlassBlock(state)
                    val isPane: Boolean = GlassDamageManager.isGlassPane(state)

                    if (isGlass || isPane) {
                        val currentDamage: Float = GlassDamageManager.getDamage(pos)

                        // Magma cream only repairs glass that already has damage
                        if (currentDamage > 0.0f) {
                            // Removing the damage entry is the repair itself; the sounds and
                            // particles after it are feedback only.
                            GlassDamageManager.clear(world, pos)
                            // Both sounds play at the block centre, offset by 0.5 on each axis.
                            // The second plays at half volume and 1.5 pitch.
                            world.method_43128(
                                null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14788, class_3419.field_15245, 1.0f, 1.0f
                            )
                            world.method_43128(
                                null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14843, class_3419.field_15245, 0.5f, 1.5f
                            )

                            val particleEffect = class_2392(
                                class_2398.field_11218, class_1799(class_1802.field_8135)
                            )
                            // Spawns 15 particles showing a field_8135 stack at the block centre,
                            // spread 0.2 on each axis with speed 0.05.
                            world.method_65096(
                                particleEffect,
                                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 15,
                                0.2, 0.2, 0.2, 0.05
                            )

                            // The projectile is removed only when a repair happens. Undamaged
                            // glass and other blocks fall through to the original collision
                            // instead.
                            self.method_31472()
                            ci.cancel()
                        }
                    }
                }
            }
        }
    }
}
