package com.ralverio.lma.net

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

class Networking {
    // Carries no data: nothing is written and decoding always yields the singleton.
    object ToggleShieldVisitablePayload : class_8710 {
        val ID = class_8710.class_9154<ToggleShieldVisitablePayload>(class_2960.method_60655("lma", "toggle_shield_visitable"))
        val CODEC: class_9139<class_9129, ToggleShieldVisitablePayload> = class_9139.method_56437(
            { _: class_9129, _: ToggleShieldVisitablePayload -> },
            { _: class_9129 -> ToggleShieldVisitablePayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    data class ToggleResAdvPayload(val shift: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<ToggleResAdvPayload>(class_2960.method_60655("lma", "toggle_res_adv"))
            val CODEC: class_9139<class_9129, ToggleResAdvPayload> = class_9139.method_56437(
                { buf: class_9129, value: ToggleResAdvPayload ->
                    class_9135.field_48547.encode(buf, value.shift)
                },
                { buf: class_9129 ->
                    ToggleResAdvPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    data class ToggleCopperArmorVisibilityPayload(val visible: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<ToggleCopperArmorVisibilityPayload>(class_2960.method_60655("lma", "toggle_copper_armor_visibility"))
            val CODEC: class_9139<class_9129, ToggleCopperArmorVisibilityPayload> = class_9139.method_56437(
                { buf: class_9129, value: ToggleCopperArmorVisibilityPayload ->
                    class_9135.field_48547.encode(buf, value.visible)
                },
                { buf: class_9129 ->
                    ToggleCopperArmorVisibilityPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    data class SyncPillageStatePayload(
        val remainingTicks: Int,
        val kills: List<String>
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
        companion object {
            val ID = class_8710.class_9154<SyncPillageStatePayload>(class_2960.method_60655("lma", "sync_pillage_state"))
            // Kills are sent as an int count followed by that many strings.
            val CODEC: class_9139<class_9129, SyncPillageStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncPillageStatePayload ->
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                    buf.method_53002(value.kills.size)
                    value.kills.forEach { buf.method_10814(it) }
                },
                { buf: class_9129 ->
                    val remainingTicks = class_9135.field_48550.decode(buf)
                    val size = buf.readInt()
                    val killsList = ArrayList<String>(size)
                    repeat(size) { killsList.add(buf.method_19772()) }
                    SyncPillageStatePayload(remainingTicks, killsList)
                }
            )
        }
    }

    data class TeleportMenuRequestPayload(
        val destinationId: Int,
        val baseIndex: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<TeleportMenuRequestPayload>(class_2960.method_60655("lma", "tp_menu_request"))
            val CODEC: class_9139<class_9129, TeleportMenuRequestPayload> = class_9139.method_56437(
                { buf: class_9129, value: TeleportMenuRequestPayload ->
                    class_9135.field_48550.encode(buf, value.destinationId)
                    class_9135.field_48550.encode(buf, value.baseIndex)
                },
                { buf: class_9129 ->
                    val destId = class_9135.field_48550.decode(buf)
                    val baseIndex = class_9135.field_48550.decode(buf)
                    TeleportMenuRequestPayload(destId, baseIndex)
                }
            )
        }
    }
}
