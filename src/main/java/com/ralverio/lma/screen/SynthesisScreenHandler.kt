/*
 * Sets up a nine-slot 3x3 grid above the player's inventory and hotbar, with three integers read
 * through the getters. inventory and propertyDelegate default to a fresh class_1277(9) and a local
 * three-value array, and callers can pass in their own to share another owner's storage. Seven
 * grid cells have a limit of one item; indices 4 (the center) and 7 keep the default limit. Quick
 * moves go between grid slots 0 to 8 and player slots 9 to 44. method_7595 passes the closing
 * player to the inventory's method_5432.
 */
package com.ralverio.lma.screen

import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_3913

class SynthesisScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val inventory: class_1263 = class_1277(9),
    val propertyDelegate: class_3913 = object : class_3913 {
        private val data = IntArray(3)  // Couvre les index 0 à 2

        /**
         * Reads outside indices 0 to 2 return 0 instead of throwing, and writes outside them are
         * ignored.
         */
        override fun method_17390(index: Int): Int {
            return if (index in data.indices) {
                data[index]
            } else {
                0
            }
        }

        override fun method_17391(index: Int, value: Int) {
            if (index in data.indices) {
                data[index] = value
            }
        }

        /**
         * The size is fixed at 3, matching data and the three getters.
         */
        override fun method_17389(): Int {
            return 3
        }
    }
) : class_1703(ScreenHandlers.SYNTHESIS_SCREEN_HANDLER, syncId) {

    // Méthodes d'accès aux propriétés pour le client
    fun getMachineTypeId(): Int = this.propertyDelegate.method_17390(0)

    fun getSynthesisProgress(): Int = this.propertyDelegate.method_17390(1)

    fun getMaxProgress(): Int = this.propertyDelegate.method_17390(2)

    init {
        method_17359(this.inventory, 9)
        this.inventory.method_5435(playerInventory.field_7546)

        // Ajouter le delegate de propriétés pour synchronisation
        this.method_17360(propertyDelegate)

        // This will place the slot in the correct locations for a 3x3 Grid. The slots exist on both server and client!
        // This will not render the background of the slots however, this is the Screens job
        for (i in 0..2) {
            for (j in 0..2) {
                // i is the row and j the column, so index 5 (i = 1, j = 2) sits at x 98, y 35.
                // Only indices 4 and 7 fall through to the plain slot.
                val index = j + i * 3
                if (index == 0 || index == 1 || index == 2 || index == 3 || index == 5 || index == 6 || index == 8) {
                    // These slots hold a single item each.
                    this.method_7621(object : class_1735(
                        this.inventory,
                        index,
                        62 + j * 18,
                        17 + i * 18
                    ) {
                        override fun method_7675(): Int {
                            return 1 // Forcer à 1 item par slot
                        }
                    })
                } else {
                    this.method_7621(
                        class_1735(
                            this.inventory,
                            index,
                            62 + j * 18,
                            17 + i * 18
                        )
                    )
                }
            }
        }

        // The player inventory
        for (m in 0..2) {
            for (l in 0..8) {
                // The main rows take player inventory indices 9 to 35 at y 84 to 120, and the
                // hotbar takes indices 0 to 8 at y 142. In the handler these become slot indices 9
                // to 44.
                this.method_7621(class_1735(playerInventory, l + m * 9 + 9, 8 + l * 18, 84 + m * 18))
            }
        }
        // The player Hotbar
        for (m in 0..8) {
            this.method_7621(class_1735(playerInventory, m, 8 + m * 18, 142))
        }
    }

    // Whether the player may keep using the handler is decided entirely by the inventory.
    override fun method_7597(player: class_1657): Boolean {
        return this.inventory.method_5443(player)
    }

    // Shift + Player Inv Slot
    override fun method_7601(player: class_1657, invSlot: Int): class_1799 {
        var newStack = class_1799.field_8037
        val slot = this.field_7761[invSlot] as class_1735?
        if (slot != null && slot.method_7681()) {
            val originalStack = slot.method_7677()
            newStack = originalStack.method_7972()
            // Grid slots (below 9) move into the player slots 9 to 44, since the end bound 45 is
            // exclusive. Player slots move into grid slots 0 to 8.
            if (invSlot < 9) {
                if (!this.method_7616(originalStack, 9, 45, true)) {
                    return class_1799.field_8037
                }
            } else if (!this.method_7616(originalStack, 0, 9, false)) {
                return class_1799.field_8037
            }

            // An emptied source slot is set to the empty stack; otherwise it is only marked
            // changed.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037)
            } else {
                slot.method_7668()
            }

            // If no item moved, the method returns an empty stack instead of the copy.
            if (originalStack.method_7947() == newStack.method_7947()) {
                return class_1799.field_8037
            }

            slot.method_7667(player, originalStack)
        }
        return newStack
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        this.inventory.method_5432(player)
    }
}
