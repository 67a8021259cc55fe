/*
 * Drives the arena, subarena and boss-fight features end to end on a started TestHost. Each test
 * starts a host, issues console lines through run(), advances the world with ticks(), and checks
 * block ids, entity tags, positions, chat replies and the PlayerState and State records. The
 * private Host extensions pick a dimension, read block ids, the player's position, coins and boss
 * record, and launchFight() brings one fight to state 1 for the tests that need it. Each test
 * stops its host at the end, and the placement test restarts one on the same directory to check
 * what persists.
 */
package com.ralverio.lma

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import java.nio.file.Files
import net.minecraft.class_1297
import net.minecraft.class_1294
import net.minecraft.class_1545
import net.minecraft.class_2338
import net.minecraft.class_238
import net.minecraft.class_3218
import net.minecraft.class_5819
import net.minecraft.class_7923
import net.minecraft.class_8113
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Arena, subarena and boss fights (JOBS 4-7, 24-25), run from the console as the launcher joins them. */
class ArenaSubarenaTest {
    /**
     * With no key this returns the overworld through method_30002. The string "bosses" picks
     * Vars.SUBARENA_BOSSES_DIMENSION, and any other non-null key, such as "sub", picks
     * Vars.SUBARENA_DIMENSION.
     */
    private fun Host.world(key: Any? = null): class_3218 =
        if (key == null) server.method_30002() else server.method_3847(if (key == "bosses") Vars.SUBARENA_BOSSES_DIMENSION else Vars.SUBARENA_DIMENSION)
    /**
     * Returns the block's registry id as text, for example "minecraft:air", so assertions compare
     * plain strings.
     */
    private fun Host.block(w: class_3218, x: Int, y: Int, z: Int) = class_7923.field_41175.method_10221(w.method_8320(class_2338(x, y, z)).method_26204()).toString()
    /**
     * Collects the lines the player receives in chat while the console line runs.
     */
    private fun Host.chat(line: String) = TestHost.chat(player) { run(line) }
    /**
     * Gives one decimal per axis followed by the dimension id, for example "42.5 89.5 5.5
     * minecraft:overworld", so a whole position is checked with a single string comparison.
     */
    private fun Host.pos() = "%.1f %.1f %.1f %s".format(player.method_23317(), player.method_23318(), player.method_23321(), player.method_51469().method_27983().method_29177())
    private fun Host.coins() = PlayerState.getGeneral(player.method_5667()).subarenaCoins
    private fun Host.boss() = State.bossArena.getBoss(player.method_5667())
    /**
     * Scans every entity of the world for the scoreboard tag. The tests count trade-point displays
     * by the "Name" tag.
     */
    private fun tagged(w: class_3218, tag: String): List<class_1297> = w.method_27909().filter { tag in it.method_5752() }.toList()
    /**
     * Only blazes inside x and z -1000..1000 and y 0..300 are found. The second player's fight, at
     * x above 200, still falls inside this box.
     */
    private fun blazes(w: class_3218, tag: String) = w.method_8390(class_1545::class.java, class_238(-1000.0, 0.0, -1000.0, 1000.0, 300.0, 1000.0)) { tag in it.method_5752() }
    /**
     * single() fails the test unless exactly one entity carries the tag. The cast to
     * class_8113.class_8123 gives access to method_48917 for the shown text.
     */
    private fun Host.hologram(tag: String) = (tagged(world("sub"), tag).single() as class_8113.class_8123).method_48917().string

    /** Into the lobby, boss selected and launched from the boss menu at (3,59,-35), countdown skipped. */
    private fun Host.launchFight() {
        // This stands the player beside the menu block, which sits one block lower at 3 59 -35.
        run("/execute in lma:subarena run tp @s 3 60 -34")
        assertEquals("use on 3 59 -35: success", run("use 3 59 -35"))
        // Slot 10 selects the boss. The first slot 13 starts the 30-second countdown (state 3, as
        // the boss-fight test shows), and the second skips it, so one tick later the fight must be
        // in state 1.
        run("slot 10")
        run("slot 13")
        run("slot 13")
        ticks(1)
        assertEquals(1, boss().bossFightState)
    }

