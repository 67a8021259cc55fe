package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import net.minecraft.class_310
import net.minecraft.class_490
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

/**
 * Empêche le recipe book de considérer un clic dans la zone de la card
 * d'armure de cuivre (à GAUCHE du panneau vanille) comme un clic hors
 * limites, lorsque la card est visible.
 */
@Mixin(targets = ["net/minecraft/class_10260"])
abstract class RecipeBookScreenMixin {

    @Inject(
        method = ["method_2381(DDII)Z"],
        at = [At("HEAD")],
        cancellable = true,
    )
    private fun handleIsClickOutsideBounds(
        mouseX: Double,
        mouseY: Double,
        left: Int,
        top: Int,
        cir: CallbackInfoReturnable<Boolean>
    ) {
        // On ne filtre QUE l'écran d'inventaire du joueur
        if ((this as Any) !is class_490) return

        // Without a client player, or with the card hidden, vanilla bounds handling is left
        // unchanged.
        val player = class_310.method_1551().field_1724 ?: return
        val owner = player as? CopperArmorInventoryOwner ?: return
        if (!owner.isCopperArmorVisible()) return

        // The card is a 24×90 strip just left of the panel. Example: left=100, top=50 covers x
        // 76..<100 and y 50..<140.
        val cardRight = left
        val cardLeft = left - 24
        val cardTop = top
        val cardBottom = top + 90

        // Returning false marks the click as inside. Clicks anywhere else still go through the
        // vanilla check.
        if (mouseX >= cardLeft && mouseX < cardRight && mouseY >= cardTop && mouseY < cardBottom) {
            cir.returnValue = false
        }
    }
}
