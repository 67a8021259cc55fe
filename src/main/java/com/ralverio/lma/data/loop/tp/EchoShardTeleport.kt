/*
 * Drives echo-shard teleportation to the overworld arena, the subarena dimension or one of the
 * player's team bases. The caller goes through tryTeleport, which checks two availability flags
 * and then hands off to one per-destination routine. Each routine runs the same steps in order:
 * distance or dimension check, payment check, payment, effects at the origin, the move, effects at
 * the arrival point, and a chat message. Payment is one super echo shard, or else one echo shard
 * plus XP levels. Nothing is taken unless every check passes. openTeleportMenu and isTooCloseFor
 * let a client menu list the bases and pre-check the distance rule.
 */
package com.ralverio.lma.data.loop.tp

import com.ralverio.lma.Items
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.loop.BaseConfigManager
import com.ralverio.lma.net.Networking

import java.util.Locale

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2183
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419

object EchoShardTeleport {

    /**
     * Converts the player's bases into coordinate and dimension records and sends them in one
     * payload. An empty base list is still sent.
     */
    fun openTeleportMenu(player: class_3222) {
        val bases = BaseConfigManager.getBasesForPlayer(player)
            .map { Networking.BaseInfo(it.x, it.y, it.z, it.dim) }
        ServerPlayNetworking.send(player, Networking.OpenTeleportMenuPayload(bases))
    }

    /**
     * Two gates come before any destination logic. Vars.resAdvMast must be exactly 1 server-wide,
     * and the player's stored resAdv must be exactly 1. If either fails, an error is sent and
     * nothing is consumed. baseIndex is read only for BASE.
     */
    fun tryTeleport(player: class_3222, destination: Destination, baseIndex: Int = 0) {
        if (Vars.resAdvMast != 1) {
            this.sendError(player, "Le système de téléportation est indisponible actuellement.")
            return
        }
        // With no server the call returns quietly, without any message.
        val server = player.method_51469().method_8503() ?: return
        val generalState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
        val uuid = player.method_5667()
        val generalData = generalState.getGeneral(uuid)
        if (generalData.resAdv != 1) {
            this.sendError(player, "Vous ne pouvez pas utiliser la téléportation actuellement.")
            return
        }

        when (destination) {
            Destination.ARENA -> tryTeleportArena(player)
            Destination.SUBARENA -> tryTeleportSubarena(player)
            Destination.BASE -> tryTeleportBase(player, baseIndex)
        }
    }

    /**
     * The ids 0, 1 and 2 let a plain integer pick a destination through fromId.
     */
    enum class Destination(val id: Int) {
        ARENA(0),
        SUBARENA(1),
        BASE(2);

        companion object {
            /**
             * Returns null for any id outside 0..2, for example 3 or -1, so callers must handle a
             * missing destination.
             */
            fun fromId(id: Int): Destination? = entries.find { it.id == id }
        }
    }

    // ────────────────────────────────────────── Arena coordinates ──────────────────────────────────────────────
    private val ARENA_TP_POS = class_243(0.5, 76.0, 40.5)
    /**
     * Centre used for the arena's 100-block rule. It differs from the landing point, which lies 40
     * blocks out on z and one block higher.
     */
    private val ARENA_DISTANCE_ORIGIN = class_243(0.5, 75.0, 0.5)
    /**
     * The player is turned toward this point after landing, so from z=40.5 they face back toward
     * the centre at z=0.5.
     */
    private val ARENA_FACING = class_243(0.5, 75.0, 0.5)

    private val SUBARENA_TP_POS = class_243(0.5, 70.0, 0.5)
    /**
     * Distance origin for the subarena. No code in this object reads it: the subarena rule only
     * compares dimensions.
     */
    private val SUBARENA_DISTANCE_ORIGIN = class_243(0.5, 60.0, 0.5)

