/*
 * Adds a copper armor panel to the left side of class_490's screen. After method_25426 finishes, a
 * CopperArmorToggleButton is added for the client player. After method_2389 finishes, and only
 * while that player's isCopperArmorVisible() is true, the hook draws a background strip, four slot
 * tiles and a count. Both hooks need the player to be a CopperArmorInventoryOwner and read the
 * screen's left and top through HandledScreenAccessor, so the panel moves with the screen.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.screen.CopperArmorToggleButton

import net.minecraft.class_10799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_490

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(class_490::class)
abstract class InventoryScreenMixin : class_437(class_2561.method_43470("")) {
    @Inject(method = ["method_25426()V"], at = [At("TAIL")])
    private fun addCopperArmorToggleButton(ci: CallbackInfo) {
        // Both hooks return early when field_1724 is null or the player does not implement
        // CopperArmorInventoryOwner, and the screen is then left unchanged.
        val player = class_310.method_1551().field_1724 ?: return
        val owner = player as? CopperArmorInventoryOwner ?: return
        val accessor = this as HandledScreenAccessor

        // The offsets are relative to the screen's left and top: with left 100 and top 50, the
        // button sits at (111, 129).
        val buttonX = accessor.GetLeft() + 11
        val buttonY = accessor.GetTop() + 79

        this.method_37063(CopperArmorToggleButton(buttonX, buttonY, owner))
    }

    @Inject(method = ["method_2389(Lnet/minecraft/class_332;FII)V"], at = [At("TAIL")])
    private fun drawCopperArmorSlotBackgrounds(
        context: class_332,
        delta: Float,
        mouseX: Int,
        mouseY: Int,
        ci: CallbackInfo
    ) {
        val player = class_310.method_1551().field_1724 ?: return
        val owner = player as? CopperArmorInventoryOwner ?: return

        if (owner.isCopperArmorVisible()) {
            val accessor = this as HandledScreenAccessor
            val left = accessor.GetLeft()
            val top = accessor.GetTop()

            // Drawing order matters: the strip goes first, then the filled box and slot tiles,
            // then the text, so each later layer covers the earlier one.
            drawContainerExtensionTopAndBorder(context, left, top)
            drawContainerExtensionBottom(context, left, top)
            // This 16 by 8 box spans x from left-12 to left+4 and y from top+80 to top+88, which
            // is the row where the count text is drawn.
            context.method_25294(left - 12, top + 80, left + 4, top + 88, -3750202)

            // The tiles start at top+7 and step by 18, the tile height, so they stack in one
            // column with no gap or overlap.
            drawSlotBackground(context, left - 11, top + 7)
            drawSlotBackground(context, left - 11, top + 25)
            drawSlotBackground(context, left - 11, top + 43)
            drawSlotBackground(context, left - 11, top + 61)

            val inv = owner.getCopperArmorInventory()
            var magnetismCount = 0
            // Only slots 0 to 3 are checked, and each matching stack counts once whatever its
            // size, so the count ranges from 0 to 4.
            for (i in 0 until 4) {
                val stack = inv.method_5438(i)
                if (!stack.method_7960()) {
                    val item = stack.method_7909()
                    if (item == class_1802.field_61343 || item == class_1802.field_61344 ||
                        item == class_1802.field_61345 || item == class_1802.field_61346) {
                        magnetismCount++
                    }
                }
            }
            val text = magnetismCount.toString()
            val textWidth = this.field_22793.method_1727(text)
            // Centers the text on x = left-2: text 6 wide gives textX = left-5.
            val textX = left - 2 - textWidth / 2
            val textY = top + 80
            // One color marks a count above zero, the other a count of zero.
            val color = if (magnetismCount > 0) -2065825 else -7631989
            context.method_51433(this.field_22793, text, textX, textY, color, false)
        }
    }

    @Unique
    private fun drawContainerExtensionTopAndBorder(context: class_332, left: Int, top: Int) {
        // Copies a 21 by 85 region from the texture origin to left-17, so the strip reaches from
        // left-17 to left+4, 4 pixels past the screen's left edge.
        val texture = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png")
        // Top portion (0-84 from source)
        context.method_25290(class_10799.field_56883, texture, left - 17, top, 0f, 0f, 21, 85, 256, 256)
    }

    @Unique
    private fun drawContainerExtensionBottom(context: class_332, left: Int, top: Int) {
        // The 18 by 10 piece from v=160 is placed at top+85, right below the 85-tall top piece, so
        // the strip ends at top+95.
        val texture = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png")
        // Bottom portion (160-169 from source)
        context.method_25290(class_10799.field_56883, texture, left - 17, top + 85, 0f, 160f, 18, 10, 256, 256)
    }

    @Unique
    private fun drawSlotBackground(context: class_332, x: Int, y: Int) {
        // Each tile is the 18 by 18 region at (7, 83) of the 256 by 256 texture, drawn with its
        // corner at (x, y).
        val texture = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png")
        // Slot background
        context.method_25290(class_10799.field_56883, texture, x, y, 7f, 83f, 18, 18, 256, 256)
    }
}
