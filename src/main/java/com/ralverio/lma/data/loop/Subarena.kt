/*
 * Runs one step by calling SubarenaComponents.tick and then BossArenaComponents.tick with the same
 * server.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.loop.subarena.BossArenaComponents
import com.ralverio.lma.data.loop.subarena.SubarenaComponents

import net.minecraft.server.MinecraftServer

object Subarena{
    fun tick(server: MinecraftServer){
        SubarenaComponents.tick(server)
        BossArenaComponents.tick(server)
    }
}
