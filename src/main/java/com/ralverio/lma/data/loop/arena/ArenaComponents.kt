/*
 * Drives the arena's ambient and interactive effects on each call of tick, working in the world
 * returned by server.method_30002(). For each player in that world it reads the general and arena
 * records. It then checks fixed point lists against the player's position, randVar and
 * arenaCheckPoint to emit particles, spawn portal drops, teleport through TpCheckpoints and run
 * Elevators. Once per call, after the player loop, it plays the sounds and enchant particles at
 * the two teleporter spots, which depend only on Vars.sec10. Effects tied to a player's position
 * run once per nearby player, so two players near the same point double its output.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.class_1303
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2388
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.server.MinecraftServer

object ArenaComponents {

    fun tick(server: MinecraftServer) {
        val world: class_3218 = server.method_30002()
        // Both states are looked up once per call and shared by every player in the loop below;
        // the arenaCheckPoint values read here are the ones ArenaCheckPoints writes.
        val stateGeneral = world.method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
        val stateArena = world.method_17983().method_17924(PlayerStateArena.TYPE) as PlayerStateArena

        for (player in server.method_3760().method_14571()) {

            // Players in any other world are skipped entirely, so none of the per-player effects
            // or teleports reach them.
            if (player.method_51469().method_27983() == world.method_27983()) {

                val uuid = player.method_5667()
                val dataGeneral = stateGeneral.getGeneral(uuid)
                val dataArena = stateArena.getArena(uuid)

                val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())

                // These have the same x and z as the spots in checkPnts, one lower in y.
                val tpPositions = listOf(
                    class_243(35.5, 74.0, -34.5),
                    class_243(-34.5, 74.0, 35.5)
                )

                for (tpPos in tpPositions) {
                    // A teleport needs the player within 1.01 of a spot on the very call where
                    // Vars.sec10 equals 199, so a player who steps on and off between such calls
                    // is not moved. The two spots are far apart, so at most one can fire per
                    // player.
                    if (playerPos.method_1022(tpPos) <= 1.01 && Vars.sec10 == 199) {
                        TpCheckpoints.tp(server, player, dataArena)
                    }
                }


                // Each snow point emits only while randVar lies in its range and the player is
                // within ARENA_PARTICLE_RANGE of it. Both range ends are inclusive, so a randVar
                // of 50000 lights every point, while a value outside 0..100000 lights none.
                for (point in SNOW_POINTS) {
                    if (dataGeneral.randVar in point.range && inRange(playerPos, point.x, point.y, point.z)) {
                        world.method_65096(
                            class_2388(
                                class_2398.field_11206,
                                class_2246.field_10491.method_9564()
                            ),
                            point.x, point.y + point.yOffset, point.z,
                            1,
                            0.0, 0.0, 0.0,
                            0.5
                        )
                    }
                }


                // The two portals sit at opposite corners of the arena; handlePortal returns early
                // unless the player is within 3.0 of the portal.
                handlePortal(world, 34.5, 75.75, 34.5, dataGeneral.randVar, playerPos)

                handlePortal(world, -33.5, 75.75, -33.5, dataGeneral.randVar, playerPos)

                // Each checkpoint value from 1 to 4 or 21 to 24 matches two entries, one per
                // teleporter spot, so both spots show that player's color; a value of 0 matches
                // none.
                for (tp in TELEPORTERS) {
                    if (dataArena.arenaCheckPoint == tp.score) {
                        world.method_14166(
                            player,
                            class_2390(tp.color, 1.0f), true, false,
                            tp.x, tp.y, tp.z,
                            100,
                            0.5, 0.0, 0.5,
                            1.0
                        )
                    }
                }

                // Snow is drawn 2.5 above each of the four corners around both teleporter spots,
                // gated only by the default range.
                for (pos in CHECKPOINT_SNOW) {
                    if (inRange(playerPos, pos.field_1352, pos.field_1351, pos.field_1350)) {
                        world.method_65096(
                            class_2388(class_2398.field_11206, class_2246.field_10491.method_9564()),
                            pos.field_1352, pos.field_1351 + 2.5, pos.field_1350,
                            1,
                            0.0, 0.0, 0.0,
                            0.5
                        )
                    }
                }

                for (pos in ELEVATOR_BASES) {

                    // Elevators.tick needs the method_1025 value to be at most 1.0, a much tighter
                    // test than the particle range checked next. The two tests are independent, so
                    // a player standing on a base gets both.
                    if (playerPos.method_1025(pos) <= 1.0) Elevators.tick(world, player)

                    if (inRange(playerPos, pos.field_1352, pos.field_1351, pos.field_1350)) {
                        world.method_65096(
                            class_2398.field_11204,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            3,
                            0.25, 0.25, 0.25,
                            0.0
                        )
                    }
                }

                // Ground lanterns use a fixed 7.0 cutoff on method_1022 instead of inRange, so
                // they show only close up.
                for (pos in groundLanterns) {
                    if (playerPos.method_1022(pos) <= 7.0) {
                        world.method_65096(
                            class_2398.field_22246,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            7,
                            0.07, 0.08, 0.07,
                            0.001
                        )
                    }
                }

                // Upper lanterns ignore the player's position and depend only on arenaCheckPoint;
                // the values 1 and 21 fall in no range and light none.
                for ((pos, scoreRange) in upperLanterns) {
                    if (dataArena.arenaCheckPoint in scoreRange) {
                        world.method_65096(
                            class_2398.field_22246,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            7,
                            0.07, 0.08, 0.07,
                            0.001
                        )
                    }
                }

                val tradePoints = listOf(
                    class_243(36.5, 92.1, 36.5),
                    class_243(-35.5, 92.1, -35.5),
                    class_243(36.5, 92.1, -35.5),
                    class_243(-35.5, 92.1, 36.5)
                )

                for (pos in tradePoints) {
                    if (playerPos.method_1022(pos) <= 6.0) {

                        // sec10 picks the color in bands of 50; the else branch covers 150 and
                        // above, and any negative value. From 150 on, the x spread grows to 0.76
                        // while the z spread stays 0.65.
                        val color = when (Vars.sec10) {
                            in 0..49 -> rgbToInt(0f, 1f, 0f)      // green
                            in 50..99 -> rgbToInt(1f, 1f, 0f)      // yellow
                            in 100..149 -> rgbToInt(1f, 0f, 0f)      // red
                            else -> rgbToInt(0f, 0f, 1f)      // blue
                        }

                        world.method_65096(
                            class_2390(color, 1f),
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            50,
                            if (Vars.sec10 >= 150) 0.76 else 0.65, 0.01, 0.65,
                            0.01
                        )
                    }
                }
            }
        }

        // Runs once per call, after the player loop, whether or not any player is present.
        val checkPnts = listOf(
            class_243(35.5, 75.0, -34.5),
            class_243(-34.5, 75.0, 35.5)
        )

        for (cp in checkPnts) {
            // The sound plays only on the call where Vars.sec10 is exactly 50, once at each of the
            // two spots.
            if (Vars.sec10 == 50) {
                world.method_43128(
                    null,
                    cp.field_1352, cp.field_1351, cp.field_1350,
                    class_3417.field_14669,
                    class_3419.field_15250,
                    1.0f, 0.4f,
                )
            }

            val enchantPos = class_243(cp.field_1352, cp.field_1351, cp.field_1350)

            // Entries are tested independently, so the burst grows as sec10 passes each scoreMin
            // and another entry joins; with sec10 below every scoreMin, nothing is emitted.
            for (effect in ENCHANT_EFFECTS) {
                if (Vars.sec10 >= effect.scoreMin) {
                    world.method_65096(
                        class_2398.field_11215,
                        enchantPos.field_1352, enchantPos.field_1351, enchantPos.field_1350,
                        effect.lifetime,
                        0.1, 0.1, 0.1,
                        1.0
                    )
                }
            }
        }
    }



    /**
     * Called once per nearby player on every call of tick, so its spawns repeat on each call while
     * the player stays within 3.0 and randVar stays in range.
     */
    private fun handlePortal(
        world: class_3218,
        x: Double,
        y: Double,
        z: Double,
        randVar: Int,
        playerPos: class_243
    ) {
        if (playerPos.method_1022(class_243(x, y, z)) > 3.0) return

        world.method_65096(
            class_2398.field_11214,
            x, y, z,
            5,
            0.001, 0.001, 0.001,
            1.0
        )

        // randVar selects one outcome: 0 to 3000 spawns class_1303 with 3, 3001 to 4000 spawns an
        // item of class_1802.field_8759, and 4001 to 4100 spawns one of field_8477. For example,
        // 3500 gives the field_8759 item, the sound and both particle bursts, while 5000 gives
        // only the first burst above.
        when (randVar) {
            in 0..3000 -> {
                world.method_8649(class_1303(world, x, y, z, 3))
            }
            in 3001..4000 -> {
                world.method_8649(
                    class_1542(world, x, y, z, class_1799(class_1802.field_8759, 1))
                )
            }
            in 4001..4100 -> {
                world.method_8649(
                    class_1542(world, x, y, z, class_1799(class_1802.field_8477, 1))
                )
            }
        }

        // The sound and the two bursts go with any of the three spawn outcomes and share their
        // combined bound of 0..4100.
        if (randVar in 0..4100) {
            world.method_43128(
                null,
                x, y, z,
                class_3417.field_19197,
                class_3419.field_15250,
                2.0f, 1.0f
            )

            world.method_65096(
                class_2398.field_38908,
                x, y, z,
                1,
                0.0, 0.0, 0.0,
                1.0)

            world.method_65096(
                class_2398.field_11215,
                x, y + 1.0, z,
                100,
                0.1, 0.1, 0.1,
                1.0)
        }
    }


    /**
     * Compares the method_1028 value with dist squared, so the default of 75.0 becomes 5625.0 and
     * no square root is taken.
     */
    private fun inRange(playerPos: class_243, x: Double, y: Double, z: Double, dist: Double = ARENA_PARTICLE_RANGE): Boolean {
        return playerPos.method_1028(x, y, z) <= dist * dist
    }
}

