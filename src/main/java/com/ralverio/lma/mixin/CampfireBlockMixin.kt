/*
 * Adds three campfire behaviours: a burning entity on an unlit campfire lights it, an item entity
 * on a campfire is put into it one item at a time, and a class_1680 projectile hitting a lit
 * campfire puts it out. Both collision hooks inject at HEAD of the same method without cancelling,
 * so the normal handling still runs after them. Item insertion and extinguishing return early when
 * world.method_8608() is true. Lighting has no such check.
 */
package com.ralverio.lma.mixin

import net.minecraft.class_10774
import net.minecraft.class_1297
import net.minecraft.class_1542
import net.minecraft.class_1676
import net.minecraft.class_1680
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3922
import net.minecraft.class_3924
import net.minecraft.class_3965
import net.minecraft.class_5712
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_3922::class)
abstract class CampfireBlockMixin {

    /**
     * Горящая сущность, наступившая на потухший костёр, зажигает его.
     */
    @Inject(method = ["method_9548(Lnet/minecraft/class_2680;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_1297;Lnet/minecraft/class_10774;Z)V"],
            at = [At("HEAD")])
    private fun lightWhenSteppedOnWhileBurning(
        state: class_2680, world: class_1937, pos: class_2338, entity: class_1297, handler: class_10774, bl: Boolean, ci: CallbackInfo
    ) {
        // Nothing happens if field_17352 is already true or the entity fails method_5809.
        if (state.method_11654(class_3922.field_17352)) return
        if (!entity.method_5809()) return

        // Sets the lit property and plays a sound whose pitch is 0.8 plus up to 0.4, so about 0.8
        // to 1.2. It then emits a game event attributed to the entity.
        world.method_8652(pos, state.method_11657(class_3922.field_17352, true), 3 or 8)
        world.method_8396(null, pos, class_3417.field_15145,
            class_3419.field_15245, 1f, 0.8f + world.field_9229.method_43057() * 0.4f)
        world.method_33596(entity, class_5712.field_28733, pos)
    }

    /**
     * Предмет, упавший на костёр, кладётся в него для готовки.
     */
    @Inject(method = ["method_9548(Lnet/minecraft/class_2680;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_1297;Lnet/minecraft/class_10774;Z)V"],
            at = [At("HEAD")])
    private fun insertItemOnCollision(
        state: class_2680, world: class_1937, pos: class_2338, entity: class_1297, handler: class_10774, bl: Boolean, ci: CallbackInfo
    ) {
        // Only item entities are handled, and only past this check. The later cast of world to
        // class_3218 depends on it.
        if (world.method_8608()) return
        if (entity !is class_1542) return

        val campfireEntity = world.method_8321(pos) as? class_3924 ?: return
        val stack = entity.method_6983()
        if (stack.method_7960()) return

        // Пытаемся добавить 1 предмет в костёр
        val singleStack = stack.method_7972().also { it.method_7939(1) }
        val added = campfireEntity.method_17503(world as class_3218, null, singleStack)
        if (added) {
            stack.method_7934(1)
            if (stack.method_7960()) {
                entity.method_31472()
            }
            (world as class_3218).method_8396(null, pos, class_3417.field_17483,
                class_3419.field_15245, 1f, 1f)
        } else {
            // Обычное добавление не удалось – кладём предмет в первый свободный слот напрямую
            // Only on an unlit campfire: a lit one would give the item, which has no recipe, straight
            // back on its next tick, and it would land on the campfire and go in again.
            if (state.method_11654(class_3922.field_17352)) return
            // Fallback scan for the first empty slot. If every slot is filled, the loop ends and
            // the item entity stays where it is.
            val armor = campfireEntity.method_17505()
            // The accessor gives write access to the per-slot timers, which are reset to 0 so the
            // new item starts with no cooking progress.
            val accessor = campfireEntity as? CampfireBlockEntityAccessor ?: return
            for (i in armor.indices) {
                if (armor[i].method_7960()) {
                    armor[i] = singleStack
                    accessor.getCookingTimes()[i] = 0
                    accessor.getCookingTotalTimes()[i] = 0
                    // Marks the block entity changed and sends a block update with the same old
                    // and new state so the new contents are propagated. The return stops after
                    // filling one slot.
                    campfireEntity.method_5431()
                    world.method_8413(pos, state, state, 3)
                    stack.method_7934(1)
                    if (stack.method_7960()) entity.method_31472()
                    world.method_8396(null, pos, class_3417.field_17483,
                        class_3419.field_15245, 1f, 1f)
                    return
                }
            }
        }
    }

    /**
     * Снежки: если попали в зажженный костер – кастомно тушим и проигрываем звук.
     */
    @Inject(method = ["method_19286(Lnet/minecraft/class_1937;Lnet/minecraft/class_2680;Lnet/minecraft/class_3965;Lnet/minecraft/class_1676;)V"],
            at = [At("HEAD")])
    private fun extinguishWithSnowball(
        world: class_1937, state: class_2680, hit: class_3965, projectile: class_1676, ci: CallbackInfo
    ) {
        // Only class_1680 projectiles count, and those whose item is field_8777 or field_8135 are
        // ignored.
        if (projectile !is class_1680) return

        val stack = projectile.method_7495()
        if (stack.method_7909() == class_1802.field_8777 || stack.method_7909() == class_1802.field_8135) return

        val pos = hit.method_17777()
        // An unlit campfire, or a world for which method_8608 is true, is left as is.
        if (!state.method_11654(class_3922.field_17352) || world.method_8608()) return

        // Unlights the campfire and plays a sound at volume 0.5. Its pitch is 2.6 plus 0.8 times
        // the difference of two random floats, roughly 1.8 to 3.4. It then passes the projectile
        // to class_3922.method_29288.
        world.method_8652(pos, state.method_11657(class_3922.field_17352, false), 3 or 8)
        world.method_8396(null, pos, class_3417.field_15222,
            class_3419.field_15245, 0.5f,
            2.6f + (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.8f)
        class_3922.method_29288(projectile, world, pos, state)
    }
}
