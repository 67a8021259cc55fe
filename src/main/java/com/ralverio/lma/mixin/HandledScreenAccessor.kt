/*
 * Exposes two Int fields of class_465 that HandledScreenMixin uses as the origin for placing its
 * button.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_465
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(class_465::class)
interface HandledScreenAccessor {
    @Accessor("field_2776")
    fun GetLeft(): Int

    @Accessor("field_2800")
    fun GetTop(): Int
}
