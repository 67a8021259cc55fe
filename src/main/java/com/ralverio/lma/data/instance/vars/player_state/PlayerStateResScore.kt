/*
 * Keeps a map from player UUID to a record of ten integer resource scores, and gives a codec that
 * writes the whole map as a string-keyed map of score records and reads it back. TYPE pairs the
 * key "PlayerResScore" with an empty-state constructor and that codec. Reads go through
 * getResScore, which creates missing entries, while setResScore replaces a whole record and then
 * calls method_80.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

class PlayerStateResScore(val players: MutableMap<UUID, ResScore> = mutableMapOf()
):
    class_18() {
    companion object {
        /**
         * UUIDs are stored as their string form, and decoding a string that is not a valid UUID
         * makes UUID.fromString throw.
         */
        private val UUID_CODEC: Codec<UUID> = Codec.STRING.xmap(
            { UUID.fromString(it) },
            { it.toString() }
        )
        val CODEC: Codec<PlayerStateResScore> = Codec.unboundedMap(
            UUID_CODEC, ResScore.CODEC
        ).xmap(
            { map -> PlayerStateResScore(map.toMutableMap()) },
            { stats -> stats.players }
        )

        val TYPE: class_10741<PlayerStateResScore> = class_10741(
            "PlayerResScore",           // Key
            { PlayerStateResScore() },     // Constructor
            CODEC,

            class_4284.field_19213
        )
    }

    data class ResScore(
        var netheriteScore: Int = 0,
        var emeraldScore: Int = 0,
        var diamondScore: Int = 0,
        var lapisScore: Int = 0,
        var redstoneScore: Int = 0,
        var goldScore: Int = 0,
        var ironScore: Int = 0,
        var copperScore: Int = 0,
        var coalScore: Int = 0,
        var quartzScore: Int = 0
    ) {
        companion object {
            /**
             * Each field falls back to 0 when it is absent or fails to decode, so a record with
             * missing score names still loads.
             */
            val CODEC: Codec<ResScore> = RecordCodecBuilder.create { i ->
               i.group(
                   Codec.INT.fieldOf("netheriteScore").orElse(0).forGetter { it.netheriteScore },
                   Codec.INT.fieldOf("emeraldScore").orElse(0).forGetter { it.emeraldScore },
                   Codec.INT.fieldOf("diamondScore").orElse(0).forGetter { it.diamondScore },
                   Codec.INT.fieldOf("lapisScore").orElse(0).forGetter { it.lapisScore },
                   Codec.INT.fieldOf("redstoneScore").orElse(0).forGetter { it.redstoneScore },
                   Codec.INT.fieldOf("goldScore").orElse(0).forGetter { it.goldScore },
                   Codec.INT.fieldOf("ironScore").orElse(0).forGetter { it.ironScore },
                   Codec.INT.fieldOf("copperScore").orElse(0).forGetter { it.copperScore },
                   Codec.INT.fieldOf("coalScore").orElse(0).forGetter { it.coalScore },
                   Codec.INT.fieldOf("quartzScore").orElse(0).forGetter { it.quartzScore },
               ).apply(i, ::ResScore)
           }
        }
    }

    fun getResScore(uuid: UUID): ResScore {
        // Stores a zeroed record on first lookup without calling method_80, and changes to the
        // returned record's vars alter the stored entry directly.
        return players.getOrPut(uuid) { ResScore() }
    }
    fun setResScore(uuid: UUID, data: ResScore) {
        // Replaces any existing record for this UUID, and method_80 runs only after the map has
        // changed.
        players[uuid] = data
        this.method_80()
    }
}