    @Test
    fun `the arena is placed once a world with its trade points and displays, reload and init_entities place them again`() {
        // The second start reuses this directory, so the world and State.global.arenaPlaced carry
        // over from the first host.
        val dir = Files.createTempDirectory("lma-arena")
        var host = TestHost.start(dir)
        // 25 ticks give the arena placement time to run before anything is checked.
        host.ticks(25)
        // The four trade points sit at y 92 on the corners x ±36, z ±36.
        val points = listOf(intArrayOf(36, 92, 36), intArrayOf(-36, 92, -36), intArrayOf(36, 92, -36), intArrayOf(-36, 92, 36))
        for (p in points) assertEquals("lma:interaction_block", host.block(host.world(), p[0], p[1], p[2]))
        assertEquals(4, tagged(host.world(), "Name").size)
        assertTrue(tagged(host.world(), "Name").any { it.toString().contains("Point de commerce n°2") })
        assertTrue(State.global.arenaPlaced)
        // One point is removed before stopping, so the next start shows whether placement runs
        // again.
        host.run("/setblock 36 92 36 minecraft:air")
        host.stop()

        // Next start in the same world: not placed again, the blocks kept as they were, the other points still answer.
        host = TestHost.start(dir)
        host.ticks(25)
        // The air is still there after the restart: arenaPlaced stayed true, so the arena was not
        // placed a second time.
        assertEquals("minecraft:air", host.block(host.world(), 36, 92, 36))
        host.run("use -36 92 -36")
        assertTrue(host.run("screen").startsWith("screen TradeScreen: ~Point de commerce"))
        host.run("close")
        // /arena reload places the arena again, which restores the removed block at 36 92 36.
        assertEquals(listOf("Arena rechargee"), host.chat("/arena reload"))
        assertEquals("lma:interaction_block", host.block(host.world(), 36, 92, 36))

        // The command runs twice. Counts of 4 overworld and 18 subarena displays show that the
        // second run does not add duplicates.
        host.chat("/lma_init_entities")
        host.chat("/lma_init_entities")
        assertEquals(4, tagged(host.world(), "Name").size)
        assertEquals(18, tagged(host.world("sub"), "Name").size)
        host.run("join Bob")
        // Bob is not an operator, so the reload is refused with the level 2 message.
        assertEquals(listOf("Permission refusée: /arena reload requiert les droits d'opérateur (niveau 2)."),
            TestHost.chat(host.server.method_3760().getPlayer("Bob")) { host.run("as Bob /arena reload") })
        host.stop()
    }

    @Test
    fun `a checkpoint is reached, the pad sends the player back to it, the outer ring resets it, an elevator lifts`() {
        val host = TestHost.start()
        // This is a lambda, so each call reads the checkpoint as it is at that moment.
        val arena = { PlayerState.getArena(host.player.method_5667()).arenaCheckPoint }
        // Reaching -38.5 92 -27.5 sets checkpoint 22. Reaching 42.5 87 5.5 next sets it to 1.
        host.run("/tp @s -38.5 92 -27.5")
        host.ticks(1)
        assertEquals(22, arena())
        host.run("/tp @s 42.5 87 5.5")
        host.ticks(1)
        assertEquals(1, arena())
        host.run("/tp @s 35.5 74 -34.5")
        host.ticks(200) // the pad fires when sec10 reaches 199
        // After 200 ticks the pad has returned the player to checkpoint 1's spot, one and a half
        // blocks above where it was reached, and granted field_5906.
        assertEquals("42.5 89.5 5.5 minecraft:overworld", host.pos())
        assertTrue(host.player.method_6059(class_1294.field_5906))

        host.run("/tp @s 42.5 75 5.5")
        host.ticks(1)
        // At 42.5 75 5.5 the elevator applies field_5902 with amplifier 6.
        assertEquals(6, host.player.method_6112(class_1294.field_5902)!!.method_5578())

        // x 72 is on the outer ring, which resets the checkpoint to 0.
        host.run("/tp @s 72 75 0")
        host.ticks(1)
        assertEquals(0, arena())
        host.stop()
    }

    @Test
    fun `arena_dome sets and cycles the dome block, an unknown mode is refused`() {
        val host = TestHost.start()
        // The glass is a dome block. The stone beside it checks that other blocks are left alone.
        host.run("/setblock 10 80 10 minecraft:glass")
        host.run("/setblock 10 80 11 minecraft:stone")
        assertEquals(listOf("Dôme défini sur : BARRIER"), host.chat("/arena_dome set barrier"))
        assertEquals("minecraft:barrier", host.block(host.world(), 10, 80, 10))
        // With no argument the mode cycles: barrier, then bedrock, then glass. After glass,
        // Vars.arenaDomeMode reads 1.
        assertEquals(listOf("Dôme basculé sur : BEDROCK"), host.chat("/arena_dome"))
        assertEquals("minecraft:bedrock", host.block(host.world(), 10, 80, 10))
        assertEquals(listOf("Dôme basculé sur : GLASS"), host.chat("/arena_dome"))
        assertEquals("minecraft:glass", host.block(host.world(), 10, 80, 10))
        assertEquals("minecraft:stone", host.block(host.world(), 10, 80, 11))
        assertEquals(1, Vars.arenaDomeMode)
        // An unknown mode name is refused with the list of valid choices.
        assertEquals(listOf("Mode invalide. Choix : glass, tinted_glass, barrier, bedrock"), host.chat("/arena_dome set wood"))
        host.stop()
    }

