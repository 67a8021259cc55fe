/*
 * Persists five pillage values with the world and mirrors them to and from the shared Vars object.
 * CODEC reads and writes each field under its own key, and TYPE ties that codec and the
 * no-argument constructor to the name PillageVars. After loading, applyToVarsPillage pushes the
 * stored values into Vars. pullFromVarsPillage copies Vars back and marks the state dirty, so the
 * change is written on the next save.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.ralverio.lma.data.Vars
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284

class StatePillage(
    var timerPillage: Int = 0,
    var avantPillage: Int = 0,
    var eq1Pillage: String = "",
    var eq2Pillage: String = "",
    var globalWarPillage: Boolean = false
) : class_18() {

    companion object {
        /**
         * Each field falls back to its default when its key is absent, so saves that lack a key
         * still decode.
         */
        val CODEC: Codec<StatePillage> = RecordCodecBuilder.create { i ->
            i.group(
                Codec.INT.fieldOf("timerPillage").orElse(0).forGetter { it.timerPillage },
                Codec.INT.fieldOf("avantPillage").orElse(0).forGetter { it.avantPillage },
                Codec.STRING.fieldOf("eq1Pillage").orElse("").forGetter { it.eq1Pillage },
                Codec.STRING.fieldOf("eq2Pillage").orElse("").forGetter { it.eq2Pillage },
                Codec.BOOL.fieldOf("globalWarPillage").orElse(false).forGetter { it.globalWarPillage }
            ).apply(i, ::StatePillage)
        }

        val TYPE = class_10741("PillageVars", ::StatePillage, CODEC, class_4284.field_19212)
    }

    fun applyToVarsPillage() {
        Vars.timerPillage = timerPillage
        Vars.avantPillage = avantPillage
        Vars.eq1Pillage = eq1Pillage
        Vars.eq2Pillage = eq2Pillage
        Vars.globalWarPillage = globalWarPillage
    }

    fun pullFromVarsPillage() {
        timerPillage = Vars.timerPillage
        avantPillage = Vars.avantPillage
        eq1Pillage = Vars.eq1Pillage
        eq2Pillage = Vars.eq2Pillage
        globalWarPillage = Vars.globalWarPillage
        method_80()
    }
}
