/*
 * Derives per-player ability tiers from saved counters and turns them into repeated effects on
 * online players. syncPlayerState rewrites each player's PlayerStateGeneral entry: team id, resAdv
 * tier, and nether star and dragon egg power pooled across team members. applyStandardEffects
 * serves tiers 1 and 2, and applyStrengthenedEffects serves tier 2 only. Both read resAdv and the
 * powers that syncPlayerState writes, so they act on whatever the last sync stored. Every state
 * object is fetched through server.method_30002().method_17983().method_17924 with its TYPE and
 * cast to its class, and the private helpers fetch it again per target.
 */
package com.ralverio.lma.data.res_adv

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateOtherCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResScore
import net.minecraft.class_1268
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1309
import net.minecraft.class_1542
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

object ResAdvSystem {

    /**
     * Uses two passes over the online players. The first resolves team and tier and fills
     * teamMembers. The second pools powers and needs the finished map, so the passes cannot be
     * merged. General entries are changed in place, and `changed` records whether any field moved.
     */
    fun syncPlayerState(server: MinecraftServer) {
        val generalState = server.method_30002().method_17983().method_17924(
            PlayerStateGeneral.TYPE,
        ) as PlayerStateGeneral
        val otherState = server.method_30002().method_17983().method_17924(
            PlayerStateOtherCount.TYPE,
        ) as PlayerStateOtherCount
        // Only teams 1..4 get an entry. For a player on team 0 or any other id,
        // teamMembers[general.team] is null, so that player keeps their own nether star and dragon
        // egg values.
        val teamMembers = linkedMapOf<Int, MutableList<class_3222>>()
        var changed = false

        for (player in server.method_3760().method_14571()) {
            val uuid = player.method_5667()
            val general = generalState.getGeneral(uuid)

            val resolvedTeam = resolveTeamId(player, general.team)
            if (general.team != resolvedTeam) {
                general.team = resolvedTeam
                changed = true
            }

            // The first matching branch wins. With resAdvMast at 0 every player gets 0. A player
            // tagged both "MAUDIT" and "Dueler" gets 0, because the MAUDIT test comes first. An
            // untagged player gets 1.
            val resAdv = when {
                Vars.resAdvMast <= 0 -> 0
                hasTag(player, "MAUDIT") -> 0
                hasTag(player, "Pillager") || hasTag(player, "Dueler") -> 2
                else -> 1
            }

            if (general.resAdv != resAdv) {
                general.resAdv = resAdv
                changed = true
            }

            // Every list is created by getOrPut and gets an add straight after, so no list in the
            // map is empty.
            if (resolvedTeam in 1..4) {
                teamMembers.getOrPut(resolvedTeam) { mutableListOf() }.add(player)
            }
        }

        // Team members share the strongest nether star power and any dragon egg power.
        for (player in server.method_3760().method_14571()) {
            val uuid = player.method_5667()
            val general = generalState.getGeneral(uuid)
            // The player's own counts are read here. They are used only when the player has no
            // team list.
            val totalOther = otherState.getOtherCount(player.method_5667())
            val localNetherPower = netherStarPowerFromCount(totalOther.netherStarCount)
            val localDragonPower = if (totalOther.dragonEggCount > 0) 1 else 0
            val teamPlayers = teamMembers[general.team]
            // Each member's star count goes through netherStarPowerFromCount and the largest
            // result wins. Example: teammates with counts 1 and 6 have powers 1 and 5, so both
            // players store 5.
            val sharedNetherPower = teamPlayers?.maxOf {
                netherStarPowerFromCount(otherState.getOtherCount(it.method_5667()).netherStarCount)
            } ?: localNetherPower
            // One team member with a dragon egg count above 0 gives every member of that team a
            // dragon egg power of 1.
            val sharedDragonPower = if (teamPlayers != null) {
                if (teamPlayers.any { otherState.getOtherCount(it.method_5667()).dragonEggCount > 0 }) 1 else 0
            } else {
                localDragonPower
            }

            if (general.netherStarPower != sharedNetherPower) {
                general.netherStarPower = sharedNetherPower
                changed = true
            }

            if (general.dragonEggPower != sharedDragonPower) {
                general.dragonEggPower = sharedDragonPower
                changed = true
            }
        }

        // method_80 is called once, after both passes, and only when at least one team, tier or
        // power value differed from what was stored.
        if (changed) {
            generalState.method_80()
        }
    }