    @Test
    fun `the subarena is placed with its trade points, the lobby keeps the pickaxe and gives block effects`() {
        val host = TestHost.start()
        host.ticks(25)
        val sub = host.world("sub")
        // Checks the seven subarena trade points in the lma:subarena dimension.
        for (p in listOf(intArrayOf(-1, 59, -1), intArrayOf(1, 59, 1), intArrayOf(-4, 59, -35), intArrayOf(3, 59, -35), intArrayOf(-22, 58, 22), intArrayOf(-22, 66, 22), intArrayOf(24, 52, 3)))
            assertEquals("lma:interaction_block", host.block(sub, p[0], p[1], p[2]))
        assertTrue(State.global.subarenaPlaced)

        // A gold block under the lobby spot gives field_5917 with amplifier 2 one tick later.
        host.run("/execute in lma:subarena run setblock 5 59 5 minecraft:gold_block")
        host.run("/execute in lma:subarena run tp @s 5.5 60 5.5")
        host.ticks(1)
        // Filters the inv listing to lines with the mine_pioche mark. Exactly one wooden pickaxe
        // named "Pioche Niveau 1" must have been given.
        val pick = host.run("inv").lines().filter { "mine_pioche" in it }
        assertEquals(1, pick.size, pick.toString())
        assertTrue(pick[0].contains("minecraft:wooden_pickaxe \"Pioche Niveau 1\""), pick[0])
        assertEquals(2, host.player.method_6112(class_1294.field_5917)!!.method_5578())
        host.player.method_31548().method_5448() // gone: given back on the next tick
        host.ticks(1)
        assertEquals(1, host.run("inv").lines().count { "mine_pioche" in it })

        // Back in the overworld, the pickaxe is taken away on the next tick.
        host.run("/execute in minecraft:overworld run tp @s 0 100 0")
        host.ticks(1)
        assertEquals(0, host.run("inv").lines().count { "mine_pioche" in it })
        host.stop()
    }

    @Test
    fun `a mine box refills with its ore while no player is near it`() {
        val host = TestHost.start()
        host.run("/execute in lma:subarena run tp @s 0.5 60 0.5")
        val sub = host.world("sub")
        // A fixed seed of 9 makes the refill rolls repeat from run to run.
        sub.field_9229 = class_5819.method_43049(9L)
        // The box spans x 28..29, y 52..53 and z -9..-8, which is eight positions.
        val coal = (28..29).flatMap { x -> (52..53).flatMap { y -> (-9..-8).map { z -> class_2338(x, y, z) } } }
        var ticks = 0
        // Ticks until no position is air. The 20000 cap turns a box that never fills into a failed
        // assertion instead of an endless loop.
        while (coal.any { sub.method_8320(it).method_26215() } && ticks < 20000) { host.ticks(1); ticks++ }
        // Coal, copper, iron and gold rules share this box: the first roll that falls in one fills it.
        val ores = coal.map { host.block(sub, it.method_10263(), it.method_10264(), it.method_10260()) }.toSet()
        assertTrue(ores.size == 1 && ores.single() in setOf("minecraft:coal_ore", "minecraft:copper_ore", "minecraft:iron_ore", "minecraft:gold_ore"), "$ores after $ticks ticks")

        // A player within the rule's distance keeps its box empty.
        for (p in coal) sub.method_8501(p, net.minecraft.class_2246.field_10124.method_9564())
        // With the box emptied by hand and the player standing inside it, 3000 ticks must pass
        // with no refill.
        host.run("/execute in lma:subarena run tp @s 28.5 52 -8.5")
        host.ticks(3000)
        assertTrue(coal.all { sub.method_8320(it).method_26215() })
        host.stop()
    }

