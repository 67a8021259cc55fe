/*
 * Loads the settings for a boss fight and its arena from two JSON files in an "lma" folder under
 * the Fabric config directory. If a file is missing, it is created from the defaults. init makes
 * the folder, then handles the boss file and the arena file the same way: a missing file is
 * written from the in-memory value, and an existing one is parsed into it. Read errors or a null
 * parse fall back to defaults, while write errors are only printed. The two public properties hold
 * defaults until init has run.
 */
package com.ralverio.lma.data.loop.subarena

import com.google.gson.GsonBuilder
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

object BossConfigManager {

    /**
     * Boss and minion attribute values. Every parameter has a default, so Kotlin generates a
     * no-argument constructor and keys missing from the JSON keep these defaults.
     */
    data class BlazeKingConfig(
        // --- Statistiques du Boss ---
        var bossName: String = "Roi Des Blazes",
        var bossMaxHealth: Double = 1000.0,
        var bossMovementSpeed: Double = 0.25,
        var bossKnockbackResistance: Double = 1.0, // 0.0 à 1.0
        var bossArmor: Double = 20.0,              // 0 à 20+
        var bossAttackDamage: Double = 15.0,
        var bossFollowRange: Double = 100.0,
        var bossScale: Double = 5.0,               // Facteur d'agrandissement

        // --- Statistiques des Minions (Sbires) ---
        var minionName: String = "Sbire",
        var minionMaxHealth: Double = 100.0,
        var minionMovementSpeed: Double = 0.5,
        var minionKnockbackResistance: Double = 0.5,
        var minionAttackKnockback: Double = 3.0,   // Équivalent de l'attaque de Recul
        var minionArmor: Double = 10.0,            // Équivalent de la résistance
        var minionAttackDamage: Double = 10.0,     // Équivalent des dégâts sur l'attaque
        var minionFollowRange: Double = 64.0,
        var minionStepHeight: Double = 3.0        // Saut auto
    )

    /**
     * Durations are in ticks at 20 per second, so 1200 is 60 s and 6000 is 300 s.
     */
    data class BlazeKingArenaConfig(
        var arenaBlockId: String = "minecraft:netherrack",
        var victoryDelayTicks: Int = 1200,
        var rewardSubarenaCoins: Int = 10000,
        var bossCooldownTicks: Int = 6000,
        var musicVolume: Float = 10.0f,
        var musicPitch: Float = 1.0f,

        // Géométrie de l'arène
        var arenaWidthX: Int = 50,
        var arenaWidthZ: Int = 50,
        var arenaHeightY: Int = 40,
        var floorY: Int = 51,
        var ceilingY: Int = 91,

        var explosionPower: Float = 15f,
        var fireRadius: Int = 10,
        var launchDelayTicks: Int = 600  // 30 secondes à 20 TPS
    )

    /**
     * Holds defaults until init replaces it with the parsed file.
     */
    var bossConfig: BlazeKingConfig = BlazeKingConfig()
    var arenaConfig: BlazeKingArenaConfig = BlazeKingArenaConfig()

    fun init() {
        val configDir = FabricLoader.getInstance().configDir.resolve("lma")
        val configDirFile = configDir.toFile()

        // The result of mkdirs is ignored. If it fails, the writes below throw and are caught.
        if (!configDirFile.exists()) {
            configDirFile.mkdirs()
        }

        val gson = GsonBuilder().setPrettyPrinting().create()

        val bossFile = configDir.resolve("blaze_king_boss.json").toFile()
        val arenaFile = configDir.resolve("blaze_king_arena.json").toFile()

        // Fichier Boss
        if (!bossFile.exists()) {
            // Only a missing file is written, so an edited file is never overwritten. This run
            // keeps the defaults.
            try {
                FileWriter(bossFile).use { writer ->
                    gson.toJson(bossConfig, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Gson returns null for an empty file, which the elvis turns into defaults.
                FileReader(bossFile).use { reader ->
                    bossConfig = gson.fromJson(reader, BlazeKingConfig::class.java) ?: BlazeKingConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Malformed JSON resets to defaults in memory only. The bad file stays on disk and
                // is read again on the next init.
                bossConfig = BlazeKingConfig()
            }
        }

        // Fichier Arène
        if (!arenaFile.exists()) {
            // Same handling as the boss file, applied to the arena settings.
            try {
                FileWriter(arenaFile).use { writer ->
                    gson.toJson(arenaConfig, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                FileReader(arenaFile).use { reader ->
                    arenaConfig = gson.fromJson(reader, BlazeKingArenaConfig::class.java) ?: BlazeKingArenaConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                arenaConfig = BlazeKingArenaConfig()
            }
        }
    }
}
