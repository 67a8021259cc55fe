/*
 * Forces each online player into one game mode inside arena areas and into another elsewhere, and
 * leaves two other modes untouched in both cases.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.Vars
import net.minecraft.class_1934
import net.minecraft.class_1937
import net.minecraft.server.MinecraftServer

object GamemodeRules {

    fun tick(server: MinecraftServer) {
        for (player in server.method_3760().method_14571()) {
            val dimensionKey = player.method_51469().method_27983()
            // Arena means either subarena dimension, or the overworld within 100 blocks of the
            // origin on x and z. For example, x=60, z=70 gives 8500 < 10000, so it counts as
            // arena, while x=80, z=70 gives 11300, so it does not.
            val isArena = (dimensionKey == Vars.SUBARENA_DIMENSION || dimensionKey == Vars.SUBARENA_BOSSES_DIMENSION) ||
                (dimensionKey == class_1937.field_25179 && player.method_23317() * player.method_23317() + player.method_23321() * player.method_23321() < 10000.0)
            // A player tagged Dueler is treated as outside the arena even while standing in it.
            val isPlayingDuelTheme = player.method_5752().contains("Dueler")

            if ((isArena) && !isPlayingDuelTheme) {
                if (player.field_13974.method_14257() != class_1934.field_9216 &&
                    player.field_13974.method_14257() != class_1934.field_9220 &&
                    player.field_13974.method_14257() != class_1934.field_9219
                ) {
                    player.method_7336(class_1934.field_9216)
                }
            } else {
                if (player.field_13974.method_14257() != class_1934.field_9215 &&
                    player.field_13974.method_14257() != class_1934.field_9220 &&
                    player.field_13974.method_14257() != class_1934.field_9219
                ) {
                    player.method_7336(class_1934.field_9215)
                }
            }
        }
    }
}