    @Test
    fun `the jump courses reward once a trip, tp_jump_end brings the player down`() {
        val host = TestHost.start()
        // The copper jump's end pays 100 coins and adds the Subarena_Copper_Jump_End tag, which
        // stops a second payment on the same trip.
        host.run("/execute in lma:subarena run tp @s -1.5 73 -22.5")
        host.ticks(3)
        assertEquals(100, host.coins())
        assertTrue("Subarena_Copper_Jump_End" in host.player.method_5752())
        // Back on the ground below y 62: the next trip pays again.
        host.run("/execute in lma:subarena run setblock 0 59 0 minecraft:stone")
        // Landing at y 60, below 62, removes the tag, so the next trip pays again and the total
        // reaches 200.
        host.run("/execute in lma:subarena run tp @s 0.5 60 0.5")
        host.ticks(2)
        assertFalse("Subarena_Copper_Jump_End" in host.player.method_5752())
        host.run("/execute in lma:subarena run tp @s -1.5 73 -22.5")
        host.ticks(1)
        assertEquals(200, host.coins())

        // This course's end pays 500 more (700 in all), sends "Retourner en bas" in chat and drops
        // an experience orb.
        host.run("/execute in lma:subarena run tp @s 26.5 89 31.5")
        val chat = TestHost.chat(host.player) { host.ticks(2) }
        assertEquals(700, host.coins())
        assertEquals(listOf("Retourner en bas"), chat)
        assertTrue(host.player.field_7520 > 0) // the experience orb

        // Using the block at 27 90 30 sends the player down to 0.5 61 0.5 in the subarena.
        assertEquals("use on 27 90 30: success", host.run("use 27 90 30"))
        assertEquals("0.5 61.0 0.5 lma:subarena", host.pos())
        host.run("/execute in minecraft:overworld run tp @s 0 100 0")
        // From the overworld, /subarena tp_jump_end is refused.
        assertEquals(listOf("Cette commande ne peut être utilisée que dans la Subarena."), host.chat("/subarena tp_jump_end"))
        host.stop()
    }

    @Test
    fun `a boss fight is launched from the menu, fought, won and its reward claimed`() {
        val host = TestHost.start()
        host.ticks(25)
        host.run("/execute in lma:subarena run tp @s 3 60 -34")
        host.run("use 3 59 -35")
        host.run("slot 10")
        // The first slot 13 starts the countdown: state 3 and a 30-second message.
        assertEquals(listOf("Lancement du combat dans 30 secondes. Préparez-vous !"), host.chat("slot 13"))
        assertEquals(3, host.boss().bossFightState)
        // After 20 ticks the holograms show the imminent launch and the seconds left, followed by
        // the player's name.
        host.ticks(20)
        assertEquals("Lancement imminent...", host.hologram("Boss_Titre"))
        assertTrue(host.hologram("Boss_Sous_Titre").endsWith("secondes (Player)"), host.hologram("Boss_Sous_Titre"))
        // The 20 and 580 ticks make 600, which is 30 seconds at 20 ticks a second. The fight then
        // starts in the boss dimension at instance 0.
        host.ticks(580)

        val bosses = host.world("bosses")
        assertEquals("5.5 51.0 -75.0 lma:subarena_bosses", host.pos())
        assertEquals(0, host.boss().instanceIndex)
        assertEquals("minecraft:netherrack", host.block(bosses, 0, 60, -75))
        assertEquals("minecraft:bedrock", host.block(bosses, 25, 50, -75))
        val boss = blazes(bosses, "Boss").single()
        // The boss starts with 1000 health.
        assertEquals(1000f, boss.method_6032())
        assertEquals("Combat en cours...", host.hologram("Boss_Titre"))
        // 31 more ticks bring up the boss bar at 100% and start the pigstep music.
        host.ticks(31)
        assertEquals("BossBar[Roi Des Blazes 100% field_5785]", host.player.standinBossBars.single().toString())
        assertEquals("sound minecraft:music_disc.pigstep", host.client.method_1483().played.last().toString())

        // Attack cycle: the boss lands on the player's spot at 1170 (fire around it), minions at 1750..1770.
        host.ticks(1100 - host.boss().bossClock)
        // The player moves away before the landing at 1170. The fire is then checked at the
        // starting spot, 5 52 -75.
        host.run("/tp @s 40 51 -95")
        host.ticks(1180 - host.boss().bossClock)
        assertEquals("minecraft:fire", host.block(bosses, 5, 52, -75))
        host.ticks(1775 - host.boss().bossClock)
        assertEquals(3, blazes(bosses, "Sbire").size)
        // 600 of the boss's 1000 health leaves the bar at 40%.
        host.run("/damage @e[tag=Boss,limit=1] 600")
        host.ticks(1)
        assertTrue(host.player.standinBossBars.single().toString().startsWith("BossBar[Roi Des Blazes 40% "))

        // Killing the boss wins the fight. After one tick: state 2, the claim message, no minions
        // and no boss bar.
        host.run("/kill @e[tag=Boss]")
        val won = TestHost.chat(host.player) { host.ticks(1) }
        assertEquals(2, host.boss().bossFightState)
        assertTrue(won.contains("Réclamer votre récompense et retourner à la Subarena"), won.toString())
        assertTrue(blazes(bosses, "Sbire").isEmpty())
        assertTrue(host.player.standinBossBars.isEmpty())

        // Claiming pays 10000 coins, returns the player to 0.5 60 0.5 and resets both states to 0.
        // A second claim is refused.
        assertEquals(listOf("Récompense récupérée ! +10 000 ★ (pièces d'Arène)"), host.chat("/subarena claim_reward"))
        assertEquals(10000, host.coins())
        assertEquals("0.5 60.0 0.5 lma:subarena", host.pos())
        assertEquals(0, host.boss().bossFightState)
        assertEquals(0, host.boss().bossState)
        assertEquals(listOf("Vous n'avez pas de récompense de combat de boss en attente !"), host.chat("/subarena claim_reward"))
        host.stop()
    }

