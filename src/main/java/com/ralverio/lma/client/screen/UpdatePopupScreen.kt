package com.ralverio.lma.client.screen

import com.ralverio.lma.client.UpdateChecker
import net.minecraft.class_10799
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437

/**
 * An update notification screen displayed when a newer version of LMA is available.
 * Allows the player to either close the game to update or dismiss the message and
 * continue playing.
 */
class UpdatePopupScreen(private val parent: class_437?) : class_437(class_2561.method_43470("Mise à jour LMA")) {

    companion object {
        /**
         * The companion object holds one identifier that every popup instance shares.
         */
        private val BACKGROUND_TEXTURE = class_2960.method_60655("lma", "textures/screen/lma_banniere.png")
    }

    override fun method_25426() {
        super.method_25426()

        val buttonWidth = 200
        val buttonHeight = 20
        // This is the left edge of the buttons, not their middle. For example, a width of 320
        // gives 160 - 100 = 60.
        val centerX = field_22789 / 2 - buttonWidth / 2

        // "Fermer le jeu pour mettre à jour" button
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Fermer le jeu pour mettre à jour")) {
                // A safe call, so clicking does nothing while field_22787 is null.
                field_22787?.method_1490()
            }.method_46434(centerX, field_22790 / 2 + 10, buttonWidth, buttonHeight).method_46431()
        )

        // "Ignorer le message" button
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Ignorer le message")) {
                // This routes through the method_25419 override below, so dismissing returns to
                // parent.
                method_25419()
            }.method_46434(centerX, field_22790 / 2 + 35, buttonWidth, buttonHeight).method_46431()
        )
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Draw background texture
        context.method_25290(
            class_10799.field_56883, BACKGROUND_TEXTURE,
            0, 0, 0f, 0f, field_22789, field_22790, field_22789, field_22790
        )

        // Draw a darkened overlay for readability
        context.method_25294(0, 0, field_22789, field_22790, 0xAA000000.toInt())

        // The order matters. The background and the 0xAA-alpha overlay are drawn first, then
        // super, then the text, so nothing is hidden under the overlay.
        super.method_25394(context, mouseX, mouseY, delta)

        val centerX = field_22789 / 2

        // Title
        context.method_27534(
            field_22793,
            class_2561.method_43470("Mise à jour de LMA disponible !").method_27695(class_124.field_1065, class_124.field_1067),
            centerX, field_22790 / 2 - 60, 0xFFFFFFFF.toInt()
        )

        // Version info
        context.method_27534(
            field_22793,
            class_2561.method_43470("Une nouvelle version est disponible pour Minecraft ${UpdateChecker.gameVersion}."),
            centerX, field_22790 / 2 - 35, 0xFFD3D3D3.toInt()
        )

        // The text rows sit at -60, -35, -20 and -5 from the vertical middle. The buttons start at
        // +10 and +35, so the 20-high buttons leave a 5-pixel gap.
        context.method_27534(
            field_22793,
            class_2561.method_43470("Version actuelle : ${UpdateChecker.currentModVersion}  |  Dernière : ${UpdateChecker.latestVersion}")
                .method_27692(class_124.field_1054),
            centerX, field_22790 / 2 - 20, 0xFFFFFFFF.toInt()
        )

        // Note about manual update
        context.method_27534(
            field_22793,
            class_2561.method_43470("Veuillez mettre à jour le mod manuellement puis relancer le jeu."),
            centerX, field_22790 / 2 - 5, 0xFFD3D3D3.toInt()
        )
    }

    /**
     * parent may be null. It is passed to method_1507 as it is.
     */
    override fun method_25419() {
        field_22787?.method_1507(parent)
    }

    // Does not pause the game.
    override fun method_25421(): Boolean = false
}
