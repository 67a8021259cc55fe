/*
 * Container screen for the draconic incubator, laid out like the bank screen. It draws a dispenser
 * background, an auto-fill button that sends a payload, and a foreground with both titles, a
 * progress bar and a days-and-hours countdown. Progress and its maximum are read from the handler
 * on every frame, so the bar and text always reflect the handler's current fields.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.DraconicIncubatorScreenHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465
import net.minecraft.class_7919

class DraconicIncubatorScreen(
    handler: DraconicIncubatorScreenHandler,
    inventory: class_1661,
    title: class_2561
) : class_465<DraconicIncubatorScreenHandler>(handler, inventory, title) {

    private val TEXTURE: class_2960 = class_2960.method_60655("minecraft", "textures/gui/container/dispenser.png")

    init {
        // A height of 166 puts the player inventory label at 166 - 94 = 72.
        this.field_2779 = 166
        this.field_25270 = field_2779 - 94
    }

    override fun method_25426() {
        super.method_25426()

        val centerX = (field_22789 - field_2792) / 2
        val centerY = (field_22790 - field_2779) / 2

        // The button sits 36 and 34 pixels into the centered background. It only sends the payload
        // and changes nothing locally.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+")) {
            ClientPlayNetworking.send(Networking.AutoFillMachinePayload)
        }.method_46434(centerX + 36, centerY + 34, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Remplir automatiquement")))
            .method_46431()
        )
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        val centerX = (field_22789 - field_2792) / 2
        val centerY = (field_22790 - field_2779) / 2
        context.method_25290(
            class_10799.field_56883,
            TEXTURE,
            centerX, centerY,
            0f, 0f,
            field_2792, field_2779,
            256, 256
        )
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        // Affichage des titres
        context.method_51439(this.field_22793, field_22785, 8, field_25268, 0xFF404040.toInt(), false)
        context.method_51439(this.field_22793, field_29347, field_25269, field_25270, 0xFF404040.toInt(), false)

        // Définition des constantes de la barre de progression
        val barX = 123
        val barY = 41
        val barWidth = 40
        val barHeight = 5
        val barColor = 0xFF00FF00.toInt() // Vert vif

        // Affichage de la barre de progression
        val progress = field_2797.synthesisProgress
        val maxProgress = field_2797.maxProgress

        // Nothing is drawn while maxProgress is zero or less, which also keeps the division below
        // from dividing by zero.
        if (maxProgress > 0) {
            // Calcul du pourcentage de progression
            val progressPercentage = progress.toFloat() / maxProgress.toFloat()
            // Example: 300 of 1200 gives 0.25 * 40 = 10 pixels of green.
            val fillWidth = (progressPercentage * barWidth).toInt()

            // Fond de la barre (noir)
            context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xFF000000.toInt())

            // Remplissage (vert vif)
            context.method_25294(barX, barY, barX + fillWidth, barY + barHeight, barColor)

            // 1200 secondes par jour, 50 secondes par heure
            val remainingSeconds = maxProgress - progress
            // A remainder of 2500 gives 2500 / 1200 = 2 days and (2500 % 1200) / 50 = 100 / 50 = 2
            // hours, shown as "2j 02h". Leftover units below 50 are dropped, and days are not
            // padded.
            val days = remainingSeconds / (20 * 60)
            val hours = (remainingSeconds % (20 * 60)) / 50
            val timeLeftText = String.format("%dj %02dh", days, hours)

            val textWidth = field_22793.method_1727(timeLeftText)
            // Centered over the 40-pixel bar, 10 pixels above it.
            context.method_51433(
                field_22793,
                timeLeftText,
                barX + (barWidth - textWidth) / 2,
                barY - 10,
                0xFF404040.toInt(),
                false
            )
        }
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        // Hover tooltips are drawn last so they stay on top.
        this.method_2380(context, mouseX, mouseY)
    }
}
