/*
 * Maps lowercase variable names to Int getters, split into server-wide values read from Vars and
 * per-player values keyed by UUID. Most player getters come from the makeGetter helpers, which on
 * every call fetch a persistent state object through the server, cast it to its state class and
 * read one field of that player's record. The subarena getters read scoreboard scores through
 * TradeMenuRegistry, and the boss getters read State.bossArena. Lookups are case-sensitive, so
 * callers must pass names in lowercase to match these keys.
 */
package com.ralverio.lma.data.instance

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateOtherCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResMult
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResScore
import com.ralverio.lma.data.menu.TradeMenuRegistry

import java.util.UUID

import net.minecraft.server.MinecraftServer

object VarRegistry {
    /**
     * Must be assigned before any player getter is invoked, because those lambdas read it at call
     * time; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var server: MinecraftServer


    /**
     * Each value is a lambda, not a stored number, so every lookup re-reads Vars and returns the
     * current value rather than the one seen at startup.
     */
    val globalVars: Map<String, () -> Int> = mapOf(
        "time" to { Vars.time },
        "resadvmast" to { Vars.resAdvMast },
        "disablechorusbycryiers" to { Vars.disableChorusByCryiers },
        "arenadomemode" to { Vars.arenaDomeMode }
    )

    /**
     * Built once, on first access. Building the map calls only the makeGetter helpers, which
     * return lambdas without touching server, so server is read only when a getter is actually
     * invoked.
     */
    val playerVars: Map<String, (UUID) -> Int> by lazy {
        // Boolean flags are turned into 1 or 0 so that every entry fits the (UUID) -> Int shape.
        // For example, allowNether true gives 1.
        mapOf(
            "resadv" to makeGetterGeneral { it.resAdv },
            "randvar" to makeGetterGeneral { it.randVar },
            "team" to makeGetterGeneral { it.team },
            "dimension" to makeGetterGeneral { it.dimension },
            "immune" to makeGetterGeneral { it.immune },
            "netherstarpower" to makeGetterGeneral { it.netherStarPower },
            "dragoneggpower" to makeGetterGeneral { it.dragonEggPower },
            "allownether" to makeGetterGeneral { if (it.allowNether) 1 else 0 },
            "allowend" to makeGetterGeneral { if (it.allowEnd) 1 else 0 },

            "arenacheckpoint" to makeGetterArena { it.arenaCheckPoint },

            "netheritecount" to makeGetterResCount { it.netheriteCount },
            "emeraldcount" to makeGetterResCount { it.emeraldCount },
            "diamondcount" to makeGetterResCount { it.diamondCount },
            "lapiscount" to makeGetterResCount { it.lapisCount },
            "redstonecount" to makeGetterResCount { it.redstoneCount },
            "goldcount" to makeGetterResCount { it.goldCount },
            "ironcount" to makeGetterResCount { it.ironCount },
            "coppercount" to makeGetterResCount { it.copperCount },
            "coalcount" to makeGetterResCount { it.coalCount },
            "quartzcount" to makeGetterResCount { it.quartzCount },

            "void" to makeGetterOtherCount { it.void },
            "shimmeringnetheritecount" to makeGetterOtherCount { it.shimmeringNetheriteCount },

            "netheritescore" to makeGetterResScore { it.netheriteScore },
            "emeraldscore" to makeGetterResScore { it.emeraldScore },
            "diamondscore" to makeGetterResScore { it.diamondScore },
            "lapisscore" to makeGetterResScore { it.lapisScore },
            "redstonescore" to makeGetterResScore { it.redstoneScore },
            "goldscore" to makeGetterResScore { it.goldScore },
            "ironscore" to makeGetterResScore { it.ironScore },
            "copperscore" to makeGetterResScore { it.copperScore },
            "coalscore" to makeGetterResScore { it.coalScore },
            "quartzscore" to makeGetterResScore { it.quartzScore },

            "netheritemult" to makeGetterResMult { it.netheriteMult },
            "emeraldmult" to makeGetterResMult { it.emeraldMult },
            "diamondmult" to makeGetterResMult { it.diamondMult },
            "lapismult" to makeGetterResMult { it.lapisMult },
            "redstonemult" to makeGetterResMult { it.redstoneMult },
            "goldmult" to makeGetterResMult { it.goldMult },
            "ironmult" to makeGetterResMult { it.ironMult },
            "coppermult" to makeGetterResMult { it.copperMult },
            "coalmult" to makeGetterResMult { it.coalMult },
            "quartzmult" to makeGetterResMult { it.quartzMult },

            // scoreboard-backed vars for the subarena; 0 when the player is offline
            "subarenacoins" to { uuid: UUID ->
                server.method_3760().method_14602(uuid)?.let { TradeMenuRegistry.getScore(it, "SubarenaCoins") } ?: 0
            },
            "subarenaminepickaxe" to { uuid: UUID ->
                server.method_3760().method_14602(uuid)?.let { TradeMenuRegistry.getScore(it, "SubarenaMinePickaxe") } ?: 0
            },
            "subarenemineconversionfactor" to { uuid: UUID ->
                server.method_3760().method_14602(uuid)?.let { TradeMenuRegistry.getScore(it, "SubareneMineConversionFactor") } ?: 0
            },

            "bossstate" to { uuid: UUID ->
                State.bossArena.getBoss(uuid).bossState
            },
            "bosslife" to { uuid: UUID ->
                State.bossArena.getBoss(uuid).bossLife
            }
        )
    }

