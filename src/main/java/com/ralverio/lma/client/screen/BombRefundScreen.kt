/*
 * Standalone, non-container screen for selling back a bomb or raising its refund rate. The two
 * buttons send requests through Networking. The displayed rate and price live in two mutable
 * fields, which updateValues replaces before rebuilding the widgets. On every frame the title, the
 * price and the computed refund are drawn centered above the buttons, and the game keeps running
 * while the screen is open.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.net.Networking
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_7919

class BombRefundScreen(private var refundPercent: Int, private var bombPrice: Int)
    : class_437(class_2561.method_43470("Recyclage de Bombe")) {

    /**
     * Kept so the tooltip can be attached after the button is added. Both fields are reassigned
     * each time the widgets are rebuilt.
     */
    private var refundButton: class_4185? = null
    private var upgradeButton: class_4185? = null

    override fun method_25426() {
        super.method_25426()
        // Every widget and text line is placed from this point: text at 45, 30 and 15 pixels above
        // it, buttons at it and 26 pixels below.
        val x = field_22789 / 2
        val y = (field_22790 / 2) - 10

        // Bouton de remboursement
        refundButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Revendre la bombe").method_27692(class_124.field_1060)) {
                Networking.sendBombRefundRequest()
                // Closes right after sending, without waiting for any reply.
                method_25419()
            }
                .method_46434(x - 100, y, 200, 20)
                .method_46431()
        )

        // Bouton d'amélioration (l'écran reste ouvert)
        upgradeButton = method_37063(
            class_4185.method_46430(class_2561.method_43470("Améliorer le taux (+1%)").method_27692(class_124.field_1054)) {
                Networking.sendBombUpgradeRequest()
            }
                .method_46434(x - 100, y + 26, 200, 20)
                .method_46431()
        )

        // Ajout du tooltip
        upgradeButton?.method_47400(
            class_7919.method_47407(
                class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Augmente le taux de remboursement de 1%.\n").method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("5 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("supers éclats d'écho.").method_27692(class_124.field_1054))
            )
        )
    }

    /**
     * Stores the new rate and price, then rebuilds the widgets through method_41843 so the buttons
     * and tooltip are created again. The text lines pick up the new values on the next frame
     * either way.
     */
    fun updateValues(percent: Int, price: Int) {
        this.refundPercent = percent
        this.bombPrice = price
        method_41843()
    }

    override fun method_25394(drawContext: class_332, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        super.method_25394(drawContext, mouseX, mouseY, deltaTicks)

        val x = field_22789 / 2
        val y = (field_22790 / 2) - 10

        // Titre
        drawContext.method_27534(
            field_22793,
            field_22785.method_27661().method_27695(class_124.field_1067, class_124.field_1065),
            x, y - 45,
            0xFFFFFFFF.toInt()
        )

        // Prix
        val priceText = class_2561.method_43473()
            .method_10852(class_2561.method_43470("Prix de la bombe : ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("$bombPrice ").method_27692(class_124.field_1060))
            .method_10852(class_2561.method_43470("supers éclats").method_27692(class_124.field_1054))

        drawContext.method_27534(
            field_22793,
            priceText,
            x, y - 30,
            0xFFFFFFFF.toInt()
        )

        // Valeur de revente
        val refundValue = (bombPrice * refundPercent) / 100
        val statsText = class_2561.method_43473()
            .method_10852(class_2561.method_43470("Taux : ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("$refundPercent% ").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470(" -> Remboursement : ").method_27692(class_124.field_1080))
            .method_10852(class_2561.method_43470("$refundValue ").method_27692(class_124.field_1060))
            .method_10852(class_2561.method_43470("supers éclats").method_27692(class_124.field_1054))

        drawContext.method_27534(
            field_22793,
            statsText,
            x, y - 15,
            0xFFFFFFFF.toInt()
        )
    }

    /**
     * Returning false keeps the game running behind the screen.
     */
    override fun method_25421(): Boolean = false
}
