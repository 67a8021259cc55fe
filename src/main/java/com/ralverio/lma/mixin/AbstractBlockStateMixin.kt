/*
 * Makes damaged glass blocks and panes break faster, using the damage that GlassDamageManager
 * records for their position. The hook runs at RETURN, so it reads the float the method has
 * already computed. It replaces that value only when it is positive, the state is glass or a pane,
 * and the stored damage is above zero.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.data.loop.GlassDamageManager
import net.minecraft.class_1657
import net.minecraft.class_1922
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_4970
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_4970.class_4971::class)
abstract class AbstractBlockStateMixin {

    @Inject(
        method = ["method_26165(Lnet/minecraft/class_1657;Lnet/minecraft/class_1922;Lnet/minecraft/class_2338;)F"],
        at = [At("RETURN")],
        cancellable = true
    )
    private fun adjustGlassBreakingDelta(player: class_1657, world: class_1922, pos: class_2338, cir: CallbackInfoReturnable<Float>) {
        // The mixin targets class_4970.class_4971, so this instance can be passed to
        // GlassDamageManager as a block state.
        val state = this as class_2680
        val originalDelta = cir.returnValue

        // Если блок не ломается, не реагируем
        if (originalDelta <= 0.0f) return

        val isGlass = GlassDamageManager.isGlassBlock(state)
        val isPane = GlassDamageManager.isGlassPane(state)

        if (!isGlass && !isPane) return

        // Здоровье: стекло — 6, панель — 3.
        val maxHealth = if (isGlass) 6.0f else 3.0f
        
        // Damage is looked up by position only, and zero or less means the result is left
        // unchanged.
        val currentDamage = GlassDamageManager.getDamage(pos)
        // Example: a pane (health 3) with damage 1.5 gives factor 0.5, which doubles the delta.
        // Damage of 3 or more is clamped to factor 0.1, a tenfold increase.
        if (currentDamage <= 0.0f) return

        // Сколько "жизни" осталось (от 1.0 до 0.0)
        val remainingFactor = (maxHealth - currentDamage) / maxHealth
        
        // Минимальный фактор 0.1, чтобы не делить на ноль или отрицательное число.
        val factor = Math.max(remainingFactor, 0.1f)
        
        // Повреждённое стекло ломается быстрее
        cir.returnValue = originalDelta / factor
    }
}
