/*
 * Forwards the server to ResAdvSystem.syncPlayerState, exposing it under the name set.
 */
package com.ralverio.lma.data.loop.res_adv

import com.ralverio.lma.data.res_adv.ResAdvSystem
import net.minecraft.server.MinecraftServer

object ResAdv {
    fun set(server: MinecraftServer) {
        ResAdvSystem.syncPlayerState(server)
    }
}
