/*
 * Holds a snapshot of a player's inventory, health, food, saturation, effects and copperArmor list
 * as an immutable record. A Mojang codec reads and writes each field under its own key. Every key
 * falls back to the same default the constructor uses, so a partial record still decodes.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_1799
import net.minecraft.class_2487

data class SavedPlayerData(
    val inventory: List<class_1799> = emptyList(),
    val health: Float = 20f,
    val foodLevel: Int = 20,
    val saturationLevel: Float = 5f,
    val effects: List<class_2487> = emptyList(),
    val copperArmor: List<class_1799> = emptyList()
) {
    companion object {
        /**
         * The order inside group must match the constructor's parameter order, because apply hands
         * the decoded values to ::SavedPlayerData by position. For example, a record holding only
         * health 12 decodes to health 12, foodLevel 20, saturationLevel 5 and empty lists.
         */
        val CODEC: Codec<SavedPlayerData> = RecordCodecBuilder.create { inst ->
            inst.group(
                class_1799.field_49266.listOf()
                    .fieldOf("inventory").orElse(emptyList())
                    .forGetter { it.inventory },
                Codec.FLOAT.fieldOf("health").orElse(20f)
                    .forGetter { it.health },
                Codec.INT.fieldOf("foodLevel").orElse(20)
                    .forGetter { it.foodLevel },
                Codec.FLOAT.fieldOf("saturationLevel").orElse(5f)
                    .forGetter { it.saturationLevel },
                class_2487.field_25128.listOf()
                    .fieldOf("effects").orElse(emptyList())
                    .forGetter { it.effects },
                class_1799.field_49266.listOf()
                    .fieldOf("copperArmor").orElse(emptyList())
                    .forGetter { it.copperArmor }
            ).apply(inst, ::SavedPlayerData)
        }
    }
}