    /**
     * Does nothing while Vars.resAdvMast is below 1. Players in Vars.SUBARENA_DIMENSION and
     * players whose stored resAdv is outside 1..2 are skipped. Each apply helper then checks its
     * own thresholds, so a player can receive any mix of effects in one call.
     */
    fun applyStandardEffects(server: MinecraftServer) {
        if (Vars.resAdvMast < 1) {
            return
        }

        val generalState = server.method_30002().method_17983().method_17924(
            PlayerStateGeneral.TYPE,
        ) as PlayerStateGeneral
        val resCountState = server.method_30002().method_17983().method_17924(
            PlayerStateResCount.TYPE,
        ) as PlayerStateResCount
        val resScoreState = server.method_30002().method_17983().method_17924(
            PlayerStateResScore.TYPE,
        ) as PlayerStateResScore
        val otherState = server.method_30002().method_17983().method_17924(
            PlayerStateOtherCount.TYPE,
        ) as PlayerStateOtherCount

        for (player in server.method_3760().method_14571()) {
            if (player.method_51469().method_27983() == Vars.SUBARENA_DIMENSION) {
                continue
            }

            val general = generalState.getGeneral(player.method_5667())
            // This is the stored tier from the last syncPlayerState. A tag added since then has no
            // effect until the next sync.
            if (general.resAdv !in 1..2) {
                continue
            }

            val resCount = resCountState.getResCount(player.method_5667())
            val resScore = resScoreState.getResScore(player.method_5667())
            val other = otherState.getOtherCount(player.method_5667())

            applyEmerald(player, general, resScore.emeraldScore)
            applyLapis(player, general, resScore.lapisScore)
            applyGold(player, general, resScore.goldScore)
            // copperCount is passed on, but only score affects what applyCopper does.
            applyCopper(player, general, resScore.copperScore, resCount.copperCount)
            applyAmethyst(player, general, other.amethystCount)
            applyPoisonousPotato(player, general, other)
            applyXp(player)

            // Any quartz score of 3 or more triggers a player.method_6012() call on each run.
            if (resScore.quartzScore >= 3) {
                player.method_6012()
            }
        }
    }

    /**
     * Needs Vars.resAdvMast of at least 2 and a stored resAdv of exactly 2. A tier-2 player with
     * resAdvMast at 2 or more therefore qualifies for this and for applyStandardEffects.
     */
    fun applyStrengthenedEffects(server: MinecraftServer) {
        if (Vars.resAdvMast < 2) {
            return
        }

        val generalState = server.method_30002().method_17983().method_17924(
            PlayerStateGeneral.TYPE,
        ) as PlayerStateGeneral
        val resScoreState = server.method_30002().method_17983().method_17924(
            PlayerStateResScore.TYPE,
        ) as PlayerStateResScore
        val otherState = server.method_30002().method_17983().method_17924(
            PlayerStateOtherCount.TYPE,
        ) as PlayerStateOtherCount

        for (player in server.method_3760().method_14571()) {
            if (player.method_51469().method_27983() == Vars.SUBARENA_DIMENSION) {
                continue
            }

            val general = generalState.getGeneral(player.method_5667())
            if (general.resAdv != 2) {
                continue
            }

            val resScore = resScoreState.getResScore(player.method_5667())
            val other = otherState.getOtherCount(player.method_5667())

            applyNetherite(player, resScore.netheriteScore)
            applyDiamond(player, resScore.diamondScore)
            applyRedstone(player, resScore.redstoneScore)
            applyIron(player, resScore.ironScore)
            applyCoal(player, resScore.coalScore)
            // The nether star and dragon egg helpers read the team-pooled power from general. The
            // dragon egg helper also needs the player's own egg count.
            applyEchoShard(player, general, other)
            applyNetherStar(player, general, other)
            applyDragonEgg(player, general, other)
        }
    }

