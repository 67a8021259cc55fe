/*
 * Exposes on class_3222 invokers for method_14235 and method_14237 and an accessor for
 * field_13986, so other code can reach them through this interface.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_1703
import net.minecraft.class_3222
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor
import org.spongepowered.asm.mixin.gen.Invoker

@Mixin(class_3222::class)
interface ServerPlayerEntityAccessor {
    @Invoker("method_14235")
    fun invokeOnScreenHandlerOpened(screenHandler: class_1703)

    @Invoker("method_14237")
    fun invokeIncrementScreenHandlerSyncId()

    @Accessor("field_13986")
    fun getScreenHandlerSyncId(): Int
}
