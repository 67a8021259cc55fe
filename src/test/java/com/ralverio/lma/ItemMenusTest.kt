/*
 * Tests menus opened by items or keys from start to finish: a use or key press on the client opens
 * a screen, a "click" on a labelled button sends a request to the server, and the server answers
 * in chat, changes state or moves the player. Private helpers read back the results: chat lines
 * sent while a command runs, item totals across an inventory, a player's position, the parsed
 * lma/bases.json config and the rendered HUD text. Some tests call Networking's send methods
 * directly to send requests the menu would not offer, such as an unknown destination or a toggle
 * behind an inactive button. The French messages are compared exactly.
 */
package com.ralverio.lma

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralverio.lma.client.screen.ResourceScreen
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.net.Networking
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792
import net.minecraft.class_1802
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_7923
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/**
 * Echo shard, bell, teleportation bomb and the resource screen (JOBS 17-20): an item used or a key pressed on the
 * client, a payload to a screen, a button clicked, a payload back to the server's handler.
 */
class ItemMenusTest {
    /**
     * JUnit's default per-method lifecycle builds a new instance for each test, so each test gets
     * a fresh host, which stop() shuts down afterwards.
     */
    private val host: Host = TestHost.start()

    @AfterEach
    fun stop() = host.stop()

    /**
     * Runs the line and returns what TestHost.chat collects for the player during it; the tests
     * compare this list against the expected chat messages, and an empty list means no reply.
     */
    private fun chat(line: String) = TestHost.chat(host.player) { host.run(line) }
    /**
     * Adds up the counts of every slot that holds the item, so stacks split across several slots
     * are counted together.
     */
    private fun count(item: class_1792, who: class_3222 = host.player): Int {
        val inv = who.method_31548()
        return (0 until inv.method_5439()).map { inv.method_5438(it) }.filter { it.method_7909() == item }.sumOf { it.method_7947() }
    }
    /**
     * Gives x, y, z as doubles, so a position at the centre of a block reads as, for example,
     * 2600.5.
     */
    private fun at(who: class_3222 = host.player) = listOf(who.method_23317(), who.method_23318(), who.method_23321())
    /**
     * Reads the file again on every call, so it sees what the server last wrote; each team is a
     * key whose array holds base objects with a visitable flag.
     */
    private fun bases(): JsonObject =
        JsonParser.parseString(Files.readString(FabricLoader.getInstance().configDir.resolve("lma/bases.json"))).asJsonObject
    /**
     * Returns the text of the client's rendered HUD; after trim, an empty string means nothing is
     * shown.
     */
    private fun hud() = host.client.render().describe()

    /** Team 1, resource advantages on (the tick gives the player resAdv 1), away from the arena. */
    private fun teleportReady() {
        // 500 70 500 is the starting point that the teleport tests compare against, and it passes
        // the distance check for an arena request.
        listOf("/res_adv 1", "/team add 1", "/team join 1 Player", "/tp Player 500 70 500").forEach { host.run(it) }
        host.ticks(1)
    }

    @Test
    fun `echo shard opens the teleport menu whose buttons teleport to the arena and the base, paid in shards and levels`() {
        teleportReady()
        // 5 levels: the arena trip costs 1 level and a shard (5 to 4, 2 to 1), and the base trip
        // costs 2 levels and the last shard (4 to 2, 1 to 0).
        host.run("/xp set Player 5 levels")
        host.run("/give Player minecraft:echo_shard 2")
        assertEquals("use: success", host.run("use"))
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen TeleportMenuScreen: Menu de Téléportation"), screen)
        assertTrue(screen.contains("button [Arène]\nbutton [Subarena]\nbutton [Base]"), screen)

        assertEquals(listOf("Vous venez d'être téléporté à l'Arène."), chat("click Arène"))
        // A successful click leaves field_1755 null, the same field that holds ResourceScreen in
        // the key test.
        assertNull(host.client.field_1755)
        assertEquals(listOf(0.5, 76.0, 40.5), at())
        assertEquals(4, host.player.field_7520)
        assertEquals(1, count(class_1802.field_38746))

        host.run("use")
        assertEquals(listOf("Vous venez d'être téléporté à votre Base."), chat("click Base"))
        assertEquals(listOf(2600.5, 72.0, 1932.5), at())
        assertEquals(2, host.player.field_7520)
        assertEquals(0, count(class_1802.field_38746))
    }

