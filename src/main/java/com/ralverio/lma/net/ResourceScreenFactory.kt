/*
 * Supplies the resource screen's menu: createMenu builds a ResourceScreenHandler from the sync id
 * and player inventory, method_5476 gives a fixed title, and getScreenOpeningData returns the
 * OpenResourceScreenPayload object.
 */
package com.ralverio.lma.net

import com.ralverio.lma.screen.ResourceScreenHandler

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_2561
import net.minecraft.class_3222

class ResourceScreenFactory : ExtendedScreenHandlerFactory<Networking.OpenResourceScreenPayload> {
    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 {
        return ResourceScreenHandler(syncId, playerInventory)
    }

    override fun method_5476(): class_2561 {
        return class_2561.method_43470("Avantage de ressources")
    }

    override fun getScreenOpeningData(player: class_3222): Networking.OpenResourceScreenPayload {
        // The payload is a single object, so the same instance is returned for every player.
        return Networking.OpenResourceScreenPayload
    }
}
