/*
 * Draws a 10×4 toggle whose click flips the owner's copper armor visibility locally first, so the
 * next render shows it, then sends the new value to the server.
 */
package com.ralverio.lma.screen

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.net.Networking

import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185

class CopperArmorToggleButton(
    x: Int, 
    y: Int, 
    private val owner: CopperArmorInventoryOwner
) : class_4185(
    x, y, 10, 4, 
    class_2561.method_43470(""), 
    { 
        /**
         * The new value is computed once and used for both the local write and the packet, so the
         * two can't disagree.
         */
        val nextVisible = !owner.isCopperArmorVisible
        // Mise à jour locale immédiate (pour le rendu)
        owner.isCopperArmorVisible = nextVisible
        // Envoi au serveur
        Networking.sendToggleCopperArmorVisibility(nextVisible)
    }, 
    class_4185.field_40754
) {
    override fun method_75752(context: class_332, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        val visible = owner.isCopperArmorVisible
        val bgColor = if (method_49606()) 0xFFCCCCCC.toInt() else 0xFF555555.toInt()
        val borderColor = 0xFF000000.toInt()
        
        // Bordure de 1px
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, borderColor)
        // Intérieur gris/blanc
        context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1, method_46427() + field_22759 - 1, bgColor)
        
        // With a 10×4 size, the inset fill spans x+1..x+9 and y+1..y+3, the same rectangle as this
        // indicator, so when visible the whole interior turns copper.
        if (visible) {
            // Petit indicateur "ON" (pixels cuivrés)
            context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + 9, method_46427() + 3, 0xFFE07A5F.toInt())
        }
    }
}
