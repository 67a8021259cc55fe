/*
 * Gives each living class_7260 entity of type field_38095 a small chance on every tick call to
 * drop a class_1802.field_38746 item entity where it stands, with three sounds and one particle.
 * Every world is scanned, but only while com.ralverio.lma.data.Vars.resAdvMast is at least 1.
 */
package com.ralverio.lma.data.loop

import net.minecraft.class_1542
import net.minecraft.class_1299
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2398
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_7260
import net.minecraft.server.MinecraftServer

object WardenLoot {
    private const val RANDOM_BOUND = 1000000
    private const val SUCCESS_MIN = 1000
    private const val SUCCESS_MAX = 1100

    fun tick(server: MinecraftServer) {
        // The name is fully qualified because a bare Vars in this package resolves to
        // com.ralverio.lma.data.loop.Vars. Any value below 1 skips every world.
        if (com.ralverio.lma.data.Vars.resAdvMast < 1) {
            return
        }

        for (world in server.method_3738()) {
            tickWorld(world)
        }
    }

    private fun tickWorld(world: class_3218) {
        val wardens = world.method_18198(class_1299.field_38095) { warden: class_7260 ->
            warden.method_5805()
        }

        for (warden in wardens) {
            // Roll once per tick for each living warden
            if (warden.method_59922().method_43048(RANDOM_BOUND) in SUCCESS_MIN..SUCCESS_MAX) { 
                spawnEchoShard(world, warden.method_23317(), warden.method_23318(), warden.method_23321())
            }
        }
    }

    private fun spawnEchoShard(world: class_3218, x: Double, y: Double, z: Double) {
        // The item entity is spawned at the entity's exact coordinates and only becomes part of
        // the world through method_8649.
        val echoShard = class_1542(world, x, y, z, class_1799(class_1802.field_38746))
        world.method_8649(echoShard)
        
        // Sound effect for the loot chance
        world.method_43128(null, x, y, z, class_3417.field_23115, class_3419.field_15245, 1.0f, 1.0f)
        world.method_43128(null, x, y, z, class_3417.field_23116, class_3419.field_15245, 1.0f, 1.0f)
        world.method_43128(null, x, y, z, class_3417.field_19197, class_3419.field_15245, 1.0f, 1.0f)
        
        // Particle effect
        world.method_65096(class_2398.field_38908, x, y, z, 1, 0.0, 0.0, 0.0, 0.0)
    }
}
