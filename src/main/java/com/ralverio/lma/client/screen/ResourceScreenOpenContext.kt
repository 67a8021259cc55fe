/*
 * Keeps a one-shot opened-from-inventory flag and a pending mouse position as global state. Each
 * consume call returns its value and resets it, so the value is read at most once, and clear drops
 * both.
 */
package com.ralverio.lma.client.screen

object ResourceScreenOpenContext {
    private var openedFromInventory = false
    private var pendingMouseX: Double? = null
    private var pendingMouseY: Double? = null

    fun markOpenedFromInventory() {
        openedFromInventory = true
    }

    fun consumeOpenedFromInventory(): Boolean {
        val value = openedFromInventory
        openedFromInventory = false
        return value
    }

    fun clear() {
        openedFromInventory = false
        pendingMouseX = null
        pendingMouseY = null
    }

    fun setPendingMouseRestore(x: Double, y: Double) {
        pendingMouseX = x
        pendingMouseY = y
    }

    fun consumePendingMouseRestore(): Pair<Double, Double>? {
        // Returns null unless both coordinates are set; otherwise it clears both, so the position
        // is restored only once.
        val x = pendingMouseX ?: return null
        val y = pendingMouseY ?: return null
        pendingMouseX = null
        pendingMouseY = null
        return x to y
    }
}
