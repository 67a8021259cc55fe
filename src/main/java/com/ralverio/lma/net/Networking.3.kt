package com.ralverio.lma.net

import com.ralverio.lma.CopperArmorInventoryOwner
import com.ralverio.lma.client.screen.BombRefundScreen
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1109
import net.minecraft.class_1113
import net.minecraft.class_2960
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_437
import net.minecraft.class_5819
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

object Networking {
    // ============================================================
    // PAYLOADS
    // ============================================================

    /** Payload sans contenu : remplissage automatique de la machine */
    object AutoFillMachinePayload : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        /**
         * The "lma" namespace plus path is what identifies this payload, so both sides must use
         * the identical string.
         */
        val ID: class_8710.class_9154<AutoFillMachinePayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "autofill_machine"))

        /**
         * No body is written or read: the encoder ignores its arguments and the decoder always
         * returns this same singleton, so the payload carries only its ID.
         */
        val CODEC: class_9139<class_9129, AutoFillMachinePayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> AutoFillMachinePayload }
        )
    }

    /** Payload sans contenu : demande de remboursement de bombe */
    object BombRefundRequestPayload : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID: class_8710.class_9154<BombRefundRequestPayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "bomb_refund_request"))

        /**
         * Empty body as in AutoFillMachinePayload; every decode yields this one instance.
         */
        val CODEC: class_9139<class_9129, BombRefundRequestPayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> BombRefundRequestPayload }
        )
    }

    /** Payload sans contenu : demande d'amelioration de bombe */
    object BombUpgradeRequestPayload : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID: class_8710.class_9154<BombUpgradeRequestPayload> =
            class_8710.class_9154(class_2960.method_60655("lma", "bomb_upgrade_request"))

        /**
         * Empty body as in AutoFillMachinePayload; every decode yields this one instance.
         */
        val CODEC: class_9139<class_9129, BombUpgradeRequestPayload> = class_9139.method_56437(
            { _, _ -> },
            { _ -> BombUpgradeRequestPayload }
        )
    }

    /** Serveur -> Client : ouvre le menu de remboursement */
    data class OpenBombRefundMenuPayload(
        val refundPercent: Int,
        val bombPrice: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<OpenBombRefundMenuPayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "open_bomb_refund_menu"))

            /**
             * Fields go on the wire in declaration order. The decoder's two reads fill
             * refundPercent then bombPrice because Kotlin evaluates arguments left to right, so
             * swapping the order on either side silently exchanges the two values.
             */
            val CODEC: class_9139<class_9129, OpenBombRefundMenuPayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.refundPercent); class_9135.field_48550.encode(buf, v.bombPrice) },
                { buf -> OpenBombRefundMenuPayload(class_9135.field_48550.decode(buf), class_9135.field_48550.decode(buf)) }
            )
        }
    }

    // ============================================================
    // CLIENT RECEIVERS
    // ============================================================

    private fun playBossMusic(payload: PlayBossMusicPayload, context: ClientPlayNetworking.Context) {
        // Screen and sound work goes through the client's executor instead of running directly in
        // the receiver callback.
        context.client().execute {
            context.client().method_1483().method_4873(
                class_1109(
                    class_3417.field_23968.comp_349().comp_3319(),
                    class_3419.field_15247,
                    1.0f, 1.0f,
                    class_5819.method_43047(),
                    false, 0,
                    class_1113.class_1114.field_5478,
                    0.0, 0.0, 0.0, true
                )
            )
        }
    }

    private fun syncCopperArmorVisibility(payload: SyncCopperArmorVisibilityPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            // When the value is null or does not implement CopperArmorInventoryOwner, the
            // visibility update is dropped, not kept for later.
            val owner = context.client().field_1724 as? CopperArmorInventoryOwner ?: return@execute
            owner.setCopperArmorVisible(payload.visible)
        }
    }

    private fun openBombRefundMenu(payload: OpenBombRefundMenuPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            context.client().method_1507(
                BombRefundScreen(payload.refundPercent, payload.bombPrice)
            )
        }
    }

    private fun openPillageConfig(payload: OpenPillageConfigPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            context.client().method_1507(
                com.ralverio.lma.client.screen.PillageConfigScreen(
                    payload.eq1, payload.eq2, payload.prep, payload.timer,
                    payload.isRunning, payload.teamNames, payload.remainingTicks, payload.kills,
                    payload.globalWar
                )
            )
        }
    }

    private fun syncPillageState(payload: SyncPillageStatePayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            val screen = context.client().field_1755
            // Only an already open PillageConfigScreen is updated. With any other screen or none,
            // the sync is discarded and nothing is stored.
            if (screen is com.ralverio.lma.client.screen.PillageConfigScreen) {
                screen.updateState(payload.remainingTicks, payload.kills)
            }
        }
    }

    private fun openDuelConfig(payload: OpenDuelConfigPayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            context.client().method_1507(
                com.ralverio.lma.client.screen.DuelConfigScreen(
                    payload.eq1Duel, payload.eq2Duel, payload.prep, payload.minCombatTime,
                    payload.duelBlocks,
                    payload.duelFood1, payload.duelFood2,
                    payload.duelWeapon1, payload.duelWeapon2,
                    payload.duelShield,
                    payload.duelTool1, payload.duelTool2,
                    payload.duelArmor,
                    payload.duelProjectile1, payload.duelProjectile2,
                    payload.duelEnchant1, payload.duelEnchant2, payload.duelEnchant3,
                    payload.isRunning, payload.teamNames, payload.remainingTicks
                )
            )
        }
    }

    private fun syncDuelState(payload: SyncDuelStatePayload, context: ClientPlayNetworking.Context) {
        context.client().execute {
            val screen = context.client().field_1755
            // Only an already open DuelConfigScreen is updated. Otherwise the sync is discarded
            // and nothing is stored.
            if (screen is com.ralverio.lma.client.screen.DuelConfigScreen) {
                screen.updateState(payload.duelState, payload.remainingTicks, payload.aliveTeam1, payload.aliveTeam2)
            }
        }
    }

    /** Modifie le temps de jeu du pillage (en minutes) */
    data class AdjustPillageTimePayload(val amountMinutes: Int) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<AdjustPillageTimePayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "adjust_pillage_time"))

            val CODEC: class_9139<class_9129, AdjustPillageTimePayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.amountMinutes) },
                { buf -> AdjustPillageTimePayload(class_9135.field_48550.decode(buf)) }
            )
        }
    }

    /** Modifie le temps de jeu en duel (en secondes) */
    data class AdjustDuelTimePayload(val seconds: Int) : class_8710 {
        /**
         * The narrower return type is a valid covariant override of method_56479.
         */
        override fun method_56479(): class_8710.class_9154<AdjustDuelTimePayload> = ID

        companion object {
            val ID: class_8710.class_9154<AdjustDuelTimePayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "adjust_duel_time"))

            /**
             * Carries seconds, while AdjustPillageTimePayload carries minutes. Neither codec
             * converts units or checks range, so any Int, negative included, passes through
             * unchanged.
             */
            val CODEC: class_9139<class_9129, AdjustDuelTimePayload> = class_9139.method_56437(
                { buf, v -> class_9135.field_48550.encode(buf, v.seconds) },
                { buf -> AdjustDuelTimePayload(class_9135.field_48550.decode(buf)) }
            )
        }
    }

    data class BaseInfo(val x: Double, val y: Double, val z: Double, val dimension: String)
}
