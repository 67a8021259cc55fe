package com.ralverio.lma.data.loop.arena

// Classe simple pour les points de neige
data class SnowPoint(
    val x: Double,
    val y: Double,
    val z: Double,
    val yOffset: Double,
    val range: IntRange
)
