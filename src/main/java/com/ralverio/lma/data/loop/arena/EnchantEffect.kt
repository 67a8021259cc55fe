package com.ralverio.lma.data.loop.arena

/**
 * Private to this file, so no other file can use this type.
 */
private data class EnchantEffect(
    val scoreMin: Int,
    val count: Int,
    val lifetime: Int
)
