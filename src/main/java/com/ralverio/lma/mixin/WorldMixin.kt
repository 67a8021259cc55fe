/*
 * Before each class_1937 block write through method_30092, clears GlassDamageManager damage at
 * that position when glass or a glass pane is about to become a different block. Only class_3218
 * worlds are checked, and the hook never cancels or changes the write.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.data.loop.GlassDamageManager
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3218
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1937::class)
abstract class WorldMixin {
    @Inject(
        method = ["method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z"],
        at = [At("HEAD")]
    )
    private fun onBlockStateChanged(pos: class_2338, state: class_2680, flags: Int, maxUpdateDepth: Int, cir: CallbackInfoReturnable<Boolean>) {
        val world = (this as Any) as class_1937
        if (world is class_3218) {
            // Runs at HEAD, so method_8320 still returns the block being replaced, not the new
            // state.
            val oldState: class_2680 = world.method_8320(pos)
            // Drop stored damage once the glass is replaced by a different block
            if (GlassDamageManager.isGlassBlock(oldState) || GlassDamageManager.isGlassPane(oldState)) {
                // Compares blocks, not states, so a state change that keeps the same glass block
                // keeps its damage.
                if (oldState.method_26204() != state.method_26204()) {
                    GlassDamageManager.clear(world, pos)
                }
            }
        }
    }
}
