/*
 * Recomputes one player's, or every listed player's, ten per-resource scores and stores them in
 * PlayerStateResScore. Each score starts from the player's own count plus their team's pooled
 * count from Orbs.teamResources. That total goes through a fixed step table and is then multiplied
 * by the matching level in PlayerStateArena. Each new score is compared with the stored one, only
 * differences are written, and method_80 is called on the score state once, and only when at least
 * one score moved.
 */
package com.ralverio.lma.data.loop.vars

import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResScore
import com.ralverio.lma.data.loop.orbs.Orbs
import net.minecraft.class_268
import net.minecraft.server.MinecraftServer
import java.util.UUID

object VarsCalculs {

    /**
     * Runs the per-player overload for each entry of the server's player list, so all scores are
     * refreshed in one pass, each player saving separately.
     */
    fun resourceScore(server: MinecraftServer) {
        for (player in server.method_3760().method_14571()) {
            val playerUuid = player.method_5667()
            resourceScore(server, playerUuid)
        }
    }

    /**
     * The three states are read afresh on every call, so counts and multipliers changed elsewhere
     * since the last run are picked up here.
     */
    fun resourceScore(server: MinecraftServer, uuid: UUID) {

        val countState = server.method_30002().method_17983().method_17924(PlayerStateResCount.TYPE) as PlayerStateResCount
        val scoreState = server.method_30002().method_17983().method_17924(PlayerStateResScore.TYPE) as PlayerStateResScore
        // The multipliers are the levels bought in the Level 2 menu (PlayerStateArena.*Multiple).
        val multState = server.method_30002().method_17983().method_17924(PlayerStateArena.TYPE) as PlayerStateArena
        val count = countState.getResCount(uuid)
        val score = scoreState.getResScore(uuid)
        val mult = multState.getArena(uuid)

        var changed = false

        // The team number is read from the team's name; 0 when there is no player, team or number
        val playerEntity = server.method_3760().method_14602(uuid)
        // For example, a team named "3" gives 3, while a team named "Red" falls back to 0.
        val teamID = if (playerEntity != null){
            val team: class_268? = server.method_3845().method_1164(playerEntity.method_5477().string)
            team?.method_1197()?.toIntOrNull()?:0
        }else 0

        // When the lookup gives null, every team term below adds 0. Players with id 0 read the
        // entry for 0 like any other team.
        val teamRes = Orbs.teamResources[teamID]
        val netheriteCount = count.netheriteCount+(teamRes?.netherite?:0)
        val emeraldCount = count.emeraldCount+(teamRes?.emerald?:0)
        val diamondCount = count.diamondCount+(teamRes?.diamond?:0)
        val lapisCount = count.lapisCount+(teamRes?.lapis?:0)
        val redstoneCount = count.redstoneCount+(teamRes?.redstone?:0)
        val goldCount = count.goldCount+(teamRes?.gold?:0)
        val ironCount = count.ironCount+(teamRes?.iron?:0)
        val copperCount = count.copperCount+(teamRes?.copper?:0)
        val coalCount = count.coalCount+(teamRes?.coal?:0)
        val quartzCount = count.quartzCount+(teamRes?.quartz?:0)

        // Example: 10 netherite in all lands in the 8..15 band, giving 6; with netMultiple 3 that
        // gives 18, and with netMultiple 0 safeMult turns it into 1, giving 6.
        val netheriteScore = scoreFromNetheriteCount(netheriteCount) * safeMult(mult.netMultiple)
        val emeraldScore = scoreFromEmeraldCount(emeraldCount) * safeMult(mult.emeMultiple)
        val diamondScore = scoreFromDiamondCount(diamondCount) * safeMult(mult.diaMultiple)
        val lapisScore = scoreFromLapisCount(lapisCount) * safeMult(mult.lapMultiple)
        val redstoneScore = scoreFromRedstoneCount(redstoneCount) * safeMult(mult.redMultiple)
        val goldScore = scoreFromGoldCount(goldCount) * safeMult(mult.golMultiple)
        val ironScore = scoreFromIronCount(ironCount) * safeMult(mult.iroMultiple)
        val copperScore = scoreFromCopperCount(copperCount) * safeMult(mult.copMultiple)
        val coalScore = scoreFromCoalCount(coalCount) * safeMult(mult.coaMultiple)
        val quartzScore = scoreFromQuartzCount(quartzCount) * safeMult(mult.quaMultiple)

        // Writing only on a real difference lets changed show whether the state needs method_80 at
        // all.
        if (score.netheriteScore != netheriteScore) {
            score.netheriteScore = netheriteScore
            changed = true
        }
        if (score.emeraldScore != emeraldScore) {
            score.emeraldScore = emeraldScore
            changed = true
        }
        if (score.diamondScore != diamondScore) {
            score.diamondScore = diamondScore
            changed = true
        }
        if (score.lapisScore != lapisScore) {
            score.lapisScore = lapisScore
            changed = true
        }
        if (score.redstoneScore != redstoneScore) {
            score.redstoneScore = redstoneScore
            changed = true
        }
        if (score.goldScore != goldScore) {
            score.goldScore = goldScore
            changed = true
        }
        if (score.ironScore != ironScore) {
            score.ironScore = ironScore
            changed = true
        }
        if (score.copperScore != copperScore) {
            score.copperScore = copperScore
            changed = true
        }
        if (score.coalScore != coalScore) {
            score.coalScore = coalScore
            changed = true
        }
        if (score.quartzScore != quartzScore) {
            score.quartzScore = quartzScore
            changed = true
        }

        // A single call after all ten checks, so a run that changes nothing skips it.
        if (changed) scoreState.method_80()
    }

