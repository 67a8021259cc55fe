/*
 * Drives the /pillage and /duel flows from start to end on a TestHost. Console lines such as
 * "click", "screen" and "inv", direct Networking request calls and host.ticks move the server
 * forward. Assertions then read the shared Vars fields, player chat, scoreboard tags, positions
 * and inventories. JUnit builds a new instance per test, so the host field starts a fresh server
 * each time, and stop shuts it after the test. Timers count ticks at 20 per second, so one minute
 * is 1200 and 15 s is 300.
 */
package com.ralverio.lma

import com.ralverio.lma.client.screen.DuelConfigScreen
import com.ralverio.lma.client.screen.PillageConfigScreen
import com.ralverio.lma.data.Vars
import com.ralverio.lma.net.Networking
import net.minecraft.class_1671
import net.minecraft.class_3222
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** /pillage and /duel (JOBS 13-14): config screens read and clicked at the console, the payload handlers, the ticks. */
class DuelPillageTest {
    private val host: Host = TestHost.start()

    @AfterEach
    fun stop() = host.stop()

    /**
     * Looks the player up by name in the server's player list; the !! turns an unknown name into a
     * NullPointerException, so only players already joined may be passed.
     */
    private fun p(name: String): class_3222 = host.server.method_3760().getPlayer(name)!!
    /**
     * True when any chat message the player received contains the text as a substring, so a
     * fragment of a longer French message is enough to match.
     */
    private fun said(name: String, text: String) = p(name).receivedMessages.any { it.contains(text) }
    /**
     * Names of the server's players whose tag set holds the given tag, returned as a set so order
     * does not matter; the tests use it for the Pillager and Dueler tags.
     */
    private fun tagged(tag: String) = host.server.method_3760().method_14571().filter { tag in it.method_5752() }.map { it.method_5477().string }.toSet()
    /**
     * The x, y, z position as doubles, so a spawn centred on a block reads as values ending in .5.
     */
    private fun at(name: String) = p(name).let { listOf(it.method_23317(), it.method_23318(), it.method_23321()) }

    /** Teams "1" (Player, Alice) and "2" (Bob), the team numbers of the default bases in config/lma/bases.json; Carol has none. */
    private fun teams() {
        // The joins add Alice, Bob and Carol beside the default Player; Carol is left out of both
        // teams so tests can check what an outsider is told.
        for (line in listOf("join Alice", "join Bob", "join Carol", "/team add 1", "/team add 2", "/team join 1 Player Alice", "/team join 2 Bob"))
            host.run(line)
    }

    @Test
    fun `pillage from its screen - preparation, fight, timer end`() {
        teams()
        host.run("/pillage")
        assertTrue(host.client.field_1755 is PillageConfigScreen)
        // The confirm stores the preparation in ticks: 1 min gives 1200, and the untouched 30-min
        // fight gives 36000.
        repeat(4) { host.run("click -") } // preparation 5 -> 1 min
        host.run("click Lancer")
        assertEquals(listOf(1200, 36000), listOf(Vars.avantPillage, Vars.timerPillage))
        assertTrue(said("Bob", "Vous avez 1 minutes pour vous préparer au pillage"))
        assertTrue(said("Carol", "ATTENTION : Vous n'êtes pas concerné par ce pillage"))
        // Tags are checked after one tick; Carol, in no team, is not among them.
        host.ticks(1)
        assertEquals(setOf("Player", "Alice", "Bob"), tagged("Pillager"))

        // 1200 ticks use up the one-minute preparation; avantPillage then reads -1 while the fight
        // runs and -2 once it has ended.
        host.ticks(1200)
        assertTrue(said("Alice", "Le pillage a démarré !"))
        assertEquals(listOf(-1, 2), listOf(Vars.avantPillage, Vars.resAdvMast))
        host.run("/pillage")
        // Opening /pillage during the fight shows its timer screen; the clicks take timerPillage
        // from 36000 down to 1200 ticks, shown a tick later as 00:01:00.0.
        repeat(29) { host.run("click -1 Min") } // 30 -> 1 min left
        host.ticks(1)
        assertTrue(host.run("screen").contains("1200 ticks (00:01:00.0)"))
        // One tick plus 1199 makes the 1200 left, which ends the pillage and clears every Pillager
        // tag.
        host.ticks(1199)
        assertTrue(said("Bob", "Le pillage est terminé !"))
        assertEquals(listOf(-2, 1), listOf(Vars.avantPillage, Vars.resAdvMast))
        assertEquals(emptySet<String>(), tagged("Pillager"))
    }

