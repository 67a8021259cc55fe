/*
 * After each tick of a class_490 screen, it places the CopperArmorToggleButton at a fixed offset
 * from the screen origin and hides it while the recipe book is open. When the book is open, it
 * also switches copper armor visibility off and tells the server. The recipe-book state is read by
 * reflection, and any failure counts as closed.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.CopperArmorToggleButton
import net.minecraft.class_310
import net.minecraft.class_465
import net.minecraft.class_490
import net.minecraft.class_507
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_465::class)
abstract class HandledScreenMixin {

    @Inject(method = ["method_25393()V"], at = [At("TAIL")])
    private fun onHandledScreenTick(ci: CallbackInfo) {
        val screen = this as Any
        if (screen !is class_490) return

        val player = class_310.method_1551().field_1724 ?: return
        val owner = player as? CopperArmorInventoryOwner ?: return

        val isRecipeOpen = isRecipeBookOpen(screen)

        val children = (screen as class_490).method_25396()
        val btn = children.filterIsInstance<CopperArmorToggleButton>().firstOrNull()

        if (btn != null) {
            // Set every tick from the book state, so the button comes back once the book is
            // closed.
            btn.field_22763 = !isRecipeOpen
            val s = screen as HandledScreenAccessor
            val left = s.GetLeft()
            val top = s.GetTop()
            // Offset (11, 79) from the values read through HandledScreenAccessor. Recomputing
            // every tick keeps the button attached if those values change.
            btn.method_48229(left + 11, top + 79)
        }

        // Sends only when visibility was on, so there is one packet per opening. Closing the book
        // does not turn visibility back on.
        if (isRecipeOpen && owner.`isCopperArmorVisible`) {
            owner.`isCopperArmorVisible` = false
            Networking.sendToggleCopperArmorVisibility(false)
        }
    }

    // Ищет поле книги рецептов через рефлексию и проверяет, открыта ли она
    @Unique
    private fun isRecipeBookOpen(screen: Any): Boolean {
        try {
            // Reads the first declared field of class_10260 whose type is a class_507. A null
            // value or no matching field gives false. A missing class or access error is printed
            // and also gives false.
            val c = Class.forName("net.minecraft.class_10260")
            for (f in c.getDeclaredFields()) {
                if (class_507::class.java.isAssignableFrom(f.getType())) {
                    f.setAccessible(true)
                    val w = f.get(screen) as? class_507<*>
                    return w?.method_2605() ?: false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
