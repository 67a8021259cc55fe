/*
 * Draws fresh random values on each call: one global value in 0..99999 in Vars.globalRandVar and,
 * for each listed player, a value in 0..999999. The player's value is stored both in their
 * PlayerStateGeneral entry and in Vars.randVar under their UUID.
 */
package com.ralverio.lma.data.loop.vars

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.server.MinecraftServer
import kotlin.random.Random

object VarsRandom {

    fun randVar(server: MinecraftServer) {
        Vars.globalRandVar = Random.nextInt(0, 100000)
        val state =
            server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
        for (player in server.method_3760().method_14571()) {
            val playerGeneral = state.getGeneral(player.method_5667())
            playerGeneral.randVar = Random.nextInt(0, 1000000)
            Vars.randVar[player.method_5667()] = playerGeneral.randVar
        }
        // Called on every run without a change check, since each player's value is redrawn each
        // time.
        state.method_80()
    }

}
