/*
 * Container screen that shows one slot above the player inventory, titled from the handler's
 * machine type id. The background is assembled from pieces of the 54-slot chest texture rather
 * than drawn whole: a 35-pixel top strip, a fill that hides its slot row, a single copied slot
 * cell, and the 96-pixel inventory section below.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.data.loop.synthesis.Synthesis
import com.ralverio.lma.screen.InteractionInfoScreenHandler
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_465

class InteractionInfoScreen(
    handler: InteractionInfoScreenHandler,
    inventory: class_1661,
    title: class_2561
) : class_465<InteractionInfoScreenHandler>(handler, inventory, title) {
    private val TEXTURE: class_2960 = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png")

    init {
        // A height of 132 places the player inventory label at 132 - 94 = 38.
        this.field_2779 = 132
        this.field_25270 = field_2779 - 94
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        val centerX = (field_22789 - field_2792) / 2
        val centerY = (field_22790 - field_2779) / 2
        // Section supérieure (slot)
        context.method_25290(
            class_10799.field_56883,
            TEXTURE,
            centerX,
            centerY,
            0f,
            0f,
            field_2792,
            35,
            256,
            256
        )
        // Covers the slot row that was copied with the top strip, so only the single slot cell
        // drawn next remains visible.
        context.method_25294(centerX + 7, centerY + 17, centerX + 169, centerY + 35, -3750202)

        // Copies one 18-by-18 slot cell from the texture's first slot and places it at x 79 in the
        // row.
        context.method_25290(class_10799.field_56883, TEXTURE, centerX + 79, centerY + 17, 7f, 17f, 18, 18, 256, 256)

        // Section Inventaire Joueur
        context.method_25290(
            class_10799.field_56883,
            TEXTURE,
            centerX, centerY + 18 + 17,
            0f, 126f,
            field_2792, 96,
            256, 256
        )
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        // Détermination du titre dynamique via machineTypeId
        val finalTitle: class_2561 =
            Synthesis.getMachineTitle(this.field_2797.getMachineTypeId())

        // The title comes from Synthesis by the handler's machine type id and replaces the title
        // passed to the constructor.
        context.method_51439(this.field_22793, finalTitle, field_25267, field_25268, 0xFF404040.toInt(), false)
        context.method_51439(this.field_22793, field_29347, field_25269, field_25270, 0xFF404040.toInt(), false)
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        this.method_2380(context, mouseX, mouseY)
    }
}
