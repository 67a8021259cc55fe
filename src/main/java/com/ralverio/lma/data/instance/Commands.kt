/*
 * Registers the mod's server commands through Fabric's CommandRegistrationCallback and runs their
 * handlers. The handlers cover admin settings kept in Vars, per-player flags kept in
 * PlayerStateGeneral, arena and subarena reloads and entity setup, boss-fight exits, pillage and
 * duel config screens sent as network payloads, and a base list/register/delete tree over
 * BaseConfigManager. initializeCommands only adds listeners, and the command trees are built when
 * Fabric fires the callback, so it must run before the server sets up its commands. Most handlers
 * call hasOpLevelTwo first and return 0 on refusal and 1 on success. Each write to Vars is
 * followed by State.global.pullFromVarsGlobal, and each write to PlayerStateGeneral or
 * State.bossArena is followed by method_80 on that same object.
 */
package com.ralverio.lma.data.instance

import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.loop.BaseConfigManager
import com.ralverio.lma.data.loop.Duel
import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.arena.ArenaDome
import com.ralverio.lma.data.loop.arena.ArenaEntities
import com.ralverio.lma.data.loop.arena.ArenaStructure
import com.ralverio.lma.data.loop.arena.SubarenaStructure
import com.ralverio.lma.data.loop.subarena.BossArenaComponents
import com.ralverio.lma.data.loop.subarena.SubarenaEntities
import com.ralverio.lma.data.loop.vars.VarsCalculs
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.ResourceScreenHandler
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_12099
import net.minecraft.class_124
import net.minecraft.class_1545
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2232
import net.minecraft.class_2277
import net.minecraft.class_238
import net.minecraft.class_2561
import net.minecraft.class_2770
import net.minecraft.class_3321
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.server.MinecraftServer
import java.util.Locale
import java.util.UUID

/**
 * Stateless holder: every command tree is built inside listeners that initializeCommands adds, and
 * all game state read or changed by the handlers lives in Vars, State, PlayerStateGeneral and
 * BaseConfigManager, not here.
 */
object Commands {

    /**
     * Shared permission gate. It returns true when the source's method_75037 result passes
     * hasPermission with class_12099.field_63210. Otherwise it sends a refusal naming commandName
     * through method_9213 and returns false, so the caller only has to return 0. Because the check
     * runs inside executes and not in a requires clause, the commands still show up and
     * tab-complete for players who may not run them.
     */
    private fun hasOpLevelTwo(source: class_2168, commandName: String): Boolean {
        if (source.method_75037().hasPermission(class_12099.field_63210)) {
            return true
        }
        // commandName is only used in this text. Callers pass the full path, such as "arena_dome
        // set" or "base delete", so the refusal names the exact subcommand that was denied.
        source.method_9213(class_2561.method_43470("Permission refusée: /$commandName requiert les droits d'opérateur (niveau 2)."))
        return false
    }

