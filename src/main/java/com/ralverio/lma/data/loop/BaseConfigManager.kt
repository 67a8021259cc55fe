/*
 * Keeps each team's list of base positions in memory, loads it from bases.json in the lma config
 * folder and writes the whole map back after every change. init must run before the other calls,
 * or basesMap stays empty. registerBase and the two delete methods change the map and then call
 * save. Team keys are strings: the player's scoreboard team name when there is one, otherwise the
 * team number stored in PlayerStateGeneral. The teleport lookups choose a base by dimension and
 * distance, or by list index, and then resolve its world.
 */
package com.ralverio.lma.data.loop

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_7924
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import java.io.FileReader
import java.io.FileWriter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sqrt

object BaseConfigManager {

    private val logger: Logger = LogManager.getLogger()

    /**
     * dimension may be null, for example in JSON that omits the field. Every comparison in this
     * object goes through dim, which uses the overworld id in that case.
     */
    data class BasePos(
        val x: Double,
        val y: Double,
        val z: Double,
        val dimension: String? = "minecraft:overworld", // "minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"
        var visitable: Boolean = false
    ) {
        val dim: String get() = dimension ?: "minecraft:overworld"
        fun toVec3d(): class_243 = class_243(x, y, z)
    }

    /**
     * Maps a team key to its bases, in the order they were added. init replaces the whole map
     * rather than merging into it.
     */
    private var basesMap: MutableMap<String, MutableList<BasePos>> = mutableMapOf()

    fun init() {
        val configDir = FabricLoader.getInstance().configDir.resolve("lma")
        val f = configDir.toFile()
        if (!f.exists()) {
            f.mkdirs()
        }
        val basesFile = configDir.resolve("bases.json").toFile()
        val gson = GsonBuilder().setPrettyPrinting().create()
        // A missing file is seeded with three default bases and written at once, so the next start
        // reads them back from disk.
        if (!basesFile.exists()) {
            // Initialiser avec les coordonnees par defaut fournies
            basesMap["1"] = mutableListOf(BasePos(2600.5, 72.0, 1932.5, "minecraft:overworld"))
            basesMap["2"] = mutableListOf(BasePos(-673.5, 101.0, 700.5, "minecraft:overworld"))
            basesMap["3"] = mutableListOf(BasePos(2683.5, 62.0, -643.5, "minecraft:overworld"))
            save()
        } else {
            try {
                FileReader(basesFile).use { reader ->
                    val type = object : TypeToken<MutableMap<String, MutableList<BasePos>>?>() {}.type
                    // A file that parses to null, such as an empty one, becomes an empty map.
                    basesMap = gson.fromJson(reader, type) ?: mutableMapOf()
                }
            } catch (e: Exception) {
                logger.error("Failed to load bases.json config", e)
                // On a parse failure the same three defaults are used but not saved, so the
                // unreadable file stays on disk until the next save overwrites it.
                basesMap = mutableMapOf(
                    "1" to mutableListOf(BasePos(2600.5, 72.0, 1932.5, "minecraft:overworld")),
                    "2" to mutableListOf(BasePos(-673.5, 101.0, 700.5, "minecraft:overworld")),
                    "3" to mutableListOf(BasePos(2683.5, 62.0, -643.5, "minecraft:overworld"))
                )
            }
        }
    }

    fun save() {
        val configDir = FabricLoader.getInstance().configDir.resolve("lma")
        val basesFile = configDir.resolve("bases.json").toFile()
        val gson = GsonBuilder().setPrettyPrinting().create()
        try {
            // Rewrites the whole file from the current map. Errors are only logged, so the change
            // stays in memory even when writing fails.
            FileWriter(basesFile).use { writer -> gson.toJson(basesMap, writer) }
        } catch (e: Exception) {
            logger.error("Failed to save bases.json config", e)
        }
    }

    /**
     * Returns null on success, or a message on rejection. Bases in other dimensions are ignored.
     * In the same dimension a base must be at least 500 blocks from its own team's bases and 1000
     * from any other team's. Example: team "2" has a base at 0,64,0 and team "1" tries 600,64,0;
     * the distance is 600, which is under 1000, so it is rejected. The first base that is too
     * close ends the check.
     */
    fun registerBase(team: String, dimension: String, x: Double, y: Double, z: Double): String? {
        // Logic for validation of distances across ALL teams
        for ((otherTeam, baseList) in basesMap) {
            for (other in baseList) {
                if (other.dim == dimension) {
                    val dist =
                        sqrt((other.x - x) * (other.x - x) + (other.y - y) * (other.y - y) + (other.z - z) * (other.z - z))
                    if (otherTeam == team) {
                        if (dist < 500.0) {
                            return "Une autre base de l'équipe $team est trop proche (${String.format(Locale.ROOT, "%.1f", dist)} blocks, minimum 500 blocks)."
                        }
                    } else {
                        if (dist < 1000.0) {
                            return "Une base de l'équipe $otherTeam est trop proche (${String.format(Locale.ROOT, "%.1f", dist)} blocks, minimum 1000 blocks)."
                        }
                    }
                }
            }
        }
        // Reached only when no stored base is too close. The team's list is created on its first
        // base.
        val list = basesMap.getOrPut(team) { mutableListOf() }
        list.add(BasePos(x, y, z, dimension))
        save()
        return null
    }

