/*
 * Backs a nine-cell bank grid and the player's 36 slots in one handler, with three synced integers
 * read back as tier, progress and maximum. Slots are added in a fixed order (grid 0–8, main
 * inventory 9–35, hotbar 36–44), and method_7601 relies on that order to move stacks between the
 * grid and the player.
 */
package com.ralverio.lma.screen

import net.minecraft.class_11565
import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_3913

class BanksScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val inventory: class_1263 = class_1277(9),
    val propertyDelegate: class_3913 = object : class_3913 {
        /**
         * Fallback store used when no delegate is passed: reads outside 0–2 give 0, and writes
         * there are dropped.
         */
        private val data = IntArray(3)
        override fun method_17390(index: Int): Int = if (index in data.indices) data[index] else 0
        override fun method_17391(index: Int, value: Int) {
            if (index in data.indices) data[index] = value
        }
        override fun method_17389(): Int = 3
    }
) : class_1703(ScreenHandlers.BANKS_SCREEN_HANDLER, syncId) {

    init {
        class_1703.method_17359(inventory, 9)
        inventory.method_5435(playerInventory.field_7546)
        method_17360(propertyDelegate)

        // 3x3 Grid (9 slots)
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                // Cell position is (62 + col*18, 17 + row*18), so index 5 (row 1, col 2) sits at
                // (98, 35).
                val index = col + row * 3
                // Indices 4 and 7, the centre and bottom-middle cells, fall to the else branch and
                // take normal stacks; the other seven hold one item each.
                if (index in listOf(0, 1, 2, 3, 5, 6, 8)) {
                    method_7621(object : class_1735(inventory, index, 62 + col * 18, 17 + row * 18) {
                        override fun method_7675(): Int = 1 // Only 1 item per slot
                    })
                } else {
                    method_7621(class_1735(inventory, index, 62 + col * 18, 17 + row * 18))
                }
            }
        }

        // PLAYER HOTBAR & INVENTORY
        for (row in 0 until 3) {
            for (col in 0 until 9) {
                // Container indices 9–35 fill three rows; row 2, col 8 gives index 35 at (152,
                // 120).
                method_7621(class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18))
            }
        }
        for (col in 0 until 9) {
            method_7621(class_1735(playerInventory, col, 8 + col * 18, 142))
        }
    }

    val bankTierLevel: Int get() = propertyDelegate.method_17390(0)
    val bankProgress: Int get() = propertyDelegate.method_17390(1)
    val maxProgress: Int get() = propertyDelegate.method_17390(2)

    override fun method_7597(player: class_1657): Boolean = inventory.method_5443(player)

    override fun method_7601(player: class_1657, slot: Int): class_1799 {
        var itemStack = class_1799.field_8037
        val slot2 = field_7761.get(slot)
        if (slot2 != null && slot2.method_7681()) {
            val itemStack2 = slot2.method_7677()
            itemStack = itemStack2.method_7972()
            
            // Handler indices below 9 are grid cells; the player range ends at 45, exclusive,
            // because 9 + 27 + 9 = 45.
            if (slot < 9) {
                // From Bank to Player
                if (!method_7616(itemStack2, 9, 45, true)) return class_1799.field_8037
            } else {
                // From Player to Bank
                if (!method_7616(itemStack2, 0, 9, false)) return class_1799.field_8037
            }

            if (itemStack2.method_7960()) {
                slot2.method_53512(class_1799.field_8037)
            } else {
                slot2.method_7668()
            }

            // An unchanged count means nothing moved, so empty is returned to stop further moves.
            if (itemStack2.method_7947() == itemStack.method_7947()) return class_1799.field_8037
            slot2.method_7667(player, itemStack2)
        }
        return itemStack
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        inventory.method_5432(player as class_11565)
    }
}
