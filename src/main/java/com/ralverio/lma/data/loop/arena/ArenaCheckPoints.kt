/*
 * Tracks which arena checkpoint each player last reached and draws that checkpoint's particles in
 * the world from server.method_30002(). On each call of tick, handleCheckpoints runs before
 * spawnParticles for the same player, so the particles already show a checkpoint reached on that
 * call. Both work on the per-player arenaCheckPoint in the shared state. ArenaComponents reads the
 * same value through the same PlayerStateArena lookup for its teleporter and lantern effects.
 * Stored values are 0, 1 to 4, or 21 to 24.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.Vars
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

object ArenaCheckPoints {

    /**
     * Inclusive cutoff on the method_1022 value that inRadius uses for every checkpoint point.
     */
    private const val CHECK_RADIUS = 2.0
    private val arenaCenter = class_243(0.0, 75.0, 0.0)

    fun tick(server: MinecraftServer) {
        val demiSec = Vars.demiSec

        // Runs for every listed player, with no check of which world they are in.
        for (player in server.method_3760().method_14571()) {
            handleCheckpoints(player)
            spawnParticles(server, player, demiSec)
        }
    }

    private fun handleCheckpoints(player: class_3222) {
        val arena = state.getArena(player.method_5667())
        val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())

        // Branches are tried in order and the first match wins; with no match the stored value is
        // kept. Every checkpoint point lies about 43 to 52 from arenaCenter, so none overlaps the
        // 70 to 80 reset ring.
        val newValue = when {

            inRadius(playerPos, 42.5, 87.0, 5.5) -> 1
            inRadius(playerPos, 39.5, 92.0, 28.5) -> 2
            inRadius(playerPos, 28.5, 92.0, 39.5) -> 3
            inRadius(playerPos, -27.5, 92.0, 39.5) -> 4

            inRadius(playerPos, -41.5, 87.0, -4.5) -> 21
            inRadius(playerPos, -38.5, 92.0, -27.5) -> 22
            inRadius(playerPos, -27.5, 92.0, -38.5) -> 23
            inRadius(playerPos, 28.5, 92.0, -38.5) -> 24

            // Leaving through the outer ring resets the checkpoint
            playerPos.method_1022(arenaCenter) in 70.0..80.0 -> 0

            else -> arena.arenaCheckPoint
        }

        // Only a real change writes the value and calls state.method_80(), so a player who stays
        // put causes no call.
        if (arena.arenaCheckPoint != newValue) {
            arena.arenaCheckPoint = newValue
            state.method_80()
        }
    }


    private fun spawnParticles(server: MinecraftServer, player: class_3222, demiSec: Int) {
        // Read again after handleCheckpoints, so a change made on this call already shows.
        val chk = state.getArena(player.method_5667()).arenaCheckPoint
        val world = server.method_30002()

        // Only the stored checkpoint draws anything; 0 or an unlisted value draws nothing. Green
        // marks 1 to 3, blue 4, red 21 to 23 and yellow 24, matching the colors in TELEPORTERS.
        when (chk) {

            1 -> {
                spawnGreenDust(world, 42.5, 89.5, 5.5)
                spawnSoul(demiSec, world, 42.5, 87.2, 5.5)
                spawnSoul(demiSec, world, 42.5, 89.8, 4.5)
                spawnSoul(demiSec, world, 40.5, 88.7, 6.5)
            }

            2 -> {
                spawnGreenDust(world, 39.5, 94.5, 26.5)
                spawnSoul(demiSec, world, 39.5, 92.2, 26.5)
                spawnSoul(demiSec, world, 39.5, 95.8, 26.5)
            }

            3 -> {
                spawnGreenDust(world, 26.5, 94.5, 39.5)
                spawnSoul(demiSec, world, 26.5, 92.2, 39.5)
                spawnSoul(demiSec, world, 26.5, 95.8, 39.5)
            }

            4 -> {
                spawnBlueDust(world, -25.5, 94.5, 39.5)
                spawnSoul(demiSec, world, -25.5, 92.2, 39.5)
                spawnSoul(demiSec, world, -25.5, 95.8, 39.5)
            }

            21 -> {  // RED
                spawnRedDust(world, -41.5, 89.5, -4.5)
                spawnSoul(demiSec, world, -41.5, 87.2, -4.5)
                spawnSoul(demiSec, world, -41.5, 89.8, -3.5)
                spawnSoul(demiSec, world, -39.5, 88.7, -5.5)
            }

            22 -> {  // RED
                spawnRedDust(world, -38.5, 94.5, -25.5)
                spawnSoul(demiSec, world, -38.5, 92.2, -25.5)
                spawnSoul(demiSec, world, -38.5, 95.8, -25.5)
            }

            23 -> {  // RED
                spawnRedDust(world, -25.5, 94.5, -38.5)
                spawnSoul(demiSec, world, -25.5, 92.2, -38.5)
                spawnSoul(demiSec, world, -25.5, 95.8, -38.5)
            }

            24 -> {  // YELLOW
                spawnYellowDust(world, 26.5, 94.5, -38.5)
                spawnSoul(demiSec, world, 26.5, 92.2, -38.5)
                spawnSoul(demiSec, world, 26.5, 95.8, -38.5)
            }
        }
    }

    private fun inRadius(playerPos: class_243, x: Double, y: Double, z: Double): Boolean {
        return playerPos.method_1022(class_243(x, y, z)) <= CHECK_RADIUS
    }

    /**
     * The four dust helpers differ only in the dust value; each emits 10 particles with a spread
     * of 0.01 on each axis.
     */
    private fun spawnGreenDust(world: class_3218, x: Double, y: Double, z: Double) {
        world.method_65096(GREEN_DUST, x, y, z, 10, 0.01, 0.01, 0.01, 0.0)
    }

    private fun spawnBlueDust(world: class_3218, x: Double, y: Double, z: Double) {
        world.method_65096(BLUE_DUST, x, y, z, 10, 0.01, 0.01, 0.01, 0.0)
    }

    private fun spawnRedDust(world: class_3218, x: Double, y: Double, z: Double) {
        world.method_65096(RED_DUST, x, y, z, 10, 0.01, 0.01, 0.01, 0.0)
    }

    private fun spawnYellowDust(world: class_3218, x: Double, y: Double, z: Double) {
        world.method_65096(YELLOW_DUST, x, y, z, 10, 0.01, 0.01, 0.01, 0.0)
    }

    private fun spawnSoul(demiSec: Int, world: class_3218, x: Double, y: Double, z: Double) {
        // Soul particles appear only on calls where demiSec is 0, while dust is emitted on every
        // call.
        if (demiSec == 0) {
            world.method_65096(
                class_2398.field_23114,
                x, y, z,
                1, 0.0, 0.0, 0.0, 0.0
            )
        }
    }
}
