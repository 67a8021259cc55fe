/*
 * Stores in PlayerStateGeneral a numeric code for the world each listed player is in. Three fixed
 * world keys of class_1937 map to 1, 2 and 3, and any other world maps to 0. method_80 is called
 * on the state once, and only when some player's code changed.
 */
package com.ralverio.lma.data.loop.vars

import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.class_1937
import net.minecraft.server.MinecraftServer

object VarsDetectors {

    fun updateDimension(server: MinecraftServer) {
        val state =
            server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral

        var changed = false
        for (player in server.method_3760().method_14571()) {
            val uuid = player.method_5667()
            val general = state.getGeneral(uuid)
            val worldKey = player.method_51469().method_27983()
            val newValue = when (worldKey) {
                class_1937.field_25179 -> 1
                class_1937.field_25180 -> 2
                class_1937.field_25181 -> 3
                else -> 0
            }
            // Writing only on a difference keeps changed false when every player stays put.
            if (general.dimension != newValue) {
                general.dimension = newValue
                changed = true
            }
        }
        if (changed) state.method_80()
    }

}
