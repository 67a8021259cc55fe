package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.ralverio.lma.data.Vars
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284

/**
 * Stored copy of Vars.time. The other clock fields are time % n, so VarsClocks rebuilds them
 * from it on the next tick.
 */
class StateClocks(
    var time: Int = 0
) : class_18() {

    companion object {
        val CODEC: Codec<StateClocks> = RecordCodecBuilder.create { i ->
            i.group(
                Codec.INT.fieldOf("time").orElse(0).forGetter { it.time }
            ).apply(i, ::StateClocks)
        }

        val TYPE: class_10741<StateClocks> = class_10741(
            "ClocksVars",
            { StateClocks() },
            CODEC,
            class_4284.field_19212
        )
    }

    fun applyToVarsClocks() {
        Vars.time = time
    }

    fun pullFromVarsClocks() {
        time = Vars.time
        method_80()
    }
}
