/*
 * When the hooked loader method is called with customized false, it runs the callback at once and
 * cancels the rest of the method. Whatever the method would have done before continuing is
 * skipped, and onCancel is not used. With customized true, the method runs unchanged.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_32
import net.minecraft.class_7196
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_7196::class)
class IntegratedServerLoaderMixin {

    @Inject(
        method = ["method_41898(Lnet/minecraft/class_32\$class_5143;ZLjava/lang/Runnable;Ljava/lang/Runnable;)V"],
        at = [At("HEAD")],
        cancellable = true
    )
    private fun bypassExperimentalWarning(
        session: class_32.class_5143,
        customized: Boolean,
        callback: Runnable,
        onCancel: Runnable,
        ci: CallbackInfo
    ) {
        if (!customized) {
            callback.run()
            ci.cancel()
        }
    }
}
