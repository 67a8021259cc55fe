package com.ralverio.lma.data.loop.arena

/**
 * Private to this file, so no other file can create or read one.
 */
private data class TeleporterPoint(val x : Double, val y : Double, val z : Double, val color : Int, val score: Int)
