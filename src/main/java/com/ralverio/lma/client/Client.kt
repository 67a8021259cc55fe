/*
 * Client-side setup that runs once when the mod loads on the client. It starts an update check,
 * tints gunpowder wire by its STAGE property, sets render layers for the wire and tinted glass
 * panes, ties each screen handler type to the screen class that draws it, and registers networking
 * and the shield HUD. It then registers a key binding and a tick listener that turns each press
 * into an OpenResourceScreenPayload sent to the server, and clears ResourceScreenOpenContext last.
 */
package com.ralverio.lma.client

import com.ralverio.lma.Blocks
import com.ralverio.lma.GunpowderWireBlock
import com.ralverio.lma.client.overlay.ShieldHud
import com.ralverio.lma.client.screen.BanksScreen
import com.ralverio.lma.client.screen.DraconicIncubatorScreen
import com.ralverio.lma.client.screen.InteractionInfoScreen
import com.ralverio.lma.client.screen.OrbsScreen
import com.ralverio.lma.client.screen.ResourceScreen
import com.ralverio.lma.client.screen.ResourceScreenOpenContext
import com.ralverio.lma.client.screen.SynthesisScreen
import com.ralverio.lma.client.screen.TradeScreen
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.BanksScreenHandler
import com.ralverio.lma.screen.DraconicIncubatorScreenHandler
import com.ralverio.lma.screen.InteractionInfoScreenHandler
import com.ralverio.lma.screen.OrbsScreenHandler
import com.ralverio.lma.screen.ResourceScreenHandler
import com.ralverio.lma.screen.ScreenHandlers
import com.ralverio.lma.screen.SynthesisScreenHandler
import com.ralverio.lma.screen.TradeScreenHandler
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.minecraft.class_11515
import net.minecraft.class_1661
import net.minecraft.class_1920
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_322
import net.minecraft.class_3675
import net.minecraft.class_3929

class Client : ClientModInitializer {
	override fun onInitializeClient() {
		// Check for a newer version in the background.
		UpdateChecker.checkAsync()

		// Tint gunpowder wire by its stage.
		ColorProviderRegistry.BLOCK.register(class_322 { state: class_2680, _: class_1920?, _: class_2338?, _: Int ->
			GunpowderWireBlock.getColorForStage(state.method_11654(GunpowderWireBlock.STAGE))
		}, Blocks.GUNPOWDER_WIRE)

		// Render layer for gunpowder wire
		BlockRenderLayerMap.putBlock(Blocks.GUNPOWDER_WIRE, class_11515.field_60925)

		// Render Tinted Glass Panes
		BlockRenderLayerMap.putBlock(Blocks.TINTED_GLASS_PANE, class_11515.field_60926)

		// Register client GUIs for screen handlers
		class_3929.method_17542(ScreenHandlers.RESOURCE_SCREEN_HANDLER) { handler: ResourceScreenHandler, inv: class_1661, title: class_2561 -> ResourceScreen(handler, inv, title) }
		// The three trade handler types all open TradeScreen, so one screen class serves each of
		// them and any difference between them comes from the handler it receives.
		class_3929.method_17542(ScreenHandlers.TRADE_SCREEN_1_HANDLER) { handler: TradeScreenHandler, inv: class_1661, title: class_2561 -> TradeScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.TRADE_SCREEN_3_HANDLER) { handler: TradeScreenHandler, inv: class_1661, title: class_2561 -> TradeScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.TRADE_SCREEN_4_HANDLER) { handler: TradeScreenHandler, inv: class_1661, title: class_2561 -> TradeScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.INFO_SCREEN_HANDLER) { handler: InteractionInfoScreenHandler, inv: class_1661, title: class_2561 -> InteractionInfoScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.SYNTHESIS_SCREEN_HANDLER) { handler: SynthesisScreenHandler, inv: class_1661, title: class_2561 -> SynthesisScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.BANKS_SCREEN_HANDLER) { handler: BanksScreenHandler, inv: class_1661, title: class_2561 -> BanksScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.ORBS_SCREEN_HANDLER) { handler: OrbsScreenHandler, inv: class_1661, title: class_2561 -> OrbsScreen(handler, inv, title) }
		class_3929.method_17542(ScreenHandlers.DRACONIC_INCUBATOR_SCREEN_HANDLER) { handler: DraconicIncubatorScreenHandler, inv: class_1661, title: class_2561 -> DraconicIncubatorScreen(handler, inv, title) }

		Networking.registerClient()

		ShieldHud.register()

		// Register the key binding that opens the resource screen (F by default)
		val category = class_304.class_11900.method_74698(class_2960.method_60655("lma", "lma"))
		// 70 is the GLFW key code for F, the default named above; registerKeyBinding returns the
		// binding that the tick listener polls.
		val openResourceScreenKeyBinding = KeyBindingHelper.registerKeyBinding(
			class_304("key.lma.open_resources", class_3675.class_307.field_1668, 70, category)
		)

		// Polled at the end of every client tick; the closure captures the binding registered just
		// above, so that registration has to come first.
		ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { _: class_310 ->
			while (openResourceScreenKeyBinding.method_1436()) {
				// The payload is referenced as a single object, so every press sends an identical
				// request with no extra data.
				ClientPlayNetworking.send(Networking.OpenResourceScreenPayload)
			}
		})

		// Clear any pending resource screen context
		ResourceScreenOpenContext.clear()
	}
}