	/**
	 * In dimension 1, the value from method_5707 at ARENA_CENTER is compared with the square of
	 * ARENA_MIN_DISTANCE, which is 6400.0. Emerald and gold effects are withheld below that value.
	 */
	private val ARENA_CENTER = class_243(0.0, -40.0, 0.0)
	private const val ARENA_MIN_DISTANCE = 80.0

    private fun applyEmerald(player: class_3222, general: PlayerStateGeneral.General, score: Int) {
        if (score < 3) {
            return
        }

		if (general.dimension == 1 && player.method_5707(ARENA_CENTER) < ARENA_MIN_DISTANCE * ARENA_MIN_DISTANCE) {
			return
		}

        // Example: a score of 7 gives level 1 and a score of 30 gives level 4. Scores below 3
        // already returned above.
        val level = when {
            score in 3..5 -> 0
            score in 6..8 -> 1
            score in 9..17 -> 2
            score in 18..26 -> 3
            else -> 4
        }

        player.method_6092(class_1293(class_1294.field_5913, 60, level, true, false, true))
    }

    private fun applyLapis(player: class_3222, general: PlayerStateGeneral.General, score: Int) {
        if (general.resAdv !in 1..2 || score < 3) {
            return
        }

        player.method_6092(class_1293(class_1294.field_5925, 220, 0, true, false, true))
    }

    private fun applyGold(player: class_3222, general: PlayerStateGeneral.General, score: Int) {
        if (score < 3) {
            return
        }

		if (general.dimension == 1 && player.method_5707(ARENA_CENTER) < ARENA_MIN_DISTANCE * ARENA_MIN_DISTANCE) {
			return
		}

        // Only three tiers exist here. Any score from 9 upward gives level 2.
        val level = when {
            score in 3..5 -> 0
            score in 6..8 -> 1
            else -> 2
        }

        player.method_6092(class_1293(class_1294.field_5917, 60, level, true, false, true))
    }

    private fun applyCopper(
        player: class_3222,
        general: PlayerStateGeneral.General,
        score: Int,
        copperCount: Int,
    ) {
        if (general.resAdv !in 1..2) {
            return
        }

        // Both steps use the same score. A score of 0 or less gives no pull, and a score below 6
        // gives no mobility effect.
        pullNearbyItems(player, score)
        applyCopperMobility(player, score)
    }

    private fun pullNearbyItems(player: class_3222, score: Int) {
        // copperAttractionRadius returns null for scores below 1, which ends the method.
        val radius = copperAttractionRadius(score) ?: return
        val world = player.method_51469()

        // Every class_1542 entity inside the player's box, grown by the radius, is moved to the
        // player's position 0.25 higher. This happens on every call, so such items keep being
        // pulled while the score holds.
        val box = player.method_5829().method_1014(radius)
        world.method_8335(player, box).filterIsInstance<class_1542>().forEach {
            it.method_23327(player.method_23317(), player.method_23318() + 0.25, player.method_23321())
        }
    }

