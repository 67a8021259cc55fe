/*
 * Builds three blocks in the "lma" namespace. Each one's registry key is made from its ID and also
 * stored in its settings through method_63500, and register() puts each block in the block
 * registry under that same key. The method then registers block items for two of the blocks and a
 * block entity type for InteractionBlockEntity, reusing each block's ID across the registries. The
 * block instances are built when the object is first accessed, but nothing is registered until
 * register() runs.
 */
package com.ralverio.lma

import com.ralverio.lma.block.InteractionBlock
import com.ralverio.lma.block.InteractionBlockEntity
import com.ralverio.lma.block.TintedGlassPaneBlock

import net.fabricmc.fabric.api.`object`.builder.v1.block.entity.FabricBlockEntityTypeBuilder
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_3619
import net.minecraft.class_4970
import net.minecraft.class_5321
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9334

object Blocks {
    val INTERACTION_BLOCK_ID = class_2960.method_60655("lma", "interaction_block")
    val INTERACTION_BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, INTERACTION_BLOCK_ID)
    val INTERACTION_BLOCK: class_2248 = InteractionBlock(
        class_4970.class_2251.method_9630(class_2246.field_16328)
            .method_63500(INTERACTION_BLOCK_KEY)
    )

    val GUNPOWDER_WIRE_ID = class_2960.method_60655("lma", "gunpowder_wire")
    val GUNPOWDER_WIRE_KEY = class_5321.method_29179(class_7924.field_41254, GUNPOWDER_WIRE_ID)
    val GUNPOWDER_WIRE: class_2248 = GunpowderWireBlock(
        class_4970.class_2251.method_9637().method_9634().method_9618()
            .method_50012(class_3619.field_15971)
            .method_63500(GUNPOWDER_WIRE_KEY)
    )

    val TINTED_GLASS_PANE_ID = class_2960.method_60655("lma", "tinted_glass_pane")
    val TINTED_GLASS_PANE_KEY = class_5321.method_29179(class_7924.field_41254, TINTED_GLASS_PANE_ID)
    val TINTED_GLASS_PANE: class_2248 = TintedGlassPaneBlock(
        class_4970.class_2251.method_9630(class_2246.field_27115)
            .method_63500(TINTED_GLASS_PANE_KEY)
    )

    /**
     * Set only inside register(). Reading it before that call throws Kotlin's
     * UninitializedPropertyAccessException.
     */
    lateinit var INTERACTION_BLOCK_ENTITY: class_2591<InteractionBlockEntity>

    fun register() {
        class_2378.method_39197(class_7923.field_41175, INTERACTION_BLOCK_KEY, INTERACTION_BLOCK)
        class_2378.method_39197(class_7923.field_41175, GUNPOWDER_WIRE_KEY, GUNPOWDER_WIRE)
        class_2378.method_39197(class_7923.field_41175, TINTED_GLASS_PANE_KEY, TINTED_GLASS_PANE)

        // Each item key reuses its block's ID under field_41197, so a block and its item share one
        // name. These items wrap blocks already created at object initialization.
        class_2378.method_10230(
            class_7923.field_41178, INTERACTION_BLOCK_ID,
            class_1747(
                INTERACTION_BLOCK,
                class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, INTERACTION_BLOCK_ID))
                    .method_57349(class_9334.field_49641, true)
            )
        )
        class_2378.method_10230(
            class_7923.field_41178, TINTED_GLASS_PANE_ID,
            class_1747(
                TINTED_GLASS_PANE,
                class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, TINTED_GLASS_PANE_ID))
            )
        )

        // The type returned by method_10230 is kept in the lateinit field. Its factory is the
        // InteractionBlockEntity constructor, and INTERACTION_BLOCK is the only block it is built
        // for.
        INTERACTION_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181, INTERACTION_BLOCK_ID,
            FabricBlockEntityTypeBuilder.create(
                FabricBlockEntityTypeBuilder.Factory(::InteractionBlockEntity), INTERACTION_BLOCK
            ).build()
        )
    }
}