    /**
     * Returns a lambda that looks up the state anew on each call, so no stale copy is kept. The
     * `as` cast throws if method_17924 returns anything other than a PlayerStateGeneral. For
     * example, playerVars["team"]!!(uuid) resolves the state, calls getGeneral(uuid) and returns
     * its team field.
     */
    private fun makeGetterGeneral(prop: (PlayerStateGeneral.General) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateGeneral.Companion.TYPE)
        prop((state as PlayerStateGeneral).getGeneral(uuid))
    }

    /**
     * Same pattern as makeGetterGeneral, resolving PlayerStateArena by its TYPE and reading the
     * record from getArena(uuid).
     */
    private fun makeGetterArena(prop: (PlayerStateArena.Arena) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateArena.Companion.TYPE)
        prop((state as PlayerStateArena).getArena(uuid))
    }

    /**
     * Same pattern, resolving PlayerStateResCount and reading the per-resource count record from
     * getResCount(uuid).
     */
    private fun makeGetterResCount(prop: (PlayerStateResCount.ResCount) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateResCount.Companion.TYPE)
        prop((state as PlayerStateResCount).getResCount(uuid))
    }

    /**
     * Same pattern, resolving PlayerStateOtherCount and reading the record from
     * getOtherCount(uuid), which supplies void and shimmeringNetheriteCount.
     */
    private fun makeGetterOtherCount(prop: (PlayerStateOtherCount.OtherCount) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateOtherCount.Companion.TYPE)
        prop((state as PlayerStateOtherCount).getOtherCount(uuid))
    }

    /**
     * Same pattern, resolving PlayerStateResScore and reading the per-resource score record from
     * getResScore(uuid).
     */
    private fun makeGetterResScore(prop: (PlayerStateResScore.ResScore) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateResScore.Companion.TYPE)
        prop((state as PlayerStateResScore).getResScore(uuid))
    }

    /**
     * Same pattern, resolving PlayerStateResMult and reading the per-resource multiplier record
     * from getResMult(uuid). Like the other helpers, it throws if the resolved state is not of the
     * expected class.
     */
    private fun makeGetterResMult(prop: (PlayerStateResMult.ResMult) -> Int): (UUID) -> Int = { uuid ->
        val state = server.method_30002().method_17983().method_17924(PlayerStateResMult.Companion.TYPE)
        prop((state as PlayerStateResMult).getResMult(uuid))
    }
}
