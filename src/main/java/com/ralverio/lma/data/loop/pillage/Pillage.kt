/*
 * Runs a two-phase team raid event, preparation then active, driven by tick being called once per
 * server tick. startPillage writes the teams and both countdowns into the shared Vars object,
 * mirrors them through State.pillage and announces the event. tick then works out who is a
 * pillager and keeps the "Pillager" tag in step, moves pillagers' ender chest contents into their
 * inventories, pushes nearby non-pillagers back, and counts the timers down. The prep countdown
 * lives in avantPillage and the active one in timerPillage. An avantPillage of -2 means no event,
 * and stopPillage restores that state whether it is called manually or reached from the active
 * countdown.
 */
package com.ralverio.lma.data.loop.pillage

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.net.Networking
import kotlin.math.sqrt
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_12099
import net.minecraft.class_124
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_5903
import net.minecraft.class_5904
import net.minecraft.server.MinecraftServer

/**
 * Holds no state of its own: every value it reads or writes lives in Vars, so calls from commands
 * and from the tick loop see one shared event.
 */
object Pillage {

    // ===============================
    // START
    // ===============================
    fun startPillage(
        server: MinecraftServer,
        eq1: String,
        eq2: String,
        prep: Int,
        timer: Int,
        globalWar: Boolean = false
    ) {
        // In global-war mode both team names are blanked, so tick chooses pillagers by membership
        // in any team rather than by name.
        Vars.globalWarPillage = globalWar

        // On enregistre les équipes dans les Vars (sauf globalWar où eq1/eq2 sont vides)
        if (globalWar) {
            Vars.eq1Pillage = ""
            Vars.eq2Pillage = ""
        } else {
            Vars.eq1Pillage = eq1
            Vars.eq2Pillage = eq2
        }

        // Minutes become ticks at 1200 per minute. A prep of 5 gives 6000, which handlePrepTick
        // greets with its 5 minute title. A prep of 0 leaves avantPillage at 0, so the next tick
        // announces the start at once.
        Vars.avantPillage = prep * 1200
        Vars.timerPillage = timer * 1200
        // Kill records from any earlier event are dropped; this same map is sent in the sync
        // payload on every running tick.
        Vars.pillageKills.clear()
        // Must follow the assignments above, because it copies the Vars values into State.pillage.
        State.pillage.pullFromVarsPillage()

        // =====================================================================
        // ANNONCES CHAT
        // =====================================================================
        if (globalWar) {
            // Both the global and the per-team announcements go to every online player through the
            // same call used for the duration message below.
            val msgGlobal = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Un pillage en mode ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("Global War ").method_27695(class_124.field_1065, class_124.field_1067))
                .method_10852(class_2561.method_43470("a été annoncé ! Toutes les équipes sont concernées.").method_27692(class_124.field_1060))
            server.method_3760().method_43514(msgGlobal, false)
        } else {
            val msgEq1 = class_2561.method_43473()
                .method_10852(class_2561.method_43470("L'équipe ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("$eq1 ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("est inscrite au prochain ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("pillage ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("en tant que ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("première équipe").method_27695(class_124.field_1060, class_124.field_1067))
            server.method_3760().method_43514(msgEq1, false)

            val msgEq2 = class_2561.method_43473()
                .method_10852(class_2561.method_43470("L'équipe ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470("$eq2 ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("est inscrite au prochain ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("pillage ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("en tant que ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("seconde équipe").method_27695(class_124.field_1060, class_124.field_1067))
            server.method_3760().method_43514(msgEq2, false)
        }

        // The duration line is sent in both modes and shows the timer in minutes as given, not in
        // ticks.
        val msgDuration = class_2561.method_43473()
            .method_10852(class_2561.method_43470("Le pillage va durer ").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470("$timer ").method_27692(class_124.field_1061))
            .method_10852(class_2561.method_43470("minutes.\n").method_27692(class_124.field_1075))
            .method_10852(class_2561.method_43470("Bon courage !").method_27695(class_124.field_1060, class_124.field_1067))
        server.method_3760().method_43514(msgDuration, false)

        // =====================================================================
        // MESSAGES INDIVIDUELS (concerné ou non par le pillage)
        // =====================================================================
        for (player in server.method_3760().method_14571()) {
            // Team membership is read from two sources: the name from method_5781 (empty when that
            // is null) and the team stored in PlayerState for the player's UUID.
            val playerTeamName = player.method_5781()?.method_1197() ?: ""
            val uuid = player.method_5667()
            // The stored team is compared as a string, so the strings "null" and "0" count as no
            // team in the check below.
            val storedTeamStr = PlayerState.getGeneral(uuid).team.toString()

            // Le joueur appartient-il à une équipe quelconque ?
            val belongsToAnyTeam = playerTeamName.isNotEmpty() ||
                    (storedTeamStr.isNotEmpty() && storedTeamStr != "null" && storedTeamStr != "0")

            // En mode globalWar : tous les joueurs dans une équipe sont pillards.
            // En mode normal : seulement ceux dans eq1 ou eq2.
            val isPillager = if (globalWar) {
                // Example: in global-war mode, a player with no live team name but a stored team
                // "3" still counts as a pillager. In normal mode, either source matching eq1 or
                // eq2 is enough.
                belongsToAnyTeam
            } else {
                (playerTeamName.isNotEmpty() && (playerTeamName == eq1 || playerTeamName == eq2)) ||
                        storedTeamStr == eq1 || storedTeamStr == eq2
            }

            // Only the wording differs. No tag is set here; tick adds the "Pillager" tag on its
            // next run using the same team rules.
            if (isPillager) {
                player.method_7353(
                    class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Vous avez ").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("$prep minutes ").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470("pour vous préparer au pillage").method_27692(class_124.field_1075)),
                    false
                )
            } else {
                player.method_7353(
                    class_2561.method_43473()
                        .method_10852(class_2561.method_43470("ATTENTION : ").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470("Vous ").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("n'êtes pas concerné ").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470("par ce pillage").method_27692(class_124.field_1075)),
                    false
                )
            }
        }
    }

    // ===============================
    // STOP
    // ===============================
    fun stopPillage(server: MinecraftServer, manual: Boolean = false) {
        // The interruption notice is sent only for a manual stop while an event is live, meaning
        // either countdown still has ticks or avantPillage has not yet been reset to -2. A second
        // manual stop is therefore silent, and calls from handleActiveTick pass manual = false.
        if (manual && (Vars.timerPillage > 0 || Vars.avantPillage >= -1)) {
            // The figure shown is raw active-phase ticks. During preparation, timerPillage still
            // holds the full length, for example 18000 for a 15 minute event.
            val ticksRemaining = Vars.timerPillage
            val msgInterrupt = class_2561.method_43473()
                .method_10852(class_2561.method_43470("Le ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("pillage ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("vient de se faire ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("interrompre ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("manuellement à ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("$ticksRemaining ").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("ticks ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("de sa fin pour une ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("raison ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470("que vous devrez ").method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470("décrire ").method_27692(class_124.field_1065))
                .method_10852(class_2561.method_43470("après ce message...").method_27692(class_124.field_1060))
            server.method_3760().method_43514(msgInterrupt, false)
        }

        // These values make isPillageRunning false in tick, because an avantPillage of -2 fails
        // its >= -1 test whatever the other fields hold.
        Vars.eq1Pillage     = ""
        Vars.eq2Pillage     = ""
        Vars.globalWarPillage = false
        Vars.timerPillage   = 0
        Vars.avantPillage   = -2
        // resAdvMast goes back to 1 here. handlePrepTick raises it to 2 when preparation ends, and
        // both changes are pushed through State.global.
        Vars.resAdvMast     = 1

        // Both State mirrors are refreshed after the Vars reset, so neither keeps the ended event.
        State.pillage.pullFromVarsPillage()
        State.global.pullFromVarsGlobal()

        // On supprime le tag "Pillager" de tous les joueurs
        for (player in server.method_3760().method_14571()) {
            // Tags are stripped at once for every online player rather than waiting for tick.
            // Players offline at this moment keep theirs until tick sees them while no event runs.
            player.method_5738("Pillager")
        }
    }

    // =====================================================================
    // UTILITAIRE : envoi de titre + sous-titre à un joueur
    // =====================================================================
    private fun sendTitle(player: class_3222, title: class_2561, subtitle: class_2561? = null) {
        // The title goes out first and the subtitle second, each as its own packet. The prep phase
        // never passes a subtitle.
        player.field_13987.method_14364(class_5904(title))
        if (subtitle != null) player.field_13987.method_14364(class_5903(subtitle))
    }

    // ===============================
    // TICK
    // ===============================
    fun tick(server: MinecraftServer) {
        // 1. SYNCHRO DE L'ÉTAT DU PILLAGE AUX JOUEURS AUTORISÉS
        val isPillageRunning =
            (Vars.globalWarPillage || (Vars.eq1Pillage.isNotEmpty() && Vars.eq2Pillage.isNotEmpty())) &&
                    Vars.avantPillage >= -1

        // An event is live when global-war mode is on or both team names are set, and avantPillage
        // is still at or above -1. avantPillage holds -1 throughout the active phase.
        if (isPillageRunning) {
            server.method_3845().method_1196().toList()
            // The value sent is the prep countdown while it is 0 or more, then the active
            // countdown, then 0 once that has run out.
            val remaining = when {
                Vars.avantPillage >= 0 -> Vars.avantPillage
                Vars.timerPillage > 0  -> Vars.timerPillage
                else                   -> 0
            }
            for (player in server.method_3760().method_14571()) {
                // Only players passing the class_12099.field_63210 permission check receive the
                // payload, once per tick, together with the current kill map.
                if (player.method_75004().hasPermission(class_12099.field_63210)) {
                    ServerPlayNetworking.send(
                        player,
                        Networking.SyncPillageStatePayload(remaining, Vars.pillageKills)
                    )
                }
            }
        }

        // 2. GESTION DU TAG "PILLAGER"
        for (player in server.method_3760().method_14571()) {
            // Same membership rules as startPillage, but checked against the team names stored in
            // Vars, so the tag follows players who join or leave a team during the event.
            val playerTeamName = player.method_5781()?.method_1197() ?: ""
            val uuid = player.method_5667()
            val storedTeamStr = PlayerState.getGeneral(uuid).team.toString()

            val isMatch1 = (playerTeamName.isNotEmpty() && playerTeamName == Vars.eq1Pillage) ||
                    storedTeamStr == Vars.eq1Pillage
            val isMatch2 = (playerTeamName.isNotEmpty() && playerTeamName == Vars.eq2Pillage) ||
                    storedTeamStr == Vars.eq2Pillage

            // belongsToAnyTeam : joueur dans une équipe quelconque (utilisé pour globalWar)
            val belongsToAnyTeam = playerTeamName.isNotEmpty() ||
                    (storedTeamStr.isNotEmpty() && storedTeamStr != "null" && storedTeamStr != "0")

            // When no event is live this is false for everyone, so the loop also clears leftover
            // tags.
            val shouldHaveTag = isPillageRunning && if (Vars.globalWarPillage) {
                belongsToAnyTeam
            } else {
                isMatch1 || isMatch2
            }

            if (shouldHaveTag) {
                // The membership tests stop the tag from being added or removed again on every
                // tick.
                if ("Pillager" !in player.method_5752()) player.method_5780("Pillager")
            } else {
                if ("Pillager" in player.method_5752()) player.method_5738("Pillager")
            }
        }

        // The steps after this run only while an event is live. Tagging is already settled for
        // this tick, so they read the tag instead of recomputing teams.
        if (!isPillageRunning) return

        // 3. GESTION DE L'ENDER CHEST DES PILLARDS
        for (player in server.method_3760().method_14571()) {
            if ("Pillager" !in player.method_5752()) continue
            val enderInv = player.method_7274()
            if (enderInv.method_5442()) continue

            // During preparation this warning is sent again on every tick for as long as the ender
            // chest holds items.
            if (Vars.avantPillage >= 0) {
                player.method_7353(
                    class_2561.method_43470("ATTENTION : Le contenu de votre coffre de l'End va être transféré dans votre inventaire au début du pillage !")
                        .method_27692(class_124.field_1061),
                    true
                )
            } else if (Vars.timerPillage > 0) {
                // From the first active tick on, each occupied slot is copied and the copy is
                // inserted into the main inventory. Whatever is left in the copy is dropped at the
                // player's feet, and the slot is cleared either way. Example: 64 items with room
                // for 40 leaves 24 in the copy to drop.
                var insertedAny = false
                var droppedAny  = false
                for (i in 0 until enderInv.method_5439()) {
                    val stack = enderInv.method_5438(i)
                    if (!stack.method_7960()) {
                        val copy = stack.method_7972()
                        player.method_31548().method_7394(copy)
                        if (!copy.method_7960()) {
                            dropAtFeet(player, copy)
                            droppedAny = true
                        } else insertedAny = true
                        enderInv.method_5447(i, class_1799.field_8037)
                    }
                }
                // Both containers are marked changed and a single message is sent. The
                // full-inventory message takes priority if any slot overflowed.
                if (insertedAny || droppedAny) {
                    enderInv.method_5431()
                    player.method_31548().method_5431()
                    if (droppedAny) player.method_7353(
                        class_2561.method_43470("Votre inventaire est plein ! L'excédent de votre coffre de l'End a été dropé à vos pieds.")
                            .method_27692(class_124.field_1061), false
                    )
                    else player.method_7353(
                        class_2561.method_43470("Le contenu de votre coffre de l'End a été transféré dans votre inventaire.")
                            .method_27692(class_124.field_1060), false
                    )
                }
            }
        }

        // 4. GESTION SPATIALE (rayon de proximité)
        val activePillagers = server.method_3760().method_14571().filter { "Pillager" in it.method_5752() }
        // Each non-pillager is pushed back by the nearest pillager in the same world. A player
        // whose world has no pillager is skipped by the continue.
        if (activePillagers.isNotEmpty()) {
            for (player in server.method_3760().method_14571()) {
                if ("Pillager" in player.method_5752()) continue
                val closestPillager = activePillagers
                    .filter { it.method_51469() == player.method_51469() }
                    .minByOrNull { it.method_5858(player) } ?: continue

                // The distance is the square root of method_5858, so the thresholds below compare
                // plain distances. For example, 120 falls in the band from 100 to 150.
                val distance = sqrt(player.method_5858(closestPillager))
                // The effects are applied again on every tick while the player is in range: one
                // within 150, two more within 100. A distance of exactly 150 gets one effect and
                // the stronger warning.
                if (distance <= 150) player.method_6092(class_1293(class_1294.field_5911, 100, 255, true, false, true))
                if (distance <= 100) {
                    player.method_6092(class_1293(class_1294.field_5916, 100, 255, true, false, true))
                    player.method_6092(class_1293(class_1294.field_5904, 100, 5,   true, false, true))
                }
                when {
                    distance > 150.0 && distance <= 200.0 -> player.method_7353(class_2561.method_43470("Vous vous rapprochez d'une zone d'activité de pillage, éloignez vous !").method_27692(class_124.field_1054), true)
                    distance > 100.0 && distance <= 150.0 -> player.method_7353(class_2561.method_43470("Vous vous rapprochez beaucoup d'une zone d'activité de pillage, éloignez vous !").method_27692(class_124.field_1065), true)
                    distance <= 100.0 -> {
                        // Inside 100, the first warning wins while Vars.sec5 is between 0 and 50.
                        // Otherwise the wording depends on distance: 90 with sec5 at 70 gives the
                        // flee message, and 60 gives the expulsion warning.
                        if (Vars.sec5 in 0..50) player.method_7353(class_2561.method_43470("Vous vous êtes trop rapproché d'une zone d'activité de pillage !").method_27692(class_124.field_1061), true)
                        else if (distance > 80.0) player.method_7353(class_2561.method_43470("Fuyez et rentrez chez vous grâce à l'effet de vitesse !").method_27692(class_124.field_1061), true)
                        else player.method_7353(class_2561.method_43470("Si vous ne partez pas, vous serez expulsé dans les airs !!!").method_27692(class_124.field_1061), true)
                    }
                }
            }
        }

        // 5. BOUCLE PRINCIPALE DU TIMER
        if (Vars.avantPillage >= 0) {
            // handlePrepTick sees the value before the decrement, so its 0 case runs once and
            // leaves avantPillage at -1, which sends the following ticks to the active branch.
            handlePrepTick(server, Vars.avantPillage)
            Vars.avantPillage--
            State.pillage.pullFromVarsPillage()
        } else if (Vars.timerPillage >= 0) {
            // handleActiveTick calls stopPillage when ticks <= 1. That stop runs before the
            // decrement below and resets avantPillage to -2, so no further active tick happens.
            handleActiveTick(server, Vars.timerPillage)
            // The State mirror is refreshed after each decrement so its countdown matches Vars.
            Vars.timerPillage--
            State.pillage.pullFromVarsPillage()
        }
    }

    // =====================================================================
    // PHASE 1 : PRÉPARATION
    // =====================================================================
    private fun handlePrepTick(server: MinecraftServer, ticks: Int) {
        // This list reflects the tags tick has already updated for this tick.
        val pillagers = server.method_3760().method_14571().filter { "Pillager" in it.method_5752() }

        // Only exact tick counts trigger a message. For example, 6000 gives the 5 minute title and
        // chat line, 600 gives the chat line only, and 5000 gives nothing, because the null chat
        // skips the send. Titles exist only from 1200 upward.
        val (title, chat, color) = when (ticks) {
            20    -> Triple(null, "Il vous reste 1 seconde de préparation",   class_124.field_1061)
            40    -> Triple(null, "Il vous reste 2 secondes de préparation",   class_124.field_1061)
            60    -> Triple(null, "Il vous reste 3 secondes de préparation",   class_124.field_1061)
            80    -> Triple(null, "Il vous reste 4 secondes de préparation",   class_124.field_1061)
            100   -> Triple(null, "Il vous reste 5 secondes de préparation",   class_124.field_1061)
            120   -> Triple(null, "Il vous reste 6 secondes de préparation",   class_124.field_1061)
            140   -> Triple(null, "Il vous reste 7 secondes de préparation",   class_124.field_1061)
            160   -> Triple(null, "Il vous reste 8 secondes de préparation",   class_124.field_1061)
            180   -> Triple(null, "Il vous reste 9 secondes de préparation",   class_124.field_1061)
            200   -> Triple(null, "Il vous reste 10 secondes de préparation avant que le pillage ne commence", class_124.field_1061)
            600   -> Triple(null, "Il vous reste 30 secondes de préparation avant que le pillage ne commence", class_124.field_1061)
            1200  -> Triple("1 minute avant le pillage",  "Il vous reste 1 minute de préparation avant que le pillage ne commence",   class_124.field_1061)
            2400  -> Triple("2 minutes avant le pillage", "Il vous reste 2 minutes de préparation avant que le pillage ne commence",  class_124.field_1065)
            3600  -> Triple("3 minutes avant le pillage", "Il vous reste 3 minutes de préparation avant que le pillage ne commence",  class_124.field_1054)
            4800  -> Triple("4 minutes avant le pillage", "Il vous reste 4 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            6000  -> Triple("5 minutes avant le pillage", "Il vous reste 5 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            7200  -> Triple("6 minutes avant le pillage", "Il vous reste 6 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            8400  -> Triple("7 minutes avant le pillage", "Il vous reste 7 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            9600  -> Triple("8 minutes avant le pillage", "Il vous reste 8 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            10800 -> Triple("9 minutes avant le pillage", "Il vous reste 9 minutes de préparation avant que le pillage ne commence",  class_124.field_1060)
            12000 -> Triple("10 minutes avant le pillage","Il vous reste 10 minutes de préparation avant que le pillage ne commence", class_124.field_1060)
            18000 -> Triple("15 minutes avant le pillage","Il vous reste 15 minutes de préparation avant que le pillage ne commence", class_124.field_1060)
            else  -> Triple(null, null, class_124.field_1068)
        }

        // Messages go only to tagged pillagers, and the title goes out with the chat line to the
        // same players.
        if (chat != null) {
            pillagers.forEach { p ->
                p.method_7353(class_2561.method_43470(chat).method_27692(color), false)
                if (title != null) sendTitle(p, class_2561.method_43470(title).method_27692(color))
            }
        }

        // At 0 every online player is told the event has started, and pillagers also get particles
        // and a sound at their position. Their world is cast to class_3218 for those two calls.
        if (ticks == 0) {
            for (p in server.method_3760().method_14571()) {
                p.method_7353(class_2561.method_43470("Le pillage a démarré !").method_27692(class_124.field_1075), false)
                sendTitle(p, class_2561.method_43470("Le pillage a démarré !").method_27692(class_124.field_1075))
                if ("Pillager" in p.method_5752()) {
                    val pWorld = p.method_51469() as class_3218
                    pWorld.method_65096(class_2398.field_11220, p.method_23317(), p.method_23318() + 2, p.method_23321(), 100, 0.5, 0.5, 0.5, 1.0)
                    pWorld.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14931, class_3419.field_15250, 1.0f, 1.0f)
                }
            }
            // Marks the start by setting resAdvMast to 2 and pushing it through State.global;
            // stopPillage sets it back to 1.
            Vars.resAdvMast = 2
            State.global.pullFromVarsGlobal()
        }
    }

    // =====================================================================
    // PHASE 2 : PILLAGE ACTIF
    // =====================================================================
    private fun handleActiveTick(server: MinecraftServer, ticks: Int) {
        // As in the prep phase, countdown messages go only to players holding the tag.
        val pillagers = server.method_3760().method_14571().filter { "Pillager" in it.method_5752() }

        // The active table also sends a two-line title at the minute marks. For example, 24000
        // ticks gives "dans 20 minutes" as the subtitle, while 20 to 600 give the chat line only.
        val (title, titleBig, chat, color) = when (ticks) {
            20    -> Quadruple(null, null, "Le pillage se termine dans 1 seconde",        class_124.field_1061)
            40    -> Quadruple(null, null, "Le pillage se termine dans 2 secondes",        class_124.field_1061)
            60    -> Quadruple(null, null, "Le pillage se termine dans 3 secondes",        class_124.field_1061)
            80    -> Quadruple(null, null, "Le pillage se termine dans 4 secondes",        class_124.field_1061)
            100   -> Quadruple(null, null, "Le pillage se termine dans 5 secondes",        class_124.field_1061)
            120   -> Quadruple(null, null, "Le pillage se termine dans 6 secondes",        class_124.field_1061)
            140   -> Quadruple(null, null, "Le pillage se termine dans 7 secondes",        class_124.field_1061)
            160   -> Quadruple(null, null, "Le pillage se termine dans 8 secondes",        class_124.field_1061)
            180   -> Quadruple(null, null, "Le pillage se termine dans 9 secondes",        class_124.field_1061)
            200   -> Quadruple(null, null, "Le pillage se termine dans 10 secondes",       class_124.field_1061)
            600   -> Quadruple(null, null, "Le pillage se termine dans 30 secondes",       class_124.field_1061)
            1200  -> Quadruple("Le pillage se termine","dans 1 minute",    "Le pillage se termine dans 1 minute",    class_124.field_1065)
            2400  -> Quadruple("Le pillage se termine","dans 2 minutes",   "Le pillage se termine dans 2 minutes",   class_124.field_1054)
            3600  -> Quadruple("Le pillage se termine","dans 3 minutes",   "Le pillage se termine dans 3 minutes",   class_124.field_1054)
            6000  -> Quadruple("Le pillage se termine","dans 5 minutes",   "Le pillage se termine dans 5 minutes",   class_124.field_1054)
            12000 -> Quadruple("Le pillage se termine","dans 10 minutes",  "Le pillage se termine dans 10 minutes",  class_124.field_1060)
            18000 -> Quadruple("Le pillage se termine","dans 15 minutes",  "Le pillage se termine dans 15 minutes",  class_124.field_1060)
            24000 -> Quadruple("Le pillage se termine","dans 20 minutes",  "Le pillage se termine dans 20 minutes",  class_124.field_1060)
            30000 -> Quadruple("Le pillage se termine","dans 25 minutes",  "Le pillage se termine dans 25 minutes",  class_124.field_1060)
            36000 -> Quadruple("Le pillage se termine","dans 30 minutes",  "Le pillage se termine dans 30 minutes",  class_124.field_1060)
            42000 -> Quadruple("Le pillage se termine","dans 35 minutes",  "Le pillage se termine dans 35 minutes",  class_124.field_1060)
            48000 -> Quadruple("Le pillage se termine","dans 40 minutes",  "Le pillage se termine dans 40 minutes",  class_124.field_1060)
            54000 -> Quadruple("Le pillage se termine","dans 45 minutes",  "Le pillage se termine dans 45 minutes",  class_124.field_1060)
            else  -> Quadruple(null, null, null, class_124.field_1068)
        }

        if (chat != null) {
            pillagers.forEach { p ->
                p.method_7353(class_2561.method_43470(chat).method_27692(color), false)
                if (title != null && titleBig != null) {
                    sendTitle(p, class_2561.method_43470(title).method_27692(color), class_2561.method_43470(titleBig).method_27692(color))
                }
            }
        }

        // The end fires at 1, or at 0 when an admin adjustment has cut the timer down to 0.
        // stopPillage is called from inside the tick loop, so tick() does not run another active
        // tick afterwards.
        if (ticks <= 1) {
            // The end announcement mirrors the start: every player gets the chat line and title,
            // and pillagers also get the particles and sound.
            for (p in server.method_3760().method_14571()) {
                p.method_7353(class_2561.method_43470("Le pillage est terminé !").method_27692(class_124.field_1075), false)
                sendTitle(p, class_2561.method_43470("Le pillage est terminé !").method_27692(class_124.field_1075))
                if ("Pillager" in p.method_5752()) {
                    val pWorld = p.method_51469() as class_3218
                    pWorld.method_65096(class_2398.field_11220, p.method_23317(), p.method_23318() + 2, p.method_23321(), 100, 0.5, 0.5, 0.5, 1.0)
                    pWorld.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14931, class_3419.field_15250, 1.0f, 1.0f)
                }
            }
            // Passes manual = false, so stopPillage skips the interruption notice and only resets
            // state and strips tags.
            stopPillage(server, false)
        }
    }

    // =====================================================================
    // UTILITAIRE : drop d'un ItemStack aux pieds d'un joueur
    // =====================================================================
    private fun dropAtFeet(player: class_3222, stack: class_1799) {
        // Empty stacks are ignored; tick calls this only with what remains of a copy after
        // insertion.
        if (stack.method_7960()) return
        // The entity is built at the player's own coordinates in the player's world and then added
        // to that same world. Before that, method_6981 is given the player and (0, 0, 0) is passed
        // to method_18800.
        val itemEntity = class_1542(
            player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), stack
        )
        itemEntity.method_6981(player)
        itemEntity.method_18800(0.0, 0.0, 0.0)
        player.method_51469().method_8649(itemEntity)
    }

    // =====================================================================
    // TYPE UTILITAIRE : Quadruple
    // =====================================================================
    private data class Quadruple<A, B, C, D>(
        val first:  A,
        val second: B,
        val third:  C,
        val fourth: D
    )
}