    private fun applyCopperMobility(player: class_3222, score: Int) {
        // Only active while one of the given copper blocks is within 15 blocks below the player.
        val onCopper = (1..15).any { offset ->
            val below = player.method_51469().method_8320(player.method_24515().method_10087(offset))
            below.method_27852(class_2246.field_27119) || below.method_27852(class_2246.field_27133)
        }

        if (!onCopper) {
            return
        }

        // Thresholds are checked from highest to lowest, so the first one reached decides the
        // level. Example: a score of 100 fails 729 through 162 and matches 81, giving level 49.
        // Scores 6..8 use class_1294.field_5906 instead of field_5902, and scores below 6 produce
        // null and return.
        val effect = when {
            score >= 729 -> class_1293(class_1294.field_5902, 40, 149, true, false, true)
            score >= 486 -> class_1293(class_1294.field_5902, 40, 124, true, false, true)
            score >= 243 -> class_1293(class_1294.field_5902, 40, 99, true, false, true)
            score >= 162 -> class_1293(class_1294.field_5902, 40, 74, true, false, true)
            score >= 81 -> class_1293(class_1294.field_5902, 40, 49, true, false, true)
            score >= 54 -> class_1293(class_1294.field_5902, 40, 29, true, false, true)
            score >= 27 -> class_1293(class_1294.field_5902, 40, 9, true, false, true)
            score >= 18 -> class_1293(class_1294.field_5902, 40, 4, true, false, true)
            score >= 9 -> class_1293(class_1294.field_5902, 40, 0, true, false, true)
            score >= 6 -> class_1293(class_1294.field_5906, 40, 0, true, false, true)
            else -> null
        } ?: return

        player.method_6092(effect)
    }

    private fun applyAmethyst(player: class_3222, general: PlayerStateGeneral.General, amethystCount: Int) {
        // Both conditions must hold: the method_5998 item check must pass, and the count checked
        // next must be at least 16.
        if (general.resAdv !in 1..2 || player.method_5998(class_1268.field_5808).method_7909() != class_1802.field_27063) {
            return
        }

        if (amethystCount < 16) {
            return
        }

        player.method_6092(class_1293(class_1294.field_5924, 60, 1, true, false, true))
    }

    /**
     * Example: a potatoCount of 70 falls in 65..95, giving range 10.0, milkRequired 2 and level 1.
     * Counts below 32 returned earlier, and every count above 95 uses the widest tier.
     */
    private fun applyPoisonousPotato(player: class_3222, general: PlayerStateGeneral.General, other: PlayerStateOtherCount.OtherCount) {
        if (general.resAdv !in 1..2 || other.potatoCount < 32) {
            return
        }

        val range: Double
        val milkRequired: Int
        val level: Int

        when (other.potatoCount) {
            in 32..64 -> {
                range = 5.0
                milkRequired = 1
                level = 0
            }

            in 65..95 -> {
                range = 10.0
                milkRequired = 2
                level = 1
            }

            else -> {
                range = 15.0
                milkRequired = 3
                level = 2
            }
        }

        val world = player.method_51469()
        val box = player.method_5829().method_1014(range)
        val targets = world.method_8335(player, box)

        // The source player gets the same effect when their own milkCount is below milkRequired.
        if (other.milkCount < milkRequired) {
            player.method_6092(class_1293(class_1294.field_5899, 40, level, true, false, true))
        }

        for (entity in targets) {
            val target = entity as? class_1309 ?: continue
            // targetOther stays null for living entities that are not class_3222, so those
            // entities are never spared by milk.
            val targetOther = (target as? class_3222)?.let { serverOtherCount(it) }

            if (targetOther != null && targetOther.milkCount >= milkRequired) {
                continue
            }

            target.method_6092(class_1293(class_1294.field_5899, 40, level, true, false, true))
        }
    }

