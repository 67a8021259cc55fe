package com.ralverio.lma

import net.minecraft.class_1277

/**
 * Exposes a class_1277 store together with a mutable visibility flag.
 */
interface CopperArmorInventoryOwner {
    val copperArmorInventory: class_1277
    var isCopperArmorVisible: Boolean
}
