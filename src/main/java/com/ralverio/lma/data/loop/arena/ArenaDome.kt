/*
 * Swaps the block material of a fixed cube region, whose material is chosen by a stored mode id in
 * Vars.arenaDomeMode. setMode replaces only blocks of the previously stored mode. forceMode
 * replaces blocks of any mode. cycle steps through the ids. All three walk the region through
 * forEachDome.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.Vars
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.server.MinecraftServer
import java.util.Objects

object ArenaDome {

    enum class Mode(val id: Int, val block: class_2248) {
        GLASS(1, Objects.requireNonNull(class_2246.field_10033, "GLASS must not be null")),
        TINTED_GLASS(2, Objects.requireNonNull(class_2246.field_27115, "TINTED_GLASS must not be null")),
        BARRIER(3, Objects.requireNonNull(class_2246.field_10499, "BARRIER must not be null")),
        BEDROCK(4, Objects.requireNonNull(class_2246.field_9987, "BEDROCK must not be null"));

        companion object {
            /**
             * Unknown ids such as 0 or 7 fall back to GLASS.
             */
            fun fromId(id: Int): Mode = entries.firstOrNull { it.id == id } ?: GLASS
        }
    }

    /**
     * Replaces every block of the previously stored mode in the dome region
     * (X and Z -35..35, Y 75..99) with [mode]'s block.
     */
    fun setMode(server: MinecraftServer, mode: Mode) {
        // The old mode must be read before the id is overwritten, or the scan would look for the
        // new block.
        val oldMode = Mode.fromId(Vars.arenaDomeMode)
        Vars.arenaDomeMode = mode.id

        val world = server.method_30002()
        // If the world holds a different mode's block than the stored id says, nothing is replaced
        // here.
        forEachDome(world) { pos, current ->
            if (current.method_26204() == oldMode.block) {
                world.method_8501(pos, mode.block.method_9564())
            }
        }
    }

    fun cycle(server: MinecraftServer) {
        // Wraps 4 back to 1, so 2 gives 3 and 4 gives 1.
        val next = if (Vars.arenaDomeMode >= 4) 1 else Vars.arenaDomeMode + 1
        setMode(server, Mode.fromId(next))
    }

    fun forceMode(server: MinecraftServer, mode: Mode) {
        Vars.arenaDomeMode = mode.id
        val world = server.method_30002()

        // Matching all four mode blocks lets this recover a dome whose blocks disagree with the
        // stored id.
        val targetBlocks = Mode.entries
            .map { it.block }
            .toSet()

        forEachDome(world) { pos, current ->
            if (current.method_26204() in targetBlocks) {
                world.method_8501(pos, mode.block.method_9564())
            }
        }
    }

    /**
     * Iterates every block in the dome region and invokes [action] with
     * the position and its current [class_2680].
     */
    private fun forEachDome(
        world: class_3218,
        action: (pos: class_2338, current: class_2680) -> Unit
    ) {
        // 25 layers × 71 × 71 gives 126,025 positions per scan.
        for (y in 75..99)
            for (x in -35..35)
                for (z in -35..35) {
                    val pos     = class_2338(x, y, z)
                    val current = world.method_8320(pos)
                    action(pos, current)
                }
    }
}