    /**
     * Runs several independent ladders on the value of field_7520, and each ladder adds at most
     * one effect. Example: at 72 the player gets field_5910 level 2, field_5907 level 1,
     * field_5918 at 254 and field_5914 level 4, but no field_5898.
     */
    private fun applyXp(player: class_3222) {
        val level = player.field_7520

        when {
            level in 40..49 -> player.method_6092(class_1293(class_1294.field_5910, 60, 0, true, false, true))
            level in 50..69 -> player.method_6092(class_1293(class_1294.field_5910, 60, 1, true, false, true))
            level >= 70 -> player.method_6092(class_1293(class_1294.field_5910, 60, 2, true, false, true))
        }

        when {
            level in 45..54 -> player.method_6092(class_1293(class_1294.field_5907, 600, 0, true, false, true))
            level >= 55 -> player.method_6092(class_1293(class_1294.field_5907, 600, 1, true, false, true))
        }

        if (level >= 50) {
            player.method_6092(class_1293(class_1294.field_5918, 600, 254, true, false, true))
        }

        when {
            level in 50..54 -> player.method_6092(class_1293(class_1294.field_5914, 600, 1, true, false, true))
            level in 55..59 -> player.method_6092(class_1293(class_1294.field_5914, 600, 2, true, false, true))
            level in 60..69 -> player.method_6092(class_1293(class_1294.field_5914, 600, 3, true, false, true))
            level in 70..79 -> player.method_6092(class_1293(class_1294.field_5914, 600, 4, true, false, true))
            level in 80..89 -> player.method_6092(class_1293(class_1294.field_5914, 600, 5, true, false, true))
            level in 90..99 -> player.method_6092(class_1293(class_1294.field_5914, 600, 7, true, false, true))
            level >= 100 -> player.method_6092(class_1293(class_1294.field_5914, 600, 9, true, false, true))
        }

        // This part runs only while Vars.min10 is 0. Example: at 160 with min10 at 0, witherLevel
        // is 1.
        if (level >= 125 && Vars.min10 == 0) {
            val witherLevel = when (level) {
                in 125..149 -> 0
                in 150..174 -> 1
                in 175..199 -> 2
                else -> 3
            }

            player.method_6092(class_1293(class_1294.field_5898, 12000, witherLevel, true, false, true))
        }

        if (level >= 150) {
            player.method_6092(class_1293(class_1294.field_5922, 40, 254, true, false, true))
        }
    }

    private fun applyNetherite(player: class_3222, score: Int) {
        // The else branch returns from the whole function, so scores below 3 apply nothing.
        val level = when {
            score in 3..5 -> 0
            score in 6..8 -> 1
            score >= 9 -> 2
            else -> return
        }

        player.method_6092(class_1293(class_1294.field_5907, 60, level, true, false, true))
    }

    private fun applyDiamond(player: class_3222, score: Int) {
        val level = when {
            score in 3..5 -> 0
            score in 6..8 -> 1
            score in 9..17 -> 2
            score in 18..26 -> 3
            score >= 27 -> 4
            else -> return
        }

        player.method_6092(class_1293(class_1294.field_5904, 60, level, true, false, true))
    }

    private fun applyRedstone(player: class_3222, score: Int) {
        val level = when {
            score in 3..5 -> 0
            score in 6..8 -> 1
            score >= 9 -> 2
            else -> return
        }

        player.method_6092(class_1293(class_1294.field_5910, 60, level, true, false, true))
    }

    private fun applyIron(player: class_3222, score: Int) {
        if (score < 3) {
            return
        }

        // Unlike every other effect in this object, this one passes false for all three boolean
        // arguments.
        player.method_6092(class_1293(class_1294.field_5905, 60, 254, false, false, false))
    }

    private fun applyCoal(player: class_3222, score: Int) {
        if (score < 3) {
            return
        }

        player.method_6092(class_1293(class_1294.field_5918, 60, 254, true, false, true))
    }

    private fun applyEchoShard(player: class_3222, general: PlayerStateGeneral.General, other: PlayerStateOtherCount.OtherCount) {
        // Needs at least one echo shard and a passing method_5998 item check. Example: a count of
        // 20 falls in 15..24 and gives a range of 35.0.
        if (other.echoShardCount <= 0 || player.method_5998(class_1268.field_5808).method_7909() != class_1802.field_38746) {
            return
        }

        val range = when (other.echoShardCount) {
            in 1..14 -> 20.0
            in 15..24 -> 35.0
            else -> 50.0
        }

        val world = player.method_51469()
        val box = player.method_5829().method_1014(range)
        for (entity in world.method_8335(player, box)) {
            // Only class_3222 targets are checked. Those with no echo shards of their own get
            // field_38092 at 255, and other entities in the box are ignored.
            val target = entity as? class_3222 ?: continue
            val targetOther = serverOtherCount(target)
            if (targetOther.echoShardCount <= 0) {
                target.method_6092(class_1293(class_1294.field_38092, 20, 255, true, false, true))
            }
        }

        // The player's own effect levels step up once the count reaches 25. The field_5914 effect
        // starts at 15 with level 9, and from 25 it uses level 14.
        player.method_6092(class_1293(class_1294.field_5924, 100, if (other.echoShardCount >= 25) 1 else 0, true, false, true))

        if (other.echoShardCount >= 15) {
            player.method_6092(class_1293(class_1294.field_5914, 40, if (other.echoShardCount >= 25) 14 else 9, true, false, true))
        }
    }

