/*
 * A screen with one centered button that sends a shield-visitable toggle request and shows the
 * team's current shield state. Team id and visitable flag start at 0 and false, so until
 * updateShieldState is called the button shows the unknown-team label and field_22763 is false.
 * updateShieldState stores the values and refreshes label, tooltip and field_22763. Clicking
 * changes no local state; the display only changes when updateShieldState is called again.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.net.Networking
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_7919

class ShieldMenuScreen : class_437(class_2561.method_43470("Bouclier de Base")) {
    private var toggleButton: class_4185? = null
    private var teamId: Int = 0
    private var isVisitable: Boolean = false

    override fun method_25426() {
        super.method_25426()
        val buttonWidth = 220
        val buttonHeight = 22
        // Centers the button on screen: with field_22789 = 400, centerX = 200 - 110 = 90.
        val centerX = (field_22789 / 2) - (buttonWidth / 2)
        val centerY = (field_22790 / 2) - (buttonHeight / 2)

        // The button is kept so that syncButtonState can refresh it after later updateShieldState
        // calls.
        toggleButton = method_37063(
            class_4185.method_46430(buildButtonLabel()) {
                Networking.sendToggleShieldVisitableRequest()
            }.method_46434(centerX, centerY, buttonWidth, buttonHeight).method_46431()
        )

        // Re-applies the stored state so that a button rebuilt by a later method_25426 call keeps
        // the current label and field_22763.
        syncButtonState()
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        // The title is drawn 40 pixels above the vertical center, over the button.
        context.method_27534(
            this.field_22793,
            this.field_22785,
            field_22789 / 2,
            (field_22790 / 2) - 40,
            -1
        )
    }

    override fun method_25421(): Boolean = false

    fun updateShieldState(teamId: Int, visitable: Boolean) {
        this.teamId = teamId
        this.isVisitable = visitable
        syncButtonState()
    }

    private fun syncButtonState() {
        // toggleButton is null until method_25426 runs, so an earlier updateShieldState only
        // stores the values.
        toggleButton?.method_25355(buildButtonLabel())
        toggleButton?.method_47400(buildTooltip())
        // Only known teams (1 to 3) may toggle the shield
        toggleButton?.field_22763 = teamId in 1..3
    }

    private fun buildButtonLabel(): class_2561 {
        // Any team outside 1..3, including the default 0, gets this label whatever isVisitable is.
        if (teamId !in 1..3) {
            return class_2561.method_43470("Equipe inconnue").method_27692(class_124.field_1080)
        }

        return if (isVisitable) {
            class_2561.method_43470("Base visitable").method_27692(class_124.field_1060)
        } else {
            class_2561.method_43470("Base non visitable").method_27692(class_124.field_1061)
        }
    }

    private fun buildTooltip(): class_7919 {
        // The tooltip ignores teamId, so an unknown team still gets the visitable or protected
        // text.
        val text = if (isVisitable) {
            class_2561.method_43470("Votre base est visitable par d'autres joueurs").method_27692(class_124.field_1060)
        } else {
            class_2561.method_43470("Votre base est prot\u00e9g\u00e9e par le bouclier").method_27692(class_124.field_1061)
        }
        return class_7919.method_47407(text)
    }
}
