/*
 * Vetoes entities added through method_8649 on class_3218 by answering false at its start; when no
 * check matches, the original call runs. The checks run in order: class_1309 entities other than
 * class_1657, class_1531 and class_1511 are refused in SUBARENA_DIMENSION, and also in
 * SUBARENA_BOSSES_DIMENSION unless tagged Boss or Sbire. class_1569 entities inside a fixed box
 * are refused outside the bosses dimension. class_1308 entities near the origin of
 * class_1937.field_25179 are refused.
 */
package com.ralverio.lma.mixin

import com.ralverio.lma.data.Vars
import net.minecraft.class_1297
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1511
import net.minecraft.class_1531
import net.minecraft.class_1569
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_3218
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(class_3218::class)
abstract class ServerWorldMixin {
    @Inject(method = ["method_8649(Lnet/minecraft/class_1297;)Z"], at = [At("HEAD")], cancellable = true)
    private fun BlockEntitySpawn(entity: class_1297, cir: CallbackInfoReturnable<Boolean>) {
        val world = (this as Any) as class_3218
        // Entities that are not class_1309 skip both dimension filters.
        if (world.method_27983() == Vars.SUBARENA_DIMENSION && entity is class_1309) {
            if (entity !is class_1657 && entity !is class_1531 && entity !is class_1511) {
                cir.returnValue = false
                return
            }
        }

        if (world.method_27983() == Vars.SUBARENA_BOSSES_DIMENSION && entity is class_1309) {
            if (entity !is class_1657 && entity !is class_1531 && entity !is class_1511) {
                val tags = entity.method_5752()
                // Tags must equal Boss or Sbire exactly. An entity with neither is refused; one
                // with either continues to the checks below.
                if (!tags.contains("Boss") && !tags.contains("Sbire")) {
                    cir.returnValue = false
                    return
                }
            }
        }

        // --- Bloque les monstres dans une zone fixe autour de l'origine ---
        if (entity is class_1569 && world.method_27983() != Vars.SUBARENA_BOSSES_DIMENSION) {
            val x = entity.method_23317()
            val y = entity.method_23318()
            val z = entity.method_23321()
            // This check applies in every dimension but the bosses one, whose tagged mobs are
            // accepted above. The bounds are inclusive, e.g. x=200.0 is blocked and 200.5 is not.
            if (x in -200.0..200.0 && y in -64.0..436.0 && z in -200.0..200.0) {
                cir.returnValue = false
                return
            }
        }

        // --- Bloque les mobs autour de l'origine de l'overworld ---
        val lx = 0
        val lz = 0
        val lRange = 100 // demi-largeur de la zone
        // Only x and z are tested, inclusive from -100 to 100, at any height. For example, x =
        // 100.0 is refused and x = 100.5 is let through.
        if (entity is class_1308 && world.method_27983() == class_1937.field_25179) {
            val ex = entity.method_23317()
            val ez = entity.method_23321()
            if (ex in (lx - lRange).toDouble()..(lx + lRange).toDouble() &&
                ez in (lz - lRange).toDouble()..(lz + lRange).toDouble()
            ) {
                // No return follows because this is the last check.
                cir.returnValue = false
            }
        }
    }
}
