/*
 * Sends an arena player to the fixed landing point matching their arenaCheckPoint score, turns
 * them toward a set point, then plays two sounds and a particle at the landing spot. tp looks the
 * score up in the private TELEPORTS table and acts only when an entry matches.
 */
package com.ralverio.lma.data.loop.arena

import com.ralverio.lma.data.instance.vars.player_state.PlayerStateArena
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_2183
import net.minecraft.class_2394
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.server.MinecraftServer

object TpCheckpoints {
    /**
     * Score is the lookup key, pos the landing point, facing the point looked at, and
     * particleHeight the particle's y; the particle's x and z come from the player after the move.
     */
    data class TeleportData(
        val score: Int, 
        val pos: class_243, 
        val facing: class_243, 
        val slowFalling: Boolean = true,
        val particleHeight: Double
    )

    /**
     * Entries 21–24 are 1–4 turned half a turn around x 0.5, z 0.5: score 1 lands at (42.5, 89.5,
     * 5.5), score 21 at (-41.5, 89.5, -4.5).
     */
    private val TELEPORTS = listOf(
        TeleportData(1, class_243(42.5, 89.5, 5.5), class_243(42.0, 88.0, 8.0), true, 87.2),
        TeleportData(2, class_243(39.5, 93.0, 28.5), class_243(39.0, 92.0, 30.0), true, 92.2),
        TeleportData(3, class_243(28.5, 93.0, 39.5), class_243(20.0, 91.0, 39.0), true, 92.2),
        TeleportData(4, class_243(-27.5, 93.0, 39.5), class_243(-32.0, 91.0, 39.0), true, 92.2),
        TeleportData(21, class_243(-41.5, 89.5, -4.5), class_243(-42.0, 88.0, -8.0), true, 87.2),
        TeleportData(22, class_243(-38.5, 93.0, -27.5), class_243(-39.0, 92.0, -30.0), true, 92.2),
        TeleportData(23, class_243(-27.5, 93.0, -38.5), class_243(-20.0, 91.0, -39.0), true, 92.2),
        TeleportData(24, class_243(28.5, 93.0, -38.5), class_243(32.0, 91.0, -39.0), true, 92.2)
    )

    fun tp(server: MinecraftServer, player: class_3222, playerData: PlayerStateArena.Arena) {
        val world = server.method_30002()
        val score = playerData.arenaCheckPoint
        
        /**
         * Any score with no entry, such as 0 or 5, ends the call with nothing done.
         */
        val teleportInfo = TELEPORTS.find { it.score == score } ?: return
        
        if (teleportInfo.slowFalling) {
            player.method_6092(class_1293(class_1294.field_5906, 20, 255, true, false, true))
        }
        
        player.method_48105(
            world, 
            teleportInfo.pos.field_1352, 
            teleportInfo.pos.field_1351, 
            teleportInfo.pos.field_1350, 
            mutableSetOf(), 
            player.method_36454(), 
            player.method_36455(), 
            true
        )
        
        /**
         * Comes after the move, so the facing point is aimed at from the landing position.
         */
        player.method_5702(
            class_2183.class_2184.field_9851, 
            teleportInfo.facing
        )

        // Sounds
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14716, class_3419.field_15250, 1.0f, 1.5f)
        /**
         * Sounds use coordinates read after the move, so they play at the destination.
         */
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19197, class_3419.field_15250, 1.0f, 1.0f)
        
        // Particle
        world.method_65096(
            (class_2398.field_38908 as class_2394), 
            player.method_23317(), 
            teleportInfo.particleHeight, 
            player.method_23321(), 
            1, 0.0, 0.0, 0.0, 1.0
        )
    }
}
