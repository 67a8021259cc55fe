@file:JvmName("ArenaCheckpointsKt")

package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.instance.VarRegistry
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import net.minecraft.class_2390

/**
 * This is resolved once, on first use of any top-level member of this file. VarRegistry.server
 * must already be set by then, and later state changes are seen through this same instance.
 */
internal val state: PlayerStateArena =
    VarRegistry.server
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
