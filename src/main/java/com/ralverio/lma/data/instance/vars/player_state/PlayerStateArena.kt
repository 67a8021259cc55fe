/*
 * Keeps per-player arena progress keyed by UUID and converts it to and from a serialized form with
 * Mojang serialization codecs. Arena holds a checkpoint, page positions and ten multiplier
 * counters, each with a default used both by the constructor and when a field is missing on
 * decode. getArena creates default entries on demand, and setArena replaces an entry and then
 * calls method_80. The companion codec writes the whole map with string keys, and TYPE bundles the
 * "Player_arena" id, an empty-instance factory and that codec.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

/**
 * The map is mutable because getArena inserts into it on a lookup miss.
 */
class PlayerStateArena(val players: MutableMap<UUID, Arena> = mutableMapOf()) : class_18() {

    /* Data SubClass ================================================================================================*/
    data class Arena(
        var arenaCheckPoint: Int = 0,

        var lvl1Page: Int = 1,
        var lvl1BombsSubPage: Int = 0,

        var lvl2Page: Int = 1,

        var coaMultiple: Int = 1,
        var copMultiple: Int = 1,
        var iroMultiple: Int = 1,
        var golMultiple: Int = 1,
        var redMultiple: Int = 1,
        var lapMultiple: Int = 1,
        var emeMultiple: Int = 1,
        var diaMultiple: Int = 1,
        var netMultiple: Int = 1,
        var quaMultiple: Int = 1,
    ) {
        companion object {
            /**
             * The orElse values match the constructor defaults. All fields are Int, so the lambda
             * arguments must follow the group order, or values land in the wrong fields without
             * any error. A record holding only arenaCheckPoint 3 decodes to checkpoint 3, both
             * pages 1, sub page 0 and every multiple 1.
             */
            val CODEC: Codec<Arena> =
                RecordCodecBuilder.create { instance ->
                    instance.group(
                        Codec.INT.fieldOf("arenaCheckPoint").orElse(0).forGetter(Arena::arenaCheckPoint),

                        Codec.INT.fieldOf("lvl1Page").orElse(1).forGetter(Arena::lvl1Page),
                        Codec.INT.fieldOf("lvl1BombsSubPage").orElse(0).forGetter(Arena::lvl1BombsSubPage),

                        Codec.INT.fieldOf("lvl2Page").orElse(1).forGetter(Arena::lvl2Page),

                        Codec.INT.fieldOf("coaMultiple").orElse(1).forGetter(Arena::coaMultiple),
                        Codec.INT.fieldOf("copMultiple").orElse(1).forGetter(Arena::copMultiple),
                        Codec.INT.fieldOf("iroMultiple").orElse(1).forGetter(Arena::iroMultiple),
                        Codec.INT.fieldOf("golMultiple").orElse(1).forGetter(Arena::golMultiple),
                        Codec.INT.fieldOf("redMultiple").orElse(1).forGetter(Arena::redMultiple),
                        Codec.INT.fieldOf("lapMultiple").orElse(1).forGetter(Arena::lapMultiple),
                        Codec.INT.fieldOf("emeMultiple").orElse(1).forGetter(Arena::emeMultiple),
                        Codec.INT.fieldOf("diaMultiple").orElse(1).forGetter(Arena::diaMultiple),
                        Codec.INT.fieldOf("netMultiple").orElse(1).forGetter(Arena::netMultiple),
                        Codec.INT.fieldOf("quaMultiple").orElse(1).forGetter(Arena::quaMultiple),
                    ).apply(instance) { a, b, c, d, e, f, g, h, i, j, k, l, m, n -> Arena(a, b, c, d, e, f, g, h, i, j, k, l, m, n) }
                }
        }
    }

    /* Data =========================================================================================================*/
    fun getArena(uuid: UUID): Arena {
        // A miss stores a fresh Arena without calling method_80. The stored instance is returned,
        // so changing its vars changes the map directly.
        return players.getOrPut(uuid) { Arena() }
    }

    /**
     * This replaces the whole entry rather than merging fields.
     */
    fun setArena(uuid: UUID, data: Arena) {
        players[uuid] = data
        method_80()
    }

    /* Save =========================================================================================================*/
    companion object {
        /**
         * UUID.fromString throws IllegalArgumentException on a malformed key string, and xmap does
         * not catch it.
         */
        private val UUID_CODEC: Codec<UUID> =
            Codec.STRING.xmap({ uuid -> UUID.fromString(uuid) }) { uuid -> uuid.toString() }

        /**
         * toMutableMap copies the decoded map, so later getArena inserts work. Encoding passes
         * players as it is.
         */
        val CODEC: Codec<PlayerStateArena> =
            Codec.unboundedMap(UUID_CODEC, Arena.CODEC)
                .xmap({ map -> PlayerStateArena(map.toMutableMap()) }) { s -> s.players }

        val TYPE: class_10741<PlayerStateArena> =
            class_10741("Player_arena", { PlayerStateArena() }, CODEC, class_4284.field_19213)
    }
}
