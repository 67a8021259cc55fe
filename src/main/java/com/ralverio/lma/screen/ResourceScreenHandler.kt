/*
 * Shows a per-player store of resource counts as a slot grid above the player's inventory. The
 * real quantities live in the counts array, not in slot stacks. resourceInventory only holds
 * display stacks that updateCount rebuilds from counts, and countProperties exposes the same array
 * and inventory through class_3913, registered with method_17360. On a class_3222 player the
 * handler loads counts from ResourceAdvantages when built, writes changes back through
 * syncStateFromHandler, and saves again and recomputes the resource score in method_7595. Clicks
 * and quick moves on resource slots change counts directly instead of moving stacks.
 */
package com.ralverio.lma.screen

import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.ResourceAdvantagesKey
import com.ralverio.lma.data.loop.vars.VarsCalculs

import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1713
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_3222
import net.minecraft.class_3913

class ResourceScreenHandler(
    syncId: Int,
    private val playerInventory: class_1661
) : class_1703(ScreenHandlers.RESOURCE_SCREEN_HANDLER, syncId) {
    /**
     * The order of this list fixes every index: position i in resources, counts, resourceInventory
     * and the first slots of the handler all refer to the same resource, and the player slots come
     * after them.
     */
    private val resources: List<ResourceAdvantagesKey> = ResourceAdvantages.STORAGE
    private val resourceInventory = ResourceInventory(resources.size)
    private val counts = IntArray(resources.size)
    private val countProperties = ResourceCountDelegate(resources, counts, resourceInventory)

    /**
     * Set to true only while loadFromState runs, so that loading each count does not save all
     * counts and recompute the score once per resource.
     */
    private var suppressAutoSync = false

    val resourceSlotCount: Int = resources.size
    /**
     * This is ceiling division by nine: 10 resources give (10 + 8) / 9 = 2 rows, 9 give 1 and 0
     * give 0.
     */
    val resourceRows: Int = (resourceSlotCount + 8) / 9

    init {
        // Resource slots grid: nine per row, left aligned.
        for (index in resources.indices) {
            // For example, index 10 gives col 1 and row 1, which places the slot at x 26, y 36.
            val col = index % 9
            val row = index / 9
            method_7621(
                ResourceSlot(
                    resourceInventory,
                    index,
                    8 + col * SLOT_SIZE,
                    18 + row * SLOT_SIZE,
                    resources[index]
                )
            )
        }

        // Player inventory sits below the resource rows, with a small gap.
        val playerInvY = 18 + resourceRows * SLOT_SIZE + PLAYER_INVENTORY_TOP_OFFSET
        // With 2 resource rows, playerInvY = 18 + 36 + 13 = 67.
        addPlayerInventorySlots(playerInventory, 8, playerInvY)
        method_17360(countProperties)

        val player = playerInventory.field_7546
        // Only a class_3222 player loads saved counts, so otherwise counts start at zero and
        // change only through countProperties.
        if (player is class_3222) {
            loadFromState(player)
            method_7623()
        }
    }

    fun getResourceKey(index: Int): ResourceAdvantagesKey? = resources.getOrNull(index)

    /**
     * An index outside counts returns 0 and does not throw.
     */
    fun getCount(index: Int): Int = if (index in counts.indices) counts[index] else 0

    /**
     * Each updateCount call saves state and recomputes the score, so clearing does that once per
     * resource.
     */
    fun clearAllCounts() {
        for (index in resources.indices) {
            updateCount(index, 0)
        }
    }

    override fun method_7597(player: class_1657): Boolean = true

    /**
     * Resource slots clicked with field_7790 are handled against counts instead of the slot
     * stacks, and field_7794 clicks go to the superclass; other clicks on them are ignored. Clicks
     * on the player slots go to the superclass.
     */
    override fun method_7593(slotIndex: Int, button: Int, actionType: class_1713, player: class_1657) {
        // When the player is not a class_3222, clicks have no effect here.
        if (player !is class_3222) {
            return
        }
        if (slotIndex in 0 until resourceSlotCount && actionType == class_1713.field_7790) {
            handleResourcePickup(slotIndex, button, player)
            return
        }
        // Resource slots accept only the two action types above; every other action type on them
        // is dropped.
        if (slotIndex in 0 until resourceSlotCount && actionType != class_1713.field_7794) {
            return
        }
        super.method_7593(slotIndex, button, actionType, player)
    }

    override fun method_7601(player: class_1657, slot: Int): class_1799 {
        if (player !is class_3222) {
            return class_1799.field_8037
        }
        if (slot !in field_7761.indices) {
            return class_1799.field_8037
        }
        val sourceSlot = field_7761[slot]
        if (!sourceSlot.method_7681()) {
            return class_1799.field_8037
        }
        val sourceStack = sourceSlot.method_7677()
        // The copy is taken before the move helpers reduce sourceStack, so the caller gets the
        // stack as it was before the move, or an empty stack when nothing moved.
        val copy = sourceStack.method_7972()
        return if (slot < resourceSlotCount) {
            if (moveFromStorageToPlayer(sourceSlot, sourceStack)) copy else class_1799.field_8037
        } else {
            if (moveFromPlayerToStorage(sourceSlot, sourceStack)) copy else class_1799.field_8037
        }
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        if (player is class_3222) {
            saveToState(player)
            // saveToState runs first, so counts are saved even when there is no server and the
            // score step is skipped.
            VarsCalculs.resourceScore(player.method_51469().method_8503() ?: return, player.method_5667())
        }
    }

    private fun handleResourcePickup(slotIndex: Int, button: Int, player: class_3222) {
        val key = resources[slotIndex]
        val maxCount = ResourceAdvantages.getMaxCount(key)
        val current = counts[slotIndex]
        val cursor = method_34255()

        if (cursor.method_7960()) {
            if (current <= 0) {
                return
            }
            // Button 1 takes half rounded up (7 stored gives 4 and leaves 3). Any other button
            // takes up to 64 (100 stored gives 64 and leaves 36).
            val takeAmount = if (button == 1) {
                (current + 1) / 2
            } else {
                minOf(current, 64)
            }
            method_34254(ResourceAdvantages.createCursorStack(key, takeAmount))
            updateCount(slotIndex, current - takeAmount)
            return
        }

        if (!ResourceAdvantages.matchesResource(key, cursor)) {
            return
        }

        // Capacity comes from ResourceAdvantages.getMaxCount, not from the slot's stack limit.
        val available = maxCount - current
        if (available <= 0) {
            return
        }

        // Button 1 deposits one item. Otherwise the deposit is capped by the remaining room: a
        // cursor of 20 with 90 of 100 stored moves 10 and leaves 10 on the cursor.
        val moveAmount = if (button == 1) 1 else minOf(cursor.method_7947(), available)
        cursor.method_7939(cursor.method_7947() - moveAmount)
        // The cursor is cleared once its stack is used up, so it does not keep an empty stack.
        if (cursor.method_7947() <= 0) {
            method_34254(class_1799.field_8037)
        }
        updateCount(slotIndex, current + moveAmount)
    }

    private fun moveFromPlayerToStorage(sourceSlot: class_1735, sourceStack: class_1799): Boolean {
        // The first matching resource in list order is chosen, so if several keys match the same
        // stack, the later ones are never filled by quick moves.
        val targetIndex = resources.indexOfFirst { ResourceAdvantages.matchesResource(it, sourceStack) }
        if (targetIndex == -1) {
            return false
        }
        val key = resources[targetIndex]
        val maxCount = ResourceAdvantages.getMaxCount(key)
        val current = counts[targetIndex]
        val available = maxCount - current
        if (available <= 0) {
            return false
        }
        // For example, a stack of 40 with room for 25 moves 25, leaves 15 in the player's slot and
        // marks that slot changed.
        val moveAmount = minOf(sourceStack.method_7947(), available)
        sourceStack.method_7939(sourceStack.method_7947() - moveAmount)
        updateCount(targetIndex, current + moveAmount)
        if (sourceStack.method_7947() <= 0) {
            sourceSlot.method_53512(class_1799.field_8037)
        } else {
            sourceSlot.method_7668()
        }
        return true
    }

    private fun moveFromStorageToPlayer(sourceSlot: class_1735, sourceStack: class_1799): Boolean {
        // Relies on the resource slot's index equalling its position in resources, as the init
        // loop sets up.
        val key = resources[sourceSlot.method_34266()]
        var remaining = counts[sourceSlot.method_34266()]
        if (remaining <= 0) {
            return false
        }
        var moved = false
        // Builds stacks of at most 64 and merges them into the player slots. For example, with 150
        // stored and room for 100, it moves 64, then 36, then a stack of 50 moves nothing, so the
        // loop stops and 50 stays stored.
        while (remaining > 0) {
            val stack = ResourceAdvantages.createCursorStack(key, minOf(remaining, 64))
            val before = stack.method_7947()
            if (!method_7616(stack, resourceSlotCount, field_7761.size, true)) {
                break
            }
            val movedNow = before - stack.method_7947()
            if (movedNow <= 0) {
                break
            }
            remaining -= movedNow
            moved = true
        }
        // Counts and the slot are updated only when something moved, which avoids a save on a
        // failed quick move.
        if (moved) {
            updateCount(sourceSlot.method_34266(), remaining)
            sourceSlot.method_7668()
        }
        return moved
    }

    private fun updateCount(index: Int, value: Int) {
        // Negative values are clamped to zero, but there is no upper clamp here; callers keep
        // counts within getMaxCount.
        counts[index] = value.coerceAtLeast(0)
        resourceInventory.method_5447(index, ResourceAdvantages.createDisplayStack(resources[index], counts[index]))
        method_7623()
        // Outside loading, each single change saves every count and recomputes the score.
        if (!suppressAutoSync) {
            syncStateFromHandler()
        }
    }

    private fun loadFromState(player: class_3222) {
        val server = player.method_51469().method_8503() ?: return
        suppressAutoSync = true
        // The finally block resets the flag even if reading a count throws, so later updates still
        // sync.
        try {
            resources.forEachIndexed { index, key ->
                val count = ResourceAdvantages.getCount(server, player.method_5667(), key)
                updateCount(index, count)
            }
        } finally {
            suppressAutoSync = false
        }
        // The score is recomputed once, after all counts are loaded.
        VarsCalculs.resourceScore(server, player.method_5667())
    }

    private fun saveToState(player: class_3222) {
        val server = player.method_51469().method_8503() ?: return
        resources.forEachIndexed { index, key ->
            ResourceAdvantages.setCount(server, player.method_5667(), key, counts[index])
        }
    }

    private fun syncStateFromHandler() {
        val player = playerInventory.field_7546
        if (player !is class_3222) {
            return
        }
        val server = player.method_51469().method_8503() ?: return
        saveToState(player)
        VarsCalculs.resourceScore(server, player.method_5667())
    }

    private fun addPlayerInventorySlots(playerInventory: class_1661, left: Int, top: Int) {
        // The three main rows use player inventory indices 9 to 35. The hotbar uses indices 0 to 8
        // and sits at top + 58, that is three rows of 18 plus a gap of 4.
        for (row in 0..2) {
            for (col in 0..8) {
                method_7621(
                    class_1735(
                        playerInventory,
                        col + row * 9 + 9,
                        left + col * SLOT_SIZE,
                        top + row * SLOT_SIZE
                    )
                )
            }
        }
        for (col in 0..8) {
            method_7621(class_1735(playerInventory, col, left + col * SLOT_SIZE, top + 58))
        }
    }

    private class ResourceInventory(size: Int) : class_1277(size) {
        /**
         * The stack limit is raised to MAX_STORAGE_COUNT so that display stacks can show counts
         * above a normal stack size.
         */
        override fun method_5444(): Int = ResourceAdvantages.MAX_STORAGE_COUNT
    }

    private class ResourceSlot(
        inventory: class_1263,
        index: Int,
        x: Int,
        y: Int,
        private val resource: ResourceAdvantagesKey
    ) : class_1735(inventory, index, x, y) {
        /**
         * A slot accepts only stacks that match its own resource.
         */
        override fun method_7680(stack: class_1799): Boolean {
            return ResourceAdvantages.matchesResource(resource, stack)
        }

        override fun method_7675(): Int {
            return ResourceAdvantages.getMaxCount(resource)
        }
    }

    private class ResourceCountDelegate(
        private val resources: List<ResourceAdvantagesKey>,
        private val counts: IntArray,
        private val inventory: class_1263
    ) : class_3913 {
        override fun method_17389(): Int = counts.size

        override fun method_17390(index: Int): Int = if (index in counts.indices) counts[index] else 0

        /**
         * Unlike updateCount, this writes the value without clamping and without saving state; it
         * only refreshes the display stack.
         */
        override fun method_17391(index: Int, value: Int) {
            if (index !in counts.indices) {
                return
            }
            counts[index] = value
            inventory.method_5447(index, ResourceAdvantages.createDisplayStack(resources[index], value))
        }
    }

    private companion object {
        const val SLOT_SIZE = 18
        const val PLAYER_INVENTORY_TOP_OFFSET = 13
    }
}
