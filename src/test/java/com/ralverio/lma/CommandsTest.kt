/*
 * Checks the mod's console commands on one host per test: the replies gathered by chat(), the Vars
 * and State values they set, and the files they write. Each test runs its commands as the default
 * operator player "Player". Some tests join "Bob" to check selectors, per-target replies, or
 * refusal of operator-only commands. The host is created with the test instance and stopped by
 * stop() after each test.
 */
package com.ralverio.lma

import com.google.gson.JsonParser
import com.ralverio.lma.client.screen.ResourceScreen
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.VarRegistry
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.ResourceAdvantagesKey
import com.ralverio.lma.screen.ResourceScreenHandler
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** The mod's commands (JOBS 2-3, 8, 10-12; /immune, job 9, is in TickSystemsTest), typed at the console as the launcher joins them. */
class CommandsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts a fresh host.
     */
    private val host: Host = TestHost.start()

    @AfterEach
    fun stop() = host.stop()

    /**
     * Returns the lines the host player receives while the line runs.
     */
    private fun chat(line: String) = TestHost.chat(host.player) { host.run(line) }

    @Test
    fun `disableChorusByCryiers sets the saved radius and refuses a radius out of range`() {
        assertEquals(listOf("disableChorusByCryiers = 7"), chat("/disableChorusByCryiers 7"))
        assertEquals(7, Vars.disableChorusByCryiers)
        assertEquals(7, State.global.disableChorusByCryiers)

        // 40 is above the argument's maximum of 32, so the parser rejects it and the saved radius
        // stays 7.
        val error = chat("/disableChorusByCryiers 40")
        assertTrue(error.single().startsWith("Integer must not be more than 32, found 40"), error.toString())
        assertEquals(7, Vars.disableChorusByCryiers)
    }

    @Test
    fun `allowNether and allowEnd list and set by selector and by name`() {
        host.run("join Bob")
        val bob = host.server.method_3760().getPlayer("Bob")
        assertEquals(listOf("allowNether: Bob -> false"), chat("/allowNether Bob false"))
        // A selector applies the value to each matched player and names them all in one reply.
        assertEquals(listOf("allowEnd: [Player, Bob] -> false"), chat("/allowEnd @a false"))
        // With no value, the command lists each player's current setting.
        assertEquals(listOf("allowNether: Player = true", "allowNether: Bob = false"), chat("/allowNether"))
        assertEquals(listOf("allowEnd: Bob = false"), chat("/allowEnd @p[name=Bob]"))
        assertFalse(PlayerState.getGeneral(bob.method_5667()).allowNether)
        assertFalse(PlayerState.getGeneral(host.player.method_5667()).allowEnd)
        // A name nobody has used reaches the name branch, not the selector's "No player was found".
        assertEquals(listOf("allowNether: joueur introuvable: SomeOfflineName"), chat("/allowNether SomeOfflineName true"))
        // A UUID, as the list prints an offline player, is taken as given.
        assertEquals(listOf("allowEnd: Bob = false"), chat("/allowEnd ${bob.method_5667()}"))
    }

    @Test
    fun `res_adv sets the mode for an operator and refuses a plain player`() {
        // Mode 2 is reported as pillage and written to State.global.resAdvMast.
        assertEquals(listOf("Les avantages de ressources ont été activés (pillage)"), chat("/res_adv 2"))
        assertEquals(2, State.global.resAdvMast)

        host.run("join Bob")
        val bob = host.server.method_3760().getPlayer("Bob")
        // Bob is not an operator, so /res_adv is refused and Vars.resAdvMast stays 2.
        val refused = TestHost.chat(bob) { host.run("as Bob /res_adv 0") }
        assertEquals(listOf("Permission refusée: /res_adv requiert les droits d'opérateur (niveau 2)."), refused)
        assertEquals(2, Vars.resAdvMast)

        assertEquals(listOf("Les avantages de ressources ont été désactivés"), chat("/res_adv 0"))
        assertEquals(0, Vars.resAdvMast)
    }

    @Test
    fun `showvar reads each of the VarRegistry names for its target`() {
        host.run("join Bob")
        val bob = host.server.method_3760().getPlayer("Bob")
        host.run("/immune Bob 3")
        // Queries every registered global and player variable name once.
        val names = VarRegistry.globalVars.keys + VarRegistry.playerVars.keys
        // Run by Bob (no operator check); each reply goes to the target.
        val lines = TestHost.chat(bob) { for (name in names) host.run("as Bob /showvar Bob $name") }
        // There is one reply per name, in order, so zip pairs each reply with its name.
        assertEquals(names.size, lines.size)
        for ((name, line) in names.zip(lines)) {
            val prefix = if (name in VarRegistry.globalVars) "Variable globale : $name = " else "Bob : $name = "
            // Globals are prefixed with "Variable globale" and player variables with the target's
            // name. Each value must parse as an Int.
            assertTrue(line.startsWith(prefix) && line.removePrefix(prefix).toIntOrNull() != null, line)
        }
        // The value set by /immune Bob 3 shows up here, and diamondmult reads 1.
        assertTrue("Bob : immune = 3" in lines)
        assertTrue("Bob : diamondmult = 1" in lines)
        assertEquals(listOf("Variable globale : resAdvMast = ${Vars.resAdvMast}"), chat("/showvar Player resAdvMast"))
        assertEquals(listOf("Variable inconnue : nothing"), chat("/showvar Player nothing"))
    }

    @Test
    fun `openRAS opens the resource screen and clearRAS empties the stored resources`() {
        val uuid = host.player.method_5667()
        host.run("/give Player minecraft:diamond 5")
        assertEquals(listOf("openRAS: 1 joueur(s)"), chat("/openRAS Player"))
        assertTrue(host.player.field_7512 is ResourceScreenHandler)
        assertTrue(host.client.field_1755 is ResourceScreen)
        // Shift-clicking slot 45 stores the 5 diamonds given above into the resource screen, so
        // the stored count becomes 5.
        host.run("slot 45 shift") // the hotbar's first slot, stored into the screen
        assertEquals(5, ResourceAdvantages.getCount(host.server, uuid, ResourceAdvantagesKey.DIAMOND))

        assertEquals(listOf("clearRAS: 1 joueur(s)"), chat("/clearRAS Player"))
        assertEquals(0, ResourceAdvantages.getCount(host.server, uuid, ResourceAdvantagesKey.DIAMOND))
        // The @a selector is refused by openRAS.
        assertEquals(listOf("openRAS: @a est interdit"), chat("/openRAS @a"))
    }

    @Test
    fun `base lists, registers and deletes bases in config lma bases json`() {
        // The file is read back after each command, so each assertion checks what was written to
        // disk.
        val file: Path = FabricLoader.getInstance().configDir.resolve("lma/bases.json")
        fun teams() = JsonParser.parseString(Files.readString(file)).asJsonObject
        // Teams 1, 2 and 3 exist from the start, and team 1 has a base at 2600.5 72.0 1932.5.
        assertTrue(teams().keySet().containsAll(listOf("1", "2", "3")))
        assertEquals(listOf("§6Bases enregistrées pour l'équipe §a1 §6:", "§e- [minecraft:overworld] [2600.5, 72.0, 1932.5]"), chat("/base list 1"))

        assertEquals(
            listOf("§aBase enregistrée pour l'équipe Nord dans la dimension minecraft:the_end aux coordonnées [3000.5, 64.0, 3000.5]"),
            chat("/base register Nord minecraft:the_end 3000 64 3000"),
        )
        // x is saved with 0.5 added, so 3000 becomes 3000.5.
        assertEquals(3000.5, teams().getAsJsonArray("Nord")[0].asJsonObject["x"].asDouble)
        // A base within 500 blocks of x 0, z 0 is refused, so 100 64 100 does not register.
        assertEquals(
            listOf("Impossible d'enregistrer une base à moins de 500 blocks de x=0 et z=0 dans cette dimension."),
            chat("/base register Nord minecraft:the_end 100 64 100"),
        )
        assertEquals(listOf("§6Bases enregistrées pour l'équipe §aNord §6:", "§e- [minecraft:the_end] [3000.5, 64.0, 3000.5]"), chat("/base list Nord"))
        // A dimension suggested in place of the team, typed back, lists every team's bases there.
        val dispatcher = host.server.method_3734().method_9235()
        // Asks the dispatcher for completions of "base list " and takes the one containing
        // the_end.
        val end = dispatcher.getCompletionSuggestions(dispatcher.parse("base list ", host.player.method_64396())).join().list.single { "the_end" in it.text }.text
        assertEquals(listOf("§6Bases enregistrées dans la dimension §dminecraft:the_end §6:", "§6Équipe §aNord §6:", "§e  - [3000.5, 64.0, 3000.5]"), chat("/base list $end"))

        assertEquals(listOf("§aToutes les bases supprimées dans la dimension minecraft:the_end pour l'équipe Nord"), chat("/base delete Nord minecraft:the_end"))
        // After the delete, Nord is either gone or has no bases left.
        assertFalse(teams().has("Nord") && teams().getAsJsonArray("Nord").size() > 0)
    }
}
