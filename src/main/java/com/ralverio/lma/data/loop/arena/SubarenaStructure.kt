/*
 * Places the lma:subarena structure inside the Vars.SUBARENA_DIMENSION world, centered on x and z
 * at y 44, then adds seven trade-point blocks and calls SubarenaEntities.initializeSubarena. tick
 * waits 20 ticks after a reset and makes one attempt per session, only while
 * State.global.subarenaPlaced is false; success sets that flag and calls method_80. reload forces
 * a new placement at once. Its delay and session flags are separate from ArenaStructure's, so each
 * object needs its own resetForNewSession call.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.Blocks
import com.ralverio.lma.LmaMod
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.loop.subarena.SubarenaEntities
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2382
import net.minecraft.class_2415
import net.minecraft.class_2470
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3492
import net.minecraft.class_3793
import net.minecraft.class_5819
import net.minecraft.server.MinecraftServer

object SubarenaStructure {
    private val STRUCTURE_ID = class_2960.method_60655("lma", "subarena")

    private const val INITIAL_LOAD_DELAY_TICKS = 20
    private const val SUBARENA_BASE_Y = 44

    /**
     * Counts down once per tick call before the first attempt; reload sets it to 0, so tick has no
     * wait afterwards.
     */
    private var initialLoadDelay = INITIAL_LOAD_DELAY_TICKS
    private var loadedThisSession = false

    fun resetForNewSession() {
        initialLoadDelay = INITIAL_LOAD_DELAY_TICKS
        loadedThisSession = false
    }

    fun tick(server: MinecraftServer) {
        if (loadedThisSession) return

        if (initialLoadDelay > 0) {
            initialLoadDelay--
            return
        }

        val state = State.global
        if (!state.subarenaPlaced) {
            val loaded = load(server)
            if (loaded) {
                state.subarenaPlaced = true
                state.method_80()
            }
        }

        // This is also reached after a failed load, so tick does not retry until
        // resetForNewSession or reload clears the flag.
        loadedThisSession = true
    }

    fun load(server: MinecraftServer): Boolean {
        // A missing dimension ends the load with false before the template is read, and
        // subarenaPlaced stays unset.
        val world = server.method_3847(Vars.SUBARENA_DIMENSION)
            ?: run {
                LmaMod.LOGGER.error("[LMA] Dimension Subarena introuvable")
                return false
            }

        // Charger la structure depuis la ressource du mod
        val structure = server.method_27727().method_15094(STRUCTURE_ID).orElse(null)
        if (structure == null) {
            LmaMod.LOGGER.error("[LMA] Structure introuvable: {}", STRUCTURE_ID)
            return false
        }

        // With a size x of 71, integer division gives origin x -35, so the template spans -35 to
        // 35.
        val size = structure.method_15160()
        // Centrer horizontalement, mettre au sol à Y = SUBARENA_BASE_Y
        val origin = class_2338(
            -(size.method_10263() / 2),
            SUBARENA_BASE_Y,
            -(size.method_10260() / 2)
        )

        loadChunks(world, origin, size)

        // Mixing the origin bits with the id hash gives a fixed seed for each template size, so
        // repeated reloads use the same random sequence.
        val placementSeed = placementSeed(origin)
        val placementData = class_3492()
            .method_15125(class_2415.field_11302)
            .method_15123(class_2470.field_11467)
            .method_15133(true)
            .method_15131(true)
            .method_27264(true)
            .method_15112(class_5819.method_43049(placementSeed))
            .method_16184(class_3793(listOf(class_2246.field_10369)))

        // A false result is logged and returned before any trade point or entity is created.
        val placed = structure.method_15172(world, origin, origin, placementData, world.field_9229, 19)
        if (!placed) {
            LmaMod.LOGGER.error("[LMA] Impossible de placer la structure {}", STRUCTURE_ID)
            return false
        }

        // This is set here as well as in tick, so a direct load or a reload also stops later tick
        // attempts.
        loadedThisSession = true
        placeTradePoints(server)
        SubarenaEntities.initializeSubarena(server)
        LmaMod.LOGGER.info("[LMA] Structure {} chargee en {}, {}, {} (Dimension: {})",
            STRUCTURE_ID, origin.method_10263(), origin.method_10264(), origin.method_10260(),
            Vars.SUBARENA_DIMENSION.method_29177())
        return true
    }

    private fun placeTradePoints(server: MinecraftServer) {
        val world = server.method_3847(Vars.SUBARENA_DIMENSION) ?: return
        // The count in the log message below is a literal 7, so it must be edited along with this
        // list.
        val points = listOf(
            class_2338(-1, 59, -1),
            class_2338(1, 59, 1),
            class_2338(-4, 59, -35),
            class_2338(3, 59, -35),
            class_2338(-22, 58, 22),
            class_2338(-22, 66, 22),
            class_2338(24, 52, 3)
        )

        points.forEach { world.method_8501(it, Blocks.INTERACTION_BLOCK.method_9564()) }
        LmaMod.LOGGER.info("[LMA] 7 points de commerce places dans la Subarena.")
    }

    fun reload(server: MinecraftServer): Boolean {
        loadedThisSession = false
        initialLoadDelay = 0

        // Unlike tick, this loads even when subarenaPlaced is already true.
        val success = load(server)
        if (success) {
            val state = State.global
            state.subarenaPlaced = true
            state.method_80()
        }
        return success
    }

    private fun loadChunks(world: class_3218, origin: class_2338, size: class_2382) {
        // For origin x -35 and size 71, chunks run from floorDiv(-35,16) = -3 to floorDiv(35,16) =
        // 2; floorDiv rounds negatives down, so the western column is included.
        val minChunkX = Math.floorDiv(origin.method_10263(), 16)
        val maxChunkX = Math.floorDiv(origin.method_10263() + size.method_10263() - 1, 16)
        val minChunkZ = Math.floorDiv(origin.method_10260(), 16)
        val maxChunkZ = Math.floorDiv(origin.method_10260() + size.method_10260() - 1, 16)

        for (chunkX in minChunkX..maxChunkX) {
            for (chunkZ in minChunkZ..maxChunkZ) {
                world.method_8497(chunkX, chunkZ)
            }
        }
    }

    private fun placementSeed(origin: class_2338): Long {
        return origin.method_10063() xor STRUCTURE_ID.hashCode().toLong()
    }
}
