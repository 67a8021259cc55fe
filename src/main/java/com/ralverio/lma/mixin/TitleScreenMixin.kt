/*
 * Opens UpdatePopupScreen after the title screen finishes method_25426, when UpdateChecker reports
 * an update and hasShownPopup is still false.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.client.UpdateChecker
import com.ralverio.lma.client.screen.UpdatePopupScreen
import net.minecraft.class_310
import net.minecraft.class_442
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_442::class)
class TitleScreenMixin {
    @Inject(method = ["method_25426()V"], at = [At("TAIL")])
    private fun onInit(ci: CallbackInfo) {
        if (UpdateChecker.isUpdateAvailable && !UpdateChecker.hasShownPopup) {
            // The flag is set before the popup opens, so later method_25426 runs on the title
            // screen don't open it again. The current field_1755 is handed to the popup.
            UpdateChecker.hasShownPopup = true
            val client = class_310.method_1551()
            client.method_1507(UpdatePopupScreen(client.field_1755))
        }
    }
}