/**
 * Default cutoff for inRange, used by the snow, checkpoint snow and elevator particles.
 */
private const val ARENA_PARTICLE_RANGE = 75.0
/**
 * The last seven entries mirror the first seven, each placed at (1 − x, y, 1 − z) of its partner
 * with the same offset and range; for example, 37.5, 76.5, 31.5 pairs with -36.5, 76.5, -30.5.
 */
internal val SNOW_POINTS: List<SnowPoint> = listOf(
    SnowPoint(37.5, 76.5, 31.5, 0.6, 0..50000),
    SnowPoint(41.5, 78.5, 32.5, 0.3, 50000..100000),
    SnowPoint(40.5, 76.5, 37.5, 0.3, 0..50000),
    SnowPoint(33.5, 76.5, 37.5, 0.6, 0..50000),
    SnowPoint(31.5, 77.5, 41.5, 0.3, 50000..100000),
    SnowPoint(37.5, 77.5, 40.5, 0.3, 0..50000),
    SnowPoint(37.5, 76.5, 37.5, 0.6, 50000..100000),
    SnowPoint(-36.5, 76.5, -30.5, 0.6, 0..50000),
    SnowPoint(-40.5, 78.5, -31.5, 0.3, 50000..100000),
    SnowPoint(-39.5, 76.5, -36.5, 0.3, 0..50000),
    SnowPoint(-32.5, 76.5, -36.5, 0.6, 0..50000),
    SnowPoint(-30.5, 77.5, -40.5, 0.3, 50000..100000),
    SnowPoint(-36.5, 77.5, -39.5, 0.3, 0..50000),
    SnowPoint(-36.5, 76.5, -36.5, 0.6, 50000..100000)
)

