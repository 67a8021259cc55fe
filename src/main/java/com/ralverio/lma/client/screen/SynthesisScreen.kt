/*
 * A container screen for SynthesisScreenHandler that draws a fixed background texture, a "+"
 * button that sends AutoFillMachinePayload, and a foreground layer with a machine-specific title,
 * a progress bar and a remaining-time readout. The title and progress values are read from the
 * handler on each foreground draw, so the display follows whatever the handler reports.
 * method_2389 and method_2388 are overrides called through the superclass, while method_25394 adds
 * a method_2380 call after super.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.data.loop.synthesis.Synthesis
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.SynthesisScreenHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465
import net.minecraft.class_7919

class SynthesisScreen(
    handler: SynthesisScreenHandler,
    inventory: class_1661,
    title: class_2561
) : class_465<SynthesisScreenHandler>(handler, inventory, title) {

    private val TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/dispenser.png")

    init {
        this.field_2779 = 166
        // Derived from the height: 166 - 94 = 72.
        this.field_25270 = this.field_2779 - 94
    }

    override fun method_25426() {
        super.method_25426()
        // Same origin formula as method_2389, so the button stays at a fixed offset (36, 34) from
        // the background.
        val x = (field_22789 - this.field_2792) / 2
        val y = (field_22790 - this.field_2779) / 2

        val autoFillButton = class_4185.method_46430(class_2561.method_43470("+")) {
            ClientPlayNetworking.send(Networking.AutoFillMachinePayload)
        }
            .method_46434(x + 36, y + 34, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Remplir automatiquement")))
            .method_46431()

        this.method_37063(autoFillButton)
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        val x = (field_22789 - this.field_2792) / 2
        val y = (field_22790 - this.field_2779) / 2
        context.method_25290(
            class_10799.field_56883,
            TEXTURE,
            x,
            y,
            0f,
            0f,
            this.field_2792,
            this.field_2779,
            256,
            256
        )
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        val dynamicTitle = Synthesis.getMachineTitle(field_2797.getMachineTypeId())
        // Draws the machine title at x 8, replacing any use of the constructor title in this
        // layer.
        context.method_51439(this.field_22793, dynamicTitle, 8, this.field_25268, 0xFF404040.toInt(), false)
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFF404040.toInt(), false)

        val maxProgress = field_2797.getMaxProgress()
        // Skips the bar and timer when maxProgress is zero or negative, which also avoids dividing
        // by zero below.
        if (maxProgress > 0) {
            val progress = field_2797.getSynthesisProgress()
            val barWidth = 40
            // Example: progress 30 of 120 gives 30 / 120 * 40 = 10 pixels of fill.
            val scaledProgress = (progress.toFloat() / maxProgress.toFloat() * barWidth).toInt()
            val barX = 123
            val barY = 41
            // Draws the black track first and the green fill over it at the same origin, so the
            // order matters.
            context.method_25294(barX, barY, barX + barWidth, barY + 5, 0xFF000000.toInt())
            context.method_25294(barX, barY, barX + scaledProgress, barY + 5, 0xFF00FF00.toInt())
            
            val remainingTicks = maxProgress - progress
            // Remaining units are seconds: 75 left is shown as "01:15".
            val remainingSeconds = remainingTicks % 60
            // Minutes are not capped: a remaining value of 3600 is shown as "60:00".
            val remainingMinutes = remainingTicks / 60
            val timeString = String.format("%02d:%02d", remainingMinutes, remainingSeconds)
            val textWidth = field_22793.method_1727(timeString)
            // Centers the text over the bar: a 25-pixel text gives 123 + 15 / 2 = 130, and the
            // text sits 10 pixels above the bar.
            val textX = barX + (barWidth - textWidth) / 2
            val textY = barY - 10
            context.method_51433(this.field_22793, timeString, textX, textY, 0xFF404040.toInt(), false)
        }
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        // Runs after super, so whatever method_2380 draws ends up on top of the rest of the
        // screen.
        this.method_2380(context, mouseX, mouseY)
    }
}
