/*
 * Holds two item instances with identifiers in the "lma" namespace and registers them into
 * class_7923.field_41178. Each item's settings get a registry key built from the same identifier
 * constant that register() uses, and each sets class_9334.field_49641 to true. The instances are
 * built when the object is first accessed, but they enter the registry only when register() runs.
 */
package com.ralverio.lma

import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9334

object Items {
    val SUPER_ECHO_SHARD_ID = class_2960.method_60655("lma", "super_echo_shard")
    /**
     * Because SUPER_ECHO_SHARD_ID supplies both this key and the id in register(), the two stay in
     * step when the constant changes.
     */
    val SUPER_ECHO_SHARD: class_1792 = class_1792(
        class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, SUPER_ECHO_SHARD_ID))
            .method_57349(class_9334.field_49641, true)
    )

    val TELEPORTATION_BOMB_ID = class_2960.method_60655("lma", "teleportation_bomb")
    /**
     * TELEPORTATION_BOMB_ID likewise feeds both the key here and the registration below.
     */
    val TELEPORTATION_BOMB: class_1792 = class_1792(
        class_1792.class_1793()
            .method_63686(class_5321.method_29179(class_7924.field_41197, TELEPORTATION_BOMB_ID))
            .method_57349(class_9334.field_49641, true)
    )

    fun register() {
        class_2378.method_10230(class_7923.field_41178, SUPER_ECHO_SHARD_ID, SUPER_ECHO_SHARD)
        class_2378.method_10230(class_7923.field_41178, TELEPORTATION_BOMB_ID, TELEPORTATION_BOMB)
    }
}