/**
 * There are two spots times eight checkpoint values; each entry pairs a color from rgbToInt with
 * one value.
 */
internal val TELEPORTERS: List<TeleporterPoint> = listOf(
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(0f,  1f,  0f ), 1),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(0f,  1f,  0f ), 2),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(0f,  1f,  0f ), 3),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(0f,  0f,  1f ), 4),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(1f,  0f,  0f ), 21),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(1f,  0f,  0f ), 22),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(1f,  0f,  0f ), 23),
    TeleporterPoint(35.5, 79.0, -34.5, rgbToInt(1f,  1f,  0f ), 24),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(0f,  1f,  0f ), 1),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(0f,  1f,  0f ), 2),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(0f,  1f,  0f ), 3),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(0f,  0f,  1f ), 4),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(1f,  0f,  0f ), 21),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(1f,  0f,  0f ), 22),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(1f,  0f,  0f ), 23),
    TeleporterPoint(-34.5, 79.0, 35.5, rgbToInt(1f,  1f,  0f ), 24)
)

/**
 * Corners lie 1.5 from each teleporter spot in x and z: 34.0 and 37.0 around 35.5, and -36.0 and
 * -33.0 around -34.5.
 */
internal val CHECKPOINT_SNOW: List<class_243> = listOf(
    class_243(34.0,  75.0, -36.0),
    class_243(37.0,  75.0, -36.0),
    class_243(37.0,  75.0, -33.0),
    class_243(34.0,  75.0, -33.0),
    class_243(-33.0, 75.0,  37.0),
    class_243(-36.0, 75.0,  37.0),
    class_243(-36.0, 75.0,  34.0),
    class_243(-33.0, 75.0,  34.0)
)

