/*
 * Keeps per-player boss progress as a map from UUID to mutable PlayerBoss counters inside a
 * class_18 subclass, and persists the map through a codec that writes each UUID as a string.
 * getBoss creates a zeroed entry on first use. setBoss replaces an entry and then calls method_80,
 * while pullFromVarsBossArena calls method_80 alone. TYPE binds this state to the key "BossArena",
 * a no-argument factory, CODEC and class_4284.field_19212.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

class StateBossArena(
    val players: MutableMap<UUID, PlayerBoss> = mutableMapOf()
) : class_18() {

    data class PlayerBoss(
        var bossCooldown: Int = 0,
        var bossState: Int = 0,
        var bossLife: Int = 0,
        var bossClock: Int = 0,
        var bossFightState: Int = 0,
        var bossMusicTimer: Int = 0,
        var instanceIndex: Int = -1
    ) {
        companion object {
            /**
             * A missing key decodes to the constructor default, so instanceIndex falls back to -1
             * while every other counter falls back to 0.
             */
            val CODEC: Codec<PlayerBoss> = RecordCodecBuilder.create { instance ->
                instance.group(
                    Codec.INT.fieldOf("bossCooldown").orElse(0).forGetter { it.bossCooldown },
                    Codec.INT.fieldOf("bossState").orElse(0).forGetter { it.bossState },
                    Codec.INT.fieldOf("bossLife").orElse(0).forGetter { it.bossLife },
                    Codec.INT.fieldOf("bossClock").orElse(0).forGetter { it.bossClock },
                    Codec.INT.fieldOf("bossFightState").orElse(0).forGetter { it.bossFightState },
                    Codec.INT.fieldOf("bossMusicTimer").orElse(0).forGetter { it.bossMusicTimer },
                    Codec.INT.fieldOf("instanceIndex").orElse(-1).forGetter { it.instanceIndex }
                ).apply(instance, ::PlayerBoss)
            }
        }
    }

    fun getBoss(uuid: UUID): PlayerBoss {
        // getOrPut stores the new default entry without calling method_80. Edits made to the
        // returned object change the map's value in place.
        return players.getOrPut(uuid) { PlayerBoss() }
    }

    fun setBoss(uuid: UUID, data: PlayerBoss) {
        players[uuid] = data
        method_80()
    }

    fun applyToVarsBossArena() {
    }

    fun pullFromVarsBossArena() {
        method_80()
    }

    companion object {
        /**
         * UUID.fromString throws on a key string that is not a valid UUID, so such a key makes
         * decoding fail.
         */
        private val UUID_CODEC: Codec<UUID> = Codec.STRING.xmap(UUID::fromString, UUID::toString)

        // Decoded maps are copied so the state can be modified afterwards
        val CODEC: Codec<StateBossArena> = Codec.unboundedMap(UUID_CODEC, PlayerBoss.CODEC)
            .xmap({ StateBossArena(it.toMutableMap()) }, { it.players })

        val TYPE: class_10741<StateBossArena> = class_10741(
            "BossArena",
            { StateBossArena() },
            CODEC,
            class_4284.field_19212
        )
    }
}
