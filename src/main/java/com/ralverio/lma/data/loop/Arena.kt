/*
 * Runs the arena checkpoint tick, then the arena component tick, for the given server.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.loop.arena.ArenaCheckPoints
import com.ralverio.lma.data.loop.arena.ArenaComponents
import net.minecraft.server.MinecraftServer

object Arena {

    fun tick(server: MinecraftServer) {
        ArenaCheckPoints.tick(server)
        ArenaComponents.tick(server)
    }
}
