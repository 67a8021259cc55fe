/*
 * Places the lma:arena structure template once per session, centered on x and z at y 73, then sets
 * up its trade-point blocks and label entities. tick counts down a 20-tick delay, then makes a
 * single attempt that runs only if the arenaPlaced flag in State.global is false; a successful
 * load sets that flag and calls method_80. reload skips both the delay and the flag check to force
 * placement again. Session state lives in this object, so resetForNewSession must run before tick
 * will attempt again.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.Blocks
import com.ralverio.lma.LmaMod
import com.ralverio.lma.data.instance.vars.State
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

object ArenaStructure {
    private val STRUCTURE_ID = class_2960.method_60655("lma", "arena")

    private const val INITIAL_LOAD_DELAY_TICKS = 20
    private const val ARENA_BASE_Y = 73

    /**
     * Ticks still to wait before the first attempt; reload sets it to 0.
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
        if (!state.arenaPlaced) {
            val loaded = load(server)
            if (loaded) {
                state.arenaPlaced = true
                state.method_80()
            }
        }

        // This is set even when load failed, so tick does not retry a failed placement until
        // resetForNewSession or reload runs.
        loadedThisSession = true
    }

    fun load(server: MinecraftServer): Boolean {
        val world = server.method_30002()
        val structure = server.method_27727().method_15094(STRUCTURE_ID).orElse(null)
        if (structure == null) {
            LmaMod.LOGGER.error("[LMA] Structure introuvable: {}", STRUCTURE_ID)
            return false
        }

        val size = structure.method_15160()
        // Integer division centers the footprint: a size x of 81 gives origin x -40, which covers
        // -40 to 40.
        val origin = class_2338(
            -(size.method_10263() / 2),
            ARENA_BASE_Y,
            -(size.method_10260() / 2)
        )

        loadChunks(world, origin, size)

        // The seed depends only on the origin and the structure id, so every load of the same
        // template uses the same random sequence.
        val placementSeed = placementSeed(origin)
        val placementData = class_3492()
            .method_15125(class_2415.field_11302)
            .method_15123(class_2470.field_11467)
            .method_15133(true)
            .method_15131(true)
            .method_27264(true)
            .method_15112(class_5819.method_43049(placementSeed))
            .method_16184(class_3793(listOf(class_2246.field_10369)))

        val placed = structure.method_15172(world, origin, origin, placementData, world.field_9229, 19)
        if (!placed) {
            LmaMod.LOGGER.error("[LMA] Impossible de placer la structure {}", STRUCTURE_ID)
            return false
        }

        // Trade points and labels are added only after a successful placement, and the labels come
        // after the blocks they float over.
        loadedThisSession = true
        placeTradePoints(server)
        ArenaEntities.initializeArena(server)
        LmaMod.LOGGER.info("[LMA] Structure {} chargee en {}, {}, {}", STRUCTURE_ID,
            origin.method_10263(), origin.method_10264(), origin.method_10260())
        return true
    }

    private fun placeTradePoints(server: MinecraftServer) {
        val world = server.method_30002()
        val points = listOf(
            class_2338(36, 92, 36),
            class_2338(-36, 92, -36),
            class_2338(36, 92, -36),
            class_2338(-36, 92, 36)
        )

        points.forEach { world.method_8501(it, Blocks.INTERACTION_BLOCK.method_9564()) }
        LmaMod.LOGGER.info("[LMA] 4 points de commerce places dans l'arene.")
    }

    fun reload(server: MinecraftServer): Boolean {
        // If load fails here, loadedThisSession stays false with no delay left, so the next tick
        // retries whenever arenaPlaced is false.
        loadedThisSession = false
        initialLoadDelay = 0

        val success = load(server)
        if (success) {
            val state = State.global
            state.arenaPlaced = true
            state.method_80()
        }
        return success
    }

    private fun loadChunks(world: class_3218, origin: class_2338, size: class_2382) {
        // floorDiv keeps negative coordinates in the right chunk: x -40 gives chunk -3, where
        // plain division would give -2 and skip a column.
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
