/*
 * Keeps global game settings in a savable object and mirrors some of them in Vars. CODEC encodes
 * and decodes all ten fields, each with a default. applyToVarsGlobal pushes seven of them into
 * Vars, and pullFromVarsGlobal reads those same seven back before saving. arenaBaseY, arenaPlaced
 * and subarenaPlaced take part only in encoding and decoding, never in the Vars copies.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.ralverio.lma.data.Vars
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284

/**
 * État sauvegardé regroupant les variables globales.
 */
class StateGlobal(
    var resAdvMast: Int = 1,
    var disableChorusByCryiers: Int = 0,
    var showGMRMessages: Boolean = false,
    var baseShieldVisitableTeam1: Boolean = false,
    var baseShieldVisitableTeam2: Boolean = false,
    var baseShieldVisitableTeam3: Boolean = false,
    var arenaBaseY: Int = -1,
    var arenaDomeMode: Int = 1,
    var arenaPlaced: Boolean = false,
    var subarenaPlaced: Boolean = false
) : class_18() {

    /**
     * Overwrites the matching Vars fields with this object's values. arenaBaseY, arenaPlaced and
     * subarenaPlaced are skipped, so Vars gets nothing for them from here. This field list must
     * match pullFromVarsGlobal, or a value set in Vars would not be saved.
     */
    fun applyToVarsGlobal() {
        Vars.resAdvMast = resAdvMast
        Vars.disableChorusByCryiers = disableChorusByCryiers
        Vars.showGMRMessages = showGMRMessages
        Vars.baseShieldVisitableTeam1 = baseShieldVisitableTeam1
        Vars.baseShieldVisitableTeam2 = baseShieldVisitableTeam2
        Vars.baseShieldVisitableTeam3 = baseShieldVisitableTeam3
        Vars.arenaDomeMode = arenaDomeMode
    }

    /**
     * Reads back exactly the seven fields that applyToVarsGlobal writes. The three arena fields
     * keep whatever value was decoded or set directly on this object.
     */
    fun pullFromVarsGlobal() {
        resAdvMast = Vars.resAdvMast
        disableChorusByCryiers = Vars.disableChorusByCryiers
        showGMRMessages = Vars.showGMRMessages
        baseShieldVisitableTeam1 = Vars.baseShieldVisitableTeam1
        baseShieldVisitableTeam2 = Vars.baseShieldVisitableTeam2
        baseShieldVisitableTeam3 = Vars.baseShieldVisitableTeam3
        arenaDomeMode = Vars.arenaDomeMode
        // Runs after all seven fields have been updated.
        method_80()
    }

    /**
     * The constructor parameter order must follow the field order declared in
     * `group(...)`, since the decoded values are passed to it in that order.
     */
    companion object {
        /**
         * A missing key decodes to the same default as the constructor. For example, a save with
         * no "arenaBaseY" gives -1, one with no "resAdvMast" gives 1, and one with no
         * "arenaDomeMode" gives 1. So a partial save loads the same values as a fresh StateGlobal.
         */
        val CODEC: com.mojang.serialization.Codec<StateGlobal> = com.mojang.serialization.codecs.RecordCodecBuilder.create { inst ->
            inst.group(
                Codec.INT.fieldOf("resAdvMast").orElse(1).forGetter { s -> s.resAdvMast },
                Codec.INT.fieldOf("disableChorusByCryiers").orElse(0).forGetter { s -> s.disableChorusByCryiers },
                Codec.BOOL.fieldOf("showGMRMessages").orElse(false).forGetter { s -> s.showGMRMessages },
                Codec.BOOL.fieldOf("baseShieldVisitableTeam1").orElse(false).forGetter { s -> s.baseShieldVisitableTeam1 },
                Codec.BOOL.fieldOf("baseShieldVisitableTeam2").orElse(false).forGetter { s -> s.baseShieldVisitableTeam2 },
                Codec.BOOL.fieldOf("baseShieldVisitableTeam3").orElse(false).forGetter { s -> s.baseShieldVisitableTeam3 },
                Codec.INT.fieldOf("arenaBaseY").orElse(-1).forGetter { s -> s.arenaBaseY },
                Codec.INT.fieldOf("arenaDomeMode").orElse(1).forGetter { s -> s.arenaDomeMode },
                Codec.BOOL.fieldOf("arenaPlaced").orElse(false).forGetter { s -> s.arenaPlaced },
                Codec.BOOL.fieldOf("subarenaPlaced").orElse(false).forGetter { s -> s.subarenaPlaced }
            ).apply(inst) { resAdvMast, disableChorusByCryiers, showGMRMessages, baseShieldVisitableTeam1,
                            baseShieldVisitableTeam2, baseShieldVisitableTeam3, arenaBaseY, arenaDomeMode,
                            arenaPlaced, subarenaPlaced ->
                StateGlobal(
                    resAdvMast, disableChorusByCryiers, showGMRMessages, baseShieldVisitableTeam1,
                    baseShieldVisitableTeam2, baseShieldVisitableTeam3, arenaBaseY, arenaDomeMode,
                    arenaPlaced, subarenaPlaced
                )
            }
        }

        /**
         * "GlobalVars" is passed with a no-argument factory whose defaults equal the codec's
         * fallbacks. A state built by the factory and one decoded from an empty record therefore
         * start alike.
         */
        val TYPE: class_10741<StateGlobal> = class_10741(
            "GlobalVars",
            { StateGlobal() },
            CODEC,
            class_4284.field_19212
        )
    }
}
