/*
 * Keeps, per thread, the UUID of one player whose own entity should be exempted while a chorus
 * teleport is handled, and decides whether a player's chorus use is blocked. Callers call
 * `activate` before the work and `clearIfCurrent` after; on that same thread, `shouldSuppress`
 * returns true in between only for that player's entity. Blocking needs two config values, a
 * stored per-player flag and a target block within a spherical radius.
 */
package com.ralverio.lma.data.chorus

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import java.util.UUID
import net.minecraft.class_1297
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_3218
import net.minecraft.class_3222

object ChorusTeleportState {
    private val activePlayer = ThreadLocal<UUID>()

    fun activate(playerUuid: UUID) {
        activePlayer.set(playerUuid)
    }

    /**
     * Only a matching UUID is removed, so clearing for another player leaves the current one
     * active.
     */
    fun clearIfCurrent(playerUuid: UUID) {
        if (activePlayer.get() == playerUuid) {
            activePlayer.remove()
        }
    }

    fun shouldSuppress(entity: class_1297): Boolean {
        val playerUuid = activePlayer.get() ?: return false
        return entity.method_5667() == playerUuid
    }

    fun shouldBlockFor(player: class_3222, world: class_3218): Boolean {
        // A radius of zero or less, or a `resAdvMast` other than 2, ends the check before any
        // server or world lookup.
        if (Vars.disableChorusByCryiers <= 0 || Vars.resAdvMast != 2) return false

        val server = world.method_8503() ?: return false
        val playerState = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE)
        if (playerState.getGeneral(player.method_5667()).resAdv != 2) return false

        return isNearCryingObsidian(world, player.method_24515(), Vars.disableChorusByCryiers)
    }

    private fun isNearCryingObsidian(world: class_3218, origin: class_2338, radius: Int): Boolean {
        if (radius <= 0) return false

        val radiusSquared = radius * radius
        for (x in (origin.method_10263() - radius)..(origin.method_10263() + radius)) {
            for (y in (origin.method_10264() - radius)..(origin.method_10264() + radius)) {
                for (z in (origin.method_10260() - radius)..(origin.method_10260() + radius)) {
                    val dx = x - origin.method_10263()
                    val dy = y - origin.method_10264()
                    val dz = z - origin.method_10260()
                    val distanceSquared = dx * dx + dy * dy + dz * dz
                    // This skips cube corners outside the sphere: with radius 2, offset (2,1,0)
                    // gives 5 > 4, so that block is never read.
                    if (distanceSquared > radiusSquared) continue

                    if (world.method_8320(class_2338(x, y, z)).method_27852(class_2246.field_22423)) {
                        return true
                    }
                }
            }
        }

        return false
    }
}
