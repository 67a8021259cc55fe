@file:JvmName("ArenaCheckpointsKt")

package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.instance.VarRegistry
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import net.minecraft.class_2390

/**
 * Read from the current server's overworld on each use, so a second session in the same process
 * uses its own state. VarRegistry.server must already be set.
 */
internal val state: PlayerStateArena
    get() = VarRegistry.server
        .method_30002()
        .method_17983()
        .method_17924(PlayerStateArena.TYPE) as PlayerStateArena

/**
 * Colours are 0xRRGGBB with scale 1.0.
 */
internal val GREEN_DUST = class_2390(0x00FF00, 1.0f)
internal val BLUE_DUST  = class_2390(0x0000FF, 1.0f)
internal val RED_DUST   = class_2390(0xFF0000, 1.0f)
internal val YELLOW_DUST = class_2390(0xFFFF00, 1.0f)
