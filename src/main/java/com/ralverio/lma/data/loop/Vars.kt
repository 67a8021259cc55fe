/*
 * Runs one step: VarsClocks.clocks() first, then VarsRandom.randVar and
 * VarsDetectors.updateDimension, both given the server.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.loop.vars.VarsClocks
import com.ralverio.lma.data.loop.vars.VarsDetectors
import com.ralverio.lma.data.loop.vars.VarsRandom

import net.minecraft.server.MinecraftServer

object Vars {
    fun tick(server: MinecraftServer) {
        VarsClocks.clocks()
        VarsRandom.randVar(server)
        VarsDetectors.updateDimension(server)
    }
}