    /**
     * Levels of 0 or below count as 1, so a multiplier never zeroes or flips the sign of a base
     * score; 2 stays 2.
     */
    private fun safeMult(mult: Int): Int {
        return if (mult < 1) 1 else mult
    }

    /**
     * Netherite scores its first two units one by one, then in bands: 5 gives 3, 12 gives 6 and 16
     * or more gives 9.
     */
    private fun scoreFromNetheriteCount(count: Int): Int {
        return when (count) {
            0 -> 0
            1 -> 1
            2 -> 2
            in 3..7 -> 3
            in 8..15 -> 6
            else -> 9
        }
    }

    /**
     * Bands double in width from 8 up to 64, then step by 64; for example 100 emeralds give 9 and
     * 200 give the cap of 27.
     */
    private fun scoreFromEmeraldCount(count: Int): Int {
        return when (count) {
            0 -> 0
            in 1..7 -> 1
            in 8..15 -> 2
            in 16..31 -> 3
            in 32..63 -> 6
            in 64..127 -> 9
            in 128..191 -> 18
            else -> 27
        }
    }

    /**
     * The same table as emeralds, so equal diamond and emerald counts score the same.
     */
    private fun scoreFromDiamondCount(count: Int): Int {
        return when (count) {
            0 -> 0
            in 1..7 -> 1
            in 8..15 -> 2
            in 16..31 -> 3
            in 32..63 -> 6
            in 64..127 -> 9
            in 128..191 -> 18
            else -> 27
        }
    }

    /**
     * Nothing below 64, then one point per 64 up to 3 from 192; 130 lapis give 2.
     */
    private fun scoreFromLapisCount(count: Int): Int {
        return when (count) {
            in 0..63 -> 0
            in 64..127 -> 1
            in 128..191 -> 2
            else -> 3
        }
    }

    /**
     * The first 15 score nothing, and 16 is the first scoring amount; 150 redstone give 6.
     */
    private fun scoreFromRedstoneCount(count: Int): Int {
        return when (count) {
            in 0..15 -> 0
            in 16..31 -> 1
            in 32..63 -> 2
            in 64..127 -> 3
            in 128..191 -> 6
            else -> 9
        }
    }

    /**
     * Unlike redstone, a single unit already scores 1; 40 gold give 2.
     */
    private fun scoreFromGoldCount(count: Int): Int {
        return when (count) {
            0 -> 0
            in 1..31 -> 1
            in 32..63 -> 2
            in 64..127 -> 3
            in 128..191 -> 6
            else -> 9
        }
    }

    /**
     * The first point needs 96 iron, and 256 or more give the cap of 3.
     */
    private fun scoreFromIronCount(count: Int): Int {
        return when (count) {
            in 0..95 -> 0
            in 96..191 -> 1
            in 192..255 -> 2
            else -> 3
        }
    }

    /**
     * Copper has the longest table: past 128 each 64-wide band triples or doubles the score, so
     * 500 copper give 54 and 640 or more give 243.
     */
    private fun scoreFromCopperCount(count: Int): Int {
        return when (count) {
            in 0..31 -> 0
            in 32..63 -> 1
            in 64..127 -> 2
            in 128..191 -> 3
            in 192..255 -> 6
            in 256..319 -> 9
            in 320..383 -> 18
            in 384..447 -> 27
            in 448..511 -> 54
            in 512..575 -> 81
            in 576..639 -> 162
            else -> 243
        }
    }

    /**
     * The second band is twice as wide as the first, so 64 to 191 coal all give 1.
     */
    private fun scoreFromCoalCount(count: Int): Int {
        return when (count) {
            in 0..63 -> 0
            in 64..191 -> 1
            in 192..255 -> 2
            else -> 3
        }
    }

    /**
     * The same bands as lapis: 64 per point, capped at 3 from 192.
     */
    private fun scoreFromQuartzCount(count: Int): Int {
        return when (count) {
            in 0..63 -> 0
            in 64..127 -> 1
            in 128..191 -> 2
            else -> 3
        }
    }
}