    @Test
    fun `teleport refusals cost nothing, a super echo shard pays alone and an unknown destination is dropped`() {
        teleportReady()
        host.run("/xp set Player 1 levels")
        host.run("/give Player minecraft:echo_shard 1")
        val start = at()
        // The menu's buttons send these requests through the loopback.
        fun request(destination: Int) = TestHost.chat(host.player) { Networking.sendTeleportMenuRequest(destination) }

        // With 1 level the base request is refused before anything is charged; destination 7 gets
        // no reply at all.
        assertEquals(listOf("Il vous faut 2 niveaux minimum pour vous téléporter à votre Base."), request(2))
        assertEquals(listOf<String>(), request(7))
        assertEquals(start, at())
        assertEquals(1, host.player.field_7520)
        assertEquals(1, count(class_1802.field_38746))

        // Holding a super echo shard, the subarena trip spends only that shard and leaves the echo
        // shard and the level untouched.
        host.run("/give Player lma:super_echo_shard 1")
        assertEquals(listOf("Vous venez d'être téléporté à la Subarena."), request(1))
        assertEquals("lma:subarena", host.player.method_51469().method_27983().method_29177().toString())
        assertEquals(0, count(Items.SUPER_ECHO_SHARD))
        assertEquals(1, count(class_1802.field_38746))
        assertEquals(1, host.player.field_7520)
        // A second request while already in the subarena is refused.
        assertEquals(listOf("Vous êtes déjà dans la Subarena."), request(1))

        // At 0 76 60 in the overworld the player is within 100 blocks of the arena, so the arena
        // request is refused.
        host.run("/execute in minecraft:overworld run tp Player 0 76 60")
        assertEquals(listOf("Vous devez être à plus de 100 blocks de l'Arène pour vous y téléporter."), request(0))
        host.run("/tp Player 500 70 500")
        assertEquals(listOf("Vous venez d'être téléporté à l'Arène."), request(0))
        // The arena trip used up the last echo shard, so a new request is refused for lack of
        // shards.
        host.run("/tp Player 500 70 500")
        assertEquals(listOf("Vous devez avoir un super éclat d'écho ou un éclat d'écho pour vous téléporter."), request(0))

        // resAdv 2 turns teleporting off; this message comes instead of the missing-shard one, so
        // this check runs first.
        host.run("/res_adv 2")
        assertEquals(listOf("Le système de téléportation est indisponible actuellement."), request(0))
    }

    @Test
    fun `bell opens the shield menu whose toggle flips the team base visitable flag in bases json`() {
        // 2600 72 1900 is near team 1's base, the same base the base teleport lands at (2600.5,
        // 72, 1932.5).
        listOf("/team add 1", "/team join 1 Player", "/tp Player 2600 72 1900", "/give Player minecraft:bell 1").forEach { host.run(it) }
        host.run("use")
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen ShieldMenuScreen: Bouclier de Base"), screen)
        assertTrue(screen.contains("button [Base non visitable]"), screen)

        // Each click flips visitable in bases.json and renames the button, and bases() re-reads
        // the file to check what was written.
        assertEquals(listOf("Le bouclier de cette base est désormais visitable."), chat("click Base non visitable"))
        assertTrue(bases().getAsJsonArray("1")[0].asJsonObject["visitable"].asBoolean)
        assertTrue(host.run("screen").contains("button [Base visitable]"))

        assertEquals(listOf("Le bouclier de cette base est désormais protégée."), chat("click Base visitable"))
        assertFalse(bases().getAsJsonArray("1")[0].asJsonObject["visitable"].asBoolean)
    }

