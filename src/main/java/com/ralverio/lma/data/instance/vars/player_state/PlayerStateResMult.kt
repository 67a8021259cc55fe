/*
 * Keeps a table of ten integer resource multipliers per player UUID and converts it to and from
 * serialized data with Mojang codecs. Reads go through getResMult, which creates an all-1 entry
 * for an unknown player. Writes go through setResMult, which replaces the entry and then calls
 * method_80. TYPE bundles a name, a factory for an empty table and the codec.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

/**
 * The codec's encoder returns this map itself, so encoding reads live state.
 */
class PlayerStateResMult(
    val players: MutableMap<UUID, ResMult> = mutableMapOf()
) : class_18() {

    data class ResMult(
        var netheriteMult: Int = 1,
        var emeraldMult: Int = 1,
        var diamondMult: Int = 1,
        var lapisMult: Int = 1,
        var redstoneMult: Int = 1,
        var goldMult: Int = 1,
        var ironMult: Int = 1,
        var copperMult: Int = 1,
        var coalMult: Int = 1,
        var quartzMult: Int = 1
    ) {
        companion object {
            /**
             * A missing field falls back to 1, so a record lacking quartzMult decodes with
             * quartzMult = 1.
             */
            val CODEC: Codec<ResMult> = RecordCodecBuilder.create { i -> i.group(
                Codec.INT.fieldOf("netheriteMult").orElse(1).forGetter(ResMult::netheriteMult),
                Codec.INT.fieldOf("emeraldMult").orElse(1).forGetter(ResMult::emeraldMult),
                Codec.INT.fieldOf("diamondMult").orElse(1).forGetter(ResMult::diamondMult),
                Codec.INT.fieldOf("lapisMult").orElse(1).forGetter(ResMult::lapisMult),
                Codec.INT.fieldOf("redstoneMult").orElse(1).forGetter(ResMult::redstoneMult),
                Codec.INT.fieldOf("goldMult").orElse(1).forGetter(ResMult::goldMult),
                Codec.INT.fieldOf("ironMult").orElse(1).forGetter(ResMult::ironMult),
                Codec.INT.fieldOf("copperMult").orElse(1).forGetter(ResMult::copperMult),
                Codec.INT.fieldOf("coalMult").orElse(1).forGetter(ResMult::coalMult),
                Codec.INT.fieldOf("quartzMult").orElse(1).forGetter(ResMult::quartzMult)
            ).apply(i, ::ResMult) }
        }
    }

    fun getResMult(uuid: UUID): ResMult {
        // getOrPut stores the new default entry, so looking up an unknown UUID adds it to the map
        // without calling method_80.
        return players.getOrPut(uuid) { ResMult() }
    }

    fun setResMult(uuid: UUID, data: ResMult) {
        players[uuid] = data
        method_80()
    }

    companion object {
        /**
         * UUID::fromString throws on a malformed key string.
         */
        private val UUID_CODEC = Codec.STRING.xmap(
            UUID::fromString,
            UUID::toString)

        /**
         * toMutableMap copies the decoded map so later puts can modify it.
         */
        val CODEC: Codec<PlayerStateResMult> =
            Codec.unboundedMap(UUID_CODEC, ResMult.CODEC).xmap(
                { PlayerStateResMult(it.toMutableMap()) },
                { it.players }
            )

        val TYPE = class_10741(
            "PlayerResMult",
            { PlayerStateResMult() },
            CODEC,
            class_4284.field_19213
        )
    }
}
