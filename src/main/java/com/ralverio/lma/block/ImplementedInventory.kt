/*
 * Backs a class_1263 with the single list from getItems(). Every slot method reads or writes that
 * list, so an implementer only supplies it, and the list's size sets the slot count. Removal calls
 * method_5431 only when a non-empty stack actually comes out.
 */
package com.ralverio.lma.block

import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2371

/**
 * A plain inventory over getItems(). method_5431 has no body here: InteractionBlockEntity
 * takes class_2586's, and a second body would make its super call ambiguous.
 */
interface ImplementedInventory : class_1263 {
    fun getItems(): class_2371<class_1799>

    override fun method_5439(): Int = getItems().size

    override fun method_5442(): Boolean = getItems().all { it.method_7960() }

    override fun method_5438(slot: Int): class_1799 = getItems()[slot]

    override fun method_5434(slot: Int, amount: Int): class_1799 {
        val items = getItems()
        // A slot out of range, an empty stack or an amount of zero or less each give
        // class_1799.field_8037 and split nothing.
        val result = if (slot in items.indices && !items[slot].method_7960() && amount > 0) items[slot].method_7971(amount) else class_1799.field_8037
        if (!result.method_7960()) method_5431()
        return result
    }

    override fun method_5441(slot: Int): class_1799 {
        val items = getItems()
        // The old stack is returned and the slot left holding field_8037. Nothing calls
        // method_5431 on this path.
        return if (slot in items.indices) items.set(slot, class_1799.field_8037) else class_1799.field_8037
    }

    override fun method_5447(slot: Int, stack: class_1799) {
        getItems()[slot] = stack
        // The stack is stored before it is trimmed to method_7914, so the list holds the same,
        // trimmed object.
        if (stack.method_7947() > stack.method_7914()) stack.method_7939(stack.method_7914())
    }

    override fun method_5448() = getItems().clear()

    override fun method_5443(player: class_1657): Boolean = true
}
