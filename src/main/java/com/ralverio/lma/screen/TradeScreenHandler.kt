package com.ralverio.lma.screen

import com.ralverio.lma.data.menu.TradeMenuRegistry
import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_3917

class TradeScreenHandler(
    type: class_3917<*>,
    syncId: Int,
    playerInventory: class_1661,
    val rows: Int,
    val blockPos: class_2338? = null
) : class_1703(type, syncId) {

    val inventory: class_1263 = class_1277(rows * 9)
    private val player: class_1657 = playerInventory.field_7546

    init {
        // Add trade menu slots
        for (row in 0 until rows) {
            for (col in 0 until 9) {
                // Cells are 18 pixels apart, so col 2, row 1 gives index 11 at (44, 36).
                val index = col + row * 9
                val x = 8 + col * 18
                val y = 18 + row * 18
                
                method_7621(class_1735(inventory, index, x, y))
            }
        }

        // Add player inventory slots
        val playerInvY = 18 + rows * 18 + 13
        // Player inventory indices 9..35 hold this grid, and 0..8 are the hotbar added below. With
        // rows = 3 the grid starts at y = 18 + 54 + 13 = 85 and the hotbar at 85 + 54 + 4 = 143.
        for (row in 0 until 3) {
            for (col in 0 until 9) {
                val index = col + row * 9 + 9
                val x = 8 + col * 18
                val y = playerInvY + row * 18
                method_7621(class_1735(playerInventory, index, x, y))
            }
        }

        // Add player hotbar slots
        val hotbarY = playerInvY + 3 * 18 + 4
        for (col in 0 until 9) {
            method_7621(class_1735(playerInventory, col, 8 + col * 18, hotbarY))
        }

        // Populate inventory with menu items
        if (!player.method_73183().method_8608()) {
            refreshMenu()
        }
    }

    fun refreshMenu() {
        // Runs only on the server with a block position. Otherwise the menu keeps its current
        // contents.
        if (player.method_73183().method_8608() || blockPos == null) return

        inventory.method_5448()
        TradeMenuRegistry.populateMenu(this, player, blockPos, inventory)
    }

    // Handle slot clicks for trade system
    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        // Custom trade menu slots range from 0 to rows * 9 - 1
        val maxCustomSlot = rows * 9 - 1

        // Menu slots are added first, so handler indices 0 until rows * 9 match the menu inventory
        // indices one to one. A click there never reaches the default handling, and on the client
        // or without a block position it does nothing at all.
        if (slotIndex in 0..maxCustomSlot) {
            // Handle every click type on trade menu slots
            if (!player.method_73183().method_8608() && blockPos != null) {
                TradeMenuRegistry.handleSlotClick(this, player, blockPos, slotIndex)
            }
            
            // Don't call super - this prevents vanilla slot behavior from interfering
            return
        }

        // For player inventory slots, use default behavior
        // but ignore shift-clicks
        if (actionType == class_1713.field_7794) {
            return
        }
        super.method_7593(slotIndex, button, actionType, player)
    }

    override fun method_7601(player: class_1657, index: Int): class_1799 {
        // Prevent quick moving
        return class_1799.field_8037
    }

    // Items can never be gathered out of the trade menu slots
    override fun method_7613(stack: class_1799, slot: class_1735): Boolean =
        slot.field_7871 !== inventory && super.method_7613(stack, slot)

    override fun method_7597(player: class_1657): Boolean = inventory.method_5443(player)
}