internal val ENCHANT_EFFECTS: List<EnchantEffect> = listOf(
    EnchantEffect(0,   1,  3),
    EnchantEffect(40,  1,  5),
    EnchantEffect(80,  2,  10),
    EnchantEffect(120, 3,  20),
    EnchantEffect(150, 5,  50)
)

/**
 * Scales each channel from 0–1 to 0–255 by truncation and packs them as 0xRRGGBB; rgbToInt(1f, 1f,
 * 0f) gives 255, 255, 0 and so 0xFFFF00. The mask keeps only the low byte, so an input of 1.5f
 * gives 382 and then 126, not 255.
 */
internal fun rgbToInt(r: Float, g: Float, b: Float): Int {
    val ri = (r * 255).toInt() and 0xFF
    val gi = (g * 255).toInt() and 0xFF
    val bi = (b * 255).toInt() and 0xFF
    return (ri shl 16) or (gi shl 8) or bi
}

/**
 * Two bases sit near each of the four sides, about 42 from the center along one axis; tick runs
 * Elevators for a player standing on one.
 */
internal val ELEVATOR_BASES: List<class_243> = listOf(
    class_243( 5.5, 75.0,  42.5),
    class_243(-4.5, 75.0,  42.5),
    class_243(-41.5, 75.0, 5.5),
    class_243(-41.5, 75.0, -4.5),
    class_243( 5.5, 75.0, -41.5),
    class_243(-4.5, 75.0, -41.5),
    class_243( 42.5, 75.0, 5.5),
    class_243( 42.5, 75.0, -4.5)
)

/**
 * Read only by the 7.0 distance check in tick; there is no checkpoint or randVar condition.
 */
internal val groundLanterns: List<class_243> = listOf(
    class_243(3.5, 81.3, 39.5),
    class_243(9.5, 81.3, 39.5),
    class_243(13.5, 81.3, 38.5),
    class_243(18.5, 81.3, 36.5),
    class_243(23.5, 81.3, 32.5),
    class_243(26.5, 81.3, 33.5),
    class_243(27.5, 81.3, 38.5),
    class_243(34.5, 83.3, 38.5),
    class_243(29.5, 81.3, 29.5),
    class_243(38.5, 83.3, 34.5),
    class_243(38.5, 81.3, 27.5),
    class_243(33.5, 81.3, 26.5),
    class_243(32.5, 81.3, 23.5),
    class_243(36.5, 81.3, 18.5),
    class_243(38.5, 81.3, 13.5),
    class_243(39.5, 81.3, 9.5),
    class_243(39.5, 81.3, 3.5),
    class_243(39.5, 81.3, -2.5),
    class_243(39.5, 81.3, -8.5),
    class_243(37.5, 81.3, -15.5),
    class_243(33.5, 81.3, -22.5),
    class_243(28.5, 81.3, -27.5),
    class_243(23.5, 81.3, -32.5),
    class_243(16.5, 81.3, -36.5),
    class_243(9.5, 81.3, -38.5),
    class_243(3.5, 81.3, -38.5),
    class_243(-2.5, 81.3, -38.5),
    class_243(-8.5, 81.3, -38.5),
    class_243(-12.5, 81.3, -37.5),
    class_243(-17.5, 81.3, -35.5),
    class_243(-22.5, 81.3, -31.5),
    class_243(-25.5, 81.3, -32.5),
    class_243(-26.5, 81.3, -37.5),
    class_243(-33.5, 83.3, -37.5),
    class_243(-28.5, 81.3, -28.5),
    class_243(-37.5, 83.3, -33.5),
    class_243(-37.5, 81.3, -26.5),
    class_243(-32.5, 81.3, -25.5),
    class_243(-31.5, 81.3, -22.5),
    class_243(-35.5, 81.3, -17.5),
    class_243(-37.5, 81.3, -12.5),
    class_243(-38.5, 81.3, -8.5),
    class_243(-38.5, 81.3, -2.5),
    class_243(-38.5, 81.3, 3.5),
    class_243(-38.5, 81.3, 9.5),
    class_243(-36.5, 81.3, 16.5),
    class_243(-32.5, 81.3, 23.5),
    class_243(-27.5, 81.3, 28.5),
    class_243(-22.5, 81.3, 33.5),
    class_243(-15.5, 81.3, 37.5),
    class_243(-8.5, 81.3, 39.5),
    class_243(-2.5, 81.3, 39.5),
    class_243(-24.5, 78.3, -37.5),
    class_243(-37.5, 78.3, -24.5),
    class_243(25.5, 78.3, 38.5),
    class_243(38.5, 78.3, 25.5),
    class_243(4.5, 77.4, 44.5),
    class_243(-3.5, 77.4, 44.5),
    class_243(2.5, 79.4, 46.5),
    class_243(-1.5, 79.4, 46.5),
    class_243(-43.5, 77.4, 4.5),
    class_243(-43.5, 77.4, -3.5),
    class_243(-45.5, 79.4, 2.5),
    class_243(-45.5, 79.4, -1.5),
    class_243(-3.5, 77.4, -43.5),
    class_243(4.5, 77.4, -43.5),
    class_243(-1.5, 79.4, -45.5),
    class_243(2.5, 79.4, -45.5),
    class_243(44.5, 77.4, -4.5),
    class_243(44.5, 77.4, 4.5),
    class_243(46.5, 79.4, -1.5),
    class_243(46.5, 79.4, 2.5)
)

