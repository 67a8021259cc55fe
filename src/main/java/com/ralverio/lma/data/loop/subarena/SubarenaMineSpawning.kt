/*
 * Fills fixed boxes of blocks in the world looked up by Vars.SUBARENA_DIMENSION. Each tick call
 * draws one random score per player, then walks a fixed rule table in list order. For each rule it
 * finds the player nearest the rule's centre. If that player is farther than the rule's check
 * distance and their score lies in the rule's range, it writes the rule's block into each cell of
 * the rule's box that passes the method_26215 check. Nothing is kept between calls apart from the
 * world itself.
 */
package com.ralverio.lma.data.loop.subarena

import com.ralverio.lma.data.Vars
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer
import kotlin.math.sqrt

object SubarenaMineSpawning {

    /**
     * Box bounds are inclusive on every axis, so equal min and max give a single cell. The centre
     * is used only for the distance test, so centre (28, 53, -9) with box 28..29, 52..53, -9..-8
     * covers 8 cells.
     */
    data class OreSpawnRule(
        val block: class_2248,
        val centerX: Double,
        val centerY: Double,
        val centerZ: Double,
        val checkDistance: Double,
        val minScore: Int,
        val maxScore: Int,
        val minX: Int, val minY: Int, val minZ: Int,
        val maxX: Int, val maxY: Int, val maxZ: Int
    )

    /**
     * Rules are checked in this order on each call, so when several rules share a box in one call,
     * the earlier rule writes first. Score ranges can overlap across blocks: a roll of 80050
     * matches both the first field_22109 rule and the first field_10213 rule.
     */
    private val rules = listOf(
        OreSpawnRule(class_2246.field_10418, 28.0, 53.0, -9.0, 2.0, 10000, 10500, 28, 52, -9, 29, 53, -8),
        OreSpawnRule(class_2246.field_10418, 34.0, 48.0, -1.0, 5.0, 10501, 11000, 30, 48, -4, 34, 51, -1),
        OreSpawnRule(class_2246.field_10418, 37.0, 50.0, 2.0, 2.0, 11001, 11500, 37, 50, 0, 38, 51, 2),

        OreSpawnRule(class_2246.field_27120, 29.0, 52.0, -8.0, 2.0, 20000, 20350, 28, 52, -9, 29, 53, -8),
        OreSpawnRule(class_2246.field_27120, 34.0, 48.0, -1.0, 5.0, 20351, 20700, 30, 48, -4, 34, 51, -1),
        OreSpawnRule(class_2246.field_27120, 37.0, 50.0, 2.0, 2.0, 20701, 21050, 37, 50, 0, 38, 51, 2),

        OreSpawnRule(class_2246.field_10212, 29.0, 52.0, -8.0, 2.0, 30000, 30250, 28, 52, -9, 29, 53, -8),
        OreSpawnRule(class_2246.field_10212, 34.0, 48.0, -1.0, 5.0, 30251, 30500, 30, 48, -4, 34, 51, -1),
        OreSpawnRule(class_2246.field_10212, 37.0, 50.0, 2.0, 2.0, 30501, 30750, 37, 50, 0, 38, 51, 2),

        OreSpawnRule(class_2246.field_10571, 29.0, 52.0, -8.0, 2.0, 40000, 40200, 28, 52, -9, 29, 53, -8),
        OreSpawnRule(class_2246.field_10571, 37.0, 50.0, 2.0, 2.0, 40201, 40400, 37, 50, 0, 38, 51, 2),

        OreSpawnRule(class_2246.field_10013, 40.0, 53.0, -6.0, 2.0, 60000, 60050, 40, 53, -6, 40, 53, -6),

        OreSpawnRule(class_2246.field_22109, 28.0, 46.0, 19.0, 2.0, 80000, 80100, 28, 46, 19, 28, 46, 20),
        OreSpawnRule(class_2246.field_22109, 43.0, 50.0, 24.0, 2.0, 80101, 80200, 43, 50, 24, 43, 50, 24),
        OreSpawnRule(class_2246.field_22109, 57.0, 68.0, 22.0, 2.0, 80201, 80300, 57, 67, 22, 57, 68, 22),
        OreSpawnRule(class_2246.field_22109, 0.0, 52.0, 7.0, 2.0, 80301, 80400, 0, 52, 7, 0, 53, 8),

        OreSpawnRule(class_2246.field_10213, 22.0, 46.0, 26.0, 4.0, 80000, 80500, 22, 46, 23, 29, 48, 26),
        OreSpawnRule(class_2246.field_10213, 18.0, 51.0, 19.0, 3.0, 80501, 81500, 18, 50, 19, 19, 51, 22),
        OreSpawnRule(class_2246.field_10213, 30.0, 47.0, 6.0, 3.0, 81501, 82000, 30, 47, 6, 32, 48, 8),
        OreSpawnRule(class_2246.field_10213, 44.0, 47.0, 15.0, 3.0, 82001, 82500, 43, 47, 14, 44, 48, 15),
        OreSpawnRule(class_2246.field_10213, 60.0, 57.0, 18.0, 2.0, 82501, 83000, 59, 57, 17, 60, 58, 18),
        OreSpawnRule(class_2246.field_10213, 62.0, 58.0, 29.0, 3.0, 83001, 83500, 62, 58, 28, 64, 60, 29),
        OreSpawnRule(class_2246.field_10213, 60.0, 65.0, 29.0, 2.0, 83501, 84000, 59, 65, 29, 60, 66, 29),
        OreSpawnRule(class_2246.field_10213, 51.0, 51.0, 17.0, 3.0, 84001, 84500, 51, 51, 17, 53, 53, 18),

        OreSpawnRule(class_2246.field_23077, 18.0, 51.0, 19.0, 3.0, 90000, 90200, 18, 50, 19, 19, 51, 22),
        OreSpawnRule(class_2246.field_23077, 30.0, 47.0, 6.0, 3.0, 90201, 90400, 30, 47, 6, 32, 48, 8),
        OreSpawnRule(class_2246.field_23077, 44.0, 47.0, 15.0, 3.0, 90401, 90600, 43, 47, 14, 44, 48, 15),
        OreSpawnRule(class_2246.field_23077, 60.0, 57.0, 18.0, 2.0, 90601, 90800, 59, 57, 17, 60, 58, 18),
        OreSpawnRule(class_2246.field_23077, 62.0, 58.0, 29.0, 3.0, 90801, 91000, 62, 58, 28, 64, 60, 29),
        OreSpawnRule(class_2246.field_23077, 60.0, 65.0, 29.0, 2.0, 91001, 91200, 59, 65, 29, 60, 66, 29),
        OreSpawnRule(class_2246.field_23077, 51.0, 51.0, 17.0, 3.0, 91201, 91400, 51, 51, 17, 53, 53, 18)
    )

