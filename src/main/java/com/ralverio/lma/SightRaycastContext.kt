/*
 * Sets up a sight cast between two points for an entity, passing the fixed choices field_17558 and
 * field_1348 to class_3959. Its one override swaps the shape reported for chosen blocks, so the
 * cast's outcome changes only where those blocks stand.
 */
package com.ralverio.lma

import net.minecraft.class_1297
import net.minecraft.class_1922
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2389
import net.minecraft.class_243
import net.minecraft.class_2504
import net.minecraft.class_2506
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_3959
import net.minecraft.class_8923

/**
 * Custom raycast of LivingEntityMixin.onCanSee: glass blocks and panes (except tinted ones) don't
 * block sight.
 */
class SightRaycastContext(from: class_243, to: class_243, entity: class_1297) : class_3959(
    from, to,
    class_3959.class_3960.field_17558,
    class_3959.class_242.field_1348,
    entity
) {
    override fun method_17748(state: class_2680, world: class_1922, pos: class_2338): class_265 {
        val block = state.method_26204()
        // Four type tests cover whole block families. The two equality checks each match a single
        // block.
        val isGlassOrPane = block == class_2246.field_10033
            || block == class_2246.field_10285
            || block is class_2506
            || block is class_2504
            || block is class_8923
            || block is class_2389
        val isTinted = block == class_2246.field_27115 || block == Blocks.TINTED_GLASS_PANE
        // The exclusion wins. A block that passes a test above and also matches a tinted entry
        // keeps its default shape.
        if (isGlassOrPane && !isTinted) {
            // Matching blocks get class_259.method_1073() in place of their real shape.
            return class_259.method_1073()
        }
        // Every other block keeps the shape class_3959 gives by default.
        return super.method_17748(state, world, pos)
    }
}
