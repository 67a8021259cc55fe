/*
 * Declares one Boolean query, isPowered, that implementing classes must provide.
 */
package com.ralverio.lma

interface StonecutterPowerAccessor {
    fun isPowered(): Boolean
}