    private fun applyNetherStar(player: class_3222, general: PlayerStateGeneral.General, other: PlayerStateOtherCount.OtherCount) {
        if (general.netherStarPower <= 0) {
            return
        }

        // The power values follow netherStarPowerFromCount: 0, 1, 2, 3, 5 or 10. So the else
        // branch handles 10, and the 3..4 and 5..9 branches each match one stored value.
        when (general.netherStarPower) {
            1 -> player.method_6092(class_1293(class_1294.field_5924, 100, 0, true, false, true))

            2 -> {
                player.method_6092(class_1293(class_1294.field_5924, 100, 0, true, false, true))
                player.method_6092(class_1293(class_1294.field_5917, 60, 0, true, false, true))
            }

            in 3..4 -> {
                player.method_6092(class_1293(class_1294.field_5924, 100, 1, true, false, true))
                player.method_6092(class_1293(class_1294.field_5917, 60, 1, true, false, true))
                player.method_6092(class_1293(class_1294.field_5904, 60, 0, true, false, true))
                if (player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8137) {
                    player.method_6092(class_1293(class_1294.field_5907, 60, 0, true, false, true))
                }
            }

            in 5..9 -> {
                player.method_6092(class_1293(class_1294.field_5924, 100, 1, true, false, true))
                player.method_6092(class_1293(class_1294.field_5917, 60, 2, true, false, true))
                player.method_6092(class_1293(class_1294.field_5904, 60, 1, true, false, true))
                if (player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8137) {
                    player.method_6092(class_1293(class_1294.field_5907, 60, 1, true, false, true))
                }
            }

            else -> {
                player.method_6092(class_1293(class_1294.field_5924, 100, 2, true, false, true))
                player.method_6092(class_1293(class_1294.field_5917, 60, 4, true, false, true))
                player.method_6092(class_1293(class_1294.field_5904, 60, 2, true, false, true))
                player.method_6092(class_1293(class_1294.field_5918, 60, 0, true, false, true))
                if (player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8137) {
                    player.method_6092(class_1293(class_1294.field_5907, 60, 2, true, false, true))
                }
            }
        }
    }

