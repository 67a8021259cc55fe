/*
 * Keeps one record of integer, boolean and item-list settings for each player, keyed by UUID,
 * inside a class_18 subclass. General holds one player's record, and its CODEC maps each field to
 * a named key with a default. The outer CODEC wraps the whole UUID-to-General map so the state can
 * be written out and read back. Callers read through getGeneral, which creates a default record on
 * first use. They replace records through setGeneral, which also calls method_80.
 */
package com.ralverio.lma.data.instance.vars.player_state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_10741
import net.minecraft.class_1799
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

/**
 * players is the only state here, and the codec reads and writes exactly this map.
 */
class PlayerStateGeneral(
    val players: MutableMap<UUID, General> = mutableMapOf()
) : class_18() {

    /**
     * The defaults here match the orElse values in CODEC, so a new record and one decoded from
     * data that lacks a key come out the same; copperArmorInventory starts as four copies of
     * class_1799.field_8037 either way.
     */
    data class General(
        var resAdv: Int = 0,
        var randVar: Int = 0,
        var team: Int = 0,
        var dimension: Int = 0,
        var immune: Int = 0,

        var netherStarPower: Int = 0,
        var dragonEggPower: Int = 0,

        var allowNether: Boolean = true,
        var allowEnd: Boolean = true,
        var copperArmorVisible: Boolean = false,
        var copperArmorInventory: List<class_1799> = listOf(
            class_1799.field_8037,
            class_1799.field_8037,
            class_1799.field_8037,
            class_1799.field_8037
        ),
        var bombRefundPercent: Int = 50,

        var subarenaCoins: Int = 0,
        var subareneMineConversionFactor: Int = 1,
        var subarenaMinePickaxe: Int = 1,
    ) {
        companion object {
            /**
             * The key strings are the stored names, so renaming one makes existing data decode to
             * that field's orElse default. group accepts at most 16 fields, and this one uses 15.
             */
            val CODEC: Codec<General> = RecordCodecBuilder.create { i: RecordCodecBuilder.Instance<General> ->
                i.group(
                    Codec.INT.fieldOf("resAdv").orElse(0).forGetter { it.resAdv },
                    Codec.INT.fieldOf("randVar").orElse(0).forGetter { it.randVar },
                    Codec.INT.fieldOf("team").orElse(0).forGetter { it.team },
                    Codec.INT.fieldOf("dimension").orElse(0).forGetter { it.dimension },
                    Codec.INT.fieldOf("immune").orElse(0).forGetter { it.immune },

                    Codec.INT.fieldOf("netherStarPower").orElse(0).forGetter { it.netherStarPower },
                    Codec.INT.fieldOf("dragonEggPower").orElse(0).forGetter { it.dragonEggPower },

                    Codec.BOOL.fieldOf("allowNether").orElse(true).forGetter { it.allowNether },
                    Codec.BOOL.fieldOf("allowEnd").orElse(true).forGetter { it.allowEnd },
                    Codec.BOOL.fieldOf("copperArmorVisible").orElse(false).forGetter { it.copperArmorVisible },

                    class_1799.field_49266.listOf().fieldOf("copperArmorInventory")
                        .orElse(listOf(class_1799.field_8037,class_1799.field_8037,class_1799.field_8037,class_1799.field_8037))
                        .forGetter { it.copperArmorInventory },
                    Codec.INT.fieldOf("bombRefundPercent").orElse(50).forGetter { it.bombRefundPercent },
                    Codec.INT.fieldOf("subarenaCoins").orElse(0).forGetter { it.subarenaCoins },
                    Codec.INT.fieldOf("subareneMineConversionFactor").orElse(1).forGetter {it.subareneMineConversionFactor},
                    Codec.INT.fieldOf("subarenaMinePickaxe").orElse(1).forGetter {it.subarenaMinePickaxe},
                ).apply(i){
                    // These parameters bind by position in group order, not by name. If the group
                    // is reordered, values of the same type land in the wrong constructor slots
                    // without any error.
                    resAdv,
                    randVar,
                    team,
                    dimension,
                    immune,
                    netherStarPower,
                    dragonEggPower,
                    allowNether,
                    allowEnd,
                    copperArmorVisible,
                    copperArmorInventory,
                    bombRefundPercent,
                    subarenaCoins,
                    subarenaMineConversionFactor,
                    subarenaMinePickaxe ->
                    General(
                        resAdv,
                        randVar,
                        team,
                        dimension,
                        immune,
                        netherStarPower,
                        dragonEggPower,
                        allowNether,
                        allowEnd,
                        copperArmorVisible,
                        copperArmorInventory,
                        bombRefundPercent,
                        subarenaCoins,
                        subarenaMineConversionFactor,
                        subarenaMinePickaxe
                    )
                }
            }
        }
    }

    /**
     * Returns the stored instance, so changing its var fields changes the map entry itself. An
     * unknown uuid gets a new General() stored under it.
     */
    fun getGeneral(uuid: UUID): General =
        players.getOrPut(uuid) { General() }

    fun setGeneral(uuid: UUID, data: General) {
        players[uuid] = data
        method_80()
    }

    companion object {
        /**
         * Map keys are encoded as strings. A key that is not a valid UUID string makes
         * UUID.fromString throw during decoding.
         */
        private val UUID_CODEC: Codec<UUID> =
            Codec.STRING.xmap(UUID::fromString, UUID::toString)

        /**
         * Decoding copies the map into a new mutable map, so later getOrPut and setGeneral calls
         * can add entries to it. Encoding hands back players unchanged.
         */
        val CODEC: Codec<PlayerStateGeneral> =
            Codec.unboundedMap(UUID_CODEC, General.CODEC)
                .xmap(
                    { map -> PlayerStateGeneral(map.toMutableMap()) },
                    { state -> state.players }
                )

        /**
         * Pairs the name "PlayerStateGeneral", a factory that starts from an empty players map,
         * and CODEC with class_4284.field_19213.
         */
        val TYPE: class_10741<PlayerStateGeneral> = class_10741(
            "PlayerStateGeneral",
            { PlayerStateGeneral() },
            CODEC,
            class_4284.field_19213
        )
    }
}
