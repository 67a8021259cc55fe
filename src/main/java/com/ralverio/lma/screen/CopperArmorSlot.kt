/*
 * Defines an inventory slot tied to one equipment slot. It accepts only one matching item, is
 * active only while the player's copper armor is marked visible, and supplies a background
 * identifier for each equipment slot.
 */
package com.ralverio.lma.screen

import com.ralverio.lma.CopperArmorInventoryOwner

import net.minecraft.class_1263
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1723
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960

class CopperArmorSlot(
    private val player: class_1657,
    inventory: class_1263,
    index: Int,
    x: Int,
    y: Int,
    private val equipmentSlot: class_1304
) : class_1735(inventory, index, x, y) {

    override fun method_7680(stack: class_1799): Boolean {
        val item = stack.method_7909()
        return when (equipmentSlot) {
            // Each of the four equipment slots maps to exactly one item; any other equipment slot
            // rejects every stack.
            class_1304.field_6169 -> item == class_1802.field_61343
            class_1304.field_6174 -> item == class_1802.field_61344
            class_1304.field_6172 -> item == class_1802.field_61345
            class_1304.field_6166 -> item == class_1802.field_61346
            else -> false
        }
    }

    override fun method_7682(): Boolean {
        // A player that doesn't implement CopperArmorInventoryOwner always gets a disabled slot.
        val owner = player as? CopperArmorInventoryOwner ?: return false
        return owner.isCopperArmorVisible
    }

    override fun method_7679(): class_2960? {
        // Returns null for equipment slots outside the four handled ones.
        return when (equipmentSlot) {
            class_1304.field_6169 -> class_1723.field_21669
            class_1304.field_6174 -> class_1723.field_21670
            class_1304.field_6172 -> class_1723.field_21671
            class_1304.field_6166 -> class_1723.field_21672
            else -> null
        }
    }
}
