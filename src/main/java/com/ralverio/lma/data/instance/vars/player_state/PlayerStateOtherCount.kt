/*
 * Keeps nine integer counters for each player UUID and converts them to and from a string-keyed
 * map with Mojang's Codec library. getOtherCount hands out a player's counters, creating zeroed
 * ones on first access, and setOtherCount stores a replacement and then calls method_80. CODEC
 * rebuilds the whole state from that map, and TYPE pairs the codec with a factory for an empty
 * state.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

class PlayerStateOtherCount(
    val players: MutableMap<UUID, OtherCount> = mutableMapOf(),
) : class_18() {
    data class OtherCount(
        var void: Int = 0,
        var amethystCount: Int = 0,
        var echoShardCount: Int = 0,
        var potatoCount: Int = 0,
        var milkCount: Int = 0,
        var chorusCount: Int = 0,
        var netherStarCount: Int = 0,
        var dragonEggCount: Int = 0,
        var shimmeringNetheriteCount: Int = 0,
    ) {
        companion object {
            /**
             * Every field falls back to 0 when it is absent or unreadable, so data missing newer
             * counters still decodes. The apply lambda takes values by position, so the getter
             * order must match the constructor order.
             */
            val CODEC: Codec<OtherCount> = RecordCodecBuilder.create { instance ->
                instance.group(
                    Codec.INT.fieldOf("void").orElse(0).forGetter { it.void },
                    Codec.INT.fieldOf("amethystCount").orElse(0).forGetter { it.amethystCount },
                    Codec.INT.fieldOf("echoShardCount").orElse(0).forGetter { it.echoShardCount },
                    Codec.INT.fieldOf("potatoCount").orElse(0).forGetter { it.potatoCount },
                    Codec.INT.fieldOf("milkCount").orElse(0).forGetter { it.milkCount },
                    Codec.INT.fieldOf("chorusCount").orElse(0).forGetter { it.chorusCount },
                    Codec.INT.fieldOf("netherStarCount").orElse(0).forGetter { it.netherStarCount },
                    Codec.INT.fieldOf("dragonEggCount").orElse(0).forGetter { it.dragonEggCount },
                    Codec.INT.fieldOf("shimmeringNetheriteCount").orElse(0).forGetter { it.shimmeringNetheriteCount },

                    ).apply(instance) { void, amethystCount, echoShardCount, potatoCount, milkCount, chorusCount, netherStarCount, dragonEggCount, shimmeringNetheriteCount ->
                    OtherCount(void, amethystCount, echoShardCount, potatoCount, milkCount, chorusCount, netherStarCount, dragonEggCount, shimmeringNetheriteCount)
                }
            }
        }
    }

    fun getOtherCount(uuid: UUID): OtherCount {
        // Returns the live object held in the map, so changing its fields changes stored state
        // directly; only setOtherCount calls method_80.
        return players.getOrPut(uuid) { OtherCount() }
    }

    fun setOtherCount(uuid: UUID, data: OtherCount) {
        players[uuid] = data
        method_80()
    }

    companion object {
        /**
         * Keys are stored as UUID strings; a malformed key makes UUID.fromString throw instead of
         * returning a decode error.
         */
        private val UUID_CODEC: Codec<UUID> =
            Codec.STRING.xmap(
                UUID::fromString,
                UUID::toString
            )

        val CODEC: Codec<PlayerStateOtherCount> =
            Codec.unboundedMap(UUID_CODEC, OtherCount.CODEC)
                .xmap(
                    { map -> PlayerStateOtherCount(map.toMutableMap()) },
                    { it.players }
                )

        val TYPE: class_10741<PlayerStateOtherCount> = class_10741(
            "PlayerOtherCount",
            { PlayerStateOtherCount() },
            CODEC,
            class_4284.field_19213
        )
    }
}
