package com.ralverio.lma.net

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

object Networking {

    data class StartPillagePayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val timer: Int,
        val globalWar: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<StartPillagePayload>(
                class_2960.method_60655("lma", "start_pillage")
            )

            val CODEC: class_9139<class_9129, StartPillagePayload> = class_9139.method_56437(
                { buf: class_9129, value: StartPillagePayload ->
                    buf.method_10814(value.eq1)
                    buf.method_10814(value.eq2)

                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.timer)

                    class_9135.field_48547.encode(buf, value.globalWar)
                },
                { buf: class_9129 -> fromBuf(buf) }
            )

            private fun fromBuf(
                buf: class_9129
            ): StartPillagePayload {

                return StartPillagePayload(
                    buf.method_19772(),
                    buf.method_19772(),

                    class_9135.field_48550.decode(buf),
                    class_9135.field_48550.decode(buf),

                    class_9135.field_48547.decode(buf)
                )
            }
        }
    }

    object StopPillagePayload : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID = class_8710.class_9154<StopPillagePayload>(
            class_2960.method_60655("lma", "stop_pillage")
        )

        val CODEC: class_9139<class_9129, StopPillagePayload> = class_9139.method_56437(
            { _: class_9129, _: StopPillagePayload -> },
            { _: class_9129 -> StopPillagePayload }
        )
    }

    data class SyncCopperArmorVisibilityPayload(
        val visible: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncCopperArmorVisibilityPayload>(
                class_2960.method_60655("lma", "sync_copper_armor_visibility")
            )

            val CODEC: class_9139<class_9129, SyncCopperArmorVisibilityPayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncCopperArmorVisibilityPayload ->
                    class_9135.field_48547.encode(buf, value.visible)
                },
                { buf: class_9129 ->
                    SyncCopperArmorVisibilityPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    object StopDuelPayload : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        val ID = class_8710.class_9154<StopDuelPayload>(
            class_2960.method_60655("lma", "stop_duel")
        )

        val CODEC: class_9139<class_9129, StopDuelPayload> = class_9139.method_56437(
            { _: class_9129, _: StopDuelPayload -> },
            { _: class_9129 -> StopDuelPayload }
        )
    }

    data class SyncMenuOpenPayload(
        val menuOpen: Boolean
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncMenuOpenPayload>(
                class_2960.method_60655("lma", "sync_menu_open")
            )

            val CODEC: class_9139<class_9129, SyncMenuOpenPayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncMenuOpenPayload ->
                    class_9135.field_48547.encode(buf, value.menuOpen)
                },
                { buf: class_9129 ->
                    SyncMenuOpenPayload(class_9135.field_48547.decode(buf))
                }
            )
        }
    }

    data class SyncDuelStatePayload(
        val duelState: Int,
        val remainingTicks: Int,
        val aliveTeam1: List<String>,
        val aliveTeam2: List<String>
    ) : class_8710 {

        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {

            val ID = class_8710.class_9154<SyncDuelStatePayload>(
                class_2960.method_60655("lma", "sync_duel_state")
            )

            // Each team list is written as its size followed by the names.
            val CODEC: class_9139<class_9129, SyncDuelStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: SyncDuelStatePayload ->
                    class_9135.field_48550.encode(buf, value.duelState)
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                    buf.method_53002(value.aliveTeam1.size)
                    value.aliveTeam1.forEach { buf.method_10814(it) }
                    buf.method_53002(value.aliveTeam2.size)
                    value.aliveTeam2.forEach { buf.method_10814(it) }
                },
                { buf: class_9129 ->
                    val ds = class_9135.field_48550.decode(buf)
                    val rt = class_9135.field_48550.decode(buf)
                    val sz1 = buf.readInt()
                    val t1 = MutableList(sz1) { buf.method_19772() }
                    val sz2 = buf.readInt()
                    val t2 = MutableList(sz2) { buf.method_19772() }
                    SyncDuelStatePayload(ds!!, rt!!, t1, t2)
                }
            )
        }
    }

}