/**
 * Each lantern pairs a point with the inclusive range of arenaCheckPoint values that light it.
 */
internal val upperLanterns: List<Pair<class_243, IntRange>> = listOf(
    Pair(class_243(39.5, 95.35, 26.5), 2..3),
    Pair(class_243(26.5, 95.35, 39.5), 2..3),
    Pair(class_243(38.5, 95.35, 38.5), 2..3),
    Pair(class_243(41.5, 94.35, 35.5), 2..3),
    Pair(class_243(35.5, 94.35, 41.5), 2..3),
    Pair(class_243(41.5, 94.3, 29.5), 2..3),
    Pair(class_243(29.5, 94.3, 41.5), 2..3),
    Pair(class_243(30.5, 93.3, 30.5), 2..3),
    Pair(class_243(34.5, 93.3, 27.5), 2..3),
    Pair(class_243(27.5, 93.3, 34.5), 2..3),
    Pair(class_243(-38.5, 95.35, -25.5), 22..23),
    Pair(class_243(-25.5, 95.35, -38.5), 22..23),
    Pair(class_243(-37.5, 95.35, -37.5), 22..23),
    Pair(class_243(-40.5, 94.35, -34.5), 22..23),
    Pair(class_243(-34.5, 94.35, -40.5), 22..23),
    Pair(class_243(-40.5, 94.3, -28.5), 22..23),
    Pair(class_243(-28.5, 94.3, -40.5), 22..23),
    Pair(class_243(-29.5, 93.3, -29.5), 22..23),
    Pair(class_243(-33.5, 93.3, -26.5), 22..23),
    Pair(class_243(-26.5, 93.3, -33.5), 22..23),
    Pair(class_243(-40.5, 94.35, 26.5), 4..4),
    Pair(class_243(-25.5, 95.35, 39.5), 4..4),
    Pair(class_243(-37.5, 95.35, 38.5), 4..4),
    Pair(class_243(-40.5, 94.35, 35.5), 4..4),
    Pair(class_243(-34.5, 94.35, 41.5), 4..4),
    Pair(class_243(-40.5, 94.3, 29.5), 4..4),
    Pair(class_243(-28.5, 94.3, 41.5), 4..4),
    Pair(class_243(-29.5, 93.3, 30.5), 4..4),
    Pair(class_243(-33.5, 93.3, 27.5), 4..4),
    Pair(class_243(-26.5, 93.3, 34.5), 4..4),
    Pair(class_243(41.5, 94.35, -25.5), 24..24),
    Pair(class_243(26.5, 95.35, -38.5), 24..24),
    Pair(class_243(38.5, 95.35, -37.5), 24..24),
    Pair(class_243(41.5, 94.35, -34.5), 24..24),
    Pair(class_243(35.5, 94.35, -40.5), 24..24),
    Pair(class_243(41.5, 94.3, -28.5), 24..24),
    Pair(class_243(29.5, 94.3, -40.5), 24..24),
    Pair(class_243(30.5, 93.3, -29.5), 24..24),
    Pair(class_243(34.5, 93.3, -26.5), 24..24),
    Pair(class_243(27.5, 93.3, -33.5), 24..24)
)
