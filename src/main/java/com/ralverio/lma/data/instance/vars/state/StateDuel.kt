/*
 * Keeps the duel settings in a savable object and moves them to and from the shared Vars fields.
 * CODEC decodes a saved instance, and applyToVarsDuel pushes its values into Vars.
 * pullFromVarsDuel copies the live Vars values back before they are encoded again. Kit entries sit
 * in a nested DuelKitConfig here but are separate fields in Vars.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.ralverio.lma.data.Vars
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284

/**
 * État sauvegardé regroupant les variables de duel.
 */
class StateDuel(
    var duelState: Int = 0,
    var eq1Duel: String = "",
    var eq2Duel: String = "",
    var kit: DuelKitConfig = DuelKitConfig(),
    var duelMusicTimer: Int = 0,
    var avantDuel: Int = 0,
    var minCombatTime: Int = 15
) : class_18() {

    /**
     * Overwrites the matching Vars fields, flattening the kit into one Vars field per entry. This
     * method, pullFromVarsDuel and CODEC must list the same fields, or a value stops
     * round-tripping.
     */
    fun applyToVarsDuel() {
        Vars.duelState = duelState
        Vars.eq1Duel = eq1Duel
        Vars.eq2Duel = eq2Duel
        Vars.duelBlocks = kit.duelBlocks
        Vars.duelFood1 = kit.duelFood1
        Vars.duelFood2 = kit.duelFood2
        Vars.duelWeapon1 = kit.duelWeapon1
        Vars.duelWeapon2 = kit.duelWeapon2
        Vars.duelShield = kit.duelShield
        Vars.duelTool1 = kit.duelTool1
        Vars.duelTool2 = kit.duelTool2
        Vars.duelArmor = kit.duelArmor
        Vars.duelProjectile1 = kit.duelProjectile1
        Vars.duelProjectile2 = kit.duelProjectile2
        Vars.duelEnchant1 = kit.duelEnchant1
        Vars.duelEnchant2 = kit.duelEnchant2
        Vars.duelEnchant3 = kit.duelEnchant3
        Vars.duelMusicTimer = duelMusicTimer
        Vars.avantDuel = avantDuel
        Vars.minCombatTime = minCombatTime
    }

    /**
     * Mirror of applyToVarsDuel. The kit object is changed in place rather than replaced, so any
     * holder of this kit sees the new values.
     */
    fun pullFromVarsDuel() {
        duelState = Vars.duelState
        eq1Duel = Vars.eq1Duel
        eq2Duel = Vars.eq2Duel
        kit.duelBlocks = Vars.duelBlocks
        kit.duelFood1 = Vars.duelFood1
        kit.duelFood2 = Vars.duelFood2
        kit.duelWeapon1 = Vars.duelWeapon1
        kit.duelWeapon2 = Vars.duelWeapon2
        kit.duelShield = Vars.duelShield
        kit.duelTool1 = Vars.duelTool1
        kit.duelTool2 = Vars.duelTool2
        kit.duelArmor = Vars.duelArmor
        kit.duelProjectile1 = Vars.duelProjectile1
        kit.duelProjectile2 = Vars.duelProjectile2
        kit.duelEnchant1 = Vars.duelEnchant1
        kit.duelEnchant2 = Vars.duelEnchant2
        kit.duelEnchant3 = Vars.duelEnchant3
        duelMusicTimer = Vars.duelMusicTimer
        avantDuel = Vars.avantDuel
        minCombatTime = Vars.minCombatTime
        // Called last, once every field holds its value from Vars.
        method_80()
    }

    companion object {
        /**
         * Each orElse default matches the constructor default, so a save without "minCombatTime"
         * loads 15, as a new state would. The kit uses orElseGet, so each decode builds its own
         * DuelKitConfig instead of sharing one that pullFromVarsDuel would later change in place.
         */
        val CODEC: com.mojang.serialization.Codec<StateDuel> = com.mojang.serialization.codecs.RecordCodecBuilder.create { inst ->
            inst.group(
                Codec.INT.fieldOf("duelState").orElse(0).forGetter { s -> s.duelState },
                Codec.STRING.fieldOf("eq1Duel").orElse("").forGetter { s -> s.eq1Duel },
                Codec.STRING.fieldOf("eq2Duel").orElse("").forGetter { s -> s.eq2Duel },
                DuelKitConfig.CODEC.fieldOf("kit").orElseGet { DuelKitConfig() }.forGetter { s -> s.kit },
                Codec.INT.fieldOf("duelMusicTimer").orElse(0).forGetter { s -> s.duelMusicTimer },
                Codec.INT.fieldOf("avantDuel").orElse(0).forGetter { s -> s.avantDuel },
                Codec.INT.fieldOf("minCombatTime").orElse(15).forGetter { s -> s.minCombatTime }
            ).apply(inst) { duelState, eq1Duel, eq2Duel, kit, duelMusicTimer, avantDuel, minCombatTime ->
                StateDuel(duelState, eq1Duel, eq2Duel, kit, duelMusicTimer, avantDuel, minCombatTime)
            }
        }

        /**
         * The factory gives the same defaults the codec falls back to.
         */
        val TYPE: class_10741<StateDuel> = class_10741(
            "DuelVars",
            { StateDuel() },
            CODEC,
            class_4284.field_19212
        )
    }
}
