package com.ralverio.lma.net

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

object Networking {

    // Sends the current duel settings so the duel configuration screen can be opened.
    data class OpenDuelConfigPayload(
        val eq1Duel: String,
        val eq2Duel: String,
        val prep: Int,
        val minCombatTime: Int,
        val duelBlocks: Int,
        val duelFood1: Int,
        val duelFood2: Int,
        val duelWeapon1: Int,
        val duelWeapon2: Int,
        val duelShield: Int,
        val duelTool1: Int,
        val duelTool2: Int,
        val duelArmor: Int,
        val duelProjectile1: Int,
        val duelProjectile2: Int,
        val duelEnchant1: Int,
        val duelEnchant2: Int,
        val duelEnchant3: Int,
        val isRunning: Boolean,
        val teamNames: List<String>,
        val remainingTicks: Int
    ) : class_8710 {
        override fun method_56479(): class_8710.class_9154<out class_8710> = ID

        companion object {
            val ID: class_8710.class_9154<OpenDuelConfigPayload> =
                class_8710.class_9154(class_2960.method_60655("lma", "open_duel_config"))

            val CODEC: class_9139<class_9129, OpenDuelConfigPayload> = class_9139.method_56437(
                { buf, value ->
                    class_9135.field_48554.encode(buf, value.eq1Duel)
                    class_9135.field_48554.encode(buf, value.eq2Duel)
                    class_9135.field_48550.encode(buf, value.prep)
                    class_9135.field_48550.encode(buf, value.minCombatTime)
                    class_9135.field_48550.encode(buf, value.duelBlocks)
                    class_9135.field_48550.encode(buf, value.duelFood1)
                    class_9135.field_48550.encode(buf, value.duelFood2)
                    class_9135.field_48550.encode(buf, value.duelWeapon1)
                    class_9135.field_48550.encode(buf, value.duelWeapon2)
                    class_9135.field_48550.encode(buf, value.duelShield)
                    class_9135.field_48550.encode(buf, value.duelTool1)
                    class_9135.field_48550.encode(buf, value.duelTool2)
                    class_9135.field_48550.encode(buf, value.duelArmor)
                    class_9135.field_48550.encode(buf, value.duelProjectile1)
                    class_9135.field_48550.encode(buf, value.duelProjectile2)
                    class_9135.field_48550.encode(buf, value.duelEnchant1)
                    class_9135.field_48550.encode(buf, value.duelEnchant2)
                    class_9135.field_48550.encode(buf, value.duelEnchant3)
                    class_9135.field_48547.encode(buf, value.isRunning)
                    // Team names: an int count followed by each name.
                    buf.method_53002(value.teamNames.size)
                    for (name in value.teamNames) buf.method_10814(name)
                    class_9135.field_48550.encode(buf, value.remainingTicks)
                },
                { buf ->
                    val eq1Duel = class_9135.field_48554.decode(buf)
                    val eq2Duel = class_9135.field_48554.decode(buf)
                    val prep = class_9135.field_48550.decode(buf)
                    val minCombatTime = class_9135.field_48550.decode(buf)
                    val duelBlocks = class_9135.field_48550.decode(buf)
                    val duelFood1 = class_9135.field_48550.decode(buf)
                    val duelFood2 = class_9135.field_48550.decode(buf)
                    val duelWeapon1 = class_9135.field_48550.decode(buf)
                    val duelWeapon2 = class_9135.field_48550.decode(buf)
                    val duelShield = class_9135.field_48550.decode(buf)
                    val duelTool1 = class_9135.field_48550.decode(buf)
                    val duelTool2 = class_9135.field_48550.decode(buf)
                    val duelArmor = class_9135.field_48550.decode(buf)
                    val duelProjectile1 = class_9135.field_48550.decode(buf)
                    val duelProjectile2 = class_9135.field_48550.decode(buf)
                    val duelEnchant1 = class_9135.field_48550.decode(buf)
                    val duelEnchant2 = class_9135.field_48550.decode(buf)
                    val duelEnchant3 = class_9135.field_48550.decode(buf)
                    val isRunning = class_9135.field_48547.decode(buf)
                    val teamNames = List(buf.readInt()) { buf.method_19772() }
                    val remainingTicks = class_9135.field_48550.decode(buf)
                    OpenDuelConfigPayload(eq1Duel, eq2Duel, prep, minCombatTime, duelBlocks, duelFood1, duelFood2, duelWeapon1, duelWeapon2, duelShield, duelTool1, duelTool2, duelArmor, duelProjectile1, duelProjectile2, duelEnchant1, duelEnchant2, duelEnchant3, isRunning, teamNames, remainingTicks)
                }
            )
        }
    }
}
