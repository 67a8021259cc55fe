/*
 * Runs once per player per call, refreshing the elevator effect and adding one block particle when
 * the block sampled under the player is air. The caller decides which players reach it.
 */
package com.ralverio.lma.data.loop.arena

import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2388
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_3218
import net.minecraft.class_3222

object Elevators {

    fun tick(world: class_3218, player: class_3222) {
        val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())
        // Applique l'effet de l'ascenseur (amplificateur 6) pendant 20 ticks
        player.method_6092(class_1293(class_1294.field_5902, 20, 6, true, false, true))
        // Particules quand le bloc sous le joueur est de l'air
        val particleBase = playerPos.method_1031(-0.5, 0.0, -0.5)
        // The sample point is the player position shifted -0.5 on x and z and one block down, so a
        // player at x 10.3, y 64 is checked at x 9.8, y 63.
        val blockBelow = world.method_8320(
            class_2338.method_49637(particleBase.field_1352, particleBase.field_1351 - 1.0, particleBase.field_1350)
        )
        if (blockBelow.method_26215()) {
            world.method_65096(
                class_2388(class_2398.field_11206, class_2246.field_10491.method_9564()),
                playerPos.field_1352,
                playerPos.field_1351 + 0.5,
                playerPos.field_1350,
                1, 0.0, 0.0, 0.0, 0.5
            )
        }
    }
}
