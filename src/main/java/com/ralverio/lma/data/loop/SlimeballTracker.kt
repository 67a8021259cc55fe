/*
 * Keeps a countdown per entity UUID. Each tick(server) spawns particles at every tracked living
 * class_1309 that still has class_1294.field_5909, and decrements its count. registerEntity adds
 * or overwrites an entry. tick drops an entry once its count is spent, its effect has ended, or no
 * world holds it as a living class_1309.
 */
package com.ralverio.lma.data.loop

import java.util.UUID

import net.minecraft.class_1294
import net.minecraft.class_1309
import net.minecraft.class_2398
import net.minecraft.server.MinecraftServer

object SlimeballTracker {
    /**
     * For example, an entry registered with 2 gets particles on two calls (2→1, 1→0) and is
     * removed on the third. An entry of 0 or less is removed on its first call with no particles.
     */
    private val affectedEntities = mutableMapOf<UUID, Int>()

    fun registerEntity(entity: class_1309, ticks: Int) {
        affectedEntities[entity.method_5667()] = ticks
    }

    fun tick(server: MinecraftServer) {
        // Entries are removed through the iterator, because removing from the map directly during
        // the loop would throw ConcurrentModificationException.
        val iterator = affectedEntities.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val uuid = entry.key
            val ticksLeft = entry.value
            
            var entityFound = false
            
            for (world in server.method_3738()) {
                val entity = world.method_66347(uuid)
                if (entity is class_1309 && entity.method_5805()) {
                    entityFound = true
                    if (entity.method_6059(class_1294.field_5909)) {
                        if (ticksLeft > 0) {
                            // Spawn particles at the entity
                            world.method_65096(
                                class_2398.field_11246,
                                entity.method_23317(), entity.method_23318(), entity.method_23321(),
                                3, // count
                                0.2, 0.05, 0.2, // offsets
                                0.01 // speed
                            )
                            entry.setValue(ticksLeft - 1)
                        } else {
                            iterator.remove()
                        }
                    } else {
                        // Effect is gone before duration ended
                        iterator.remove()
                    }
                    break
                }
            }
            
            if (!entityFound) {
                // Entity died or unloaded
                iterator.remove()
            }
        }
    }
}
