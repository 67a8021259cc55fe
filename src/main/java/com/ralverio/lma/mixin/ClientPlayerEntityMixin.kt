/*
 * Watches whether the client has any screen open and keeps the player's isMenuOpenOnLadder flag in
 * step with it. On each call it compares the two values. When they differ, it stores the new value
 * and sends it with Networking.sendSyncMenuOpen.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.PlayerLadderOwner
import com.ralverio.lma.net.Networking
import net.minecraft.class_310
import net.minecraft.class_746
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_746::class)
abstract class ClientPlayerEntityMixin {
    @Inject(method = ["method_6007()V"], at = [At("HEAD")])
    private fun checkScreenChange(ci: CallbackInfo) {
        val self = this as class_746
        val screenOpen = class_310.method_1551().field_1755 != null
        val ladderOwner = self as? PlayerLadderOwner
        // Acting only on a change gives one packet per opening or closing instead of one per call.
        if (ladderOwner != null && ladderOwner.`isMenuOpenOnLadder` != screenOpen) {
            println("DEBUG CLIENT: Screen changed to $screenOpen. Sending packet!")
            ladderOwner.`isMenuOpenOnLadder` = screenOpen
            Networking.sendSyncMenuOpen(screenOpen)
        }
    }
}