    @Test
    fun `duel from its screen - kit, fight, stop restores`() {
        teams()
        host.run("/give Player minecraft:diamond 5")
        host.run("/duel")
        // The "#n" suffix picks which of the screen's ">" buttons is clicked; the trailing
        // comments name the option each click lands on.
        host.run("click > #3") // weapon 1: wooden sword
        host.run("click > #5") // armour 1: leather, dyed by team
        host.run("click T") // sharpness 1
        host.run("click Lancer")
        // duelState 1 is the preparation; avantDuel 300 is 15 s at 20 ticks a second, which the
        // screen shows as 15s a tick later.
        assertEquals(listOf(1, 300), listOf(Vars.duelState, Vars.avantDuel))
        assertTrue(said("Carol", "/duel TPArena"))
        host.run("/duel")
        host.ticks(1)
        assertTrue(host.run("screen").contains("Duel en préparation ! (15s restantes)"))

        // 310 ticks outlast the 300 of preparation, so duelState becomes 2 and the screen drops
        // the preparation line for the running state.
        host.ticks(310)
        assertEquals(2, Vars.duelState)
        val screen = host.run("screen")
        assertTrue(screen.contains("\"En cours\"") && screen.contains("Un duel est déjà en cours !"), screen)
        assertFalse(screen.contains("Duel en préparation"), screen)
        // The two fighters stand at opposite z, 30.5 and -29.5, and Alice of team 1 is tagged with
        // them.
        assertEquals(listOf(0.5, 75.0, 30.5), at("Player"))
        assertEquals(listOf(0.5, 75.0, -29.5), at("Bob"))
        assertEquals(setOf("Player", "Alice", "Bob"), tagged("Dueler"))
        val inv = host.run("inv")
        // The kit replaces the inventory: the five diamonds are gone, the sword carries the custom
        // data tag Duel, and each team's chestplate has its own dye, #00FF00 for team 1 and
        // #FF0000 for team 2.
        assertTrue(inv.contains("0: 1 minecraft:wooden_sword \"item.minecraft.wooden_sword\" damage 0/59 enchanted sharpness 1 data {tag:\"Duel\"}"), inv)
        assertTrue(inv.contains("38: 1 minecraft:leather_chestplate") && inv.contains("dyed #00FF00") && !inv.contains("diamond"), inv)
        assertTrue(host.run("inv Bob").contains("dyed #FF0000"))
        // Carol uses the /duel TPArena hint she was sent and lands at z 49.5.
        host.run("as Carol /duel TPArena")
        assertEquals(listOf(0.5, 75.0, 49.5), at("Carol"))

        // Stopping sets duelState to 0, gives the diamonds back, moves both fighters to the
        // asserted positions and removes every Dueler tag.
        host.run("click Stopper")
        assertEquals(0, Vars.duelState)
        assertTrue(said("Alice", "Le duel est terminé !"))
        assertTrue(host.run("inv").contains("0: 5 minecraft:diamond"))
        assertEquals(listOf(38.5, 83.0, 38.5), at("Player"))
        assertEquals(listOf(-37.5, 83.0, -37.5), at("Bob"))
        assertEquals(emptySet<String>(), tagged("Dueler"))
        // A few ticks later the overworld holds a class_1671 entity tagged NoDamage.
        host.ticks(3)
        assertTrue(host.server.method_30002().method_27909().any { it is class_1671 && "NoDamage" in it.method_5752() })
    }

    @Test
    fun `duel screen - the food and arrow selectors cycle through the items the kit gives`() {
        teams()
        host.run("/duel")
        // Food 1 and food 2 get four clicks each and arrows three; the trailing comments trace
        // each cycle to its final value of 1, which the confirm stores in Vars.
        repeat(4) { host.run("click > #11"); host.run("click > #12") } // food 1 and 2: nothing, 1, 2, nothing, 1
        repeat(3) { host.run("click > #13") } // arrows: nothing, 1, nothing, 1
        val screen = host.run("screen")
        assertTrue(screen.contains("(358,34) 1 minecraft:cooked_beef") && screen.contains("(358,56) 1 minecraft:golden_apple") && screen.contains("(358,78) 1 minecraft:arrow"), screen)
        host.run("click Lancer")
        assertEquals(listOf(1, 1, 1), listOf(Vars.duelFood1, Vars.duelFood2, Vars.duelProjectile1))
    }

