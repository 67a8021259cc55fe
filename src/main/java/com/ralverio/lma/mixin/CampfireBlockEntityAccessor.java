/*
 * Exposes the campfire entity's two per-slot int arrays so the soul-campfire mixin can read and
 * advance them.
 */
package com.ralverio.lma.mixin;

import net.minecraft.class_3924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3924.class)
public interface CampfireBlockEntityAccessor {
    @Accessor("field_17384")
    int[] getCookingTimes();

    @Accessor("field_17385")
    int[] getCookingTotalTimes();
}