    fun tick(server: MinecraftServer) {
        // Returns with no work when the lookup yields null or the world has no players, so an
        // empty world is never filled.
        val world = server.method_3847(Vars.SUBARENA_DIMENSION) ?: return
        val players = world.method_18456()
        if (players.isEmpty()) return

        // One roll per player each tick; a rule fires when its nearest player's roll falls in the rule's score range
        val playerRandoms = players.associateWith { world.field_9229.method_43048(1000001) }

        for (rule in rules) {
            var closestPlayer: class_3222? = null
            var minSqDist = Double.MAX_VALUE

            // Compares squared distances, so only one square root is taken per rule, for the
            // winning player.
            for (player in players) {
                val x = player.method_23317() - rule.centerX
                val y = player.method_23318() - rule.centerY
                val z = player.method_23321() - rule.centerZ
                val sqDist = x * x + y * y + z * z

                // Strict less-than keeps the earlier player in list order when two are equally
                // near.
                if (sqDist < minSqDist) {
                    minSqDist = sqDist
                    closestPlayer = player
                }
            }

            val player = closestPlayer ?: continue

            val dist = sqrt(minSqDist)

            // The fill happens only while even the nearest player is outside the radius. A player
            // at (28, 53, -5) is 4 from the first rule's centre, above its 2.0, so that rule may
            // fire. At (28, 53, -8) the distance is 1, so it is skipped.
            if (dist > rule.checkDistance) {
                // The nearest player comes from the same list that built the map, so the key is
                // present. The fallback 0 is below every minScore and would fire nothing.
                val randomScore = playerRandoms[player] ?: 0
                // Both ends are inclusive, so 501 roll values (10000..10500) trigger the first
                // rule.
                if (randomScore in rule.minScore..rule.maxScore) {
                    for (x in rule.minX..rule.maxX) {
                        for (y in rule.minY..rule.maxY) {
                            for (z in rule.minZ..rule.maxZ) {
                                val pos = class_2338(x, y, z)
                                // Cells where method_26215 returns false are left as they are, so
                                // a fill only adds to the box and never replaces what is already
                                // there.
                                if (world.method_8320(pos).method_26215()) {
                                    world.method_8652(pos, rule.block.method_9564(), 3)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
