/*
 * Shows a bank machine's container screen: the dispenser texture as background, an auto-fill
 * button that sends a payload to the server, and a foreground with a tier-based title, a progress
 * bar and a countdown. Every value shown is read from the handler's bankTierLevel, bankProgress
 * and maxProgress on each frame, so the screen keeps no state of its own beyond the texture.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.data.loop.banks.Banks
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.BanksScreenHandler
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465
import net.minecraft.class_7919

class BanksScreen(
    handler: BanksScreenHandler,
    inventory: class_1661,
    title: class_2561
) : class_465<BanksScreenHandler>(handler, inventory, title) {

    private val TEXTURE: class_2960 = class_2960.method_60655("minecraft", "textures/gui/container/dispenser.png")

    /**
     * Sets the background height before layout, which puts the player inventory label 94 pixels
     * above the bottom: 166 - 94 = 72.
     */
    init {
        this.field_2779 = 166
        this.field_25270 = field_2779 - 94
    }

    override fun method_25426() {
        super.method_25426()

        // Top-left corner of the centered background; the button offsets are relative to it, so
        // the button follows the background when the window resizes.
        val centerX = (field_22789 - field_2792) / 2
        val centerY = (field_22790 - field_2779) / 2

        // Bouton de remplissage automatique
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+")) {
            ClientPlayNetworking.send(Networking.AutoFillMachinePayload)
        }.method_46434(centerX + 36, centerY + 34, 20, 20).method_46436(class_7919.method_47407(class_2561.method_43470("Remplir automatiquement"))).method_46431())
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
        // 1. Détermination du type de banque basé sur le niveau du Handler
        val currentBankType = Banks.BankTier.entries.find { it.tierLevel == field_2797.bankTierLevel } ?: Banks.BankTier.NONE

        // 2. Génération du titre dynamique
        val dynamicTitle: class_2561 = Banks.getMachineTitle(currentBankType)

        context.method_51439(this.field_22793, dynamicTitle, 8, field_25268, 0xFF404040.toInt(), false)
        context.method_51439(this.field_22793, field_29347, field_25269, field_25270, 0xFF404040.toInt(), false)

        // Barre de progression
        if (field_2797.maxProgress > 0) {
            val progress = field_2797.bankProgress
            val max = field_2797.maxProgress
            val barWidth = 40
            // Scales progress onto the 40-pixel bar: 30 of 120 gives 30 / 120 * 40 = 10 pixels.
            // This block only runs when maxProgress is positive, so the division never divides by
            // zero.
            val fillWidth = (progress.toFloat() / max * barWidth).toInt()
            val barX = 123
            val barY = 41

            // The black track is drawn first so the green fill paints over it.
            context.method_25294(barX, barY, barX + barWidth, barY + 5, 0xFF000000.toInt())
            context.method_25294(barX, barY, barX + fillWidth, barY + 5, 0xFF00FF00.toInt())

            // Remaining units are seconds. For example, 125 left is shown as "02:05".
            // Minutes have no upper bound.
            val secondsLeft = (max - progress) % 60
            val minutesLeft = (max - progress) / 60
            val timeText = String.format("%02d:%02d", minutesLeft, secondsLeft)
            val textWidth = field_22793.method_1727(timeText)
            // The countdown is centered over the bar, 10 pixels above it.
            context.method_51433(field_22793, timeText, barX + (barWidth - textWidth) / 2, barY - 10, 0xFF404040.toInt(), false)
        }
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        // Hover tooltips are drawn after the full render so they sit above the slots and the
        // button.
        this.method_2380(context, mouseX, mouseY)
    }
}
