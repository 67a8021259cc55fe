/*
 * Keeps a 350-block horizontal shield around each configured team base. On each tick it finds
 * players of other teams inside a base's radius, warns and damages them in distance bands, alerts
 * the base's own team and draws colored particle rings. tick runs three passes in order: team
 * alerts for every base with an enemy in range, per-player effects from the nearest non-visitable
 * enemy base, and ring particles every fourth tick. HUD lines from the first two passes collect in
 * one per-tick map that sendHudState sends to every player. openMenu and toggleTeamVisitable let a
 * player read or flip the visitable flag of their own nearest base; a visitable base is exempt
 * from the enemy effects and rings.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.net.Networking

import java.util.UUID

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1291
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1934
import net.minecraft.class_1937
import net.minecraft.class_2390
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5321
import net.minecraft.class_6880
import net.minecraft.class_7924
import net.minecraft.server.MinecraftServer

/**
 * Holds no state of its own: per-tick data lives in locals of tick, and persistent data lives in
 * BaseConfigManager, PlayerStateGeneral and Vars.
 */
object Shields {
    /**
     * Horizontal (x/z) radius in blocks used for base membership in getActiveBase, for enemy
     * detection and for the outermost enemy check; the inner band limits (300, 250, 200, 175, 150,
     * 100) are written into the methods themselves.
     */
    private const val SHIELD_RADIUS = 350.0

    fun openMenu(player: class_3222) {
        // A base qualifies only if it belongs to the caller's own team, is in the same dimension
        // and lies within 350 blocks. Otherwise a red chat message is shown and no packet is sent.
        val activeBase = getActiveBase(player) ?: run {
            player.method_7353(
                class_2561.method_43470("Vous devez être dans le rayon de protection d'une de vos bases pour configurer son bouclier (rayon de 350m).").method_27692(class_124.field_1061),
                false
            )
            return
        }

        // The team id comes from the scoreboard team name when that parses, else from the stored
        // player state. Unlike toggleTeamVisitable, this path does not check that the id is in
        // 1..3.
        val playerTeamId = resolveTeamId(player)
        // Sends two packets in a fixed order: the menu-open signal, then the team id with the
        // current visitable flag of the selected base.
        ServerPlayNetworking.send(player, Networking.OpenShieldMenuPayload)
        ServerPlayNetworking.send(player, Networking.ShieldStatePayload(playerTeamId, activeBase.visitable))
    }

    fun toggleTeamVisitable(player: class_3222) {
        val activeBase = getActiveBase(player) ?: run {
            player.method_7353(
                class_2561.method_43470("Vous devez être dans le rayon de protection d'une de vos bases pour configurer son bouclier.").method_27692(class_124.field_1061),
                false
            )
            return
        }

        val playerTeamId = resolveTeamId(player)
        // Only ids 1 through 3 may toggle. An id of 0 (no team resolved) or any other value stops
        // here before anything changes.
        if (playerTeamId !in 1..3) {
            player.method_7353(class_2561.method_43470("Équipe invalide pour le bouclier de base.").method_27692(class_124.field_1061), false)
            return
        }

        // Flips the flag on the BasePos returned by BaseConfigManager, then persists it. The next
        // tick's effect and particle passes read the new value because they skip bases with
        // visitable set.
        activeBase.visitable = !activeBase.visitable
        BaseConfigManager.save()
        // If the world has no server, the change is already saved but no broadcast or confirmation
        // is sent.
        val server = player.method_51469().method_8503() ?: return
        // Only teammates, as judged by resolveTeamId, who are in the base's dimension and radius
        // receive the new state.
        broadcastBaseState(server, activeBase, playerTeamId, activeBase.visitable)

        val statusText = if (activeBase.visitable) "visitable" else "protégée"
        player.method_7353(
            class_2561.method_43470("Le bouclier de cette base est désormais $statusText.").method_27692(class_124.field_1060),
            false
        )
    }

