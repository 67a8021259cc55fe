/*
 * Intercepts the dispenser's dispense step. It picks a slot, and if the block in front holds a
 * campfire entity and the item matches a campfire recipe, it offers a one-item copy to that
 * campfire. On success it plays a sound, emits a game event, shrinks the stack and cancels the
 * normal dispense. When any check fails it returns without cancelling, so the dispenser behaves as
 * usual.
 */
package com.ralverio.lma.mixin;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2601;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3920;
import net.minecraft.class_3924;
import net.minecraft.class_3956;
import net.minecraft.class_5712;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2315.class)
public abstract class DispenserBlockMixin {
    // Places one item from the dispenser onto a campfire in front of it when it has a matching campfire recipe
    @Inject(
            method = "method_10012(Lnet/minecraft/class_3218;Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void dispenseToCampfire(class_3218 world, class_2680 state, class_2338 pos, CallbackInfo ci) {
        if (!(world.method_8321(pos) instanceof class_2601))
            return;

        class_2601 dispenserEntity = (class_2601) world.method_8321(pos);
        int i = dispenserEntity.method_11076(world.method_8409());

        // A negative index means no slot was chosen, so the dispenser is left to its normal
        // behaviour.
        if (i < 0)
            return;

        class_1799 stack = dispenserEntity.method_5438(i);

        if (stack.method_7960())
            return;

        // The target is the neighbouring block in the direction stored in the dispenser's facing
        // property.
        class_2350 facing = state.method_11654(class_2315.field_10918);
        class_2338 targetPos = pos.method_10093(facing);

        if (!(world.method_8321(targetPos) instanceof class_3924))
            return;

        class_3924 campfireEntity = (class_3924) world.method_8321(targetPos);

        class_9696 input = new class_9696(stack);

        // The lookup only tests whether a campfire recipe matches the item. The recipe itself is
        // not used, and the campfire's add call decides whether the item is taken.
        Optional<class_8786<class_3920>> recipe = world.method_64577()
                .method_8132(class_3956.field_17549, input, world);

        if (recipe.isPresent()) {
            // The trimmed copy is what gets offered, so the real stack changes only after the
            // campfire accepts it; e.g. a stack of 16 stays at 16 if placement fails.
            class_1799 oneItem = stack.method_7972();
            oneItem.method_7939(1);

            // A false return falls through without cancelling, so the dispenser goes on to
            // dispense the item normally.
            if (campfireEntity.method_17503(world, null, oneItem)) {
                world.method_8396(null, targetPos, class_3417.field_17483, class_3419.field_15245, 1.0F, 1.0F);
                world.method_43276(class_5712.field_28174, targetPos, class_5712.class_7397.method_43287(state));
                // This shrinks the stack by one and writes it back into the same slot, so 16
                // becomes 15.
                stack.method_7934(1);
                dispenserEntity.method_5447(i, stack);

                // Cancelling happens only after a successful placement, which stops the normal
                // dispense from also ejecting an item.
                ci.cancel();
            }
        }
    }
}
