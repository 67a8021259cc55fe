/*
 * Exposes class_2741.field_12484 as the class_2746 constant POWERED.
 */
package com.ralverio.lma

import net.minecraft.class_2741
import net.minecraft.class_2746

object StonecutterHelper {
    val POWERED: class_2746 = class_2741.field_12484
}
