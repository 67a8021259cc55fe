/*
 * Loads saved mod state from the server's persistent state manager and copies it into the live
 * variable holders, then copies the live values back when saving. init must run before the
 * properties are read, while saveAll may be called earlier and skips whatever was never loaded.
 */
package com.ralverio.lma.data.instance.vars

import com.ralverio.lma.LmaMod
import com.ralverio.lma.data.instance.vars.state.DuelInventoryState
import com.ralverio.lma.data.instance.vars.state.StateBossArena
import com.ralverio.lma.data.instance.vars.state.StateClocks
import com.ralverio.lma.data.instance.vars.state.StateDuel
import com.ralverio.lma.data.instance.vars.state.StateGlobal
import com.ralverio.lma.data.instance.vars.state.StatePillage
import net.minecraft.server.MinecraftServer

/**
 * The setters are private, so only init assigns these properties, and reading one before init
 * throws UninitializedPropertyAccessException.
 */
object State {
    lateinit var global: StateGlobal
        private set
    lateinit var clocks: StateClocks
        private set
    lateinit var pillage: StatePillage
        private set
    lateinit var duel: StateDuel
        private set
    lateinit var bossArena: StateBossArena
        private set
    lateinit var duelInventories: DuelInventoryState
        private set

    /**
     * Lets callers check whether state has loaded without risking that exception.
     */
    val isGlobalInitialized: Boolean
        get() = ::global.isInitialized

    fun init(server: MinecraftServer) {
        // Persistent state manager of the overworld
        val psm = server.method_30002().method_17983()
        // Each object is obtained by passing its TYPE to method_17924.
        global = psm.method_17924(StateGlobal.TYPE)
        clocks = psm.method_17924(StateClocks.TYPE)
        pillage = psm.method_17924(StatePillage.TYPE)
        duel = psm.method_17924(StateDuel.TYPE)
        bossArena = psm.method_17924(StateBossArena.TYPE)
        duelInventories = psm.method_17924(DuelInventoryState.TYPE)

        // Pushes the loaded values into the live variables, and duelInventories has no such step.
        global.applyToVarsGlobal()
        clocks.applyToVarsClocks()
        pillage.applyToVarsPillage()
        duel.applyToVarsDuel()
        bossArena.applyToVarsBossArena()

        LmaMod.LOGGER.info("[LMA] Synced global variables")
    }

    fun saveAll() {
        // Each guard lets saveAll run before init, or after a partial init, without throwing.
        if (::global.isInitialized) global.pullFromVarsGlobal()
        if (::clocks.isInitialized) clocks.pullFromVarsClocks()
        if (::pillage.isInitialized) pillage.pullFromVarsPillage()
        if (::duel.isInitialized) duel.pullFromVarsDuel()
        if (::bossArena.isInitialized) bossArena.pullFromVarsBossArena()
        // Flag the duel inventories as changed so they get written
        if (::duelInventories.isInitialized) duelInventories.method_80()

        LmaMod.LOGGER.info("[LMA] Saved global variables")
    }

}
