/*
 * Removes every mob of one entity class from a fixed box around the overworld origin, and returns
 * early if there is no overworld.
 */
package com.ralverio.lma.data.loop

import net.minecraft.class_1308
import net.minecraft.class_1937
import net.minecraft.class_238
import net.minecraft.server.MinecraftServer

object MobExclusion {

    fun tick(server: MinecraftServer) {
        val overworld = server.method_3847(class_1937.field_25179) ?: return
        // The box spans x and z from -100 to 100 and the full height from -64 to 320.
        val deleteBox = class_238(-100.0, -64.0, -100.0, 100.0, 320.0, 100.0)
        for (entity in overworld.method_8390(class_1308::class.java, deleteBox) { true }) {
            entity.method_31472()
        }
    }
}