    /**
     * Repeats the refusal checks of the per-destination routines without paying or moving. BASE
     * uses getTeleportTargetBase with no index, so it may judge a different base than a later
     * indexed teleport. A missing base counts as not too close.
     */
    fun isTooCloseFor(player: class_3222, destination: Destination): Boolean {
        return when (destination) {
            Destination.ARENA -> {
                player.method_51469().method_27983() == class_1937.field_25179 && isTooClose(player, ARENA_DISTANCE_ORIGIN, 100.0)
            }
            Destination.SUBARENA -> {
                player.method_51469().method_27983() == Vars.SUBARENA_DIMENSION
            }
            Destination.BASE -> {
                val target = BaseConfigManager.getTeleportTargetBase(player) ?: return false
                player.method_51469().method_27983() == target.world.method_27983() && isTooClose(player, target.pos, 100.0)
            }
        }
    }

    private fun tryTeleportArena(player: class_3222) {
        // The 100-block rule applies only in the overworld, so from any other dimension the arena
        // is always reachable. Standing on the landing point (dz 40, dy 1) gives 1601 < 10000, so
        // that teleport is refused.
        if (player.method_51469().method_27983() == class_1937.field_25179 && isTooClose(player, ARENA_DISTANCE_ORIGIN, 100.0)) {
            this.sendError(player, "Vous devez être à plus de 100 blocks de l'Arène pour vous y téléporter.")
            return
        }
        // Checks that some shard exists before the XP check, so a player with only an echo shard
        // and 0 levels gets the level message and keeps the shard.
        if (!this.hasOneSuperEchoShard(player) && !this.hasOneEchoShard(player)) {
            this.sendError(player, "Vous devez avoir un super éclat d'écho ou un éclat d'écho pour vous téléporter.")
            return
        }
        // A super shard is preferred whenever one is held anywhere, and it costs no XP. The echo
        // shard path costs 1 level here.
        if (this.hasOneSuperEchoShard(player)) {
            this.consumeOneSuperEchoShard(player)
        } else {
            if (!this.hasXpLevels(player, 1)) {
                this.sendError(player, "Il vous faut 1 niveau minimum pour vous téléporter à l'Arène.")
                return
            }
            this.consumeOneEchoShard(player)
            player.method_7316(-1) // Consommer 1 niveau
        }
        this.playTeleportEffects(player, true)
        // Payment has already been taken at this point, so a missing server would return after
        // consuming the shard.
        val server = player.method_51469().method_8503() ?: return
        val overworld = server.method_30002()
        this.teleport(player, overworld, ARENA_TP_POS, ARENA_FACING)
        this.playTeleportEffects(player, false)
        // Only the arena and base routines clear the arena checkpoint. The subarena routine leaves
        // it unchanged.
        this.resetArenaCheckpoint(player)
        this.sendSuccess(player, "Vous venez d'être téléporté à l'Arène.")
    }

    private fun tryTeleportSubarena(player: class_3222) {
        // Any position inside the subarena dimension is refused, with no distance test.
        if (player.method_51469().method_27983() == Vars.SUBARENA_DIMENSION) {
            this.sendError(player, "Vous êtes déjà dans la Subarena.")
            return
        }
        val server = player.method_51469().method_8503() ?: return
        // Looks up the world before paying, so an unloaded dimension costs nothing.
        val subarenaWorld = server.method_3847(Vars.SUBARENA_DIMENSION) ?: run {
            this.sendError(player, "La dimension subarena n'est pas chargée.")
            return
        }
        if (!this.hasOneSuperEchoShard(player) && !this.hasOneEchoShard(player)) {
            this.sendError(player, "Vous devez avoir un super éclat d'écho ou un éclat d'écho pour vous téléporter.")
            return
        }
        if (this.hasOneSuperEchoShard(player)) {
            this.consumeOneSuperEchoShard(player)
        } else {
            if (!this.hasXpLevels(player, 2)) {
                this.sendError(player, "Il vous faut 2 niveaux minimum pour vous téléporter à la Subarena.")
                return
            }
            this.consumeOneEchoShard(player)
            player.method_7316(-2) // Consommer 2 niveaux
        }
        // Adds an effect with duration 60 and amplifier 255 before the move, so it is already
        // active on arrival.
        player.method_6092(class_1293(class_1294.field_5906, 60, 255, true, false, true))
        this.playTeleportEffects(player, true)
        // No facing is passed, so the player keeps the rotation they had before the teleport.
        this.teleport(player, subarenaWorld, SUBARENA_TP_POS, null)
        this.playTeleportEffects(player, false)
        this.sendSuccess(player, "Vous venez d'être téléporté à la Subarena.")
    }

