/*
 * Container screen that draws the generic_54 texture cut to fit the handler's number of resource
 * rows, shows dimmed placeholder items and counts in the resource slots, and adds a button that
 * sends a toggle request through Networking. The sizes set in init drive the background, label and
 * hit-test code. A title too wide for the panel wraps into several lines, which add a strip above
 * the panel. The button shows "?" until updateResAdvValue supplies a number. Escape, when
 * openedFromInventory is true, sets a flag that method_25419 reads: it saves the cursor in
 * ResourceScreenOpenContext, runs the super close, then passes a new class_490 to the client.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.ResourceAdvantagesKey
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.ResourceScreenHandler
import net.minecraft.class_10799
import net.minecraft.class_11908
import net.minecraft.class_124
import net.minecraft.class_1661
import net.minecraft.class_1735
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_3675
import net.minecraft.class_4185
import net.minecraft.class_465
import net.minecraft.class_490
import net.minecraft.class_5481
import net.minecraft.class_7919
import org.lwjgl.glfw.GLFW

class ResourceScreen(
    handler: ResourceScreenHandler,
    inventory: class_1661,
    title: class_2561,
    private val openedFromInventory: Boolean = false
) : class_465<ResourceScreenHandler>(handler, inventory, title) {
    /**
     * All three background draws in method_2389 sample from this single texture.
     */
    private val texture = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png")
    /**
     * Stays null until method_25426 builds it, so updateResAdvValue only relabels it when it
     * exists.
     */
    private var resAdvButton: class_4185? = null
    /**
     * Null means no value has arrived yet, and the button label then shows "?".
     */
    private var resAdvValue: Int? = null
    /**
     * Set only by the Escape branch of method_25404 and read once by method_25419, which clears it
     * again.
     */
    private var reopenInventoryOnClose: Boolean = false

    init {
        // Height grows by one slot pitch per resource row; for example, 3 rows give 114 + 3 * 18 =
        // 168.
        field_2779 = 114 + handler.resourceRows * SLOT_SIZE
        // field_25267 and field_25268 are the x and starting y of the title lines drawn in
        // method_2388.
        field_25267 = 8
        field_25268 = 6
        // Keeps the field_29347 label 94 px above the bottom; with 3 rows that is 168 - 94 = 74.
        field_25270 = field_2779 - 94
    }

    override fun method_25426() {
        super.method_25426()
        // Places the button 4 px to the right of the panel's right edge, level with a point 6 px
        // below its top.
        val buttonX = field_2776 + field_2792 + 4
        val buttonY = field_2800 + 6
        resAdvButton = class_4185.method_46430(
            buildResAdvButtonText(resAdvValue)
        ) {
            // Shift state is read when the button is clicked, not when it is built, so each click
            // sends the current modifier.
            Networking.sendToggleResAdvRequest(isShiftDown())
        }
            .method_46434(buttonX, buttonY, 110, 20)
            .method_46431()
        // Uses the null-safe call because resAdvButton is declared nullable, even though it was
        // just assigned.
        resAdvButton?.method_47400(buildResAdvTooltip())
        method_37063(resAdvButton)
    }

    override fun method_25404(input: class_11908): Boolean {
        // Only screens created with openedFromInventory = true react here; any other key, or
        // Escape without that flag, goes straight to super.
        if (openedFromInventory && input.method_74228() == GLFW.GLFW_KEY_ESCAPE) {
            reopenInventoryOnClose = true
        }
        return super.method_25404(input)
    }

    override fun method_25419() {
        // The flag is copied before super.method_25419 runs, so the steps after it still know
        // whether to reopen even though the field is cleared later.
        val shouldReopenInventory = reopenInventoryOnClose
        val client = field_22787
        val player = client?.field_1724
        if (shouldReopenInventory && client != null) {
            val mouseX = DoubleArray(1)
            val mouseY = DoubleArray(1)
            // Reads the cursor position through GLFW before the super close runs and hands it to
            // ResourceScreenOpenContext; this happens only when reopening is pending.
            GLFW.glfwGetCursorPos(client.method_22683().method_4490(), mouseX, mouseY)
            ResourceScreenOpenContext.setPendingMouseRestore(mouseX[0], mouseY[0])
        }

        super.method_25419()

        if (!shouldReopenInventory) {
            return
        }

        reopenInventoryOnClose = false

        // A missing client or player ends the method after the close, so no class_490 is created.
        if (client == null || player == null) {
            return
        }

        client.method_1507(class_490(player))
    }

    private fun isShiftDown(): Boolean {
        // With no window to query, the method reports no shift key held.
        val window = field_22787?.method_22683() ?: return false
        return class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_SHIFT)
                || class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_SHIFT)
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        // Centres the panel: the origin is half the leftover width and height.
        val x = (field_22789 - field_2792) / 2
        val y = (field_22790 - field_2779) / 2
        val extraHeaderHeight = getExtraHeaderHeight()
        // Header part of the texture: the 17 px title band plus one 18 px row per resource row,
        // e.g. 17 + 3 * 18 = 71 for 3 rows.
        val resourceHeaderHeight = RESOURCE_TEXTURE_HEADER_HEIGHT + field_2797.resourceRows * SLOT_SIZE
        val inventoryTop = y + resourceHeaderHeight
        context.method_25290(
            class_10799.field_56883,
            texture,
            x,
            y,
            0f,
            0f,
            field_2792,
            resourceHeaderHeight,
            TEXTURE_SIZE,
            TEXTURE_SIZE
        )
        // With a wrapped title, a copy of the texture's top edge is drawn above the panel. It is 4
        // px taller than the strip, so it overlaps the main header's first 4 px, covering the
        // seam.
        if (extraHeaderHeight > 0) {
            context.method_25290(
                class_10799.field_56883,
                texture,
                x,
                y - extraHeaderHeight,
                0f,
                0f,
                field_2792,
                extraHeaderHeight + 4,
                TEXTURE_SIZE,
                TEXTURE_SIZE
            )
        }
        // The inventory part is taken from texture v = 126, 96 px high, and placed directly under
        // the resource header.
        context.method_25290(
            class_10799.field_56883,
            texture,
            x,
            inventoryTop,
            0f,
            PLAYER_INVENTORY_TEXTURE_Y,
            field_2792,
            PLAYER_INVENTORY_TEXTURE_HEIGHT,
            TEXTURE_SIZE,
            TEXTURE_SIZE
        )
        val resourceSlots = field_2797.resourceSlotCount
        for (i in 0 until resourceSlots) {
            val slot = field_2797.field_7761[i]
            // Only empty resource slots get a placeholder; occupied slots keep their real stack.
            if (!slot.method_7677().method_7960()) {
                continue
            }
            val key = field_2797.getResourceKey(i) ?: continue
            val placeholder = ResourceAdvantages.createPlaceholderStack(key)
            val slotX = x + slot.field_7873
            val slotY = y + slot.field_7872
            context.method_51427(placeholder, slotX, slotY)
            // The fill is drawn after the placeholder item, so it lies over the item in the same
            // 16×16 square.
            context.method_25294(slotX, slotY, slotX + 16, slotY + 16, 0x66000000)
        }
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        // If wrapping field_22785 yields no lines, the fixed fallback text is wrapped instead.
        // listOf(...).flatten() turns the single wrapped list back into a flat list of lines.
        val titleLines = getTitleLines().ifEmpty {
            listOf(field_22793.method_1728(class_2561.method_43470("Avantages de ressources"), field_2792 - 16)).flatten()
        }
        // Each line past the first moves the start up by one field_2000 step, so the last line
        // stays at field_25268 and earlier lines rise into the strip drawn by
        // getExtraHeaderHeight.
        val extraLines = (if (titleLines.size > 1) titleLines.size - 1 else 0) * field_22793.field_2000
        var lineY = field_25268 - extraLines
        for (line in titleLines) {
            context.method_51430(field_22793, line, field_25267, lineY, 0xFF3F3F3F.toInt(), false)
            lineY += field_22793.field_2000
        }
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF3F3F3F.toInt(), false)
    }

    override fun method_2385(context: class_332, slot: class_1735, mouseX: Int, mouseY: Int) {
        super.method_2385(context, slot, mouseX, mouseY)
        val resourceSlotCount = field_2797.resourceSlotCount
        // Slots outside the resource index range keep only the super rendering.
        if (slot.field_7874 !in 0 until resourceSlotCount) {
            return
        }
        val displayCount = ResourceAdvantages.getDisplayCount(slot.method_7677())
        // A positive display count read from the stack wins; otherwise the handler's stored count
        // for that index is used. A result of zero or less draws no number.
        val count = if (displayCount > 0) displayCount else field_2797.getCount(slot.field_7874)
        if (count <= 0) {
            return
        }
        val text = count.toString()
        val textWidth = field_22793.method_1727(text)
        // Right-aligns the number to slot x + 17; for example, text 11 px wide starts at x + 6.
        val textX = slot.field_7873 + 17 - textWidth
        val textY = slot.field_7872 + 9
        context.method_51433(field_22793, text, textX, textY, 0xFFFFFFFF.toInt(), true)
    }

    // Hover tooltips are drawn in method_25394 instead.
    override fun method_2380(context: class_332, x: Int, y: Int) {
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        // Tooltips are drawn after super so they appear on top of everything the super call
        // renders.
        super.method_25394(context, mouseX, mouseY, deltaTicks)
        val hoveredSlot = getHoveredSlotAt(mouseX, mouseY) ?: return
        // Resource slots always get the key-based tooltip, even when empty, so a placeholder can
        // be inspected.
        if (hoveredSlot.field_7874 < field_2797.resourceSlotCount) {
            drawResourceTooltip(context, mouseX, mouseY, hoveredSlot.field_7874)
            return
        }
        // Other slots show the stack tooltip only when they hold something.
        if (hoveredSlot.method_7677().method_7960()) {
            return
        }
        context.method_51446(field_22793, hoveredSlot.method_7677(), mouseX, mouseY)
    }

    private fun drawResourceTooltip(context: class_332, mouseX: Int, mouseY: Int, slotIndex: Int) {
        // Slots without a key draw no tooltip at all.
        val key = field_2797.getResourceKey(slotIndex) ?: return
        val max = ResourceAdvantages.getMaxCount(key)
        val desc = resourceDesc(key)
        val name = resourceDisplayName(key)
        // Three lines: the coloured name, "Effet : " followed by the description, and "(Max n)"
        // with the count from ResourceAdvantages.getMaxCount.
        val lines = listOf(
            class_2561.method_43473().method_10852(name),
            class_2561.method_43473().method_10852(class_2561.method_43470("Effet : ").method_27692(class_124.field_1060)).method_10852(desc),
            class_2561.method_43473().method_10852(class_2561.method_43470("(Max ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(max.toString()).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1080))
        )
        context.method_51434(field_22793, lines, mouseX, mouseY)
    }

    /**
     * Recomputes the panel origin the same way as method_2389 and tests half-open 16×16 squares.
     * The first slot in field_7761 order that matches wins; null means the cursor is over no slot.
     */
    private fun getHoveredSlotAt(mouseX: Int, mouseY: Int): class_1735? {
        val guiLeft = (field_22789 - field_2792) / 2
        val guiTop = (field_22790 - field_2779) / 2
        val mouseXDouble = mouseX.toDouble()
        val mouseYDouble = mouseY.toDouble()
        for (slot in field_2797.field_7761) {
            val left = guiLeft + slot.field_7873
            val top = guiTop + slot.field_7872
            val right = left + 16
            val bottom = top + 16
            if (mouseXDouble >= left && mouseXDouble < right && mouseYDouble >= top && mouseYDouble < bottom) {
                return slot
            }
        }
        return null
    }

    private fun resourceDisplayName(key: ResourceAdvantagesKey): class_2561 {
        // The when has no else branch, so adding a ResourceAdvantagesKey constant stops compiling
        // until a branch is added here and in resourceDesc.
        return when (key) {
            ResourceAdvantagesKey.NETHERITE -> class_2561.method_43470("Netherite").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.SHIMMERING_NETHERITE -> class_2561.method_43470("Netherite Scintillante").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.EMERALD -> class_2561.method_43470("Émeraude").method_27692(class_124.field_1060)
            ResourceAdvantagesKey.DIAMOND -> class_2561.method_43470("Diamant").method_27692(class_124.field_1075)
            ResourceAdvantagesKey.LAPIS -> class_2561.method_43470("Lapis").method_27692(class_124.field_1078)
            ResourceAdvantagesKey.REDSTONE -> class_2561.method_43470("Redstone").method_27692(class_124.field_1061)
            ResourceAdvantagesKey.GOLD -> class_2561.method_43470("Or").method_27692(class_124.field_1065)
            ResourceAdvantagesKey.IRON -> class_2561.method_43470("Fer").method_27692(class_124.field_1080)
            ResourceAdvantagesKey.COPPER -> class_2561.method_43470("Cuivre").method_27692(class_124.field_1065)
            ResourceAdvantagesKey.COAL -> class_2561.method_43470("Charbon").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.QUARTZ -> class_2561.method_43470("Quartz").method_27692(class_124.field_1068)
            ResourceAdvantagesKey.AMETHYST -> class_2561.method_43470("Amethyste").method_27692(class_124.field_1076)
            ResourceAdvantagesKey.ECHO_SHARD -> class_2561.method_43470("Éclat D'Écho").method_27692(class_124.field_1058)
            ResourceAdvantagesKey.POTATO -> class_2561.method_43470("Patates Empoisonnées").method_27692(class_124.field_1077)
            ResourceAdvantagesKey.MILK -> class_2561.method_43470("Lait").method_27692(class_124.field_1068)
            ResourceAdvantagesKey.CHORUS -> class_2561.method_43470("Fruit Chorus").method_27692(class_124.field_1076)
            ResourceAdvantagesKey.NETHER_STAR -> class_2561.method_43470("Étoile du Nether").method_27692(class_124.field_1075)
            ResourceAdvantagesKey.DRAGON_EGG -> class_2561.method_43470("Œuf de Dragon").method_27692(class_124.field_1064)
        }
    }

    private fun resourceDesc(key: ResourceAdvantagesKey): class_2561 {
        // Each description reuses the same formatting as the matching name in resourceDisplayName.
        return when (key) {
            ResourceAdvantagesKey.NETHERITE -> class_2561.method_43470("Résistance").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.SHIMMERING_NETHERITE -> class_2561.method_43470("Monnaie de rang 5").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.EMERALD -> class_2561.method_43470("Saut amélioré").method_27692(class_124.field_1060)
            ResourceAdvantagesKey.DIAMOND -> class_2561.method_43470("Vitesse").method_27692(class_124.field_1075)
            ResourceAdvantagesKey.LAPIS -> class_2561.method_43470("Vision Nocturne").method_27692(class_124.field_1078)
            ResourceAdvantagesKey.REDSTONE -> class_2561.method_43470("Force").method_27692(class_124.field_1061)
            ResourceAdvantagesKey.GOLD -> class_2561.method_43470("Minage Rapide").method_27692(class_124.field_1065)
            ResourceAdvantagesKey.IRON -> class_2561.method_43470("Invisibilité").method_27692(class_124.field_1080)
            ResourceAdvantagesKey.COPPER -> class_2561.method_43470("Chute Lente/Lévitation").method_27692(class_124.field_1065)
            ResourceAdvantagesKey.COAL -> class_2561.method_43470("Résistance au feu").method_27692(class_124.field_1063)
            ResourceAdvantagesKey.QUARTZ -> class_2561.method_43470("Annulés").method_27692(class_124.field_1080)
            ResourceAdvantagesKey.AMETHYST -> class_2561.method_43470("Régénération").method_27692(class_124.field_1076)
            ResourceAdvantagesKey.ECHO_SHARD -> class_2561.method_43470("Corps de Warden").method_27692(class_124.field_1058)
            ResourceAdvantagesKey.POTATO -> class_2561.method_43470("Empoisonnement").method_27692(class_124.field_1077)
            ResourceAdvantagesKey.MILK -> class_2561.method_43470("Guérit l'empoisonnement des patates").method_27692(class_124.field_1068)
            ResourceAdvantagesKey.CHORUS -> class_2561.method_43470("Chorus Fruit").method_27692(class_124.field_1076)
            ResourceAdvantagesKey.NETHER_STAR -> class_2561.method_43470("Nether Star").method_27692(class_124.field_1075)
            ResourceAdvantagesKey.DRAGON_EGG -> class_2561.method_43470("Dragon Egg").method_27692(class_124.field_1064)
        }
    }

    /**
     * The value is stored even when the button does not exist yet, so method_25426 builds the
     * button with the latest value.
     */
    fun updateResAdvValue(value: Int) {
        resAdvValue = value
        resAdvButton?.method_25355(buildResAdvButtonText(value))
    }

    private fun buildResAdvTooltip(): class_7919 {
        val text = class_2561.method_43473()
            .method_10852(class_2561.method_43470("Avantages de ressources").method_27692(class_124.field_1076))
            .method_10852(class_2561.method_43470("\nClic : basculer le mode").method_27692(class_124.field_1060))
            .method_10852(class_2561.method_43470("\nMaj + clic : 0").method_27692(class_124.field_1054))
        return class_7919.method_47407(text)
    }

    /**
     * Null gives the "?" label. Values 0, 1 and 2 each get their own formatting and any other
     * number shares the else one, e.g. 2 renders "resAdvMast : 2" with the 2 in field_1060.
     */
    private fun buildResAdvButtonText(value: Int?): class_2561 {
        if (value == null) {
            return class_2561.method_43470("resAdvMast : ?").method_27692(class_124.field_1080)
        }
        val color = when (value) {
            0 -> class_124.field_1061
            1 -> class_124.field_1054
            2 -> class_124.field_1060
            else -> class_124.field_1080
        }
        return class_2561.method_43470("resAdvMast : ").method_10852(
            class_2561.method_43470(value.toString()).method_27692(color)
        )
    }

    private fun getTitleLines(): List<class_5481> {
        // Wrapping keeps 8 px of margin on each side, matching the title x of 8 set in init.
        val maxWidth = field_2792 - 16
        return field_22793.method_1728(field_22785, maxWidth)
    }

    private fun getExtraHeaderHeight(): Int {
        val lines = getTitleLines().size
        // One field_2000 step per extra line plus 2 px; a one-line or empty title gives 0, and
        // method_2389 then skips the extra draw.
        return if (lines > 1) (lines - 1) * field_22793.field_2000 + 2 else 0
    }

    /**
     * Pixel offsets into the 256×256 texture. The inventory part spans v 126 to 222, inside the
     * texture, and SLOT_SIZE is the 18 px row pitch used for both height and header.
     */
    private companion object {
        const val SLOT_SIZE = 18
        const val RESOURCE_TEXTURE_HEADER_HEIGHT = 17
        const val PLAYER_INVENTORY_TEXTURE_Y = 126f
        const val PLAYER_INVENTORY_TEXTURE_HEIGHT = 96
        const val TEXTURE_SIZE = 256
    }
}