    @Test
    fun `leaving a fight cancels it in state 1 and pays in state 2, a won fight returns by itself`() {
        val host = TestHost.start()
        host.ticks(25)
        val bosses = host.world("bosses")
        host.launchFight()
        // Leaving in state 1 cancels the fight: the player is back in the lobby, the boss is
        // removed and no coins are paid.
        assertEquals(listOf("Vous avez abandonné le combat de boss."), host.chat("/subarena leave"))
        assertEquals("0.5 60.0 0.5 lma:subarena", host.pos())
        assertTrue(blazes(bosses, "Boss").isEmpty())
        assertEquals(0, host.boss().bossFightState)
        assertEquals(0, host.coins())

        // Leaving the dimension any other way cancels too.
        host.launchFight()
        host.ticks(5)
        assertEquals(1, host.player.standinBossBars.size)
        // A plain teleport out of the boss dimension cancels the fight too and removes the bar.
        host.run("/execute in lma:subarena run tp @s 0 60 0")
        host.ticks(1)
        assertEquals(0, host.boss().bossFightState)
        assertTrue(blazes(bosses, "Boss").isEmpty())
        assertTrue(host.player.standinBossBars.isEmpty())

        // A second player gets the next slice.
        host.run("join Bob")
        val bob = host.server.method_3760().getPlayer("Bob")
        // Bob's record is set straight to a launch with one tick of cooldown, so the next tick
        // starts his fight.
        State.bossArena.getBoss(bob.method_5667()).apply { bossState = 1; bossFightState = 3; bossCooldown = 1 }
        host.ticks(1)
        // Bob gets instance 1, is placed at x 205.5, and his boss stands beyond x 200.
        assertEquals(1, State.bossArena.getBoss(bob.method_5667()).instanceIndex)
        assertEquals(205.5, bob.method_23317())
        assertEquals(1, blazes(bosses, "Boss").count { it.method_23317() > 200 })
        host.run("as Bob /subarena leave")

        host.launchFight()
        host.run("/kill @e[tag=Boss]")
        // 11 ticks after the kill the fight is in state 2. Leaving then pays the 10000 reward and
        // returns the player to the lobby.
        host.ticks(11)
        assertEquals(2, host.boss().bossFightState)
        host.chat("/subarena leave")
        assertEquals(10000, host.coins())
        assertEquals("0.5 60.0 0.5 lma:subarena", host.pos())

        host.launchFight()
        host.run("/kill @e[tag=Boss]")
        host.ticks(11)
        // If the player does not leave, the reward is paid by itself within 1201 ticks, bringing
        // the coins to 20000 and returning the player to lma:subarena.
        val countdown = TestHost.chat(host.player) { host.ticks(1201) }
        assertTrue(countdown.contains("Récompense récupérée ! +10 000 ★ (pièces d'Arène)"), countdown.toString())
        assertEquals(20000, host.coins())
        assertEquals("lma:subarena", host.player.method_51469().method_27983().method_29177().toString())
        assertNull(host.player.standinBossBars.firstOrNull())
        // method_66133 must be non-null, forced, and point into lma:subarena.
        assertTrue(host.player.method_66133()!!.forced())
        assertTrue(host.player.method_66133().toString().contains("lma:subarena"), host.player.method_66133().toString())
        host.stop()
    }
}
