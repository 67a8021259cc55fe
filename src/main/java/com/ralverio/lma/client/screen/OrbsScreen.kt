/*
 * Container screen with a side storage panel whose size follows the stack count in the handler's
 * inventory slot 2. That count sets how many rows of three storage slots are drawn, how far the
 * click area reaches to the right of the background, and which of slots 9 to 23 are drawn. At a
 * count of zero, the panel, its label and those slots are all hidden, and the click and hover
 * overrides stop treating that area as part of the screen.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.screen.OrbsScreenHandler
import net.minecraft.class_10799
import net.minecraft.class_1661
import net.minecraft.class_1735
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_465

class OrbsScreen(handler: OrbsScreenHandler, inventory: class_1661, title: class_2561) : class_465<OrbsScreenHandler>(handler, inventory, title) {
    private val TEXTURE: class_2960 = class_2960.method_60655("minecraft", "textures/gui/container/dispenser.png")

    init {
        this.field_2779 = 166
        this.field_25270 = field_2779 - 94
    }

    /**
     * Recomputed on every access from the stack in inventory slot 2. An empty stack counts 0 and
     * closes the panel.
     */
    private val storageLevel: Int
        get() = field_2797.inventory.method_5438(2).method_7947()

    private val isStorageOpen: Boolean
        get() = this.storageLevel > 0

    override fun method_25426() {
        super.method_25426()
    }

    // Un clic sur le panneau de stockage ne compte pas comme hors de l'écran
    override fun method_2381(mouseX: Double, mouseY: Double, left: Int, top: Int): Boolean {
        var isOutside = super.method_2381(mouseX, mouseY, left, top)
        if (this.isStorageOpen) {
            // Clamped to 1..5 rows to match the drawn panel. The area is 72 pixels wide from the
            // background's right edge; level 3 gives a bottom of top + 16 + 54 + 7 = top + 77.
            val level = this.storageLevel.coerceIn(1, 5)
            val panelLeft = left + field_2792
            val panelRight = panelLeft + 72
            val panelTop = top
            val panelBottom = top + 16 + level * 18 + 7
            val isOverPanel = mouseX >= panelLeft && mouseX < panelRight && mouseY >= panelTop && mouseY < panelBottom
            if (isOverPanel) {
                isOutside = false
            }
        }
        return isOutside
    }

    protected override fun method_2378(x: Int, y: Int, width: Int, height: Int, pointX: Double, pointY: Double): Boolean {
        // While storage is closed, positions at x 180 or further right never count as under the
        // pointer, so the hidden panel slots are never treated as hovered.
        return if (x >= 180 && !this.isStorageOpen) false else super.method_2378(x, y, width, height, pointX, pointY)
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        val centerX = (field_22789 - field_2792) / 2
        val centerY = (field_22790 - field_2779) / 2
        context.method_25290(
            class_10799.field_56883,
            TEXTURE,
            centerX,
            centerY,
            0f,
            0f,
            field_2792,
            this.field_2779,
            256,
            256
        )
        if (this.isStorageOpen) {
            val storageLevel = this.storageLevel
            // The row count is clamped to 1..5, so a stack of 12 still draws five rows. The height
            // is 17 + rows * 18 + 7, which gives 78 for three rows.
            val numRows = storageLevel.coerceAtLeast(1).coerceAtMost(5) // Max 5
            val panelX = centerX + field_2792
            val panelWidth = 72
            val panelHeight = 17 + (numRows * 18) + 7

            // Fills the interior inside the 7-pixel border. The border is then built from texture
            // corners and edges, with the edge pieces stretched to the panel size.
            context.method_25294(panelX + 7, centerY + 7, panelX + panelWidth - 7, centerY + panelHeight - 7, -3750202)

            context.method_25290(class_10799.field_56883, TEXTURE, panelX, centerY, 0f, 0f, 7, 7, 256, 256) // Top Left
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX + 7,
                centerY,
                7f,
                0f,
                panelWidth - 14,
                7,
                256,
                256
            ) // Top
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX + panelWidth - 10,
                centerY,
                169f,
                0f,
                7,
                7,
                256,
                256
            ) // Top Right
            context.method_25290(class_10799.field_56883, TEXTURE, panelX, centerY + 7, 0f, 7f, 7, panelHeight - 14, 256, 256) // Left
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX + panelWidth - 10,
                centerY + 7,
                169f,
                7f,
                7,
                panelHeight - 14,
                256,
                256
            ) // Right
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX,
                centerY + panelHeight - 7,
                0f,
                159f,
                7,
                7,
                256,
                256
            ) // Bottom Left
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX + 7,
                centerY + panelHeight - 7,
                7f,
                159f,
                panelWidth - 14,
                7,
                256,
                256
            ) // Bottom
            context.method_25290(
                class_10799.field_56883,
                TEXTURE,
                panelX + panelWidth - 10,
                centerY + panelHeight - 7,
                169f,
                159f,
                7,
                7,
                256,
                256
            ) // Bottom Right

            // Each row copies a 54-pixel strip of three slot cells from the texture, placed 18
            // pixels apart starting 16 below the top.
            for (i in 0..<numRows) {
                context.method_25290(class_10799.field_56883, TEXTURE, panelX + 7, centerY + 16 + (i * 18), 61f, 16f, 54, 18, 256, 256)
            }
        }
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        context.method_51439(this.field_22793, field_22785, 8, field_25268, 0xFF404040.toInt(), false)
        context.method_51439(this.field_22793, field_29347, field_25269, field_25270, 0xFF404040.toInt(), false)

        // The label sits 8 pixels into the panel, level with the main title, and only while the
        // panel is shown.
        if (this.isStorageOpen) {
            val storageLabel = class_2561.method_43470("Stockage")
            context.method_51439(this.field_22793, storageLabel, field_2792 + 8, field_25268, 0xFF404040.toInt(), false)
        }
    }

    override fun method_2385(context: class_332, slot: class_1735, mouseX: Int, mouseY: Int) {
        val i = slot.field_7874
        // Indices 9 to 23 are fifteen slots, three per panel row for up to five rows. Every other
        // slot always draws normally.
        if (i >= 9 && i < 24) {
            val level = this.storageLevel
            val activeSlots = level * 3
            // Skips drawing when storage is closed or the slot is past level * 3. At level 2,
            // slots 9 to 14 draw and 15 to 23 stay hidden.
            if (!this.isStorageOpen || (slot.field_7874 - 9 >= activeSlots)) {
                return
            }
        }
        super.method_2385(context, slot, mouseX, mouseY)
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        this.method_2380(context, mouseX, mouseY)
    }
}