    @Test
    fun `shield menu needs an own base in range and a team 1 to 3, and the HUD shows the enemy base warnings`() {
        listOf("/team add 2", "/team join 2 Player", "/tp Player 500 70 500", "/give Player minecraft:bell 1").forEach { host.run(it) }
        // Team 2 at 500 70 500 has no base within the 350-block radius, so the menu is refused and
        // no screen opens.
        assertEquals(
            listOf("Vous devez être dans le rayon de protection d'une de vos bases pour configurer son bouclier (rayon de 350m)."),
            chat("use"),
        )
        assertNull(host.client.field_1755)

        // Near team 1's base the enemy gets the shield warnings on the HUD, every tick, cleared once away.
        host.run("/tp Player 2600 72 1700")
        host.ticks(2)
        assertTrue(hud().contains("\"Vous vous rapprochez d'une base qui n'est pas la votre.\""), hud())
        host.run("/tp Player 500 70 500")
        host.ticks(2)
        assertEquals("", hud().trim())

        // Team 4 gets a base for this test only; standing 100 blocks away opens the menu, but the
        // button is inactive because only teams 1 to 3 are accepted.
        host.run("/team add 4")
        host.run("/team join 4 Player")
        host.run("/base register 4 minecraft:overworld 5000 70 5000")
        host.run("/tp Player 5000 70 4900")
        host.run("use")
        assertTrue(host.run("screen").contains("button [Equipe inconnue] (inactive)"))
        // Sending the toggle directly skips the inactive button; the server still refuses, and the
        // flag in the file stays false.
        val refused = TestHost.chat(host.player) { Networking.sendToggleShieldVisitableRequest() }
        assertEquals(listOf("Équipe invalide pour le bouclier de base."), refused)
        assertFalse(bases().getAsJsonArray("4")[0].asJsonObject["visitable"].asBoolean)
        host.run("/base delete 4 minecraft:overworld")
    }

    @Test
    fun `teleportation bomb opens the refund screen, whose upgrade and refund pay in super echo shards`() {
        // The custom_data fields bomb_tp, bomb_range and bomb_timer arm the bomb, and the screen
        // prices this one at 55 super shards.
        host.run("/give Player lma:teleportation_bomb[custom_data={bomb_tp:1,bomb_range:16,bomb_timer:0.5f}] 2")
        host.run("/give Player lma:super_echo_shard 5")
        host.run("use")
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen BombRefundScreen: Recyclage de Bombe"), screen)
        assertTrue(screen.contains("\"Prix de la bombe : 55 supers éclats\""), screen)
        // 50% of 55 is 27.5, shown as 27, so the refund is rounded down; at 51% it is 28.05, shown
        // as 28.
        assertTrue(screen.contains("\"Taux : 50%  -> Remboursement : 27 supers éclats\""), screen)

        // The upgrade raises the stored bombRefundPercent by 1 and takes all 5 super shards.
        assertEquals(listOf("Taux de remboursement amélioré à 51% !"), chat("click Améliorer"))
        assertEquals(51, PlayerState.getGeneral(host.player.method_5667()).bombRefundPercent)
        assertEquals(0, count(Items.SUPER_ECHO_SHARD))
        assertTrue(host.run("screen").contains("\"Taux : 51%  -> Remboursement : 28 supers éclats\""))

        // Selling removes one of the two bombs, pays 28 super shards and closes the screen.
        assertEquals(listOf("Bombe revendue pour 28 supers éclats d'écho ! (51%)"), chat("click Revendre"))
        assertNull(host.client.field_1755)
        assertEquals(1, count(Items.TELEPORTATION_BOMB))
        assertEquals(28, count(Items.SUPER_ECHO_SHARD))
    }

    @Test
    fun `a dropped armed bomb counts down and sends the players in its range to their base`() {
        // Bob on team 2 stands 5 blocks from the drop point, inside the 16-block range, and Carl
        // on team 3 stands 30 blocks away, outside it.
        listOf("/team add 1", "/team add 2", "/team add 3", "/team join 1 Player", "/tp Player 1000 70 1000", "join Bob", "join Carl",
            "/team join 2 Bob", "/team join 3 Carl", "/tp Bob 1005 70 1000", "/tp Carl 1030 70 1000").forEach { host.run(it) }
        val bob = host.server.method_3760().getPlayer("Bob")
        val carl = host.server.method_3760().getPlayer("Carl")
        host.run("/give Player lma:teleportation_bomb[custom_data={bomb_tp:1,bomb_range:16,bomb_timer:0.5f}] 1")
        assertTrue(host.run("drop").startsWith("dropped 1 lma:teleportation_bomb"))

        // After 200 ticks nobody has moved and the overlay counts down to 00:05; 100 more ticks
        // finish the countdown.
        host.ticks(200)
        assertEquals(listOf(1000.5, 70.0, 1000.5), at())
        assertTrue(host.player.receivedOverlays.last().contains("rayon de la Bombe de Téléportation ! TP dans 00:05"))
        host.ticks(100)
        // The player is sent to team 1's base and Bob to team 2's base at -673.5 101 700.5.
        assertEquals(listOf(2600.5, 72.0, 1932.5), at())
        assertEquals(listOf(-673.5, 101.0, 700.5), at(bob))
        assertEquals(listOf(1030.5, 70.0, 1000.5), at(carl)) // team 3, out of the bomb's 16-block range
        // Afterwards the "block" reply for the drop point no longer names teleportation_bomb.
        assertFalse(host.run("block 1000 70 1000").contains("teleportation_bomb"))
    }

