/*
 * Injects at the start of the campfire's static server tick so that, for one block state only,
 * every occupied slot below its total gets an extra progress step before the normal tick runs. The
 * progress arrays come from CampfireBlockEntityAccessor, and each slot index in the item list
 * lines up with both arrays.
 */
package com.ralverio.lma.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3924.class)
public abstract class CampfireBlockEntityMixin {
    // Soul campfires advance each cooking slot one extra tick per server tick
    @Inject(
            method = "method_31666(Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Lnet/minecraft/class_3924;Lnet/minecraft/class_1863$class_7266;)V",
            at = @At("HEAD")
    )
    private static void speedUpSoulCampfire(net.minecraft.class_3218 world, class_2338 pos, class_2680 state, class_3924 campfire, net.minecraft.class_1863.class_7266 recipeMatchGetter, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // The block check gates the boost; any other campfire state is left to the normal tick
        // alone.
        if (state.method_27852(net.minecraft.class_2246.field_23860)) {
            CampfireBlockEntityAccessor accessor = (CampfireBlockEntityAccessor) campfire;
            net.minecraft.class_2371<class_1799> items = campfire.method_17505();
            int[] cookingTimes = accessor.getCookingTimes();
            int[] cookingTotalTimes = accessor.getCookingTotalTimes();

            for (int i = 0; i < items.size(); i++) {
                class_1799 stack = items.get(i);
                // Empty slots are skipped, and the cap keeps the extra step from pushing progress
                // past the total; e.g. 599 of 600 becomes 600, while 600 of 600 is left for the
                // normal tick to finish.
                if (!stack.method_7960() && cookingTimes[i] < cookingTotalTimes[i]) {
                    // This writes straight into the entity's own array, because the accessor
                    // returns the field itself, and arrays are shared by reference.
                    cookingTimes[i]++;
                }
            }
        }
    }
}
