/*
 * Immutable triple of minimum score, count and lifetime, compared by value.
 */
package com.ralverio.lma.data.loop.arena

data class EnchantEffect(
    val scoreMin: Int,
    val count: Int,
    val lifetime: Int
)
