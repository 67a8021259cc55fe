/*
 * Builds the server-side resource screen handler and names the menu with the title passed at
 * construction.
 */
package com.ralverio.lma.data.instance

import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.ResourceScreenHandler
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5250

/**
 * Opens the resource screen under the given title.
 */
class ResourceScreenFactory(private val title: class_5250) : ExtendedScreenHandlerFactory<Networking.OpenResourceScreenPayload> {
    /**
     * The player argument is not used; only the sync id and the inventory reach the handler.
     */
    override fun createMenu(syncId: Int, inventory: class_1661, player: class_1657): class_1703 =
        ResourceScreenHandler(syncId, inventory)

    override fun method_5476(): class_2561 = title

    /**
     * The same singleton payload is returned for every player, so opening the screen sends no
     * per-player data.
     */
    override fun getScreenOpeningData(player: class_3222): Networking.OpenResourceScreenPayload =
        Networking.OpenResourceScreenPayload
}