    /**
     * Meant to run once per server tick. The damage timing depends on Vars counters, and
     * sendHudState at the end replaces every client's shield HUD with this tick's lines.
     */
    fun tick(server: MinecraftServer) {
        // Player state is read from the persistent state of the world returned by method_30002, so
        // one store serves players in every dimension.
        val state = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
        // Collects HUD lines per player UUID for this tick only. The team-alert pass and the
        // effects pass both append to it, and sendHudState sends it once.
        val hudLinesByPlayer = mutableMapOf<UUID, MutableList<Networking.ShieldHudLinePayload>>()
        val bases = BaseConfigManager.getBases()

        // Pass 1, team alerts. Visitable bases are not skipped here, so a base's team is told
        // about enemies even when its shield is open.
        bases.forEach { (teamName, basePosList) ->
            basePosList.forEach { basePos ->
                val center = basePos.toVec3d()
                // Builds the dimension key from the base's stored dim string; it is compared with
                // each player's world key.
                val baseDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(basePos.dim))

                val playersInDim = server.method_3760().method_14571().filter { it.method_51469().method_27983() == baseDimKey }
                val enemiesInDim = playersInDim.filter { isEnemyForBase(it, teamName) }

                // Enemies count only within a horizontal distance of 350 from the base center;
                // height is ignored.
                val enemyPlayers = enemiesInDim.filter { isWithinRange(it, center, SHIELD_RADIUS) }

                if (enemyPlayers.isNotEmpty()) {
                    // Called once per base, and the nearest enemy's distance picks the alert band.
                    sendTeamInfos(server, teamName, baseDimKey, center, enemyPlayers, hudLinesByPlayer)
                }
            }
        }

        // Pass 2. For each player, candidates are bases of other teams that are not visitable, are
        // in the same dimension and lie within 350 horizontally.
        for (player in server.method_3760().method_14571()) {
            val playerDim = player.method_51469().method_27983()

            val activeEnemyBases = mutableListOf<Pair<String, BaseConfigManager.BasePos>>()
            for ((tName, bPosList) in bases) {
                if (isEnemyForBase(player, tName)) {
                    for (basePos in bPosList) {
                        if (!basePos.visitable) {
                            val baseDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(basePos.dim))
                            if (playerDim == baseDimKey) {
                                val center = basePos.toVec3d()
                                if (isWithinRange(player, center, SHIELD_RADIUS)) {
                                    activeEnemyBases.add(Pair(tName, basePos))
                                }
                            }
                        }
                    }
                }
            }

