/*
 * Delegates each tick call to ResAdvSystem.applyStrengthenedEffects for the given server, adding
 * nothing.
 */
package com.ralverio.lma.data.loop.res_adv

import com.ralverio.lma.data.res_adv.ResAdvSystem
import net.minecraft.server.MinecraftServer

object ResAdv2 {
    fun tick(server: MinecraftServer) {
        ResAdvSystem.applyStrengthenedEffects(server)
    }
}
