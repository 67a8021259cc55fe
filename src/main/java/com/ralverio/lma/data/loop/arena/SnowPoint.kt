package com.ralverio.lma.data.loop.arena

// Classe simple pour les points de neige
private data class SnowPoint(
    val x: Double,
    val y: Double,
    val z: Double,
    val yOffset: Double,
    val range: IntRange
)