    private fun applyDragonEgg(player: class_3222, general: PlayerStateGeneral.General, other: PlayerStateOtherCount.OtherCount) {
        // A teammate's egg can give this player power, but the effects below also need the
        // player's own dragonEggCount to be above 0.
        if (general.dragonEggPower <= 0 || other.dragonEggCount <= 0) {
            return
        }

        val world = player.method_51469()
        // sneaking depends only on this item comparison. It widens auraRadius from 30.0 to 50.0
        // and adds a six-particle burst.
        val sneaking = player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8840
        val auraRadius = if (sneaking) 50.0 else 30.0
        val nearbyRadius = 80.0
        val fatalRadius = 30.0

        if (sneaking) {
            world.method_65096(class_2398.field_28803, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 6, 0.2, 0.2, 0.2, 0.0)
        }

        // Living entities within 80.0 get field_5909 level 1. Players whose stored dragonEggPower
        // is above 0 are skipped here and in the next loop, so teammates with pooled power are
        // never hit.
        for (entity in world.method_8335(player, player.method_5829().method_1014(nearbyRadius))) {
            val living = entity as? class_1309 ?: continue
            val target = living as? class_3222
            if (target != null && serverGeneral(target).dragonEggPower > 0) {
                continue
            }
            living.method_6092(class_1293(class_1294.field_5909, 40, 1, true, false, true))
        }

        // Entities within 30.0 were also hit by the first loop. This later call adds field_5909
        // level 3 to them, plus field_38092 when general.randVar is at most 25000.
        for (entity in world.method_8335(player, player.method_5829().method_1014(fatalRadius))) {
            val living = entity as? class_1309 ?: continue
            val target = living as? class_3222
            if (target != null && serverGeneral(target).dragonEggPower > 0) {
                continue
            }
            living.method_6092(class_1293(class_1294.field_5909, 40, 3, true, false, true))
            if (general.randVar <= 25000) {
                living.method_6092(class_1293(class_1294.field_38092, 60, 254, true, false, true))
            }
        }

        // This uses the same randVar test as the loop above, so the particle aura shows exactly
        // when the extra effect was applied.
        if (general.randVar <= 25000) {
            world.method_65096(
                class_2398.field_28803,
                player.method_23317(),
                player.method_23318() + 1.0,
                player.method_23321(),
                8,
                auraRadius,
                auraRadius,
                auraRadius,
                0.0,
            )
        }
    }

    // Team names have the form "eq<number>"; anything else counts as no team.
    private fun resolveTeamId(player: class_3222, fallback: Int): Int {
        // A null team gives 0. The name is lowercased first, so "EQ3" gives 3, while "eq" alone or
        // a name without a number gives 0. An id such as 7 is returned as-is and stored, but
        // syncPlayerState shares only for 1..4.
        val teamName = player.method_5781()?.method_1197()?.lowercase() ?: return 0

        return teamName.removePrefix("eq").toIntOrNull() ?: 0
    }

    /**
     * Tests for the exact tag string in player.method_5752(), so letter case must match.
     */
    private fun hasTag(player: class_3222, tag: String): Boolean = tag in player.method_5752()

    /**
     * Example: a count of 7 gives 5. Any count not matched above, including a negative one, falls
     * to else and gives 10.
     */
    private fun netherStarPowerFromCount(count: Int): Int {
        return when (count) {
            0 -> 0
            1 -> 1
            2 -> 2
            in 3..4 -> 3
            in 5..9 -> 5
            else -> 10
        }
    }

    /**
     * Looks the state up again from the player's own server on every call. If method_8503 returns
     * null, a fresh default OtherCount is used instead.
     */
    private fun serverOtherCount(player: class_3222): PlayerStateOtherCount.OtherCount {
        val server = player.method_51469().method_8503() ?: return PlayerStateOtherCount.OtherCount()
        return (server.method_30002().method_17983().method_17924(
            PlayerStateOtherCount.TYPE,
        ) as PlayerStateOtherCount).getOtherCount(player.method_5667())
    }

    /**
     * Works like serverOtherCount, returning a default General when method_8503 returns null.
     */
    private fun serverGeneral(player: class_3222): PlayerStateGeneral.General {
        val server = player.method_51469().method_8503() ?: return PlayerStateGeneral.General()
        return (server.method_30002().method_17983().method_17924(
            PlayerStateGeneral.TYPE,
        ) as PlayerStateGeneral).getGeneral(player.method_5667())
    }

    /**
     * Null means no item pull. Scores of 27 and above use the widest radius, 16.0. A score raised
     * by a Level 2 multiple (e.g. 12) takes the radius of the tier it reaches.
     */
    private fun copperAttractionRadius(score: Int): Double? {
        // Example: a score of 4 gives 5.0. A score of 0 or less matches no branch and reaches the
        // else, where it yields null.
        return when (score) {
            1 -> 2.0
            2 -> 3.0
            in 3..5 -> 5.0
            in 6..8 -> 7.0
            in 9..17 -> 10.0
            in 18..26 -> 13.0
            else -> if (score >= 27) 16.0 else null
        }
    }
}
