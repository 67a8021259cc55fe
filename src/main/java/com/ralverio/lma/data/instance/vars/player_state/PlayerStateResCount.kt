/*
 * Keeps ten integer resource tallies for each player UUID and converts the whole table to and from
 * a string-keyed map of records through CODEC. Decoding wraps the decoded map in a new mutable
 * map, while encoding hands back the live players map. getResCount adds entries lazily.
 * setResCount replaces an entry and then calls method_80.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.UUID
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284

class PlayerStateResCount(
    val players: MutableMap<UUID, ResCount> = mutableMapOf()
) : class_18() {

    companion object {
        /**
         * UUIDs are stored as their string form, so a key that is not a valid UUID string makes
         * UUID.fromString throw while decoding.
         */
        private val UUID_CODEC: Codec<UUID> =
            Codec.STRING.xmap(UUID::fromString, UUID::toString)

        /**
         * The decoded map is copied into a mutable one because getResCount and setResCount both
         * insert into players.
         */
        val CODEC: Codec<PlayerStateResCount> =
            Codec.unboundedMap(UUID_CODEC, ResCount.CODEC)
                .xmap(
                    { map -> PlayerStateResCount(map.toMutableMap()) },
                    { state -> state.players }
                )

        val TYPE = class_10741<PlayerStateResCount>(
            "PlayerResCount",
            { PlayerStateResCount() },
            CODEC,
            class_4284.field_19213
        )
    }

    /**
     * An unknown UUID gets a zeroed ResCount stored without calling method_80. The returned object
     * is the stored, mutable entry, so changing its fields changes the table directly.
     */
    fun getResCount(uuid: UUID): ResCount =
        players.getOrPut(uuid) { ResCount() }

    /**
     * Unlike getResCount, this calls method_80 after the write, replacing any existing entry for
     * the UUID.
     */
    fun setResCount(uuid: UUID, data: ResCount) {
        players[uuid] = data
        method_80()
    }

    data class ResCount(
        var netheriteCount: Int = 0,
        var emeraldCount: Int = 0,
        var diamondCount: Int = 0,
        var lapisCount: Int = 0,
        var redstoneCount: Int = 0,
        var goldCount: Int = 0,
        var ironCount: Int = 0,
        var copperCount: Int = 0,
        var coalCount: Int = 0,
        var quartzCount: Int = 0
    ) {

        companion object {

            /**
             * A count that is absent or unreadable decodes as 0, so a record saved with fewer keys
             * loads with those counts zeroed. apply passes the values by position, so the group
             * order must match the constructor's parameter order.
             */
            val CODEC: Codec<ResCount> = RecordCodecBuilder.create { instance ->
                instance.group(
                    Codec.INT.fieldOf("netheriteCount").orElse(0).forGetter { it.netheriteCount },
                    Codec.INT.fieldOf("emeraldCount").orElse(0).forGetter { it.emeraldCount },
                    Codec.INT.fieldOf("diamondCount").orElse(0).forGetter { it.diamondCount },
                    Codec.INT.fieldOf("lapisCount").orElse(0).forGetter { it.lapisCount },
                    Codec.INT.fieldOf("redstoneCount").orElse(0).forGetter { it.redstoneCount },
                    Codec.INT.fieldOf("goldCount").orElse(0).forGetter { it.goldCount },
                    Codec.INT.fieldOf("ironCount").orElse(0).forGetter { it.ironCount },
                    Codec.INT.fieldOf("copperCount").orElse(0).forGetter { it.copperCount },
                    Codec.INT.fieldOf("coalCount").orElse(0).forGetter { it.coalCount },
                    Codec.INT.fieldOf("quartzCount").orElse(0).forGetter { it.quartzCount }
                ).apply(instance, ::ResCount)
            }
        }
    }

}
