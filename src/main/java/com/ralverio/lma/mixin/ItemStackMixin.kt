/*
 * Overrides two class_1799 results for stacks whose custom data component holds the key
 * "mine_pioche". Both hooks run at HEAD and are cancellable: setting cir.returnValue replaces the
 * original result, and leaving it unset lets the original method run. A tagged field_8335 stack
 * gets 12f and true on the blocks in isCustomMineableGoldBlock. A tagged field_8647 stack gets 2f
 * and true on the blocks in isCustomMineableWoodBlock.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2680
import net.minecraft.class_9334

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_1799::class)
abstract class ItemStackMixin {
    @Inject(method = ["method_7924(Lnet/minecraft/class_2680;)F"], at = [At("HEAD")], cancellable = true)
    private fun getCustomMiningSpeedMultiplier(state: class_2680, cir: CallbackInfoReturnable<Float>) {
        // The double cast is needed because the mixin class is not a class_1799 at compile time;
        // at runtime this is the stack.
        val stack = this as Any as class_1799
        val customData = stack.method_58694(class_9334.field_49628)
        // The == true check turns a missing component or compound (null) into false.
        val isCustom = customData?.method_57461()?.method_10545("mine_pioche") == true

        if (isCustom) {
            if (stack.method_31574(class_1802.field_8335)) {
                if (isCustomMineableGoldBlock(state)) {
                    cir.returnValue = 12f
                }
            } else if (stack.method_31574(class_1802.field_8647)) {
                // Example: a tagged field_8647 stack against field_10212 returns 2f. Against
                // field_10571, which only the gold set has, nothing is set and the original speed
                // is used.
                if (isCustomMineableWoodBlock(state)) {
                    cir.returnValue = 2f
                }
            }
        }
    }

    /**
     * Uses the same tag, items and block sets as the speed hook, so any block given a custom speed
     * is also reported as suitable.
     */
    @Inject(method = ["method_7951(Lnet/minecraft/class_2680;)Z"], at = [At("HEAD")], cancellable = true)
    private fun getCustomIsSuitable(state: class_2680, cir: CallbackInfoReturnable<Boolean>) {
        val stack = this as Any as class_1799
        val customData = stack.method_58694(class_9334.field_49628)
        val isCustom = customData?.method_57461()?.method_10545("mine_pioche") == true

        if (isCustom) {
            if (stack.method_31574(class_1802.field_8335)) {
                if (isCustomMineableGoldBlock(state)) {
                    cir.returnValue = true
                }
            } else if (stack.method_31574(class_1802.field_8647)) {
                if (isCustomMineableWoodBlock(state)) {
                    cir.returnValue = true
                }
            }
        }
    }

    private fun isCustomMineableGoldBlock(state: class_2680): Boolean =
        state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027) ||
            state.method_27852(class_2246.field_27120) || state.method_27852(class_2246.field_29221) ||
            state.method_27852(class_2246.field_10571) || state.method_27852(class_2246.field_29026) ||
            state.method_27852(class_2246.field_10442) || state.method_27852(class_2246.field_29029) ||
            state.method_27852(class_2246.field_10013) || state.method_27852(class_2246.field_29220)

    /**
     * These four states are the first four of isCustomMineableGoldBlock, so the wood set is a
     * subset of the gold set.
     */
    private fun isCustomMineableWoodBlock(state: class_2680): Boolean =
        state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027) ||
            state.method_27852(class_2246.field_27120) || state.method_27852(class_2246.field_29221)
}
