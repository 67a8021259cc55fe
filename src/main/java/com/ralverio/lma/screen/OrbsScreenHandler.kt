/*
 * Lays out a 24-slot machine inventory: a 3x3 input grid at indices 0..8, fifteen storage slots at
 * 9..23 whose availability depends on the stack count in index 2, then the player's 36 slots. Slot
 * index 2 and each storage slot apply the same rule, three storage slots per item in index 2, and
 * slot 2 also clears storage beyond the new limit whenever it changes. method_7601 moves stacks
 * between the first 24 handler slots and the player's, and method_5435 is called in the
 * constructor with method_5432 in method_7595.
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
import net.minecraft.class_1802

class OrbsScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val inventory: class_1263 = class_1277(24)
) : class_1703(ScreenHandlers.ORBS_SCREEN_HANDLER, syncId) {

    init {
        // Checks the inventory against size 24 before any slot refers to its indices; the default
        // class_1277(24) matches.
        class_1703.method_17359(inventory, 24)
        // Paired with the method_5432 call in method_7595; both receive the player taken from
        // field_7546.
        inventory.method_5435(playerInventory.field_7546 as class_11565?)

        val rows = 3
        val cols = 3

        for (y in 0 until rows) {
            for (x in 0 until cols) {
                // Row-major order, index = x + y*3, so row 1, column 1 is index 4 at (80, 35).
                val index = x + y * cols
                val slot = when (index) {
                    // Index 2: storage upgrades, each one unlocks 3 storage slots
                    2 -> object : class_1735(inventory, index, 62 + x * 18, 17 + y * 18) {
                        // With a count of 2 in index 2 the limit is 6, so k = 6..14, meaning
                        // storage indices 15..23, are emptied.
                        private fun checkCapacity() {
                            val upg = field_7871.method_5438(2).method_7947()
                            val limit = upg * 3
                            for (k in 0 until 15) {
                                if (k >= limit) {
                                    val storageIdx = 9 + k
                                    val item = field_7871.method_5438(storageIdx)
                                    if (!item.method_7960()) {
                                        val player = playerInventory.field_7546
                                        // Each displaced stack is offered to the player's
                                        // inventory through method_7394; if that returns false it
                                        // goes to method_7328 instead, and the storage slot is
                                        // cleared in both cases.
                                        if (!player.method_31548().method_7394(item)) {
                                            player.method_7328(item, false)
                                        }
                                        field_7871.method_5447(storageIdx, class_1799.field_8037)
                                    }
                                }
                            }
                        }
                        // Capacity is re-checked after each of these three callbacks, so a set, a
                        // change or a take on index 2 can shrink storage.
                        override fun method_7668() { super.method_7668(); checkCapacity() }
                        override fun method_53512(stack: class_1799) { super.method_53512(stack); checkCapacity() }
                        override fun method_7667(playerEntity: class_1657, stack: class_1799) {
                            super.method_7667(playerEntity, stack); checkCapacity()
                        }
                        // Accepts only class_1802.field_8137, at most 5, and 5 * 3 = 15 unlocks
                        // every storage slot.
                        override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == class_1802.field_8137
                        override fun method_7675(): Int = 5
                    }
                    // Index 4: single-item slot
                    4 -> object : class_1735(inventory, index, 62 + x * 18, 17 + y * 18) {
                        // Accepts only class_1802.field_8207, one at a time.
                        override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == class_1802.field_8207
                        override fun method_7675(): Int = 1
                    }
                    // Common Tier Slots
                    else -> object : class_1735(inventory, index, 62 + x * 18, 17 + y * 18) {
                        override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == class_1802.field_8137
                        // Indices 3 and 7 are capped at 3; the other grid slots keep the default
                        // limit from super.
                        override fun method_7675(): Int = when (index) {
                            3, 7 -> 3
                            else -> super.method_7675()
                        }
                    }
                }
                this.method_7621(slot)
            }
        }

        // Storage slots 15 (3 cols x 5 rows)
        for (y in 0 until 5) {
            for (x in 0 until 3) {
                // Storage index 9 + x + y*3 runs 9..23 across three columns at x = 184, 202 and
                // 220.
                val invIndex = 9 + x + y * 3
                val slot = object : class_1735(inventory, invIndex, 184 + x * 18, 17 + y * 18) {
                    // Open when the storage position is below count*3: with 2 in index 2, index 14
                    // (position 5) is open and index 15 (position 6) is not; with index 2 empty,
                    // none are open.
                    private fun isUnlocked(): Boolean {
                        val upg = field_7871.method_5438(2).method_7947()
                        val limit = upg * 3
                        return (invIndex - 9) < limit
                    }
                    // The same check gates all three overrides, so a locked slot refuses insertion
                    // and taking.
                    override fun method_7682(): Boolean = isUnlocked()
                    override fun method_7680(stack: class_1799): Boolean = isUnlocked()
                    override fun method_7674(playerEntity: class_1657): Boolean = isUnlocked()
                }
                this.method_7621(slot)
            }
        }

        // Player Inv
        val play_y = 84
        // Player slots follow the 24 machine slots, so handler indices 24..50 map to main
        // inventory 9..35 and 51..59 to the hotbar 0..8.
        for (row in 0 until 3) {
            for (col in 0 until 9) {
                this.method_7621(class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, play_y + row * 18))
            }
        }
        val hp_y = 142
        for (i in 0 until 9) {
            this.method_7621(class_1735(playerInventory, i, 8 + i * 18, hp_y))
        }
    }

    /**
     * Whether the handler stays usable is left to the inventory's method_5443.
     */
    override fun method_7597(player: class_1657): Boolean = this.inventory.method_5443(player)

    override fun method_7601(player: class_1657, slotIndex: Int): class_1799 {
        var itemStack = class_1799.field_8037
        val slot = this.field_7761[slotIndex]
        if (slot != null && slot.method_7681()) {
            val slotStack = slot.method_7677()
            itemStack = slotStack.method_7972()
            val invSize = 24
            // Machine slots, below 24, send their stack to handler indices 24 to the end; player
            // slots send theirs into 0..24 instead; a false result aborts with field_8037.
            if (slotIndex < invSize) {
                if (!this.method_7616(slotStack, invSize, this.field_7761.size, true)) return class_1799.field_8037
            } else if (!this.method_7616(slotStack, 0, invSize, false)) return class_1799.field_8037
            
            // An emptied source is reset through method_53512, otherwise method_7668 is called,
            // which on index 2 also reruns checkCapacity.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037)
            } else {
                slot.method_7668()
            }
            // An unchanged count means nothing moved, so field_8037 is returned; otherwise
            // method_7667 runs and the copy of the original stack is returned.
            if (slotStack.method_7947() == itemStack.method_7947()) return class_1799.field_8037
            slot.method_7667(player, slotStack)
        }
        return itemStack
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        // Runs after the default close handling in super.
        inventory.method_5432(player as class_11565?)
    }
}
