/*
 * Lets an implementer hand out a class_1277 and keep a read-write visibility flag.
 */
package com.ralverio.lma;

import net.minecraft.class_1277;

public interface CopperArmorInventoryOwner {
    class_1277 getCopperArmorInventory();

    boolean isCopperArmorVisible();

    void setCopperArmorVisible(boolean visible);
}
