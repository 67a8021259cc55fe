/*
 * Holds the six per-player state stores taken from the server's state manager and forwards UUID
 * lookups and saves to them. `init` must run first, because every field is lateinit and a getter
 * or save before it throws `UninitializedPropertyAccessException`. Each getter is a single
 * delegation to its store, and both save methods call `method_80` on all six stores.
 */
package com.ralverio.lma.data.instance.vars

import com.ralverio.lma.LmaMod
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateOtherCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResMult
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResScore
import java.util.UUID
import net.minecraft.server.MinecraftServer

object PlayerState {
    private lateinit var resCountState: PlayerStateResCount
    private lateinit var resScoreState: PlayerStateResScore
    private lateinit var resMultState: PlayerStateResMult
    private lateinit var generalState: PlayerStateGeneral
    private lateinit var arenaState: PlayerStateArena
    private lateinit var otherCountState: PlayerStateOtherCount

    /**
     * Re-running `init` fetches all six stores again from one manager and replaces the earlier
     * references, so later lookups use the new stores.
     */
    fun init(server: MinecraftServer) {
        val psm = server.method_30002().method_17983()
        resCountState = psm.method_17924(PlayerStateResCount.TYPE)
        resScoreState = psm.method_17924(PlayerStateResScore.TYPE)
        resMultState = psm.method_17924(PlayerStateResMult.TYPE)
        generalState = psm.method_17924(PlayerStateGeneral.TYPE)
        arenaState = psm.method_17924(PlayerStateArena.TYPE)
        otherCountState = psm.method_17924(PlayerStateOtherCount.TYPE)
        LmaMod.LOGGER.info("[LMA] Synced player variables")
    }

    /**
     * The store decides what an unseen UUID returns; this method adds no default of its own.
     */
    fun getResCount(uuid: UUID): PlayerStateResCount.ResCount {
        return resCountState.getResCount(uuid)
    }
    fun getResScore(uuid: UUID): PlayerStateResScore.ResScore {
        return resScoreState.getResScore(uuid)
    }
    fun getResMult(uuid: UUID): PlayerStateResMult.ResMult {
        return resMultState.getResMult(uuid)
    }
    fun getGeneral(uuid: UUID): PlayerStateGeneral.General {
        return generalState.getGeneral(uuid)
    }
    fun getArena(uuid: UUID): PlayerStateArena.Arena {
        return arenaState.getArena(uuid)
    }
    fun getOtherCount(uuid: UUID): PlayerStateOtherCount.OtherCount {
        return otherCountState.getOtherCount(uuid)
    }

    /**
     * The log line is written only after all six calls return, and a throw in any of them skips
     * the calls after it.
     */
    fun saveAll() {
        resCountState.method_80()
        resScoreState.method_80()
        resMultState.method_80()
        generalState.method_80()
        arenaState.method_80()
        otherCountState.method_80()
        LmaMod.LOGGER.info("[LMA] Saved all player variables")
    }

    /**
     * This makes the same six calls as `saveAll`; the uuid appears only in the log message.
     */
    fun saveForPlayer(uuid: UUID) {
        resCountState.method_80()
        resScoreState.method_80()
        resMultState.method_80()
        generalState.method_80()
        arenaState.method_80()
        otherCountState.method_80()
        LmaMod.LOGGER.info("[LMA] Saved variables for player $uuid")
    }
}
