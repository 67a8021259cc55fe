/*
 * Adds a POWERED property to the class_3718 block and drives it from redstone power. The property
 * is appended to the state builder and defaulted to false after construction. It is set from the
 * power at the placed position, then kept in step on each neighbour update when method_8608 is
 * false. While a state has POWERED true, class_1309 entities touching the block in a class_3218
 * world take 2.0 damage on each contact call.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.StonecutterHelper
import net.minecraft.class_10774
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1750
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_3218
import net.minecraft.class_3718
import net.minecraft.class_4970
import net.minecraft.class_9904
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_3718::class)
abstract class StonecutterBlockMixin : class_2248(class_4970.class_2251.method_9637()) {

    @Inject(
        method = ["method_9515(Lnet/minecraft/class_2689\$class_2690;)V"],
        at = [At("HEAD")]
    )
    /**
     * Without this the state has no POWERED, so every method_28498 check below returns false and
     * placement, updates and damage keep their original behaviour.
     */
    private fun appendPoweredProperty(builder: class_2689.class_2690<class_2248, class_2680>, ci: CallbackInfo) {
        builder.method_11667(StonecutterHelper.POWERED)
    }

    /** The default state (as /setblock places it) is unpowered, not the property's first value. */
    @Inject(
        method = ["<init>(Lnet/minecraft/class_4970\$class_2251;)V"],
        at = [At("RETURN")]
    )
    /**
     * Runs at constructor RETURN, after the original default state is set, so it replaces that
     * default.
     */
    private fun setUnpoweredDefaultState(settings: class_4970.class_2251, ci: CallbackInfo) {
        method_9590(method_9564().method_11657(StonecutterHelper.POWERED, false))
    }

    @Inject(
        method = ["method_9605(Lnet/minecraft/class_1750;)Lnet/minecraft/class_2680;"],
        at = [At("HEAD")],
        cancellable = true
    )
    /**
     * Setting a return value cancels the original placement logic, so this must also set
     * field_17649 itself, from method_10153 of the context's method_8042 direction. States lacking
     * POWERED fall through to the original method.
     */
    private fun setPoweredPlacementState(ctx: class_1750, cir: CallbackInfoReturnable<class_2680>) {
        val state: class_2680 = method_9564()
        if (state.method_28498(StonecutterHelper.POWERED)) {
            val isPowered: Boolean = ctx.method_8045().method_49803(ctx.method_8037())
            cir.returnValue = state
                .method_11657(StonecutterHelper.POWERED, isPowered)
                .method_11657(class_3718.field_17649, ctx.method_8042().method_10153())
        }
    }

    override fun method_9612(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        sourceBlock: class_2248,
        wireOrientation: class_9904?,
        notify: Boolean
    ) {
        // The original update runs first. POWERED is then written only when it differs from the
        // current power, so updates that change nothing write nothing.
        super.method_9612(state, world, pos, sourceBlock, wireOrientation, notify)

        if (!world.method_8608()) {
            val isPowered: Boolean = world.method_49803(pos)
            if (state.method_28498(StonecutterHelper.POWERED) && state.method_11654(StonecutterHelper.POWERED) != isPowered) {
                // Writes with flag 2, changing only POWERED on the existing state.
                world.method_8652(pos, state.method_11657(StonecutterHelper.POWERED, isPowered), 2)
            }
        }
    }

    override fun method_9548(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        entity: class_1297,
        handler: class_10774,
        bl: Boolean
    ) {
        // The original contact behaviour still runs; the damage comes on top of it.
        super.method_9548(state, world, pos, entity, handler, bl)

        // A powered stonecutter hurts living entities touching it
        if (entity is class_1309 && state.method_28498(StonecutterHelper.POWERED) && state.method_11654(StonecutterHelper.POWERED) && world is class_3218) {
            // Deals 2.0 damage from the source that method_48826 returns. The class_3218 check in
            // the condition lets the world be passed as that argument.
            entity.method_64397(world, world.method_48963().method_48826(), 2.0f)
        }
    }
}