    /**
     * Removes every base of that team in that dimension within 0.5 on each axis. For example, an x
     * of 2600.9 matches a stored 2600.5. Returns false without saving when nothing matches.
     */
    fun deleteBase(team: String, dimension: String, x: Double, y: Double, z: Double): Boolean {
        val list = basesMap[team] ?: return false
        val it = list.iterator()
        var removed = false
        while (it.hasNext()) {
            val pos = it.next()
            if (pos.dim == dimension && abs(pos.x - x) < 0.5 && abs(pos.y - y) < 0.5 && abs(pos.z - z) < 0.5) {
                it.remove()
                removed = true
            }
        }
        if (removed) {
            // An emptied team is dropped from the map, so the file holds no empty lists.
            if (list.isEmpty()) {
                basesMap.remove(team)
            }
            save()
        }
        return removed
    }

    /**
     * Returns true only if at least one base was removed, which it detects by comparing the list
     * size before and after.
     */
    fun deleteBasesForTeamInDimension(team: String, dimension: String): Boolean {
        val list = basesMap[team] ?: return false
        val initialSize = list.size
        list.removeIf { it.dim == dimension }
        val removed = list.size < initialSize
        if (removed) {
            if (list.isEmpty()) {
                basesMap.remove(team)
            }
            save()
        }
        return removed
    }

    fun getBases(): Map<String, List<BasePos>> {
        // Hands out basesMap itself behind a read-only type, so later registrations and deletions
        // show through it.
        return basesMap
    }

    fun getBasesForTeam(team: String): List<BasePos> {
        return basesMap[team] ?: emptyList()
    }

    /**
     * The scoreboard team name wins. Without one, the team number from PlayerStateGeneral is used
     * as the key, and "0" if the server lookup gives null.
     */
    fun getPlayerTeamName(player: class_3222): String {
        val team = player.method_5781()?.method_1197()
        if (team != null) return team
        val server = player.method_51469().method_8503() ?: return "0"
        val state = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
        val uuid = player.method_5667()
        val teamNum = state.getGeneral(uuid).team
        return "$teamNum"
    }

    fun getBasesForPlayer(player: class_3222): List<BasePos> {
        val teamName = getPlayerTeamName(player)
        return getBasesForTeam(teamName)
    }

    data class TeleportTarget(val world: class_3218, val pos: class_243)

    /**
     * Returns null when the player's team has no bases.
     */
    fun getTeleportTargetBase(player: class_3222): TeleportTarget? {
        val server = player.method_51469().method_8503() ?: return null
        val bases = getBasesForPlayer(player)
        if (bases.isEmpty()) return null

        val currentDim = player.method_51469().method_27983().method_29177().toString()
        val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())

        var targetBase: BasePos
        // 1. Check for base in the same dimension at distance >= 100 blocks
        val sameDimBases = bases.filter { it.dim == currentDim }
        if (sameDimBases.isNotEmpty()) {
            // 10000.0 is 100 squared, matching the 100-block threshold in the comment above.
            val distantBases = sameDimBases.filter { playerPos.method_1025(it.toVec3d()) >= 10000.0 }
            if (distantBases.isNotEmpty()) {
                // Pick closest among those >= 100 blocks away
                targetBase = distantBases.minByOrNull { playerPos.method_1025(it.toVec3d()) }!!
            } else {
                // Pick closest among those < 100 blocks away
                targetBase = sameDimBases.minByOrNull { playerPos.method_1025(it.toVec3d()) }!!
            }
            // A same-dimension base uses the world of the player's current dimension key.
            val targetWorld = server.method_3847(player.method_51469().method_27983()) ?: server.method_30002()
            return TeleportTarget(targetWorld, targetBase.toVec3d())
        }

        // 2. Default dimension priority if no base in the same dim
        val basesSorted = bases.sortedBy {
            when (it.dim) {
                "minecraft:overworld" -> 0
                "minecraft:the_nether" -> 1
                "minecraft:the_end" -> 2
                else -> 3
            }
        }
        targetBase = basesSorted[0]
        val targetWorldKey =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(targetBase.dim))
        val targetWorld = server.method_3847(targetWorldKey) ?: server.method_30002()
        return TeleportTarget(targetWorld, targetBase.toVec3d())
    }

    fun getTeleportTargetBaseByIndex(player: class_3222, index: Int): TeleportTarget? {
        val server = player.method_51469().method_8503() ?: return null
        val bases = getBasesForPlayer(player)
        if (bases.isEmpty()) return null

        // The index is zero-based. An index out of range falls back to the first base; for
        // example, index 5 with two bases gives bases[0].
        val targetBase = if (index in bases.indices) bases[index] else bases[0]
        val targetWorldKey =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(targetBase.dim))
        // If the world for that key is not found, the world from method_30002 is used instead.
        val targetWorld = server.method_3847(targetWorldKey) ?: server.method_30002()
        return TeleportTarget(targetWorld, targetBase.toVec3d())
    }
}
