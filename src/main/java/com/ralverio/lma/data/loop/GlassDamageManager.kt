package com.ralverio.lma.data.loop

import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_1297
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_7923

object GlassDamageManager {
    /**
     * Check if a block state is any variant of glass (but not glass pane)
     */
    fun isGlassBlock(state: class_2680): Boolean {
        val block = state.method_26204()
        val blockId = class_7923.field_41175.method_10221(block).toString()
        // Matches by registry id text. "_glass_pane" ids never end in "_glass", so the pane check
        // also guards other ids containing "pane".
        return (blockId == "minecraft:glass" || blockId.endsWith("_glass")) && !blockId.contains("pane")
    }

    /**
     * Check if a block state is any variant of glass pane
     */
    fun isGlassPane(state: class_2680): Boolean {
        val block = state.method_26204()
        val blockId = class_7923.field_41175.method_10221(block).toString()
        return blockId == "minecraft:glass_pane" || blockId.endsWith("_glass_pane")
    }

    /**
     * Get current damage for a position
     */
    fun getDamage(pos: class_2338): Float {
        // Keys are positions only, so the same coordinates in different worlds share one damage
        // entry.
        return damageMap[pos] ?: 0f
    }

    /**
     * Apply damage to a position and return true if it should break
     */
    fun damage(world: class_3218, pos: class_2338, amount: Float, maxHealth: Float): Boolean {
        // Damage only accumulates across calls. Nothing here decays it.
        val currentDamage = getDamage(pos)
        val newDamage = currentDamage + amount

        // Reaching maxHealth exactly counts as broken. For example, 3 then 2 with maxHealth 5
        // returns true, drops the entry and sends stage -1.
        if (newDamage >= maxHealth) {
            damageMap.remove(pos)
            world.method_8517(pos.hashCode(), pos, -1)
            return true
        } else {
            damageMap[pos] = newDamage
            // Stage is the damage fraction times 10, clamped to 0..9. For example, 2.5 of 10 gives
            // stage 2, and 9.9 of 10 gives 9. pos.hashCode() is reused as the id on every call for
            // a position.
            val stage = ((newDamage / maxHealth) * 10).toInt().coerceIn(0, 9)
            world.method_8517(pos.hashCode(), pos, stage)
            return false
        }
    }

    /**
     * Clear damage from a position
     */
    fun clear(world: class_3218, pos: class_2338) {
        // Sends -1 only when the position had recorded damage.
        if (damageMap.remove(pos) != null) {
            world.method_8517(pos.hashCode(), pos, -1)
        }
    }

    // Vitesse de chute contrôlée
    private const val FALL_SPEED = -0.05

    /**
     * Set velocity for a falling block entity with controlled fall speed
     */
    fun setFallingVelocity(entity: class_1297) {
        // Negative y, so the velocity points downward.
        entity.method_18800(0.0, FALL_SPEED, 0.0)
        
        // Force velocity update - try to set velocityModified field
        try {
            // Looks up the field by name first, then any field containing that name or named
            // field_5988. If both fail, errors are swallowed and only the velocity is set.
            val velocityModifiedField = class_1297::class.java.getDeclaredField("velocityModified")
            velocityModifiedField.isAccessible = true
            velocityModifiedField.set(entity, true)
        } catch (_: Exception) {
            // Try alternative field name for different mappings
            try {
                val field = class_1297::class.java.declaredFields.find { 
                    it.name.contains("velocityModified") || it.name == "field_5988"
                }
                if (field != null) {
                    field.isAccessible = true
                    field.set(entity, true)
                }
            } catch (_: Exception) {}
        }
    }

    // Map: BlockPos -> accumulated damage
    private val damageMap = ConcurrentHashMap<class_2338, Float>()
}