    @Test
    fun `a player dead when the duel ends gets the pre-duel inventory back once respawned`() {
        for (line in listOf("join Bob", "/team add 1", "/team add 2", "/team join 1 Player", "/team join 2 Bob", "/give Player minecraft:diamond 7"))
            host.run(line)
        // With a preparation of 0 the duel is already fighting (state 2) after one tick.
        Networking.sendStartDuelRequest("1", "2", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        host.ticks(1)
        assertEquals(2, Vars.duelState)
        // Killing Player leaves team 1 empty, so the next tick ends the duel while Player is dead;
        // the pre-duel diamonds come back only after the respawn.
        host.run("/kill Player")
        host.ticks(1)
        assertEquals(0, Vars.duelState) // the duel ended while Player was dead
        host.run("respawn")
        host.ticks(1)
        assertTrue(host.run("inv").contains("0: 7 minecraft:diamond"))
    }

    @Test
    fun `a player who respawns during the next duel's preparation keeps the first snapshot's items`() {
        for (line in listOf("join Bob", "/team add 1", "/team add 2", "/team join 1 Player", "/team join 2 Bob", "/give Player minecraft:diamond 7"))
            host.run(line)
        Networking.sendStartDuelRequest("1", "2", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        host.ticks(1)
        host.run("/kill Player")
        host.ticks(1)
        // A second duel starts while Player is still dead, with a 1 s preparation; the 20 ticks
        // after respawn reach its fight, and stopping it returns the seven diamonds saved before
        // the first duel.
        Networking.sendStartDuelRequest("1", "2", 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        host.run("respawn")
        host.ticks(20)
        assertEquals(2, Vars.duelState)
        Networking.sendStopDuelRequest()
        assertTrue(host.run("inv").contains("0: 7 minecraft:diamond"))
    }

    @Test
    fun `a dueler who respawns in the spawn box stays out of the duel after leaving it`() {
        teams()
        // Player, killed and respawned during the fight, is told they left the duel; once
        // teleported out of the spawn box they lose the Dueler tag while Alice and Bob keep
        // theirs.
        Networking.sendStartDuelRequest("1", "2", 0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        host.ticks(1)
        host.run("/kill Player")
        host.run("respawn")
        host.ticks(1)
        assertTrue(said("Player", "Tu es sorti du duel."))
        host.run("/tp Player 0 80 0")
        host.ticks(2)
        assertEquals(setOf("Alice", "Bob"), tagged("Dueler"))
    }

    @Test
    fun `each refuses while the other runs, and the two teams must differ`() {
        teams()
        // Equal team names are refused. The call with 1 and 2 then starts a pillage, which blocks
        // both opening /duel and starting a duel.
        Networking.sendStartPillageRequest("1", "1", 5, 30, false)
        assertTrue(said("Player", "Les deux équipes de pillage doivent être différentes"))
        Networking.sendStartPillageRequest("1", "2", 5, 30, false)
        host.run("/duel")
        assertTrue(said("Player", "Impossible de configurer un duel car un pillage est en cours"))
        Networking.sendStartDuelRequest("1", "2", 15, 15, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        assertTrue(said("Player", "Impossible de lancer un duel car un pillage est déjà en cours"))
        assertEquals(0, Vars.duelState)
        // A direct stop leaves avantPillage at -2, the same value a natural end gives.
        Networking.sendStopPillageRequest()
        assertEquals(-2, Vars.avantPillage)

        // Duels follow the same rule: equal teams are refused before anything starts.
        Networking.sendStartDuelRequest("2", "2", 15, 15, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        assertTrue(said("Player", "Les deux équipes doivent être différentes"))
        Networking.sendStartDuelRequest("1", "2", 15, 15, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        assertEquals(1, Vars.duelState)
        host.run("/pillage")
        assertTrue(said("Player", "Impossible de configurer un pillage car un duel est en cours"))
        // The start with a true last argument is refused as well while the duel runs.
        Networking.sendStartPillageRequest("1", "2", 5, 30, true)
        assertTrue(said("Player", "Impossible de lancer un pillage car un duel est déjà en cours"))
        assertEquals(-2, Vars.avantPillage)
        // Bob lacks the permission that /duel needs.
        host.run("as Bob /duel")
        assertTrue(said("Bob", "Permission refusée: /duel"))
        Networking.sendStopDuelRequest()
        assertEquals(0, Vars.duelState)
    }

    @Test
    fun `time adjustments move the current phase and stop at 0, and a pillage cut to 0 ends`() {
        teams()
        Networking.sendStartPillageRequest("1", "2", 5, 30, false)
        // The 5-min preparation is 6000 ticks; +2 min makes 8400, and -10 min would fall below
        // zero, so it clamps at 0.
        Networking.sendAdjustPillageTimeRequest(2)
        assertEquals(8400, Vars.avantPillage)
        Networking.sendAdjustPillageTimeRequest(-10)
        assertEquals(listOf(0, 36000), listOf(Vars.avantPillage, Vars.timerPillage))
        host.ticks(1)
        // After the tick that starts the fight, adjustments move timerPillage instead: 36000 -
        // 1200 = 34800. Then -40 min clamps to 0, and the next tick ends the pillage.
        Networking.sendAdjustPillageTimeRequest(-1)
        assertEquals(listOf(-1, 34800), listOf(Vars.avantPillage, Vars.timerPillage))
        Networking.sendAdjustPillageTimeRequest(-40)
        assertEquals(0, Vars.timerPillage)
        host.ticks(1)
        assertTrue(said("Bob", "Le pillage est terminé !"))
        assertEquals(-2, Vars.avantPillage)

        Networking.sendStartDuelRequest("1", "2", 15, 15, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        // The 15 s preparation is 300 ticks; +15 s makes 600, and -60 s clamps to 0.
        Networking.sendAdjustDuelTimeRequest(15)
        assertEquals(600, Vars.avantDuel)
        Networking.sendAdjustDuelTimeRequest(-60)
        assertEquals(0, Vars.avantDuel)
        host.ticks(1)
        assertEquals(2, Vars.duelState)
        Networking.sendAdjustDuelTimeRequest(30) // in the fight: the minimum combat time, in seconds
        assertEquals(45, Vars.minCombatTime)
        Networking.sendAdjustDuelTimeRequest(-60)
        assertEquals(0, Vars.minCombatTime)
        // The duel ends on the next tick; minCombatTime then reads 15, and an adjustment without a
        // duel leaves it there.
        host.run("/damage Bob 100 minecraft:player_attack by Alice") // team 2 has no one left: the duel ends
        host.ticks(1)
        assertEquals(0, Vars.duelState)
        Networking.sendAdjustDuelTimeRequest(-15) // no duel: nothing moves
        assertEquals(15, Vars.minCombatTime)
    }

    @Test
    fun `the kill log keeps kills between the two pillage teams only`() {
        teams()
        // Dave in team 3 sits outside the pillage. Of the four kills, only Alice killing Bob
        // crosses teams 1 and 2 and is logged, with each team's name and number.
        host.run("join Dave")
        host.run("/team add 3")
        host.run("/team join 3 Dave")
        Networking.sendStartPillageRequest("1", "2", 5, 30, false)
        host.run("/damage Bob 100 minecraft:player_attack by Alice")
        host.run("/damage Alice 100 minecraft:player_attack by Player") // same team
        host.run("/damage Carol 100 minecraft:player_attack by Player") // no team
        host.run("/damage Dave 100 minecraft:player_attack by Player") // a team outside the pillage
        assertEquals(listOf("Alice de l'équipe 1 (1) a tué Bob de l'équipe 2 (2)"), Vars.pillageKills.toList())
        // The /pillage screen lists the log as quoted lines.
        host.run("/pillage")
        host.ticks(1)
        assertTrue(host.run("screen").contains("\"Alice de l'équipe 1 (1) a tué Bob de l'équipe 2 (2)\""))
        Networking.sendStopPillageRequest()

        host.run("join Eve")
        host.run("/team join 3 Eve")
        // With empty team names and true, a kill between teams 1 and 3 is logged without the "de
        // l'équipe" part, while the teamless Frank is ignored.
        Networking.sendStartPillageRequest("", "", 5, 30, true) // global war: any two teams
        host.run("/damage Eve 100 minecraft:player_attack by Player")
        host.run("join Frank")
        host.run("/damage Frank 100 minecraft:player_attack by Player") // no team: not concerned
        assertEquals(listOf("Player (1) a tué Eve (3)"), Vars.pillageKills.toList())
        Networking.sendStopPillageRequest()
    }
}
