package com.ralverio.lma.net

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

object Networking {
    data class HpPayload(val teams: List<ClientHpData>) : class_8710 {
        override fun method_56479() = ID

        companion object {
            val ID = class_8710.class_9154<HpPayload>(class_2960.method_60655("lma", "hp_update"))

            val CODEC = class_9139.method_56437<class_9129, HpPayload>(
                { buf, payload -> buf.writeCollection(payload.teams) { _, data -> data.encode(buf) } },
                { buf -> HpPayload(buf.readList(buf) { ClientHpData.decode(it) }) }
            )
        }
    }

    data class TeamUpdatesPayload(val teams: List<ClientTeamUpdateData>) : class_8710 {
        override fun method_56479() = ID

        companion object {
            val ID = class_8710.class_9154<TeamUpdatesPayload>(class_2960.method_60655("lma", "teams_update"))

            val CODEC = class_9139.method_56437<class_9129, TeamUpdatesPayload>(
                { buf, payload -> buf.writeCollection(payload.teams) { _, data -> data.encode(buf) } },
                { buf -> TeamUpdatesPayload(buf.readList(buf) { ClientTeamUpdateData.decode(it) }) }
            )
        }
    }

    data class LootLocationsPayload(val loots: List<ClientLootLocationData>) : class_8710 {
        override fun method_56479() = ID

        companion object {
            val ID = class_8710.class_9154<LootLocationsPayload>(class_2960.method_60655("lma", "loot_locations"))

            val CODEC = class_9139.method_56437<class_9129, LootLocationsPayload>(
                { buf, payload -> buf.writeCollection(payload.loots) { _, data -> data.encode(buf) } },
                { buf -> LootLocationsPayload(buf.readList(buf) { ClientLootLocationData.decode(it) }) }
            )
        }
    }

    data class StartDuelPayload(
        val eq1: String,
        val eq2: String,
        val prep: Int,
        val minCombatTime: Int,
        val blocks: Int,
        val food1: Int,
        val food2: Int,
        val weapon1: Int,
        val weapon2: Int,
        val shield: Int,
        val tool1: Int,
        val tool2: Int,
        val armor: Int,
        val projectile1: Int,
        val projectile2: Int,
        val enchant1: Int,
        val enchant2: Int,
        val enchant3: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<StartDuelPayload>(class_2960.method_60655("lma", "start_duel"))

            val CODEC = class_9139.method_56437<class_9129, StartDuelPayload>(
                { buf, p ->
                    class_9135.field_48554.encode(buf, p.eq1)
                    class_9135.field_48554.encode(buf, p.eq2)
                    class_9135.field_48550.encode(buf, p.prep)
                    class_9135.field_48550.encode(buf, p.minCombatTime)
                    class_9135.field_48550.encode(buf, p.blocks)
                    class_9135.field_48550.encode(buf, p.food1)
                    class_9135.field_48550.encode(buf, p.food2)
                    class_9135.field_48550.encode(buf, p.weapon1)
                    class_9135.field_48550.encode(buf, p.weapon2)
                    class_9135.field_48550.encode(buf, p.shield)
                    class_9135.field_48550.encode(buf, p.tool1)
                    class_9135.field_48550.encode(buf, p.tool2)
                    class_9135.field_48550.encode(buf, p.armor)
                    class_9135.field_48550.encode(buf, p.projectile1)
                    class_9135.field_48550.encode(buf, p.projectile2)
                    class_9135.field_48550.encode(buf, p.enchant1)
                    class_9135.field_48550.encode(buf, p.enchant2)
                    class_9135.field_48550.encode(buf, p.enchant3)
                },
                { buf ->
                    StartDuelPayload(
                        class_9135.field_48554.decode(buf),
                        class_9135.field_48554.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf),
                        class_9135.field_48550.decode(buf)
                    )
                }
            )
        }
    }

    data class ShieldStatePayload(val teamId: Int, val visitable: Boolean) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<ShieldStatePayload>(class_2960.method_60655("lma", "shield_state"))

            val CODEC = class_9139.method_56437<class_9129, ShieldStatePayload>(
                { buf, payload ->
                    class_9135.field_48550.encode(buf, payload.teamId)
                    class_9135.field_48547.encode(buf, payload.visitable)
                },
                { buf -> ShieldStatePayload(class_9135.field_48550.decode(buf), class_9135.field_48547.decode(buf)) }
            )
        }
    }

    data class ShieldHudPayload(val lines: List<ShieldHudLinePayload>) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID = class_8710.class_9154<ShieldHudPayload>(class_2960.method_60655("lma", "shield_hud"))

            // Encoded as a count followed by (kind, text, color) for each line
            val CODEC = class_9139.method_56437<class_9129, ShieldHudPayload>(
                { buf, payload ->
                    class_9135.field_48550.encode(buf, payload.lines.size)
                    payload.lines.forEach { line ->
                        class_9135.field_48550.encode(buf, line.kind)
                        class_9135.field_48554.encode(buf, line.text)
                        class_9135.field_48550.encode(buf, line.color)
                    }
                },
                { buf ->
                    val size = class_9135.field_48550.decode(buf)
                    val lines = ArrayList<ShieldHudLinePayload>(size)
                    repeat(size) {
                        lines += ShieldHudLinePayload(
                            class_9135.field_48550.decode(buf),
                            class_9135.field_48554.decode(buf),
                            class_9135.field_48550.decode(buf)
                        )
                    }
                    ShieldHudPayload(lines)
                }
            )
        }
    }

}
