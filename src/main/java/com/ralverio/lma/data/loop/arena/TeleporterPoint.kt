/*
 * Holds a point's x, y, z coordinates with a color and score.
 */
package com.ralverio.lma.data.loop.arena

data class TeleporterPoint(val x : Double, val y : Double, val z : Double, val color : Int, val score: Int)
