/*
 * Delegates each tick call to ResAdvSystem.applyStandardEffects for the given server, adding
 * nothing.
 */
package com.ralverio.lma.data.loop.res_adv

import com.ralverio.lma.data.res_adv.ResAdvSystem
import net.minecraft.server.MinecraftServer

object ResAdv1_2 {
    fun tick(server: MinecraftServer) {
        ResAdvSystem.applyStandardEffects(server)
    }
}