            // When enemy bases overlap, only the nearest one applies effects. Squared distances
            // sort the same way as distances, so no sqrt is needed: bases at 120 and 300 blocks
            // give 14400 and 90000, and the first is chosen.
            if (activeEnemyBases.isNotEmpty()) {
                val px = player.method_23317()
                val pz = player.method_23321()
                val closest = activeEnemyBases.minBy { (_, basePos) ->
                    val c = basePos.toVec3d()
                    (px - c.field_1352) * (px - c.field_1352) + (pz - c.field_1350) * (pz - c.field_1350)
                }

                val teamName = closest.first
                val basePos = closest.second
                // A numeric team name such as "3" becomes 3; any non-numeric name becomes 0, which
                // then only shows up in the string added by applyResAdvOne.
                val teamId = teamName.toIntOrNull() ?: 0

                val uuid = player.method_5667()
                val data = state.getGeneral(uuid)

                // resAdv from player state is the starting level. Levels 0 and 1 get the hostile
                // band effects, 2 gets only informational lines, and any higher value gets nothing
                // from applyShieldEffects.
                var effectiveResAdv = data.resAdv
                // Pillage counts as running only when both pillage team names are set and
                // Vars.avantPillage is at least -1.
                val isPillageRunning = Vars.eq1Pillage.isNotEmpty() && Vars.eq2Pillage.isNotEmpty() && Vars.avantPillage >= -1
                if (isPillageRunning) {
                    val pTeamName = BaseConfigManager.getPlayerTeamName(player)
                    val storedTeamStr = data.team.toString()

                    // The player is in the pillage if either their scoreboard team name or their
                    // stored team number, as text, matches one of the two pillage teams.
                    val playerInPillage = (pTeamName.isNotEmpty() && (pTeamName == Vars.eq1Pillage || pTeamName == Vars.eq2Pillage)) || (storedTeamStr == Vars.eq1Pillage || storedTeamStr == Vars.eq2Pillage)
                    val baseInPillage = (teamName == Vars.eq1Pillage || teamName == Vars.eq2Pillage)

                    // A pillage participant at a base of a pillage team is raised to level 2.
                    // Otherwise a level-2 player whose method_5752 set contains "Pillager" drops
                    // to 1 if it lacks "MAUDIT" and Vars.resAdvMast is positive, else to 0.
                    // Example: stored 2, "Pillager", no "MAUDIT", resAdvMast 0 gives 0.
                    if (playerInPillage && baseInPillage) {
                        effectiveResAdv = 2
                    } else if (effectiveResAdv == 2 && player.method_5752().contains("Pillager")) {
                        effectiveResAdv = if (!player.method_5752().contains("MAUDIT") && Vars.resAdvMast > 0) 1 else 0
                    }
                }

                // Players whose stored immune value is above 4 get no effects and no HUD lines
                // from this pass.
                if (data.immune <= 4) {
                    applyShieldEffects(player, basePos.toVec3d(), teamId, effectiveResAdv, hudLinesByPlayer)
                }
            }
        }

        // Every online player receives a payload, with an empty list when nothing was queued, so
        // each client gets this tick's full set of lines even when that set is empty.
        sendHudState(server, hudLinesByPlayer)

        // ── Visual particle updates, every 4 ticks ──
        if (server.method_3780() % 4 == 0) {
            // Pass 3. Particles are sent to each viewer, since the player is passed to
            // method_14166. The effective resAdv is recomputed with the same rules as pass 2, but
            // for every qualifying enemy base rather than only the nearest.
            for (player in server.method_3760().method_14571()) {
                val playerDim = player.method_51469().method_27983()

                // Draw shield rings for own protected bases
                val ownBases = BaseConfigManager.getBasesForPlayer(player)
                // Each protected base of the player's own team shows a green ring at 250, but only
                // while the player stands more than 250 and at most 300 blocks from its center.
                for (basePos in ownBases) {
                    if (!basePos.visitable) {
                        val baseDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(basePos.dim))
                        if (playerDim == baseDimKey) {
                            val center = basePos.toVec3d()
                            val dist = distanceTo(player, center)
                            if (dist > 250.0 && dist <= 300.0) {
                                spawnCircleParticles(player, center, 250.0, 0x55FF55) // Green ring
                            }
                        }
                    }
                }

                // Draw dynamic enemy shield hot zones
                for ((teamName, basePosList) in bases) {
                    if (isEnemyForBase(player, teamName)) {
                        for (basePos in basePosList) {
                            if (!basePos.visitable) {
                                val baseDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(basePos.dim))
                                if (playerDim == baseDimKey) {
                                    val center = basePos.toVec3d()
                                    val dist = distanceTo(player, center)
                                    // Uses distanceTo against SHIELD_RADIUS, which gives the same
                                    // inclusion as isWithinRange's squared test.
                                    if (dist <= SHIELD_RADIUS) {
                                        val teamId = teamName.toIntOrNull() ?: 0
                                        val uuid = player.method_5667()
                                        val data = state.getGeneral(uuid)

                                        var effectiveResAdv = data.resAdv
                                        val isPillageRunning = Vars.eq1Pillage.isNotEmpty() && Vars.eq2Pillage.isNotEmpty() && Vars.avantPillage >= -1
                                        if (isPillageRunning) {
                                            val pTeamName = BaseConfigManager.getPlayerTeamName(player)
                                            val storedTeamStr = data.team.toString()

                                            val playerInPillage = (pTeamName.isNotEmpty() && (pTeamName == Vars.eq1Pillage || pTeamName == Vars.eq2Pillage)) || (storedTeamStr == Vars.eq1Pillage || storedTeamStr == Vars.eq2Pillage)
                                            val baseInPillage = (teamName == Vars.eq1Pillage || teamName == Vars.eq2Pillage)

                                            if (playerInPillage && baseInPillage) {
                                                effectiveResAdv = 2
                                            } else if (effectiveResAdv == 2 && player.method_5752().contains("Pillager")) {
                                                effectiveResAdv = if (!player.method_5752().contains("MAUDIT") && Vars.resAdvMast > 0) 1 else 0
                                            }
                                        }

                                        // Visually draw active hot zone ring particles based on the resolved resAdvState shield rules
                                        if (effectiveResAdv <= 1) {
                                            // Exactly one ring is drawn per base: the next band
                                            // edge inward from the player. At 180 blocks the first
                                            // true test is dist > 175, so the 175 ring appears;
                                            // within 100 no ring is shown.
                                            if (dist > 250.0) {
                                                spawnCircleParticles(player, center, 250.0, 0xE0B84D) // Gold-yellow ring (Res adv = 0/1)
                                            } else if (dist > 200.0) {
                                                spawnCircleParticles(player, center, 200.0, 0xFFC166)
                                            } else if (dist > 175.0) {
                                                spawnCircleParticles(player, center, 175.0, 0xFF5555)
                                            } else if (dist > 150.0) {
                                                spawnCircleParticles(player, center, 150.0, 0xFF5555) // Red ring (dangerous)
                                            } else if (dist > 100.0) {
                                                spawnCircleParticles(player, center, 100.0, 0xFF5555) // Red ring (critical)
                                            }
                                        } else if (effectiveResAdv == 2) {
                                            // Level 2 draws green rings only, at 300, 200 and 100,
                                            // using the same next-edge-inward rule.
                                            if (dist > 300.0) {
                                                spawnCircleParticles(player, center, 300.0, 0x55FF55) // Green ring (Res adv = 2)
                                            } else if (dist > 200.0) {
                                                spawnCircleParticles(player, center, 200.0, 0x55FF55)
                                            } else if (dist > 100.0) {
                                                spawnCircleParticles(player, center, 100.0, 0x55FF55)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the effective level. Values of 1 or below, including negatives, go to the
     * hostile bands, 2 goes to informational lines, and anything above 2 does nothing.
     */
    private fun applyShieldEffects(
        player: class_3222,
        center: class_243,
        teamId: Int,
        resAdv: Int,
        hudLinesByPlayer: MutableMap<UUID, MutableList<Networking.ShieldHudLinePayload>>
    ) {
        // Uses horizontal distance only, so flying above or digging below the center does not
        // change the band.
        val distance = distanceTo(player, center)

        if (resAdv <= 1) {
            applyResAdvOne(player, teamId, distance, hudLinesByPlayer)
        } else if (resAdv == 2) {
            applyResAdvTwo(player, distance, hudLinesByPlayer)
        }
    }

    /**
     * Bands are tested one by one, not as else-if, so a distance in overlapping ranges triggers
     * every match. At 180 the 175..200 block queues two lines and deals 2 when Vars.sec5 is 0, the
     * 150..200 block adds "BaseEq3_200blocks" for team 3, and three effects are removed.
     */
    private fun applyResAdvOne(
        player: class_3222,
        teamId: Int,
        distance: Double,
        hudLinesByPlayer: MutableMap<UUID, MutableList<Networking.ShieldHudLinePayload>>
    ) {
        // Outer band: deals 1 health only on ticks where Vars.sec5 is 0.
        if (distance in 200.0..250.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous vous rapprochez d'une base qui n'est pas la votre.", 0xE0B84D))
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous n'êtes pas autorisé à rester ici.", 0xE0B84D))
            if (Vars.sec5 == 0) {
                damage(player, 1f)
            }
        }

        if (distance in 175.0..200.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous êtes proche d'une base qui n'est pas la votre.", 0xFFC166))
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Veuillez vous écarter de cette zone !", 0xFFC166))
            if (Vars.sec5 == 0) {
                damage(player, 2f)
            }
        }

        if (distance in 150.0..200.0) {
            // Adds a string built from the base's team id to the player through method_5780 on
            // every tick spent within 150..200. The id is 0 when the team name was not numeric.
            player.method_5780("BaseEq${teamId}_200blocks")
        }

        if (distance in 150.0..175.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous êtes très proche d'une base qui n'est pas la votre !", 0xFF5555))
            // Each inner band uses its own Vars counter: sec here, demiSec from 100 to 150 and
            // quartSec within 100. Each deals 1 only on ticks where its counter is 0.
            if (Vars.sec == 0) {
                damage(player, 1f)
            }
        }

        if (distance in 100.0..150.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous êtes trop proche d'une base qui n'est pas la votre !", 0xFF5555))
            if (Vars.demiSec == 0) {
                damage(player, 1f)
            }
        }

        if (distance <= 100.0) {
            // Within 100 the message is also split over two shorter lines queued with first values
            // 0 and 1, next to the full line queued with 2.
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(0, "Vous êtes beaucoup trop proche", 0xFF5555))
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(1, "d'une base qui n'est pas la votre !", 0xFF5555))
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous êtes beaucoup trop proche d'une base qui n'est pas la votre !", 0xFF5555))
            if (Vars.quartSec == 0) {
                damage(player, 1f)
            }
        }

        // Inside 200 the three class_1294 effects listed are removed on every tick, so they cannot
        // be kept up in this zone.
        if (distance <= 200.0) {
            player.method_6016(class_1294.field_5924)
            player.method_6016(class_1294.field_5907)
            player.method_6016(class_1294.field_5905)
        }
    }

    /**
     * Deals no damage. A level-2 player gets one welcome line in 100..300 (two at exactly 200,
     * which is in both ranges) plus a reminder line anywhere within 300. From just above 300 up to
     * 350 they get no lines.
     */
    private fun applyResAdvTwo(
        player: class_3222,
        distance: Double,
        hudLinesByPlayer: MutableMap<UUID, MutableList<Networking.ShieldHudLinePayload>>
    ) {
        if (distance in 200.0..300.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous pénétrez actuellement sur le territoire d'une base ennemie. Bien joué!", 0x55FF55))
        }

        if (distance in 100.0..200.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Vous pénétrez actuellement sur le territoire d'une base ennemie. Bien joué!", 0x55FF55))
        }

        if (distance <= 300.0) {
            pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "N'oubliez pas que si le pillage est bientôt terminé, vous serez tué par les effets du bouclier de la base !!!", 0x55FF55))
        }
    }

    /**
     * Alerts the base's own team members in its dimension. Membership is matched by scoreboard
     * team name, not by the stored team number.
     */
    private fun sendTeamInfos(
        server: MinecraftServer,
        teamName: String,
        baseDimKey: class_5321<class_1937>,
        center: class_243,
        enemies: List<class_3222>,
        hudLinesByPlayer: MutableMap<UUID, MutableList<Networking.ShieldHudLinePayload>>
    ) {
        // Only the nearest enemy's distance matters. tick calls this only with a non-empty list,
        // so minOf has a value to return.
        val minDistance = enemies.minOf { distanceTo(it, center) }
        val playersInDim = server.method_3760().method_14571().filter { it.method_51469().method_27983() == baseDimKey }
        val teamPlayers = playersInDim.filter { BaseConfigManager.getPlayerTeamName(it) == teamName }

        for (player in teamPlayers) {
            // A nearest enemy beyond 300 produces no line. Nearest at 150 gives only the 100..200
            // line; at exactly 200 the first two lines are both queued.
            if (minDistance in 200.0..300.0) {
                pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Un ou des ennemis pénètrent sur le territoire de votre base, ils sont entre 200 et 300 blocks de son centre", 0xFFD95A))
            }
            if (minDistance in 100.0..200.0) {
                pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(2, "Un ou des ennemis pénètrent sur le territoire de votre base, ils sont entre 100 et 200 blocks de son centre", 0xFFC166))
            }
            if (minDistance <= 100.0) {
                pushHudMessage(hudLinesByPlayer, player, Networking.ShieldHudLinePayload(0, "Un ou des ennemis pénètrent sur le territoire de votre base, ils sont à moins de 100 blocks de son centre", 0xFF5555))
            }
        }
    }

    /**
     * The squared comparison avoids a square root, and a player exactly on the radius counts as
     * inside.
     */
    private fun isWithinRange(player: class_3222, center: class_243, radius: Double): Boolean {
        val dx = player.method_23317() - center.field_1352
        val dz = player.method_23321() - center.field_1350
        return dx * dx + dz * dz <= radius * radius
    }

    /**
     * A player is an enemy of any base whose team name differs from theirs. A player whose team
     * name matches no base is therefore an enemy of every base.
     */
    private fun isEnemyForBase(player: class_3222, teamName: String): Boolean {
        val playerTeamName = BaseConfigManager.getPlayerTeamName(player)
        return playerTeamName != teamName
    }

    private fun resolveTeamId(player: class_3222): Int {
        // Scoreboard team "Eq2" becomes "eq2", then "2", then 2. A name that does not parse falls
        // through to the stored team number.
        player.method_5781()?.method_1197()?.lowercase()?.removePrefix("eq")?.toIntOrNull()?.let { return it }
        // Returns 0 when the world has no server.
        val server = player.method_51469().method_8503() ?: return 0
        val state = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
        return state.getGeneral(player.method_5667()).team
    }

    /**
     * Horizontal Euclidean distance: a player at x=300, z=400 with the center at the origin gives
     * 500.
     */
    private fun distanceTo(player: class_3222, center: class_243): Double {
        val dx = player.method_23317() - center.field_1352
        val dz = player.method_23321() - center.field_1350
        return sqrt(dx * dx + dz * dz)
    }

    /**
     * Sets health directly, never below zero, and only in the two game modes compared here.
     * Players in any other game mode take nothing.
     */
    private fun damage(player: class_3222, amount: Float) {
        val gameMode = player.field_13974.method_14257()
        if (gameMode == class_1934.field_9215 || gameMode == class_1934.field_9216) {
            player.method_6033((player.method_6032() - amount).coerceAtLeast(0f))
        }
    }
    private fun applyEffect(player: class_3222, effect: class_6880<class_1291>, durationTicks: Int, amplifier: Int) {
        player.method_6092(class_1293(effect, durationTicks, amplifier, true, false, true))
    }

    /**
     * Creates the player's list on first use. The order of calls sets the order in which lines are
     * sent.
     */
    private fun pushHudMessage(
        hudLinesByPlayer: MutableMap<UUID, MutableList<Networking.ShieldHudLinePayload>>,
        player: class_3222,
        payload: Networking.ShieldHudLinePayload
    ) {
        hudLinesByPlayer.getOrPut(player.method_5667()) { mutableListOf() }.add(payload)
    }

    private fun sendHudState(
        server: MinecraftServer,
        hudLinesByPlayer: Map<UUID, MutableList<Networking.ShieldHudLinePayload>>
    ) {
        for (player in server.method_3760().method_14571()) {
            val lines = hudLinesByPlayer[player.method_5667()] ?: emptyList()
            ServerPlayNetworking.send(player, Networking.ShieldHudPayload(lines))
        }
    }

    /**
     * Picks the nearest of the player's own bases in the current dimension and returns it only if
     * it lies within 350 horizontally; the visitable flag plays no part. Example: own bases at 400
     * and 500 blocks give null.
     */
    fun getActiveBase(player: class_3222): BaseConfigManager.BasePos? {
        val bases = BaseConfigManager.getBasesForPlayer(player)
        if (bases.isEmpty()) return null

        // The dimension id string is compared with BasePos.dim, so both must use the same text
        // form.
        val currentDim = player.method_51469().method_27983().method_29177().toString()
        val playerX = player.method_23317()
        val playerZ = player.method_23321()

        // Sole criterion: must be physically present in a base zone of 350 blocks radius
        return bases.filter { it.dim == currentDim }.minByOrNull { base ->
            val c = base.toVec3d()
            (playerX - c.field_1352) * (playerX - c.field_1352) + (playerZ - c.field_1350) * (playerZ - c.field_1350)
        }?.takeIf { base ->
            val c = base.toVec3d()
            val dx = playerX - c.field_1352
            val dz = playerZ - c.field_1350
            sqrt(dx * dx + dz * dz) <= SHIELD_RADIUS
        }
    }

    /**
     * Sends the new visitable state to the team's players who are within
     * the shield radius of the base.
     */
    private fun broadcastBaseState(
        server: MinecraftServer,
        base: BaseConfigManager.BasePos,
        teamId: Int,
        visitable: Boolean
    ) {
        val center = base.toVec3d()
        val baseDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(base.dim))
        for (player in server.method_3760().method_14571()) {
            if (player.method_51469().method_27983() != baseDimKey) continue
            // Recipients are chosen by resolveTeamId, so a teammate is updated only if their
            // resolved id equals the toggling player's id.
            if (resolveTeamId(player) != teamId) continue
            if (isWithinRange(player, center, SHIELD_RADIUS)) {
                ServerPlayNetworking.send(player, Networking.ShieldStatePayload(teamId, visitable))
            }
        }
    }

    /**
     * Draws only the part of a ring that lies within 64 blocks horizontally of the viewing player.
     * Three geometric cases follow from where the ring sits relative to that 64-block circle.
     */
    private fun spawnCircleParticles(player: class_3222, center: class_243, radius: Double, colorHex: Int) {
        val world: class_3218 = player.method_51469()
        val px = player.method_23317()
        val pz = player.method_23321()

        // Vertical and horizontal render distance cutoff of 64.0 blocks
        val maxVisibleDist = 64.0

        val dx = px - center.field_1352
        val dz = pz - center.field_1350
        val dist = Math.sqrt(dx * dx + dz * dz)

        // Dust particle in the ring's color
        val particle = class_2390(colorHex, 3.5f)
        // Particles are placed at the viewer's height, not the base's, so the ring follows the
        // player up and down.
        val py = player.method_23318()

        // The near-center case avoids dividing by a zero distance in cosAlpha below. Only rings
        // with a radius of 64 or less are drawn here.
        if (dist < 0.1) {
            // Player is exactly at the center. Show a full ring around them if the radius is within horizontal distance of 64.
            if (radius <= maxVisibleDist) {
                // Uses one point per block of circumference, clamped to 16..360. A 250-radius ring
                // would give 1570 points and is capped at 360.
                val numPoints = ((2 * PI * radius) / 1.0).toInt().coerceIn(16, 360)
                for (i in 0 until numPoints) {
                    val theta = i * (2 * PI / numPoints)
                    val pxCircle = center.field_1352 + radius * cos(theta)
                    val pzCircle = center.field_1350 + radius * sin(theta)

                    val dSq = radius * radius
                    // Here every point is one radius away from the viewer, so the vertical spread
                    // depends only on the radius.
                    val hMax = 0.1 * Math.sqrt(maxVisibleDist * maxVisibleDist - dSq)

                    world.method_14166(
                        player,
                        particle,
                        true,
                        false,
                        pxCircle,
                        py,
                        pzCircle,
                        5,
                        0.05,
                        hMax,
                        0.05,
                        0.0
                    )
                }
            }
            return
        }

        // Law of cosines for the triangle formed by viewer, center and a ring point 64 from the
        // viewer; acos of this is the half-angle of the visible arc. Example: radius 250 and dist
        // 260 give (62500 + 67600 - 4096) / 130000 ≈ 0.969.
        val cosAlpha = (radius * radius + dist * dist - maxVisibleDist * maxVisibleDist) / (2 * radius * dist)
        // A value above 1 means no point of the ring is within 64; radius 250 at dist 400 gives
        // about 1.09.
        if (cosAlpha > 1.0) {
            // Cylinder section is completely outside the horizontal range of 64.
            return
        }

        // Direction from the center toward the viewer; the visible arc is centered on it.
        val thetaDirObject = atan2(dz, dx)

        // A value below -1 means the whole ring lies within 64 of the viewer.
        if (cosAlpha < -1.0) {
            // Whole ring is within the horizontal range of 64. Draw a full circle ring around the player.
            val numPoints = ((2 * PI * radius) / 1.0).toInt().coerceIn(16, 360)
            for (i in 0 until numPoints) {
                val theta = i * (2 * PI / numPoints)
                val pxCircle = center.field_1352 + radius * cos(theta)
                val pzCircle = center.field_1350 + radius * sin(theta)

                val dxP = pxCircle - px
                val dzP = pzCircle - pz
                val dSq = dxP * dxP + dzP * dzP

                val d3d = Math.sqrt(dSq)
                if (d3d <= maxVisibleDist) {
                    // The vertical spread passed to method_14166 shrinks with distance: 6.4 for a
                    // point at the viewer, 0 for a point 64 away.
                    val hMax = 0.1 * Math.sqrt(maxVisibleDist * maxVisibleDist - dSq)
                    // Proximity factor (fades from 100% at the player to 0% at distance 64)
                    val f = (1.0 - d3d / maxVisibleDist).coerceIn(0.0, 1.0)
                    // Gives 1 to 10 particles per point, more when the point is closer to the
                    // viewer.
                    val count = (10 * f).toInt().coerceIn(1, 10)

                    world.method_14166(
                        player,
                        particle,
                        true,
                        false,
                        pxCircle,
                        py,
                        pzCircle,
                        count,
                        0.05,
                        hMax,
                        0.05,
                        0.0
                    )
                }
            }
        } else {
            // Arc section is partially within the horizontal range. Draw the concentrated arc.
            val alphaAngle = acos(cosAlpha)
            // The arc length spans both sides of the center direction. In the example, alpha ≈
            // 0.25 rad gives about 124 blocks and 82 points.
            val arcLength = 2 * radius * alphaAngle

            // One point every 1.5 blocks of arc
            val numPoints = (arcLength / 1.5).toInt().coerceIn(15, 250)

            // The inclusive range yields numPoints + 1 samples, so both ends of the arc are
            // reached.
            for (i in 0..numPoints) {
                // Normalize i to u = -1.0 to 1.0
                val u = if (numPoints == 0) 0.0 else -1.0 + (2.0 * i) / numPoints

                // Power curve of 1.6 packs points closer together near the middle of the arc
                val t = if (u < 0.0) -(-u).pow(1.6) else u.pow(1.6)
                // At a quarter of the range u = -0.5 and t ≈ -0.33, so the point sits a third of
                // the half-angle from the center direction rather than half.
                val thetaPoint = thetaDirObject + t * alphaAngle

                val pxCircle = center.field_1352 + radius * cos(thetaPoint)
                val pzCircle = center.field_1350 + radius * sin(thetaPoint)

                val dxP = pxCircle - px
                val dzP = pzCircle - pz
                val dSq = dxP * dxP + dzP * dzP

                val d3d = Math.sqrt(dSq)
                if (d3d <= maxVisibleDist) {
                    val hMax = 0.1 * Math.sqrt(maxVisibleDist * maxVisibleDist - dSq)
                    // Proximity factor (fades from 100% at the player to 0% at distance 64)
                    val f = (1.0 - d3d / maxVisibleDist).coerceIn(0.0, 1.0)
                    val absU = Math.abs(u)
                    // The count also fades toward the arc ends and is zero at u = ±1, so the end
                    // points are skipped by the count > 0 test.
                    val count = (10 * f * (1.0 - absU)).toInt().coerceIn(0, 10)

                    if (count > 0) {
                        world.method_14166(
                            player,
                            particle,
                            true,
                            false,
                            pxCircle,
                            py,
                            pzCircle,
                            count,
                            0.05,
                            hMax,
                            0.05,
                            0.0
                        )
                    }
                }
            }
        }
    }
}
