/*
 * Hooks two projectile impact handlers and does its work only on the server. When one player's
 * projectile hits a player the shooter does not count as a teammate, a sound plays at the
 * shooter's position. When a projectile hits a block that GlassDamageManager reports as glass or a
 * pane, its speed is turned into damage and passed to the manager with a health cap. If the
 * manager reports the glass broken, the block is removed, the manager adjusts the projectile's
 * velocity and normal block-hit handling is cancelled; otherwise a sound plays and the hit
 * proceeds.
 */
package com.ralverio.lma.mixin;

import com.ralverio.lma.data.loop.GlassDamageManager;

import net.minecraft.class_1665;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class PersistentProjectileEntityMixin {

    // Plays a hit sound to the shooter when an arrow hits another, non-teammate player
    @Inject(method = "method_7454(Lnet/minecraft/class_3966;)V", at = @At("HEAD"))
    private void onArrowHitPlayer(class_3966 entityHitResult, CallbackInfo ci) {
        class_1665 projectile = (class_1665) (Object) this;
        // Client-side instances return here, which guarantees the world really is the server world
        // type that the later cast assumes.
        if (projectile.method_73183().method_8608())
            return;

        if (!(entityHitResult.method_17782() instanceof class_3222))
            return;
        class_3222 hitPlayer = (class_3222) entityHitResult.method_17782();

        if (!(projectile.method_24921() instanceof class_3222))
            return;
        class_3222 shooter = (class_3222) projectile.method_24921();

        // Players the shooter counts as teammates get no hit sound.
        if (shooter.method_5722(hitPlayer))
            return;

        ((class_3218) projectile.method_73183()).method_43128(null, shooter.method_23317(), shooter.method_23318(),
                shooter.method_23321(), net.minecraft.class_3417.field_14627, net.minecraft.class_3419.field_15248,
                0.5F, 1.0F);
    }

    // Damages glass by arrow speed; breaks it once its health is used up
    @Inject(method = "method_24920(Lnet/minecraft/class_3965;)V", at = @At("HEAD"), cancellable = true)
    private void onArrowHitBlock(class_3965 blockHitResult, CallbackInfo ci) {
        class_1665 projectile = (class_1665) (Object) this;
        if (projectile.method_73183().method_8608())
            return;

        class_3218 world = (class_3218) projectile.method_73183();
        class_2338 pos = blockHitResult.method_17777();
        class_2680 state = world.method_8320(pos);

        boolean isGlassBlock = GlassDamageManager.INSTANCE.isGlassBlock(state);
        boolean isGlassPane = GlassDamageManager.INSTANCE.isGlassPane(state);

        if (!isGlassBlock && !isGlassPane)
            return;

        net.minecraft.class_243 velocity = projectile.method_18798();
        double speed = velocity.method_1033();

        float damage = 0.0f;
        // Speed maps to damage piecewise: below 0.5 nothing, up to 1.2 one point, from 2.4 three
        // points, and linear in between. For example, a speed of 1.8 gives 1 + 0.6/0.6 = 2, and
        // the line meets 3 exactly at 2.4.
        if (speed >= 0.5) {
            if (speed >= 2.4) {
                damage = 3.0f;
            } else if (speed <= 1.2) {
                damage = 1.0f;
            } else {
                damage = 1.0f + (float)((speed - 1.2) * (1.0/0.6));
            }
        }

        // Only slow projectiles, below 0.5, reach here with zero damage; they leave the glass
        // untouched and hit normally.
        if (damage <= 0)
            return;

        // Panes get half the health cap of full glass blocks, so the same hits break a pane
        // sooner.
        float maxHealth = isGlassPane ? 3.0f : 6.0f;

        boolean isBroken = GlassDamageManager.INSTANCE.damage(world, pos, damage, maxHealth);

        if (isBroken) {
            world.method_8651(pos, false, projectile);

            GlassDamageManager.INSTANCE.setFallingVelocity(projectile);
            // After the glass is removed and the velocity adjusted, cancelling skips the normal
            // block-hit handling for this impact.
            ci.cancel();
        } else {
            // Unbroken glass only gets a sound at the block centre (+0.5 on each axis), and the
            // normal block-hit handling still runs.
            world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    net.minecraft.class_3417.field_14583, net.minecraft.class_3419.field_15245, 1.0F, 1.0F);
        }
    }
}
