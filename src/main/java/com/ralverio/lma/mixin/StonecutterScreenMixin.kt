/*
 * Draws a saw icon over the class_3979 screen background and spins it while the menu reports
 * power. It runs after the original method_2389 and reads power through StonecutterPowerAccessor
 * on field_2797. It draws a 16 by 16 region of the stonecutter texture at field_2776 + 119,
 * field_2800 + 31. The matrix is pushed and popped around the drawing so the translation and
 * rotation don't carry into later rendering.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.StonecutterPowerAccessor
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3971
import net.minecraft.class_3979
import net.minecraft.class_465
import org.joml.Matrix3x2fStack
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_3979::class)
abstract class StonecutterScreenMixin(handler: class_3971, inventory: class_1661, title: class_2561) : class_465<class_3971>(handler, inventory, title) {

    @Inject(
        method = ["method_2389(Lnet/minecraft/class_332;FII)V"],
        at = [At("TAIL")]
    )
    private fun drawRotatingSaw(
        context: class_332,
        delta: Float,
        mouseX: Int,
        mouseY: Int,
        ci: CallbackInfo
    ) {
        // A handler that doesn't implement the accessor counts as unpowered, so the icon is drawn
        // without rotation.
        val isPowered: Boolean = (field_2797 as? StonecutterPowerAccessor)?.isPowered() ?: false

        val x: Int = field_2776 + 119
        val y: Int = field_2800 + 31
        val size = 16

        val matrices: Matrix3x2fStack = context.method_51448()
        // This push is matched by the popMatrix at the end.
        matrices.pushMatrix()

        // Rotate around the centre of the saw icon
        matrices.translate(x + size / 2.0f, y + size / 2.0f)

        if (isPowered) {
            val client = class_310.method_1551()
            val player = client.field_1724
            // Uses the player's field_6012 as a clock. With no player it falls back to 0, which
            // leaves the angle at delta times 10.
            val ticks = player?.field_6012 ?: 0

            // Ten degrees per tick, wrapped at 360. For example, ticks 40 and delta 0.5 give 405,
            // so 45 degrees.
            val angleDegrees = (ticks + delta) * 10.0f % 360.0f
            val angleRadians = Math.toRadians(angleDegrees.toDouble()).toFloat()

            matrices.rotate(angleRadians)
        }

        // Shifting back by half the size puts the texture's corner at x, y when unrotated, with
        // any rotation applied about the centre.
        matrices.translate(-size / 2.0f, -size / 2.0f)

        val textureId: class_2960 = class_2960.method_60655("minecraft", "textures/gui/container/stonecutter.png")

        // Draws at the translated origin, taking the 16 by 16 region that starts at u 176, v 15 of
        // a 256 by 256 sheet.
        context.method_25290(
            class_10799.field_56883,
            textureId,
            0, 0,
            176.0f, 15.0f,
            size, size,
            256, 256
        )

        matrices.popMatrix()
    }
}