    private fun tryTeleportBase(player: class_3222, baseIndex: Int) {
        // A null target, for example from an out-of-range baseIndex or a player with no team base,
        // stops the teleport before any check or payment.
        val target = BaseConfigManager.getTeleportTargetBaseByIndex(player, baseIndex) ?: run {
            this.sendError(player, "Impossible de trouver votre équipe pour la téléportation de Base.")
            return
        }
        // The distance rule counts only when the player is in the base's own dimension, so from
        // another dimension any distance is accepted.
        if (player.method_51469().method_27983() == target.world.method_27983() && isTooClose(player, target.pos, 100.0)) {
            this.sendError(player, "Vous devez être à plus de 100 blocks de votre base pour vous y téléporter.")
            return
        }
        if (!this.hasOneSuperEchoShard(player) && !this.hasOneEchoShard(player)) {
            this.sendError(player, "Vous devez avoir un super éclat d'écho ou un éclat d'écho pour vous téléporter.")
            return
        }
        if (this.hasOneSuperEchoShard(player)) {
            this.consumeOneSuperEchoShard(player)
        } else {
            if (!this.hasXpLevels(player, 2)) {
                this.sendError(player, "Il vous faut 2 niveaux minimum pour vous téléporter à votre Base.")
                return
            }
            this.consumeOneEchoShard(player)
            player.method_7316(-2) // Consommer 2 niveaux
        }
        this.playTeleportEffects(player, true)
        this.teleport(player, target.world, target.pos, null)
        this.playTeleportEffects(player, false)
        this.resetArenaCheckpoint(player)
        this.sendSuccess(player, "Vous venez d'être téléporté à votre Base.")
    }

    private fun hasXpLevels(player: class_3222, required: Int): Boolean {
        return player.field_7520 >= required
    }

    /**
     * Compares squared distances, so no square root is needed. With minDistance 100, a player
     * offset dx=60 and dz=80 gives exactly 10000, which is not < 10000, so exactly 100 blocks is
     * allowed.
     */
    private fun isTooClose(player: class_3222, target: class_243, minDistance: Double): Boolean {
        return player.method_5707(target) < minDistance * minDistance
    }

    private fun getStoredTeam(player: class_3222): Int {
        val server = player.method_51469().method_8503() ?: return 0
        val state = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
        val uuid = player.method_5667()
        return state.getGeneral(uuid).team
    }

    private fun resolveTeamId(player: class_3222, storedTeam: Int): Int {
        val scoreboardTeam = player.method_5781()
        return if (scoreboardTeam != null) {
            val name = scoreboardTeam.method_1197()
            val lower = name.lowercase(Locale.ROOT)
            val clean = lower.removePrefix("eq")
            clean.toIntOrNull() ?: storedTeam
        } else {
            storedTeam
        }
    }

    /**
     * Search order is main hand, off hand, then every inventory slot from 0 to size-1. It stops at
     * the first match, so stack counts are never summed.
     */
    private fun hasOneSuperEchoShard(player: class_3222): Boolean {
        val main = player.method_5998(class_1268.field_5808)
        if (main.method_7909() == Items.SUPER_ECHO_SHARD) return true
        val off = player.method_5998(class_1268.field_5810)
        if (off.method_7909() == Items.SUPER_ECHO_SHARD) return true
        val inv = player.method_31548()
        for (i in 0..<inv.method_5439()) {
            if (inv.method_5438(i).method_7909() == Items.SUPER_ECHO_SHARD) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same order as hasOneSuperEchoShard and takes one item from the first matching stack
     * only, so hand stacks are used before inventory slots. Returns false with no change if none
     * is found. The callers ignore the result because they checked beforehand.
     */
    private fun consumeOneSuperEchoShard(player: class_3222): Boolean {
        val main = player.method_5998(class_1268.field_5808)
        if (main.method_7909() == Items.SUPER_ECHO_SHARD) {
            main.method_7934(1)
            player.method_31548().method_5431()
            return true
        }
        val off = player.method_5998(class_1268.field_5810)
        if (off.method_7909() == Items.SUPER_ECHO_SHARD) {
            off.method_7934(1)
            player.method_31548().method_5431()
            return true
        }
        val inv = player.method_31548()
        for (i in 0..<inv.method_5439()) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == Items.SUPER_ECHO_SHARD) {
                stack.method_7934(1)
                inv.method_5431()
                return true
            }
        }
        return false
    }

