/*
 * At the end of method_14203, carries the copper armor state from oldPlayer to this class_3222 and
 * sends the visibility to its client. If either player does not implement
 * CopperArmorInventoryOwner, the method returns before anything is copied or sent.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.net.Networking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1928
import net.minecraft.class_3222
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_3222::class)
abstract class ServerPlayerEntityMixin {
    @Inject(method = ["method_14203(Lnet/minecraft/class_3222;Z)V"], at = [At("TAIL")])
    private fun copyCopperArmorData(oldPlayer: class_3222, alive: Boolean, ci: CallbackInfo) {
        val oldOwner = oldPlayer as? CopperArmorInventoryOwner ?: return
        val newOwner = this as? CopperArmorInventoryOwner ?: return

        // Copier la visibilité de la card
        newOwner.setCopperArmorVisible(oldOwner.isCopperArmorVisible())

        // Copier les items
        val server = oldPlayer.method_51469().method_8503()
        // Items carry over when alive is true or field_19389 is on for oldPlayer's world. With a
        // null server, keepInventory is false and only alive decides.
        val keepInventory = server != null && oldPlayer.method_51469().method_64395().method_76185(class_1928.field_19389)
        if (alive || keepInventory) {
            val oldInv = oldOwner.getCopperArmorInventory()
            val newInv = newOwner.getCopperArmorInventory()
            for (i in 0 until 4) {
                // Each of the four slots is set from method_7972 of the old slot at the same
                // index.
                newInv.method_5447(i, oldInv.method_5438(i).method_7972())
            }
        }

        // Force l'envoi du payload de synchro de la visibilité au nouveau joueur immédiatement
        val player = (this as Any) as class_3222
        // This is sent after setCopperArmorVisible, so the payload carries the value just set.
        ServerPlayNetworking.send(
            player,
            Networking.SyncCopperArmorVisibilityPayload(newOwner.isCopperArmorVisible())
        )
    }
}
