package com.ralverio.lma.net

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

private fun readListSize(buf: class_9129, minEntryBytes: Int): Int {
    val size = buf.readInt()
    // Rejects a negative count, and any count whose smallest possible encoding is longer than the
    // bytes left, before a list is sized from it. The product is taken as Long so a large count
    // cannot overflow Int. For example, 1000 entries at 25 bytes each need 25000 readable bytes.
    require(size >= 0 && size.toLong() * minEntryBytes <= buf.readableBytes()) { "Invalid list size: $size" }
    return size
}

class Networking {
    data class OpenPillageConfigPayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val timer: Int,
        val isRunning: Boolean,
        val teamNames: List<String>,
        val remainingTicks: Int,
        val kills: List<String>,
        val globalWar: Boolean
    ) : class_8710 {
        companion object {
            /**
             * Both sides must register this same namespace and path, or the payload is not
             * matched.
             */
            val ID: class_8710.class_9154<OpenPillageConfigPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_pillage_config"))
            val CODEC: class_9139<class_9129, OpenPillageConfigPayload> = class_9139.method_56437(
                { buf: class_9129, value: OpenPillageConfigPayload ->
                    buf.method_10814(value.eq1)
                    buf.method_10814(value.eq2)
                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.timer)
                    class_9135.field_48547.encode(buf, value.isRunning)

                    // readListSize reads this count back with readInt, so both sides must keep the
                    // same width.
                    buf.method_53002(value.teamNames.size)
                    for (name in value.teamNames) buf.method_10814(name)

                    class_9135.field_48550.encode(buf, value.remainingTicks)

                    buf.method_53002(value.kills.size)
                    for (name in value.kills) buf.method_10814(name)
                    // globalWar comes last on the wire, after the kills list.
                    class_9135.field_48547.encode(buf, value.globalWar)
                },
                { buf: class_9129 ->
                    val eq1 = buf.method_19772()
                    val eq2 = buf.method_19772()
                    val prep = class_9135.field_48550.decode(buf)
                    val timer = class_9135.field_48550.decode(buf)
                    val isRunning = class_9135.field_48547.decode(buf)

                    // Each team name is counted at one byte or more, so the count can never exceed
                    // the bytes left.
                    val size = readListSize(buf, 1)
                    val teams = ArrayList<String>(size)
                    repeat(size) { teams.add(buf.method_19772()) }

                    val remTicks = class_9135.field_48550.decode(buf)

                    val killsSize = readListSize(buf, 1)
                    val kills = ArrayList<String>(killsSize)
                    repeat(killsSize) { kills.add(buf.method_19772()) }

                    val globalWar = class_9135.field_48547.decode(buf)
                    OpenPillageConfigPayload(eq1, eq2, prep, timer, isRunning, teams, remTicks, kills, globalWar)
                }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    data class OpenTeleportMenuPayload(val bases: List<BaseInfo>) : class_8710 {
        companion object {
            val ID: class_8710.class_9154<OpenTeleportMenuPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_tp_menu"))
            val CODEC: class_9139<class_9129, OpenTeleportMenuPayload> = class_9139.method_56437(
                { buf: class_9129, value: OpenTeleportMenuPayload ->
                    buf.method_53002(value.bases.size)
                    for (base in value.bases) {
                        // Coordinates are read back with readDouble in x, y, z order, then the
                        // dimension.
                        buf.method_52940(base.x)
                        buf.method_52940(base.y)
                        buf.method_52940(base.z)
                        buf.method_10814(base.dimension)
                    }
                },
                { buf: class_9129 ->
                    val size = readListSize(buf, 25)
                    val list = ArrayList<BaseInfo>(size)
                    repeat(size) { list.add(BaseInfo(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.method_19772())) }
                    OpenTeleportMenuPayload(list)
                }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    data class ResAdvStatePayload(val value: Int) : class_8710 {
        companion object {
            val ID: class_8710.class_9154<ResAdvStatePayload> = class_8710.class_9154(class_2960.method_60655("lma", "res_adv_state"))
            val CODEC: class_9139<class_9129, ResAdvStatePayload> = class_9139.method_56437(
                { buf: class_9129, value: ResAdvStatePayload -> class_9135.field_48550.encode(buf, value.value) },
                { buf: class_9129 -> ResAdvStatePayload(class_9135.field_48550.decode(buf)) }
            )
        }
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    data class ShieldHudLinePayload(
        val kind: Int,
        val text: String,
        val color: Int
    )

    object OpenShieldMenuPayload : class_8710 {
        val ID: class_8710.class_9154<OpenShieldMenuPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_shield_menu"))
        val CODEC: class_9139<class_9129, OpenShieldMenuPayload> = class_9139.method_56437(
            { _: class_9129, _: OpenShieldMenuPayload -> },
            { _: class_9129 -> OpenShieldMenuPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    object OpenResourceScreenPayload : class_8710 {
        val ID: class_8710.class_9154<OpenResourceScreenPayload> = class_8710.class_9154(class_2960.method_60655("lma", "open_resource_screen"))
        val CODEC: class_9139<class_9129, OpenResourceScreenPayload> = class_9139.method_56437(
            { _: class_9129, _: OpenResourceScreenPayload -> },
            { _: class_9129 -> OpenResourceScreenPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }

    object PlayBossMusicPayload : class_8710 {
        val ID: class_8710.class_9154<PlayBossMusicPayload> = class_8710.class_9154(class_2960.method_60655("lma", "play_boss_music"))
        val CODEC: class_9139<class_9129, PlayBossMusicPayload> = class_9139.method_56437(
            { _: class_9129, _: PlayBossMusicPayload -> },
            { _: class_9129 -> PlayBossMusicPayload }
        )
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID
    }


}