    /** Inscrit toutes les commandes personnalisées exposées par le mod. */
    fun initializeCommands() {
        // Brigadier rejects any radius outside 0..32 while parsing, so the handler never sees a
        // value out of that range.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("disableChorusByCryiers")
                    .then(
                        class_2170.method_9244("radius", IntegerArgumentType.integer(0, 32))
                            .executes { context ->
                                if (!hasOpLevelTwo(context.source, "disableChorusByCryiers")) {
                                    // On refusal the handler returns 0 before reading the
                                    // argument, so Vars is left untouched. Every gated handler in
                                    // this object follows the same early-return pattern.
                                    return@executes 0
                                }
                                val radius = IntegerArgumentType.getInteger(context, "radius")
                                // The value is stored first and pullFromVarsGlobal runs after it,
                                // so whatever that call reads from Vars already holds the new
                                // radius. Swapping the two lines would let it see the previous
                                // value.
                                Vars.disableChorusByCryiers = radius
                                State.global.pullFromVarsGlobal()
                                context.source.method_9226({ class_2561.method_43470("disableChorusByCryiers = $radius") }, false)
                                1
                            }
                    )
            )
        }
        // Both calls build the same GET/SET tree and differ only in the getter and setter lambdas,
        // which pick the field of PlayerStateGeneral.General to read or write. For these two
        // commands the command name and the label printed in the output are the same.
        registerAllowWorldCommand(
            commandName = "allowNether",
            fieldLabel = "allowNether",
            getter = { it.allowNether },
            setter = { data, value -> data.allowNether = value },
        )
        registerAllowWorldCommand(
            commandName = "allowEnd",
            fieldLabel = "allowEnd",
            getter = { it.allowEnd },
            setter = { data, value -> data.allowEnd = value },
        )
        // One listener registers four roots: lma_init_entities, arena_dome, arena and subarena.
        // Each root gets its own dispatcher.register call in this block.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("lma_init_entities")
                    .executes { context ->
                        if (!hasOpLevelTwo(context.source, "lma_init_entities")) {
                            return@executes 0
                        }
                        val server = context.source.method_9211()
                        // The arena entities are initialised before the subarena entities. Both
                        // calls get the same server, and the feedback is sent only after both have
                        // returned.
                        ArenaEntities.initializeArena(server)
                        SubarenaEntities.initializeSubarena(server)
                        context.source.method_9226({ class_2561.method_43470("Entités instanciées (TextDisplays et ArmorStands)") }, false)
                        1
                    }
            )

            dispatcher.register(
                class_2170.method_9247("arena_dome")
                    .executes { context ->
                        if (!hasOpLevelTwo(context.source, "arena_dome")) {
                            return@executes 0
                        }
                        val server = context.source.method_9211()
                        // Calling the command with no argument advances the dome through
                        // ArenaDome.cycle. The reported name is then read back from
                        // Vars.arenaDomeMode through Mode.fromId, so the message shows whatever
                        // cycle left in Vars, not a value computed here.
                        ArenaDome.cycle(server)
                        val newMode = ArenaDome.Mode.fromId(Vars.arenaDomeMode)
                        // Both dome handlers pass true as the second argument of method_9226,
                        // while the other feedback calls in this object pass false.
                        context.source.method_9226({ class_2561.method_43470("Dôme basculé sur : ${newMode.name}") }, true)
                        1
                    }
                    .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("mode", StringArgumentType.word())
                            .suggests { _, builder ->
                                ArenaDome.Mode.values().forEach { builder.suggest(it.name.lowercase()) }
                                // Suggestions are the enum names in lower case, for example GLASS
                                // becomes glass. StringArgumentType.word accepts them without
                                // quotes.
                                builder.buildFuture()
                            }
                            .executes { context ->
                                if (!hasOpLevelTwo(context.source, "arena_dome set")) {
                                    return@executes 0
                                }
                                val modeStr = StringArgumentType.getString(context, "mode")
                                // The match ignores case, so "glass", "Glass" and "GLASS" all
                                // select the same constant. Any other word gives null and takes
                                // the error branch below, which returns 0 and leaves the mode
                                // unchanged.
                                val mode = ArenaDome.Mode.values().firstOrNull { it.name.equals(modeStr, ignoreCase = true) }

                                if (mode != null) {
                                    val server = context.source.method_9211()
                                    ArenaDome.setMode(server, mode)
                                    context.source.method_9226({ class_2561.method_43470("Dôme défini sur : ${mode.name}") }, true)
                                    1
                                } else {
                                    context.source.method_9213(class_2561.method_43470("Mode invalide. Choix : glass, tinted_glass, barrier, bedrock"))
                                    0
                                }
                            }
                        )
                    )
            )

            dispatcher.register(
                class_2170.method_9247("arena")
                    .then(class_2170.method_9247("reload")
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "arena reload")) {
                                return@executes 0
                            }
                            val server = context.source.method_9211()
                            // ArenaStructure.reload reports success as a Boolean, and that is
                            // turned straight into the command result: 1 with feedback, or 0 with
                            // the error text.
                            val ok = ArenaStructure.reload(server)
                            if (ok) {
                                context.source.method_9226({ class_2561.method_43470("Arena rechargee") }, false)
                                1
                            } else {
                                context.source.method_9213(class_2561.method_43470("arena reload: echec du chargement"))
                                0
                            }
                        }
                    )
            )

            dispatcher.register(
                class_2170.method_9247("subarena")
                    .then(class_2170.method_9247("reload")
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "subarena reload")) {
                                return@executes 0
                            }
                            val server = context.source.method_9211()
                            // Same pattern as arena reload, applied to SubarenaStructure.
                            val ok = SubarenaStructure.reload(server)
                            if (ok) {
                                context.source.method_9226({ class_2561.method_43470("Subarena rechargee") }, false)
                                1
                            } else {
                                context.source.method_9213(class_2561.method_43470("subarena reload: echec du chargement"))
                                0
                            }
                        }
                    )
                    .then(class_2170.method_9247("tp_jump_end")
                        .executes { context ->
                            val player = context.source.method_44023() ?: return@executes 0
                            val server = context.source.method_9211()
                            
                            val world = player.method_51469()
                            // The teleport runs only when the player's current world key equals
                            // Vars.SUBARENA_DIMENSION. Anywhere else the player gets the error and
                            // the result is 0.
                            if (world.method_27983() == Vars.SUBARENA_DIMENSION) {
                                val name = player.method_7334().name()
                                // src comes from the server's method_3739 with the player's world
                                // passed to method_9227. The three text commands below go through
                                // method_44252 with src and not with the player's own source, so
                                // they are parsed and run against that world.
                                val src = server.method_3739().method_9227(world).method_9217()
                                val mgr = server.method_3734()

                                // The player is addressed by profile name inside the command text.
                                // The fixed destination 0.5 61.0 0.5 is also the point where the
                                // sound and the 500 particles below are centred.
                                mgr.method_44252(src, "tp $name 0.5 61.0 0.5 facing 0.5 58.0 7.5")
                                mgr.method_44252(src, "playsound minecraft:block.end_portal_frame.fill master @a 0.5 61.0 0.5 1.0 1.0 1.0")
                                mgr.method_44252(src, "particle minecraft:totem_of_undying 0.5 61.0 0.5 0.0 0.0 0.0 1.0 500")
                                
                            } else {
                                context.source.method_9213(class_2561.method_43470("Cette commande ne peut être utilisée que dans la Subarena."))
                                return@executes 0
                            }
                            1
                        }
                    )
                    .then(class_2170.method_9247("claim_reward")
                        .executes { context ->
                            val player = context.source.method_44023() ?: return@executes 0
                            val server = context.source.method_9211()
                            
                            val bossArena = State.bossArena
                            // The boss entry is looked up by the player's UUID. Both claim_reward
                            // and leave decide what to do only from that entry's bossFightState.
                            val bossInfo = bossArena.getBoss(player.method_5667())

                            // Only state 2 reaches claimRewardAndTeleport. Every other state gets
                            // the red message. The result is 1 either way, so a missing reward
                            // does not count as a failed command.
                            if (bossInfo.bossFightState == 2) { //si le joueur a fini le combat
                                BossArenaComponents.claimRewardAndTeleport(server, player)
                            } else {
                                player.method_7353(class_2561.method_43470("Vous n'avez pas de récompense de combat de boss en attente !").method_27692(class_124.field_1061), false)
                            }
                            1
                        }
                    )
                    .then(class_2170.method_9247("leave")
                        .executes { context ->
                            val player = context.source.method_44023() ?: return@executes 0
                            val server = context.source.method_9211()

                            val bossArena = State.bossArena
                            val bossInfo = bossArena.getBoss(player.method_5667())

                            // Three outcomes: state 2 behaves exactly like claim_reward, state 1
                            // runs the abort steps below, and any other value only gets a message.
                            // All three return 1.
                            if (bossInfo.bossFightState == 2) { //Le joueur a terminé le combat
                                BossArenaComponents.claimRewardAndTeleport(server, player)
                            } else if (bossInfo.bossFightState == 1) { // Le joueur est en combat

                                //si le joueur est dans la dimension des boss
                                if (player.method_51469().method_27983() == Vars.SUBARENA_BOSSES_DIMENSION) {
                                    // on le téléporte au lobby de la subarena
                                    val subLobby = server.method_3847(Vars.SUBARENA_DIMENSION)
                                    // If the subarena world cannot be found, the teleport is
                                    // skipped, but the cleanup and state reset below still run, so
                                    // the player is left in the boss world with the fight already
                                    // cleared.
                                    if (subLobby != null) {
                                        player.method_48105(subLobby, 0.5, 60.0, 0.5, emptySet(), 0f, 0f, true)
                                    }
                                }

                                // supprimer le boss et les sbires
                                val server = context.source.method_9211()
                                // Each fight instance owns a 200-block-wide slice along x.
                                // instanceIndex 2, for example, gives dx = 400 and a search box
                                // from x 400 to 600, y 40 to 120, z -120 to -30. Only class_1545
                                // entities inside that box are looked at.
                                val bossWorld = server.method_3847(Vars.SUBARENA_BOSSES_DIMENSION)
                                if (bossWorld != null) {
                                    val dx = bossInfo.instanceIndex * 200
                                    val searchBbox = class_238(
                                        dx.toDouble(), 40.0, -120.0,
                                        (dx + 200).toDouble(), 120.0, -30.0
                                    )
                                    // An entity is collected when its method_5752 collection
                                    // contains the string "Boss" or "Sbire". Entities of that
                                    // class in the slice without either string are left alone.
                                    val toDiscard = bossWorld.method_8390(class_1545::class.java, searchBbox) {
                                        it.method_5752().contains("Boss") || it.method_5752().contains("Sbire")
                                    }
                                    // The entities are discarded only after the query has returned
                                    // the full list, so the world is not changed while it is being
                                    // searched.
                                    toDiscard.forEach { it.method_31472() }
                                }
                                // Both counters are reset to 0 before method_80, so the saved
                                // State.bossArena data no longer marks this player as fighting. A
                                // later leave then takes the "not in a fight" branch.
                                bossInfo.bossFightState = 0
                                bossInfo.bossState = 0
                                State.bossArena.method_80()

                                // Coupe le son côté client
                                player.field_13987.method_14364(
                                    class_2770(class_3417.field_23968.comp_349().comp_3319(), class_3419.field_15247)
                                )

                                // The player gets one message in every branch: the abandon notice
                                // here, or the red notice in the branch below.
                                player.method_7353(class_2561.method_43470("Vous avez abandonné le combat de boss.").method_27692(class_124.field_1054), false)
                            } else {
                                player.method_7353(class_2561.method_43470("Vous n'êtes pas en combat de boss.").method_27692(class_124.field_1061), false)
                            }
                            1
                        }
                    )
            )
        }
        // The argument is limited to 0..2 while parsing, and the value is stored in
        // Vars.resAdvMast. openRAS sends the same value later in ResAdvStatePayload.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("res_adv")
                    .then(class_2170.method_9244("number", IntegerArgumentType.integer(0, 2))
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "res_adv")) {
                                return@executes 0
                            }
                            val number = IntegerArgumentType.getInteger(context, "number")
                            Vars.resAdvMast = number
                            // pullFromVarsGlobal runs after the assignment, as in
                            // disableChorusByCryiers, so it sees the new mode.
                            State.global.pullFromVarsGlobal()

                            // The feedback is picked from the stored number: 0 disables, 1 is the
                            // default mode, 2 is the pillage mode. The same number is what Vars
                            // now holds.
                            val message = when (number) {
                                0 -> class_2561.method_43470("Les avantages de ressources ont été désactivés")
                                1 -> class_2561.method_43470("Les avantages de ressources ont été activés (default)")
                                2 -> class_2561.method_43470("Les avantages de ressources ont été activés (pillage)")
                                else -> class_2561.method_43470("Valeur invalide")
                            }

                            context.source.method_9226({ message }, false)
                            1
                        }
                    )
            )
        }

        // Registration logic for /pillage command
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("pillage")
                    .executes { context ->
                        if (!hasOpLevelTwo(context.source, "pillage")) {
                            return@executes 0
                        }
                        // The op check runs before the player lookup, so a non-player op gets 0
                        // with no message, while a non-op player gets the refusal text.
                        val player = context.source.method_44023() ?: return@executes 0

                        // Any duelState other than 0 blocks the pillage screen. /duel makes the
                        // opposite check, so the two config screens cannot be opened while the
                        // other mode is running.
                        if (Vars.duelState != 0) {
                            player.method_7353(class_2561.method_43470("Erreur : Impossible de configurer un pillage car un duel est en cours !").method_27692(class_124.field_1061), false)
                            return@executes 0
                        }

                        val server = context.source.method_9211()
                        val scoreboard = server.method_3845()
                        // Scoreboard team names, in the order returned by method_1196. They fill
                        // blank fields below and are also sent to the client as the list of
                        // choices.
                        val teamNames = scoreboard.method_1196().toList()

                        var n1 = Vars.eq1Pillage
                        var n2 = Vars.eq2Pillage
                        // Integer division by 1200 with truncation. avantPillage 6000 gives prep 5
                        // and timerPillage 36000 gives durat 30, while any stored value from 1 to
                        // 1199, or a negative one, gives 0 and falls to the defaults below.
                        var prep = Vars.avantPillage / 1200
                        var durat = Vars.timerPillage / 1200

                        // A blank team name falls back to the first team. The second name falls
                        // back to the second team, or to the first again when only one team
                        // exists, so the same team can end up on both sides. With no teams at all,
                        // both names stay empty.
                        if (n1.isEmpty() && teamNames.isNotEmpty()) n1 = teamNames[0]
                        if (n2.isEmpty() && teamNames.isNotEmpty()) {
                            n2 = if (teamNames.size > 1) teamNames[1] else teamNames[0]
                        }

                        // Defaults replace non-positive results, so a stored 0, or a timer that
                        // has run below 1200, shows up in the form as 5 and 30.
                        if (prep <= 0) prep = 5
                        if (durat <= 0) durat = 30

                        // un pillage est-il en cours ?
                        val isActive = (Vars.globalWarPillage == true || (Vars.eq1Pillage.length > 0 && Vars.eq2Pillage.length > 0)) && Vars.avantPillage >= -1
                        // The countdown that is sent picks the first that applies: avantPillage
                        // when it is 0 or more, else timerPillage when it is positive, else 0.
                        // avantPillage -1 with timerPillage 2400 sends 2400.
                        val remTicks = if (Vars.avantPillage >= 0) Vars.avantPillage else if (Vars.timerPillage > 0) Vars.timerPillage else 0

                        // Nothing on the server changes here. The handler only packs the current
                        // values and defaults into OpenPillageConfigPayload and sends it to the
                        // caller, so all edits have to come back through another path.
                        ServerPlayNetworking.send(
                            player,
                            Networking.OpenPillageConfigPayload(n1, n2, prep, durat, isActive, teamNames, remTicks, Vars.pillageKills, Vars.globalWarPillage)
                        )
                        1
                    }
            )
        }
        // Registration logic for /duel command
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("duel")
                    .executes { context ->
                        if (!hasOpLevelTwo(context.source, "duel")) {
                            return@executes 0
                        }
                        val player = context.source.method_44023() ?: return@executes 0

                        // This is the same expression as isActive in /pillage. Any change to what
                        // counts as an active pillage has to be made in both places to keep the
                        // two screens in step.
                        val isPillageActive = (Vars.globalWarPillage == true || (Vars.eq1Pillage.length > 0 && Vars.eq2Pillage.length > 0)) && Vars.avantPillage >= -1
                        if (isPillageActive) {
                            player.method_7353(class_2561.method_43470("Erreur : Impossible de configurer un duel car un pillage est en cours !").method_27692(class_124.field_1061), false)
                            return@executes 0
                        }

                        val server = context.source.method_9211()
                        val scoreboard = server.method_3845()
                        val teamNames = scoreboard.method_1196().toList()

                        // Blank duel team names get the same fallback as in /pillage: the first
                        // team, then the second team or the first again.
                        var n1 = Vars.eq1Duel
                        var n2 = Vars.eq2Duel

                        if (n1.isEmpty() && teamNames.isNotEmpty()) n1 = teamNames[0]
                        if (n2.isEmpty() && teamNames.isNotEmpty()) {
                            n2 = if (teamNames.size > 1) teamNames[1] else teamNames[0]
                        }

                        // avantDuel is divided by 20 with truncation when positive, otherwise 15
                        // is used. For example 300 gives 15, and 10 gives 0, because the integer
                        // division drops values under 20.
                        val prepSec = if (Vars.avantDuel > 0) Vars.avantDuel / 20 else 15
                        // The remaining time follows duelState: state 1 sends avantDuel, state 2
                        // sends duelMusicTimer, and any other state sends 0.
                        val remTicks = if (Vars.duelState == 1) Vars.avantDuel else if (Vars.duelState == 2) Vars.duelMusicTimer else 0

                        // Any positive duelState counts as running. /pillage, by contrast, refuses
                        // on any non-zero value, negatives included.
                        val isStateActive = Vars.duelState > 0
                        ServerPlayNetworking.send(
                            player,
                            Networking.OpenDuelConfigPayload(
                                n1, n2, prepSec,
                                Vars.minCombatTime,
                                Vars.duelBlocks, Vars.duelFood1, Vars.duelFood2,
                                Vars.duelWeapon1, Vars.duelWeapon2, Vars.duelShield,
                                Vars.duelTool1, Vars.duelTool2, Vars.duelArmor,
                                Vars.duelProjectile1, Vars.duelProjectile2,
                                Vars.duelEnchant1, Vars.duelEnchant2, Vars.duelEnchant3,
                                isStateActive,
                                teamNames,
                                remTicks
                            )
                        )
                        1
                    }
                    .then(
                        class_2170.method_9247("TPArena")
                            .executes { context ->
                                val player = context.source.method_44023() ?: return@executes 0
                                Duel.tryWatchTp(player)
                                1
                            }
                    )
            )
        }

        // The level is limited to 0..6 while parsing. Every player matched by the selector gets
        // the same level.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("immune")
                    .then(class_2170.method_9244("selector", class_2186.method_9308())
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, 6))
                            .executes { context ->
                                if (!hasOpLevelTwo(context.source, "immune")) {
                                    return@executes 0
                                }
                                val targets = class_2186.method_9312(context, "selector")
                                val level = IntegerArgumentType.getInteger(context, "level")
                                val server = context.source.method_9211()
                                // This three-call chain from the server's method_30002 is how
                                // every handler here reaches the shared PlayerStateGeneral object.
                                val pState = server.method_30002().method_17983()
                                    .method_17924(PlayerStateGeneral.TYPE)
                                // Entries are fetched per UUID with getGeneral and changed in the
                                // loop, and method_80 runs once afterwards, however many targets
                                // there were.
                                for (p in targets) {
                                    pState.getGeneral(p.method_5667()).immune = level
                                }
                                pState.method_80()
                                // The feedback joins the targets' display names with commas, for
                                // example "immune: [Alex, Sam] -> 3".
                                val names = targets.joinToString(", ") { it.method_5477().string }
                                context.source.method_9226({ class_2561.method_43470("immune: [$names] -> $level") }, false)
                                1
                            }
                        )
                    )
            )
        }

        // showvar has no op check. The results are sent to each selected player through
        // method_7353 and not back to the command source, so the caller sees nothing unless the
        // selector includes them.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("showvar")
                    .then(class_2170.method_9244("selector", class_2186.method_9308())
                        .then(class_2170.method_9244("variable", StringArgumentType.string())
                            .suggests { _, builder ->
                                val keys = (VarRegistry.globalVars.keys + VarRegistry.playerVars.keys)
                                val input = builder.remaining
                                keys.filter { it.startsWith(input, ignoreCase = true) }.forEach { builder.suggest(it) }
                                builder.buildFuture()
                            }
                            .executes { context ->
                                val targets = class_2186.method_9312(context, "selector")
                                val varName = StringArgumentType.getString(context, "variable")
                                // The lookup uses the lower-cased name, while every message echoes
                                // varName exactly as it was typed.
                                val key = varName.lowercase()

                                val globalFetch = VarRegistry.globalVars[key]
                                val playerFetch = VarRegistry.playerVars[key]

                                for (p in targets) {
                                    val uuid = p.method_5667()
                                    // The global registry is checked first, so a key present in
                                    // both registries always shows the global value. Values are
                                    // cut to Int by toInt before they are shown.
                                    when {
                                        globalFetch != null -> {
                                            // The global fetcher is called again for every target,
                                            // so each player may be sent a value read at a
                                            // slightly different moment.
                                            val value = globalFetch().toInt()
                                            p.method_7353(class_2561.method_43470("Variable globale : $varName = $value"), false)
                                        }
                                        playerFetch != null -> {
                                            val value = playerFetch(uuid).toInt()
                                            p.method_7353(class_2561.method_43470("${p.method_5477().string} : $varName = $value"), false)
                                        }
                                        else -> {
                                            p.method_7353(class_2561.method_43470("Variable inconnue : $varName"), false)
                                        }
                                    }
                                }
                                1
                            }
                        )
                    )
            )
        }


        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("openRAS")
                    .then(class_2170.method_9244("target", class_2186.method_9308())
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "openRAS")) {
                                return@executes 0
                            }
                            val full = context.input
                            // The raw input text is checked because the selector argument cannot
                            // tell whether @a was used. The pattern matches "openRAS" followed by
                            // whitespace and "@a", then a word boundary or "[". So "openRAS @a"
                            // and "openRAS @a[team=x]" are refused, while "openRAS @p" or "openRAS
                            // @s" pass.
                            if (full.contains(Regex("""\bopenRAS\s+@a(\b|\[)"""))) {
                                context.source.method_9213(class_2561.method_43470("openRAS: @a est interdit"))
                                return@executes 0
                            }

                            val targets = class_2186.method_9312(context, "target")
                            for (player in targets) {
                                // When method_5476 gives null, the plain name from method_5477 is
                                // used instead. The result then goes through method_27661, is
                                // styled with class_124.field_1075, and is appended after the
                                // fixed title prefix.
                                val teamComp = player.method_5476() ?: class_2561.method_43470(player.method_5477().string)
                                val teamName = teamComp.method_27661().method_27692(class_124.field_1075)
                                val title = class_2561.method_43470("Avantage de resources - ").method_10852(teamName)

                                // For each target the screen is opened first, and Vars.resAdvMast
                                // is sent after it in ResAdvStatePayload. Every opened screen gets
                                // the current mode along with it.
                                val factory = ResourceScreenFactory(title)
                                player.method_17355(factory)

                                val net = Networking.ResAdvStatePayload(Vars.resAdvMast)
                                ServerPlayNetworking.send(player, net)
                            }
                            // The reported count is the number of matched players. Every one of
                            // them got a screen.
                            context.source.method_9226({ class_2561.method_43470("openRAS: ${targets.size} joueur(s)") }, false)
                            1
                        }
                    )
            )
        }

        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("clearRAS")
                    .then(class_2170.method_9244("target", class_2186.method_9308())
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "clearRAS")) {
                                return@executes 0
                            }
                            val targets = class_2186.method_9312(context, "target")
                            val server = context.source.method_9211()
                            for (player in targets) {
                                // Every key in ResourceAdvantages.STORAGE is set to 0 for the
                                // target's UUID, whether or not the player has the screen open.
                                for (key in ResourceAdvantages.STORAGE) {
                                    ResourceAdvantages.setCount(server, player.method_5667(), key, 0)
                                }

                                (player.field_7512 as? ResourceScreenHandler)?.clearAllCounts()
                                // The score is recomputed only after all stored counts and the
                                // open screen have been reset, so it is based on the zeroed
                                // values.
                                VarsCalculs.resourceScore(server, player.method_5667())
                            }
                            context.source.method_9226({ class_2561.method_43470("clearRAS: ${targets.size} joueur(s)") }, false)
                            1
                        }
                    )
            )
        }
        // The base root has three subtrees: list, delete and register. Each path through them has
        // its own executes, and each one checks op permission separately under the subcommand's
        // name.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("base")
                    // Sous-commande: list
                    .then(class_2170.method_9247("list")
                        .then(class_2170.method_9244("team", StringArgumentType.string())
                            .suggests { context, builder ->
                                val suggestions = mutableSetOf<String>()
                                suggestions.addAll(context.source.method_9211().method_3845().method_1196())
                                suggestions.addAll(BaseConfigManager.getBases().keys)
                                val forbiddenDims = setOf("lma:subarena", "lma:subarena_bosses")
                                val dimSuggestions = context.source.method_9211().method_29435().map { it.method_29177().toString() }.filter { it !in forbiddenDims }
                                suggestions.addAll(dimSuggestions.map { "\"$it\"" })
                                suggestions.forEach { builder.suggest(it) }
                                builder.buildFuture()
                            }
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                .suggests { context, builder ->
                                    val forbiddenDims = setOf("lma:subarena", "lma:subarena_bosses")
                                    val dimSuggestions = context.source.method_9211().method_29435().map { it.method_29177().toString() }.filter { it !in forbiddenDims }
                                    dimSuggestions.forEach { builder.suggest(it) }
                                    builder.buildFuture()
                                }
                                .executes { context ->
                                    if (!hasOpLevelTwo(context.source, "base list")) {
                                        return@executes 0
                                    }
                                    val group = StringArgumentType.getString(context, "team")
                                    // The dimension argument is turned into its id string, such as
                                    // "minecraft:overworld", because that is the form compared
                                    // with BasePos.dim and sent to BaseConfigManager.
                                    val dim = class_2232.method_9443(context, "dimension").toString()
                                    val server = context.source.method_9211()
                                    // Parsing an identifier does not prove the world exists, so
                                    // the id is checked against the server's loaded worlds, and an
                                    // unknown one returns 0.
                                    val allowedDims = server.method_29435().map { it.method_29177().toString() }
                                    if (dim !in allowedDims) {
                                        context.source.method_9213(class_2561.method_43470("La dimension $dim n'existe pas."))
                                        return@executes 0
                                    }
                                    // Only bases of this team whose dim string equals the argument
                                    // are printed. An empty result still returns 1 with a red
                                    // notice.
                                    val bases = BaseConfigManager.getBasesForTeam(group).filter { it.dim == dim }
                                    if (bases.isEmpty()) {
                                        context.source.method_9226({ class_2561.method_43470("§cAucune base enregistrée pour l'équipe $group dans la dimension $dim.") }, false)
                                    } else {
                                        context.source.method_9226({ class_2561.method_43470("§6Bases enregistrées pour l'équipe §a$group §6dans la dimension §d$dim §6:") }, false)
                                        for (base in bases) {
                                            // Coordinates are printed with one decimal under
                                            // Locale.ROOT, so 12.345 becomes "12.3" with a dot
                                            // whatever the server's locale is.
                                            context.source.method_9226({ class_2561.method_43470("§e- [${"%.1f".format(Locale.ROOT, base.x)}, ${"%.1f".format(Locale.ROOT, base.y)}, ${"%.1f".format(Locale.ROOT, base.z)}]") }, false)
                                        }
                                    }
                                    1
                                }
                            )
                            .executes { context ->
                                if (!hasOpLevelTwo(context.source, "base list")) {
                                    return@executes 0
                                }
                                val group = StringArgumentType.getString(context, "team")
                                val server = context.source.method_9211()
                                // The team argument is read as a dimension when it equals a loaded
                                // world's id. /base list "minecraft:the_end" therefore lists every
                                // team's bases in the End, and a team with exactly that name could
                                // not be listed alone by this path.
                                val isDim = server.method_29435().any { it.method_29177().toString() == group }

                                if (isDim) {
                                    val allBases = BaseConfigManager.getBases()
                                    var count = 0
                                    val basesInDim = mutableMapOf<String, List<BaseConfigManager.BasePos>>()
                                    // The pass builds a per-team map of the bases in this
                                    // dimension, keeping only teams with at least one, and adds up
                                    // the total. That total decides between the empty notice and
                                    // the grouped listing.
                                    for ((team, bases) in allBases) {
                                        val dimBases = bases.filter { it.dim == group }
                                        if (dimBases.isNotEmpty()) {
                                            basesInDim[team] = dimBases
                                            count += dimBases.size
                                        }
                                    }

                                    if (count == 0) {
                                        context.source.method_9226({ class_2561.method_43470("§cAucune base enregistrée dans la dimension $group.") }, false)
                                    } else {
                                        context.source.method_9226({ class_2561.method_43470("§6Bases enregistrées dans la dimension §d$group §6:") }, false)
                                        for ((team, bases) in basesInDim) {
                                            context.source.method_9226({ class_2561.method_43470("§6Équipe §a$team §6:") }, false)
                                            for (base in bases) {
                                                context.source.method_9226({ class_2561.method_43470("§e  - [${"%.1f".format(Locale.ROOT, base.x)}, ${"%.1f".format(Locale.ROOT, base.y)}, ${"%.1f".format(Locale.ROOT, base.z)}]") }, false)
                                            }
                                        }
                                    }
                                } else {
                                    // For an ordinary team name, every dimension is listed and
                                    // each line is prefixed with the base's dim.
                                    val bases = BaseConfigManager.getBasesForTeam(group)
                                    if (bases.isEmpty()) {
                                        context.source.method_9226({ class_2561.method_43470("§cAucune base enregistrée pour l'équipe $group.") }, false)
                                    } else {
                                        context.source.method_9226({ class_2561.method_43470("§6Bases enregistrées pour l'équipe §a$group §6:") }, false)
                                        for (base in bases) {
                                            context.source.method_9226({ class_2561.method_43470("§e- [${base.dim}] [${"%.1f".format(Locale.ROOT, base.x)}, ${"%.1f".format(Locale.ROOT, base.y)}, ${"%.1f".format(Locale.ROOT, base.z)}]") }, false)
                                        }
                                    }
                                }
                                1
                            }
                        )
                        .executes { context ->
                            if (!hasOpLevelTwo(context.source, "base list")) {
                                return@executes 0
                            }
                            // With no argument, every team and base is printed. The empty case
                            // still returns 1.
                            val allBases = BaseConfigManager.getBases()
                            if (allBases.isEmpty()) {
                                context.source.method_9226({ class_2561.method_43470("§cAucune base enregistrée.") }, false)
                                return@executes 1
                            }

                            context.source.method_9226({ class_2561.method_43470("§6Toutes les bases enregistrées :") }, false)
                            for ((team, bases) in allBases) {
                                context.source.method_9226({ class_2561.method_43470("§6Équipe §a$team §6:") }, false)
                                for (base in bases) {
                                    context.source.method_9226({ class_2561.method_43470("§e  - [${base.dim}] [${"%.1f".format(Locale.ROOT, base.x)}, ${"%.1f".format(Locale.ROOT, base.y)}, ${"%.1f".format(Locale.ROOT, base.z)}]") }, false)
                                }
                            }
                            1
                        }
                    )
                    // Sous-commande: delete
                    .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("team", StringArgumentType.string())
                            .suggests { context, builder ->
                                val teams = mutableSetOf<String>()
                                // Delete suggests scoreboard teams and teams with saved bases, but
                                // no dimension ids, because this path always needs a team name.
                                teams.addAll(context.source.method_9211().method_3845().method_1196())
                                teams.addAll(BaseConfigManager.getBases().keys)
                                teams.forEach { builder.suggest(it) }
                                builder.buildFuture()
                            }
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                .suggests { context, builder ->
                                    val forbiddenDims = setOf("lma:subarena", "lma:subarena_bosses")
                                    val dimSuggestions = context.source.method_9211().method_29435().map { it.method_29177().toString() }.filter { it !in forbiddenDims }
                                    dimSuggestions.forEach { builder.suggest(it) }
                                    builder.buildFuture()
                                }
                                .then(class_2170.method_9244("pos", class_2277.method_9737())
                                    .suggests { context, builder ->
                                        val teamName = StringArgumentType.getString(context, "team")
                                        val dim = class_2232.method_9443(context, "dimension").toString()
                                        val bases = BaseConfigManager.getBasesForTeam(teamName).filter { it.dim == dim }
                                        for (b in bases) {
                                            builder.suggest("${"%.1f".format(Locale.ROOT, b.x)} ${"%.1f".format(Locale.ROOT, b.y)} ${"%.1f".format(Locale.ROOT, b.z)}")
                                        }
                                        builder.buildFuture()
                                    }
                                    .executes { context ->
                                        if (!hasOpLevelTwo(context.source, "base delete")) {
                                            return@executes 0
                                        }
                                        val teamName = StringArgumentType.getString(context, "team")
                                        val dim = class_2232.method_9443(context, "dimension").toString()
                                        val server = context.source.method_9211()
                                        val allowedDims = server.method_29435().map { it.method_29177().toString() }
                                        // The existence check happens before the position is read,
                                        // so a bad dimension is reported even if a position was
                                        // given.
                                        if (dim !in allowedDims) {
                                            context.source.method_9213(class_2561.method_43470("La dimension $dim n'existe pas."))
                                            return@executes 0
                                        }

                                        val pos = class_2277.method_9736(context, "pos")
                                        // The three components of pos are passed in the same order
                                        // the messages print them as x, y, z. Whether a base
                                        // matches is decided only by deleteBase.
                                        val success = BaseConfigManager.deleteBase(teamName, dim, pos.field_1352, pos.field_1351, pos.field_1350)

                                        if (success) {
                                            context.source.method_9226({ class_2561.method_43470("§aBase supprimée aux coordonnées [${"%.1f".format(Locale.ROOT, pos.field_1352)}, ${"%.1f".format(Locale.ROOT, pos.field_1351)}, ${"%.1f".format(Locale.ROOT, pos.field_1350)}] dans la dimension $dim pour l'équipe $teamName") }, false)
                                        } else {
                                            context.source.method_9213(class_2561.method_43470("Aucune base trouvée aux coordonnées spécifiées dans la dimension $dim pour l'équipe $teamName"))
                                        }
                                        1
                                    }
                                )
                                .executes { context ->
                                    if (!hasOpLevelTwo(context.source, "base delete")) {
                                        return@executes 0
                                    }
                                    val teamName = StringArgumentType.getString(context, "team")
                                    val dim = class_2232.method_9443(context, "dimension").toString()
                                    val server = context.source.method_9211()
                                    val allowedDims = server.method_29435().map { it.method_29177().toString() }
                                    if (dim !in allowedDims) {
                                        context.source.method_9213(class_2561.method_43470("La dimension $dim n'existe pas."))
                                        return@executes 0
                                    }

                                    // Without a position, all of this team's bases in that
                                    // dimension go in one call. A false result means nothing was
                                    // found to delete.
                                    val success = BaseConfigManager.deleteBasesForTeamInDimension(teamName, dim)

                                    if (success) {
                                        context.source.method_9226({ class_2561.method_43470("§aToutes les bases supprimées dans la dimension $dim pour l'équipe $teamName") }, false)
                                    } else {
                                        context.source.method_9213(class_2561.method_43470("Aucune base trouvée dans la dimension $dim pour l'équipe $teamName"))
                                    }
                                    1
                                }
                            )
                        )
                    )
                    // Sous-commande: register
                    .then(class_2170.method_9247("register")
                        .then(class_2170.method_9244("team", StringArgumentType.string())
                            .suggests { context, builder ->
                                val suggestions = mutableSetOf<String>()
                                suggestions.addAll(context.source.method_9211().method_3845().method_1196())
                                suggestions.addAll(BaseConfigManager.getBases().keys)
                                suggestions.forEach { builder.suggest(it) }
                                builder.buildFuture()
                            }
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                .suggests { context, builder ->
                                    val forbiddenDims = setOf("lma:subarena", "lma:subarena_bosses")
                                    val dimSuggestions = context.source.method_9211().method_29435().map { it.method_29177().toString() }.filter { it !in forbiddenDims }
                                    dimSuggestions.forEach { builder.suggest(it) }
                                    builder.buildFuture()
                                }
                                .then(class_2170.method_9244("pos", class_2277.method_9737())
                                    .executes { context ->
                                        if (!hasOpLevelTwo(context.source, "base register")) {
                                            return@executes 0
                                        }
                                        val teamName = StringArgumentType.getString(context, "team")
                                        val dim = class_2232.method_9443(context, "dimension").toString()
                                        
                                        val server = context.source.method_9211()
                                        val allowedDims = server.method_29435().map { it.method_29177().toString() }
                                        if (dim !in allowedDims) {
                                            context.source.method_9213(class_2561.method_43470("La dimension $dim n'existe pas."))
                                            return@executes 0
                                        }
                                        // The dimension suggestions already hide these two ids,
                                        // but a typed id still gets here, so this check is what
                                        // actually refuses them.
                                        if (dim == "lma:subarena" || dim == "lma:subarena_bosses") {
                                            context.source.method_9213(class_2561.method_43470("Impossible d'enregistrer une base dans la dimension $dim."))
                                            return@executes 0
                                        }
                                        val pos = class_2277.method_9736(context, "pos")
                                        // interdit les bases à moins de 500 blocs de l'origine dans l'Overworld et l'End
                                        if ((dim == "minecraft:overworld" || dim == "minecraft:the_end")) {
                                            val dx = pos.field_1352
                                            val dz = pos.field_1350
                                            if (dx * dx + dz * dz < 250_000.0) {
                                                context.source.method_9213(class_2561.method_43470("Impossible d'enregistrer une base à moins de 500 blocks de x=0 et z=0 dans cette dimension."))
                                                return@executes 0
                                            }
                                        }
                                        // registerBase returns null on success or an error text.
                                        // The text is shown as-is and the command returns 0.
                                        val error = BaseConfigManager.registerBase(teamName, dim, pos.field_1352, pos.field_1351, pos.field_1350)
                                        if (error != null) {
                                            context.source.method_9213(class_2561.method_43470(error))
                                            return@executes 0
                                        }

                                        context.source.method_9226({ class_2561.method_43470("§aBase enregistrée pour l'équipe $teamName dans la dimension $dim aux coordonnées [${"%.1f".format(Locale.ROOT, pos.field_1352)}, ${"%.1f".format(Locale.ROOT, pos.field_1351)}, ${"%.1f".format(Locale.ROOT, pos.field_1350)}]") }, false)
                                        1
                                    }
                                )
                                .executes { context ->
                                    if (!hasOpLevelTwo(context.source, "base register")) {
                                        return@executes 0
                                    }
                                    val teamName = StringArgumentType.getString(context, "team")
                                    val dim = class_2232.method_9443(context, "dimension").toString()
                                    
                                    val server = context.source.method_9211()
                                    val allowedDims = server.method_29435().map { it.method_29177().toString() }
                                    if (dim !in allowedDims) {
                                        context.source.method_9213(class_2561.method_43470("La dimension $dim n'existe pas."))
                                        return@executes 0
                                    }
                                    if (dim == "lma:subarena" || dim == "lma:subarena_bosses") {
                                        context.source.method_9213(class_2561.method_43470("Impossible d'enregistrer une base dans la dimension $dim."))
                                        return@executes 0
                                    }

                                    // Without a pos argument, the caller's own position is used. A
                                    // source with no player gets told to give coordinates instead.
                                    val player = context.source.method_44023()
                                    if (player == null) {
                                        context.source.method_9213(class_2561.method_43470("Veuillez spécifier les coordonnées ou exécuter cette commande en tant que joueur."))
                                        return@executes 0
                                    }

                                    val px = player.method_23317()
                                    val py = player.method_23318()
                                    val pz = player.method_23321()

                                    // interdit les bases à moins de 500 blocs de l'origine dans l'Overworld et l'End
                                    if ((dim == "minecraft:overworld" || dim == "minecraft:the_end")) {
                                        // Same 500-block rule as above, applied to the player's
                                        // exact, non-rounded coordinates.
                                        if (px * px + pz * pz < 250_000.0) {
                                            context.source.method_9213(class_2561.method_43470("Impossible d'enregistrer une base à moins de 500 blocks de x=0 et z=0 dans cette dimension."))
                                            return@executes 0
                                        }
                                    }
                                    
                                    // The exact position is saved, while the confirmation prints
                                    // it rounded to one decimal, so a later delete by typed
                                    // coordinates depends on how deleteBase compares values.
                                    val error = BaseConfigManager.registerBase(teamName, dim, px, py, pz)
                                    if (error != null) {
                                        context.source.method_9213(class_2561.method_43470(error))
                                        return@executes 0
                                    }

                                    context.source.method_9226({ class_2561.method_43470("§aBase enregistrée pour l'équipe $teamName dans la dimension $dim aux coordonnées actuelles [${"%.1f".format(Locale.ROOT, px)}, ${"%.1f".format(Locale.ROOT, py)}, ${"%.1f".format(Locale.ROOT, pz)}]") }, false)
                                    1
                                }
                            )
                        )
                    )
            )
        }
    }

    /**
     * Enregistre une commande (allowNether, allowEnd) qui lit ou modifie un champ booléen de `PlayerStateGeneral.General`.
     */
    private fun registerAllowWorldCommand(
        commandName: String,
        fieldLabel: String,
        getter: (PlayerStateGeneral.General) -> Boolean,
        setter: (PlayerStateGeneral.General, Boolean) -> Unit,
    ) {
        // No argument reads every stored player. A selector reads, and a selector with a value
        // writes. player_name reads or writes by name, offline players included. player_name is
        // registered first: a plain name also parses as a selector, and brigadier keeps the first
        // of two full parses, while "@…" fails as a word and still reaches the selector.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247(commandName)
                    // ── GET for every stored player ──────────────────────────
                    .executes { ctx ->
                        if (!hasOpLevelTwo(ctx.source, commandName)) {
                            // Every branch of this tree repeats the check with the bare
                            // commandName, so a refusal never names a subpath.
                            return@executes 0
                        }
                        val server = ctx.source.method_9211()
                        val pState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                        // players.keys covers every stored UUID, whether the player is online
                        // or not.
                        reportAllowState(ctx.source, server, fieldLabel, pState.players.keys, pState, getter)
                        // The report may be empty: with no stored players, nothing is printed and
                        // the result is still 1.
                        1
                    }
                    // ── GET with player name (online or offline) ─────────────
                    .then(class_2170.method_9244("player_name", StringArgumentType.word())
                        .executes { ctx ->
                            if (!hasOpLevelTwo(ctx.source, commandName)) {
                                return@executes 0
                            }
                            val server = ctx.source.method_9211()
                            val name = StringArgumentType.getString(ctx, "player_name")
                            // Name resolution can fail, and then the handler reports the name and
                            // returns 0 without touching the state.
                            val uuid = resolvePlayerUuid(server, name)
                            if (uuid == null) {
                                ctx.source.method_9213(class_2561.method_43470("$commandName: joueur introuvable: $name"))
                                return@executes 0
                            }
                            val pState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                            reportAllowState(ctx.source, server, fieldLabel, listOf(uuid), pState, getter)
                            1
                        }
                        // ── SET with player name ─────────────────────────────
                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                            .executes { ctx ->
                                if (!hasOpLevelTwo(ctx.source, commandName)) {
                                    return@executes 0
                                }
                                val server = ctx.source.method_9211()
                                val name = StringArgumentType.getString(ctx, "player_name")
                                val uuid = resolvePlayerUuid(server, name)
                                if (uuid == null) {
                                    ctx.source.method_9213(class_2561.method_43470("$commandName: joueur introuvable: $name"))
                                    return@executes 0
                                }
                                val value = BoolArgumentType.getBool(ctx, "value")
                                val pState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                                // The setter changes the entry that getGeneral returns for the
                                // UUID, and method_80 follows, so the change made through the
                                // lambda is the one that gets saved.
                                setter(pState.getGeneral(uuid), value)
                                pState.method_80()
                                // The feedback echoes the name as typed, not the resolved one, so
                                // a UUID given as the name is printed back as that UUID.
                                ctx.source.method_9226({ class_2561.method_43470("$fieldLabel: $name -> $value") }, false)
                                1
                            }
                        )
                    )
                    // ── GET with explicit selector(s) ────────────────────────
                    .then(class_2170.method_9244("selector", class_2186.method_9308())
                        .executes { ctx ->
                            if (!hasOpLevelTwo(ctx.source, commandName)) {
                                return@executes 0
                            }
                            val server = ctx.source.method_9211()
                            val targets = class_2186.method_9312(ctx, "selector")
                            val pState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                            // Selected entities are reduced to UUIDs, and names are then looked up
                            // again in reportAllowState. Online players in the selection are
                            // printed by name.
                            reportAllowState(ctx.source, server, fieldLabel, targets.map { it.method_5667() }, pState, getter)
                            1
                        }
                        // ── SET with explicit selector(s) ────────────────────
                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                            .executes { ctx ->
                                if (!hasOpLevelTwo(ctx.source, commandName)) {
                                    return@executes 0
                                }
                                val server = ctx.source.method_9211()
                                val targets = class_2186.method_9312(ctx, "selector")
                                val value = BoolArgumentType.getBool(ctx, "value")
                                val pState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
                                // All matched players get the same value, and method_80 runs once
                                // after the loop.
                                for (p in targets) {
                                    setter(pState.getGeneral(p.method_5667()), value)
                                }
                                pState.method_80()
                                val names = targets.joinToString(", ") { it.method_5477().string }
                                ctx.source.method_9226({ class_2561.method_43470("$fieldLabel: [$names] -> $value") }, false)
                                1
                            }
                        )
                    )
            )
        }
    }

    /**
     * Prints one line per UUID in the order given, as "label: name = value". The value comes from
     * the getter on that UUID's getGeneral entry, and the name from resolvePlayerDisplayName.
     */
    private fun reportAllowState(
        source: class_2168,
        server: MinecraftServer,
        fieldLabel: String,
        uuids: Iterable<UUID>,
        pState: PlayerStateGeneral,
        getter: (PlayerStateGeneral.General) -> Boolean,
    ) {
        for (uuid in uuids) {
            val general = pState.getGeneral(uuid)
            val display = resolvePlayerDisplayName(server, uuid)
            source.method_9226({ class_2561.method_43470("$fieldLabel: $display = ${getter(general)}") }, false)
        }
    }

    /**
     * Resolves a player name to a UUID; a UUID is taken as given.
     * Tries the online player list first (case-insensitive), then falls back to [class_3321.method_14546].
     */
    private fun resolvePlayerUuid(server: MinecraftServer, name: String): UUID? {
        // Input that parses as a UUID is returned at once, so a well-formed UUID of a player who
        // never joined is accepted, and getGeneral is then asked for it.
        runCatching { UUID.fromString(name) }.onSuccess { return it }
        // Online names are compared ignoring case, so "alex" finds "Alex". If two online names
        // differ only by case, the first one in the list wins.
        val online = server.method_3760().method_14571().firstOrNull { it.method_5477().string.equals(name, ignoreCase = true) }
        if (online != null) {
            return online.method_5667()
        }
        // A null result from this last lookup is passed back unchanged, and the callers report it
        // as player not found.
        return class_3321.method_14546(server, name)
    }

    /**
     * Returns the name of the online player with this UUID, or the raw UUID string otherwise.
     */
    private fun resolvePlayerDisplayName(server: MinecraftServer, uuid: UUID): String {
        // Only online players are searched, so every offline UUID shown by reportAllowState prints
        // as its raw string.
        val online = server.method_3760().method_14571().firstOrNull { it.method_5667() == uuid }
        return online?.method_5477()?.string ?: uuid.toString()
    }
}
