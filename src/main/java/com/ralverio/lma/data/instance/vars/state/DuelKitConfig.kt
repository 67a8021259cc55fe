/*
 * Holds fourteen integer duel kit settings, each defaulting to 0, with a codec that reads and
 * writes them as named fields.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder

/**
 * The fields are var, so a config can be changed in place, and as a data class it gets equality
 * and copy() over all fourteen values.
 */
data class DuelKitConfig(
    var duelBlocks: Int = 0,
    var duelFood1: Int = 0,
    var duelFood2: Int = 0,
    var duelWeapon1: Int = 0,
    var duelWeapon2: Int = 0,
    var duelShield: Int = 0,
    var duelTool1: Int = 0,
    var duelTool2: Int = 0,
    var duelArmor: Int = 0,
    var duelProjectile1: Int = 0,
    var duelProjectile2: Int = 0,
    var duelEnchant1: Int = 0,
    var duelEnchant2: Int = 0,
    var duelEnchant3: Int = 0,
) {
    companion object {
        /**
         * Each field uses orElse(0), so a missing or unreadable entry becomes 0 instead of failing
         * the whole record. For example, data holding only duelArmor = 3 decodes to a config with
         * duelArmor 3 and every other field 0.
         */
        val CODEC: Codec<DuelKitConfig> = RecordCodecBuilder.create { inst ->
            inst.group(
                Codec.INT.fieldOf("duelBlocks").orElse(0).forGetter { it.duelBlocks },
                Codec.INT.fieldOf("duelFood1").orElse(0).forGetter { it.duelFood1 },
                Codec.INT.fieldOf("duelFood2").orElse(0).forGetter { it.duelFood2 },
                Codec.INT.fieldOf("duelWeapon1").orElse(0).forGetter { it.duelWeapon1 },
                Codec.INT.fieldOf("duelWeapon2").orElse(0).forGetter { it.duelWeapon2 },
                Codec.INT.fieldOf("duelShield").orElse(0).forGetter { it.duelShield },
                Codec.INT.fieldOf("duelTool1").orElse(0).forGetter { it.duelTool1 },
                Codec.INT.fieldOf("duelTool2").orElse(0).forGetter { it.duelTool2 },
                Codec.INT.fieldOf("duelArmor").orElse(0).forGetter { it.duelArmor },
                Codec.INT.fieldOf("duelProjectile1").orElse(0).forGetter { it.duelProjectile1 },
                Codec.INT.fieldOf("duelProjectile2").orElse(0).forGetter { it.duelProjectile2 },
                Codec.INT.fieldOf("duelEnchant1").orElse(0).forGetter { it.duelEnchant1 },
                Codec.INT.fieldOf("duelEnchant2").orElse(0).forGetter { it.duelEnchant2 },
                Codec.INT.fieldOf("duelEnchant3").orElse(0).forGetter { it.duelEnchant3 },
            ).apply(inst) { b, f1, f2, w1, w2, sh, t1, t2, a, p1, p2, e1, e2, e3 ->
                DuelKitConfig(b, f1, f2, w1, w2, sh, t1, t2, a, p1, p2, e1, e2, e3)
            }
        }
    }
}
