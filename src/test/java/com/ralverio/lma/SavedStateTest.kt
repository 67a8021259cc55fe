/*
 * Writes every persistent value on one host, through commands where one exists and otherwise by
 * assigning the mod's state objects directly, then stops the host. It then overwrites the
 * in-memory Vars and starts a second host over the same folder, which must restore every value.
 * The order matters: the values are assigned after the last tick and just before stop, and the
 * resets come after stop, so a value that was not saved fails its assertion instead of surviving
 * in memory.
 */
package com.ralverio.lma

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateOtherCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResMult
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResScore
import com.ralverio.lma.data.instance.vars.state.SavedPlayerData
import java.nio.file.Files
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2487
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

/** JOB 30: every persistent state written before a stop is read back by a new start over the same game folder. */
class SavedStateTest {
    @Test
    fun `every state written before a stop is read back after a new start`() {
        val dir = Files.createTempDirectory("lma-restart")
        val host = TestHost.start(dir)
        // A second player, Bob, joins so that per-player state is stored under his method_5667
        // value and can later be checked after he has gone offline.
        host.run("join Bob")
        val bob = host.server.method_3760().getPlayer("Bob").method_5667()
        host.run("/disableChorusByCryiers 9")
        host.run("/res_adv 0")
        host.run("/allowNether Bob false")
        host.run("/immune Bob 4")
        // 30 ticks move Vars.time, and the value captured here is what the second start must
        // restore.
        host.ticks(30)
        val time = Vars.time

        // Written as the game's code writes them, just before the stop (no tick runs in between).
        Vars.eq1Pillage = "rouge"; Vars.eq2Pillage = "bleu"; Vars.timerPillage = 2400; Vars.avantPillage = -2
        Vars.eq1Duel = "vert"; Vars.duelBlocks = 2; Vars.minCombatTime = 42
        // The entries below are created on access through Bob's key and assigned directly, as game
        // code would.
        State.bossArena.getBoss(bob).bossCooldown = 123
        // The effect compound holds only amplifier 3, and after the reload it is compared by
        // equality.
        val effect = class_2487().apply { method_10569("amplifier", 3) }
        State.duelInventories.savedInventories[bob] =
            SavedPlayerData(listOf(class_1799(class_1802.field_8477, 3)), health = 7f, effects = listOf(effect))
        PlayerState.getGeneral(bob).bombRefundPercent = 70
        PlayerState.getArena(bob).lvl2Page = 3
        PlayerState.getResCount(bob).goldCount = 12
        // These three counts are written through the overworld's state manager with each type's
        // TYPE key but read back through PlayerState, so both routes must reach the same stored
        // objects.
        host.server.method_30002().method_17983().method_17924(PlayerStateOtherCount.TYPE).getOtherCount(bob).echoShardCount = 11
        host.server.method_30002().method_17983().method_17924(PlayerStateResMult.TYPE).getResMult(bob).ironMult = 3
        host.server.method_30002().method_17983().method_17924(PlayerStateResScore.TYPE).getResScore(bob).coalScore = 14
        host.stop()

        // Forget the live values: only the files under dir/world can bring them back.
        Vars.time = 0; Vars.disableChorusByCryiers = 0; Vars.resAdvMast = 1
        // The reset values differ from the saved ones (minCombatTime 15 against 42, resAdvMast 1
        // against 0, empty team names), so a value that was not reloaded fails.
        Vars.eq1Pillage = ""; Vars.eq2Pillage = ""; Vars.timerPillage = 0; Vars.eq1Duel = ""; Vars.duelBlocks = 0; Vars.minCombatTime = 15

        val again = TestHost.start(dir)
        assertEquals(time, Vars.time)
        assertEquals(9, Vars.disableChorusByCryiers)
        assertEquals(0, Vars.resAdvMast)
        assertEquals(listOf("rouge", "bleu", 2400, -2), listOf(Vars.eq1Pillage, Vars.eq2Pillage, Vars.timerPillage, Vars.avantPillage))
        assertEquals(listOf("vert", 2, 42), listOf(Vars.eq1Duel, Vars.duelBlocks, Vars.minCombatTime))
        assertEquals(123, State.bossArena.getBoss(bob).bossCooldown)
        val saved = State.duelInventories.savedInventories.getValue(bob)
        val stack = saved.inventory.single()
        assertEquals(class_1802.field_8477, stack.method_7909())
        assertEquals(3, stack.method_7947())
        assertEquals(7f, saved.health)
        assertEquals(listOf(effect), saved.effects)
        val general = PlayerState.getGeneral(bob)
        // allowNether and immune come from the commands run before the ticks, and
        // bombRefundPercent from the direct write.
        assertEquals(listOf(false, 4, 70), listOf(general.allowNether, general.immune, general.bombRefundPercent))
        assertEquals(3, PlayerState.getArena(bob).lvl2Page)
        assertEquals(12, PlayerState.getResCount(bob).goldCount)
        assertEquals(11, PlayerState.getOtherCount(bob).echoShardCount)
        assertEquals(3, PlayerState.getResMult(bob).ironMult)
        assertEquals(14, PlayerState.getResScore(bob).coalScore)

        // Bob is offline now; the server still knows his name, so the name form of /allowNether reaches him.
        assertEquals(listOf("allowNether: Bob -> true"), TestHost.chat(again.player) { again.run("/allowNether Bob true") })
        // Bob is not among the online players, yet the name form of the command reached his saved
        // state.
        assertFalse(again.server.method_3760().method_14571().any { it.method_5667() == bob })
        assertEquals(true, PlayerState.getGeneral(bob).allowNether)
        again.stop()
    }
}
