/*
 * Draws a container-style screen whose height grows with the handler's row count. The init block
 * sizes the panel once from `rows`. The background pass then centers that size in the window and
 * builds the panel from two slices of one 256×256 texture.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.screen.TradeScreenHandler
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_465

class TradeScreen(handler: TradeScreenHandler, inventory: class_1661, title: class_2561) : class_465<TradeScreenHandler>(handler, inventory, title) {
    private val TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png")

    init {
        // Each row adds 18 pixels to a 114-pixel base, so 3 rows give 168, and the next field is
        // set 94 pixels above that total, here 74.
        field_2779 = 114 + handler.rows * 18
        field_25270 = field_2779 - 94
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        val x = (field_22789 - field_2792) / 2
        val y = (field_22790 - field_2779) / 2
        val rows = field_2797.rows
        // The top slice starts at v=0 and is rows*18+17 pixels tall; the next call places a
        // 96-pixel slice from v=126 directly under it.
        context.method_25290(class_10799.field_56883, TEXTURE, x, y, 0f, 0f, field_2792, rows * 18 + 17, 256, 256)
        context.method_25290(class_10799.field_56883, TEXTURE, x, y + rows * 18 + 17, 0f, 126f, field_2792, 96, 256, 256)
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        // This runs after `super`, so whatever it draws lands on top of the slots and background.
        method_2380(context, mouseX, mouseY)
    }
}
