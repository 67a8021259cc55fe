/*
 * Backs the incubator's nine-cell grid plus the player's 36 slots, exposing synced progress and
 * maximum from delegate indices 1 and 2. The centre cell takes up to 64 of class_1802.field_8840,
 * and the eight others take one class_1802.field_17528 each. Slots are ordered grid 0–8, main
 * inventory 9–35, hotbar 36–44, and method_7601 uses that order, routing shift-clicks from the
 * player by item type.
 */
package com.ralverio.lma.screen

import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_3913

class DraconicIncubatorScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val inventory: class_1263 = class_1277(9),
    val propertyDelegate: class_3913 = object : class_3913 {
        /**
         * Used when no delegate is passed: index 0 is stored but never read here, and out-of-range
         * indices read 0.
         */
        private val data = IntArray(3)
        override fun method_17390(index: Int): Int = if (index in data.indices) data[index] else 0
        override fun method_17391(index: Int, value: Int) {
            if (index in data.indices) data[index] = value
        }
        override fun method_17389(): Int = 3
    }
) : class_1703(ScreenHandlers.DRACONIC_INCUBATOR_SCREEN_HANDLER, syncId) {

    init {
        class_1703.method_17359(inventory, 9)
        inventory.method_5435(playerInventory.field_7546)
        method_17360(propertyDelegate)

        // 3x3 Grid
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                val index = col + row * 3
                if (index == 4) {
                    // Slot central
                    method_7621(object : class_1735(inventory, index, 62 + col * 18, 17 + row * 18) {
                        // Only the centre cell, index 4 at (80, 35), accepts
                        // class_1802.field_8840, in stacks of up to 64.
                        override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == class_1802.field_8840
                        override fun method_7675(): Int = 64
                    })
                } else {
                    // Autres slots : un seul objet chacun
                    method_7621(object : class_1735(inventory, index, 62 + col * 18, 17 + row * 18) {
                        // The eight outer cells each accept a single class_1802.field_17528.
                        override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == class_1802.field_17528
                        override fun method_7675(): Int = 1
                    })
                }
            }
        }

        // PLAYER HOTBAR & INVENTORY
        for (row in 0 until 3) {
            for (col in 0 until 9) {
                method_7621(class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18))
            }
        }
        for (col in 0 until 9) {
            method_7621(class_1735(playerInventory, col, 8 + col * 18, 142))
        }
    }

    val synthesisProgress: Int get() = propertyDelegate.method_17390(1)
    val maxProgress: Int get() = propertyDelegate.method_17390(2)

    override fun method_7597(player: class_1657): Boolean = inventory.method_5443(player)

    override fun method_7601(player: class_1657, slot: Int): class_1799 {
        var itemStack = class_1799.field_8037
        val slot2 = field_7761.get(slot)
        if (slot2 != null && slot2.method_7681()) {
            val itemStack2 = slot2.method_7677()
            itemStack = itemStack2.method_7972()
            
            // Indices below 9 are grid cells, and the player range 9 until 45 covers all 36 player
            // slots.
            if (slot < 9) {
                // From Incubator to Player
                if (!method_7616(itemStack2, 9, 45, true)) return class_1799.field_8037
            } else {
                // From Player to Incubator
                // Smart shift-click
                if (itemStack2.method_7909() == class_1802.field_17528) {
                    var inserted = false
                    // The first empty outer cell, in index order, gets one item split off the
                    // player's stack; the centre cell is skipped.
                    for (targetSlot in listOf(0, 1, 2, 3, 5, 6, 7, 8)) {
                        val s = field_7761.get(targetSlot)
                        if (!s.method_7681()) {
                            s.method_53512(itemStack2.method_7971(1))
                            s.method_7668()
                            inserted = true
                            break
                        }
                    }
                    // With all eight outer cells full, nothing moves and empty is returned.
                    if (!inserted) return class_1799.field_8037
                } else if (itemStack2.method_7909() == class_1802.field_8840) {
                    // The centre item may only merge into index 4, the range 4 until 5.
                    if (!method_7616(itemStack2, 4, 5, false)) return class_1799.field_8037
                } else {
                    // Any other item stays in the player's inventory.
                    return class_1799.field_8037
                }
            }

            if (itemStack2.method_7960()) {
                slot2.method_53512(class_1799.field_8037)
            } else {
                slot2.method_7668()
            }

            // If the count is unchanged, nothing moved, so empty is returned to end the move;
            // after a single-item placement the count drops by one, so the copy is returned.
            if (itemStack2.method_7947() == itemStack.method_7947()) return class_1799.field_8037
            slot2.method_7667(player, itemStack2)
        }
        return itemStack
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        inventory.method_5432(player as net.minecraft.class_11565)
    }
}
