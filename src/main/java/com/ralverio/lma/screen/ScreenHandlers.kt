/*
 * Builds and registers each of the mod's menu types as the object initializes, in declaration
 * order. Most types go through simple(), which wraps a factory taking syncId and the player
 * inventory in a class_3917 built with class_7699.method_45397(). The resource type is built
 * directly as an ExtendedScreenHandlerType with the payload codec. register() adds each type to
 * the field_41187 registry under the lma namespace and returns it, so each property holds the
 * instance that was registered.
 */
package com.ralverio.lma.screen

import com.ralverio.lma.net.Networking

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType
import net.minecraft.class_1703
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3917
import net.minecraft.class_7699
import net.minecraft.class_7923

/**
 * The mod's menu types, registered under lma:… when this object is first read (LmaMod.onInitialize).
 * The resource type is extended because both ResourceScreenFactory classes are extended factories.
 * Each trade type carries its row count, since the client rebuilds the handler from the type alone.
 */
object ScreenHandlers {
    /**
     * The factory ignores its third argument, the decoded payload, so the handler is built from
     * syncId and the inventory alone.
     */
    val RESOURCE_SCREEN_HANDLER: ExtendedScreenHandlerType<ResourceScreenHandler, Networking.OpenResourceScreenPayload> = register(
        "resource_screen",
        ExtendedScreenHandlerType<ResourceScreenHandler, Networking.OpenResourceScreenPayload>(
            { syncId, inv, _ -> ResourceScreenHandler(syncId, inv) }, Networking.OpenResourceScreenPayload.CODEC
        )
    )
    /**
     * Each trade factory reads its own property back. That read happens only when a handler is
     * built, after the property has been assigned. The factory passes the type along with its row
     * count of 1, 3 or 4.
     */
    val TRADE_SCREEN_1_HANDLER: class_3917<TradeScreenHandler> = simple("trade_screen_1") { syncId, inv -> TradeScreenHandler(ScreenHandlers.TRADE_SCREEN_1_HANDLER, syncId, inv, 1) }
    val TRADE_SCREEN_3_HANDLER: class_3917<TradeScreenHandler> = simple("trade_screen_3") { syncId, inv -> TradeScreenHandler(ScreenHandlers.TRADE_SCREEN_3_HANDLER, syncId, inv, 3) }
    val TRADE_SCREEN_4_HANDLER: class_3917<TradeScreenHandler> = simple("trade_screen_4") { syncId, inv -> TradeScreenHandler(ScreenHandlers.TRADE_SCREEN_4_HANDLER, syncId, inv, 4) }
    val INFO_SCREEN_HANDLER: class_3917<InteractionInfoScreenHandler> = simple("interaction_info") { syncId, inv -> InteractionInfoScreenHandler(syncId, inv) }
    val SYNTHESIS_SCREEN_HANDLER: class_3917<SynthesisScreenHandler> = simple("synthesis") { syncId, inv -> SynthesisScreenHandler(syncId, inv) }
    val BANKS_SCREEN_HANDLER: class_3917<BanksScreenHandler> = simple("banks") { syncId, inv -> BanksScreenHandler(syncId, inv) }
    val ORBS_SCREEN_HANDLER: class_3917<OrbsScreenHandler> = simple("orbs") { syncId, inv -> OrbsScreenHandler(syncId, inv) }
    val DRACONIC_INCUBATOR_SCREEN_HANDLER: class_3917<DraconicIncubatorScreenHandler> = simple("draconic_incubator") { syncId, inv -> DraconicIncubatorScreenHandler(syncId, inv) }

    private fun <T : class_1703> simple(name: String, factory: class_3917.class_3918<T>): class_3917<T> =
        register(name, class_3917(factory, class_7699.method_45397()))

    /**
     * class_2378.method_10230 gets the registry, the lma:name identifier and the type. Its result
     * comes back typed as T, so callers keep the concrete type.
     */
    private fun <T : class_3917<*>> register(name: String, type: T): T =
        class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("lma", name), type)
}