    /**
     * The same three-step search as for super shards, applied to the vanilla item constant
     * instead.
     */
    private fun hasOneEchoShard(player: class_3222): Boolean {
        val main = player.method_5998(class_1268.field_5808)
        if (main.method_7909() == class_1802.field_38746) return true
        val off = player.method_5998(class_1268.field_5810)
        if (off.method_7909() == class_1802.field_38746) return true
        val inv = player.method_31548()
        for (i in 0..<inv.method_5439()) {
            if (inv.method_5438(i).method_7909() == class_1802.field_38746) {
                return true
            }
        }
        return false
    }

    /**
     * Mirrors consumeOneSuperEchoShard for the vanilla shard, with the same hand-first order and
     * single-item decrement.
     */
    private fun consumeOneEchoShard(player: class_3222): Boolean {
        val main = player.method_5998(class_1268.field_5808)
        if (main.method_7909() == class_1802.field_38746) {
            main.method_7934(1)
            player.method_31548().method_5431()
            return true
        }
        val off = player.method_5998(class_1268.field_5810)
        if (off.method_7909() == class_1802.field_38746) {
            off.method_7934(1)
            player.method_31548().method_5431()
            return true
        }
        val inv = player.method_31548()
        for (i in 0..<inv.method_5439()) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == class_1802.field_38746) {
                stack.method_7934(1)
                inv.method_5431()
                return true
            }
        }
        return false
    }

    /**
     * Called twice per teleport: first at the departure point, with preTeleport true, then at the
     * arrival point, because it reads the player's current position each time. Both calls emit two
     * single particles at 1.0 and 0.5 above the feet and one sound. Only the arrival call adds a
     * 180-particle burst, spread 0.5 on each axis at speed 0.3, and a second sound.
     */
    private fun playTeleportEffects(player: class_3222, preTeleport: Boolean) {
        val world = player.method_51469()
        world.method_65096(class_2398.field_11221, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0)
        world.method_65096(class_2398.field_38908, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0)
        if (!preTeleport) {
            world.method_65096(
                class_2398.field_11220,
                player.method_23317(),
                player.method_23318() + 1.0,
                player.method_23321(),
                180,
                0.5,
                0.5,
                0.5,
                0.3
            )
        }
        // This sound plays at both ends of the trip, while the one below plays only on arrival.
        world.method_60511(
            null,
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            class_3417.field_15152,
            class_3419.field_15250,
            1.0f,
            1.0f
        )
        if (!preTeleport) {
            world.method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14709,
                class_3419.field_15250,
                1.0f,
                1.0f
            )
        }
    }

    /**
     * Passes the target coordinates with an empty set and the player's current two rotation
     * values. When a facing point is given, it then turns the player toward that point. A null
     * facing leaves the rotation unchanged.
     */
    private fun teleport(player: class_3222, world: class_3218, pos: class_243, facing: class_243?) {
        player.method_48105(world, pos.field_1352, pos.field_1351, pos.field_1350, LinkedHashSet(), player.method_36454(), player.method_36455(), true)
        if (facing != null) {
            player.method_5702(class_2183.class_2184.field_9851, facing)
        }
    }

    /**
     * Writes arenaCheckPoint = 0 into the arena state stored with the overworld, then calls
     * method_80 on that state so the change is recorded.
     */
    private fun resetArenaCheckpoint(player: class_3222) {
        val server = player.method_51469().method_8503() ?: return
        val state = server.method_30002().method_17983().method_17924(PlayerStateArena.TYPE)
        val uuid = player.method_5667()
        val data = state.getArena(uuid)
        data.arenaCheckPoint = 0
        state.method_80()
    }

    /**
     * sendError and sendSuccess differ only in the formatting constant applied to the literal
     * text.
     */
    private fun sendError(player: class_3222, message: String) {
        player.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1061), false)
    }

    private fun sendSuccess(player: class_3222, message: String) {
        player.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1060), false)
    }
}