    @Test
    fun `a bomb without price is not refunded, an upgrade needs 5 super shards, and sneaking 10 s defuses a dropped bomb`() {
        // A bomb with no custom_data has no price: selling is refused and keeps the bomb, and with
        // no super shards the upgrade fails, leaving the rate at 50.
        host.run("/give Player lma:teleportation_bomb 1")
        host.run("use")
        assertEquals(listOf("Il vous faut 5 supers éclats d'écho pour améliorer le taux de remboursement."), chat("click Améliorer"))
        assertEquals(listOf("Cette bombe ne peut pas être revendue."), chat("click Revendre"))
        assertEquals(1, count(Items.TELEPORTATION_BOMB))
        assertEquals(50, PlayerState.getGeneral(host.player.method_5667()).bombRefundPercent)

        // The player is already sneaking when the armed bomb is dropped; within 200 ticks the
        // overlay reports it defused, the player stays in place and one bomb is counted in the
        // inventory.
        listOf("/team add 1", "/team join 1 Player", "/tp Player 1000 70 1000", "sneak").forEach { host.run(it) }
        host.run("/item replace entity Player weapon.mainhand with lma:teleportation_bomb[custom_data={bomb_tp:1,bomb_range:16,bomb_timer:0.5f}]")
        host.run("drop")
        host.ticks(200)
        assertTrue(host.player.receivedOverlays.contains("Bombe de Téléportation désamorcée avec succès !"))
        assertEquals(listOf(1000.5, 70.0, 1000.5), at())
        assertEquals(1, count(Items.TELEPORTATION_BOMB))
        // 120 more ticks show that no teleport happens later.
        host.ticks(120)
        assertEquals(listOf(1000.5, 70.0, 1000.5), at())
    }

    @Test
    fun `F key opens the resource screen whose button toggles resAdvMast and Shift sets 0`() {
        host.run("/res_adv 1")
        // The "key" command presses the open_resources binding, which opens ResourceScreen on the
        // client.
        assertEquals("pressed key.lma.open_resources", host.run("key open_resources"))
        assertTrue(host.client.field_1755 is ResourceScreen)
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen ResourceScreen: Avantage de ressources"), screen)
        assertTrue(screen.contains("button [resAdvMast : 1]"), screen)

        // A plain click switches 1 to 2 and 2 back to 1, updating both Vars.resAdvMast and
        // State.global.resAdvMast; a shift-click sets it to 0.
        assertEquals(listOf("resAdvMast = 2"), chat("click resAdvMast"))
        assertEquals(2, Vars.resAdvMast)
        assertEquals(2, State.global.resAdvMast)
        assertTrue(host.run("screen").contains("button [resAdvMast : 2]"))
        assertEquals(listOf("resAdvMast = 1"), chat("click resAdvMast"))
        assertEquals(listOf("resAdvMast = 0"), chat("click resAdvMast shift"))
        assertEquals(0, Vars.resAdvMast)
        assertTrue(host.run("screen").contains("button [resAdvMast : 0]"))
    }

    @Test
    fun `a plain player's resAdvMast toggle is refused`() {
        host.run("/res_adv 1")
        // At permission level 0 the click gets no chat reply and resAdvMast stays at 1.
        host.player.standinPermissionLevel = 0
        host.run("key open_resources")
        assertEquals(listOf<String>(), chat("click resAdvMast"))
        assertEquals(1, Vars.resAdvMast)
    }
}
