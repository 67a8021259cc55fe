/*
 * Checks the copper armor: four extra player slots at screen-handler indices 46..49, a visibility
 * flag kept on both the server and client players and in the saved PlayerState, flight granted by
 * copper blocks below, and persistence. Each test starts a host, sets up items through console
 * lines or by writing straight into the class_1277 store, and reads results back through
 * copperSlots(), the interface, or PlayerState.getGeneral. The last two tests start a second host
 * on the same directory to check what was saved. In those tests the stores are filled by slot
 * index: 0 for the helmet, 1 for the chestplate, 2 for the leggings, 3 for the boots.
 */
package com.ralverio.lma

import com.ralverio.lma.data.instance.vars.PlayerState
import java.nio.file.Files
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_490
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Job 21: the copper armor's four slots, its visibility toggle, auto-equip, flight, and keeping it (PlayerEntityMixin and the others). */
class CopperArmorTest {
    /**
     * The cast works only because the player class implements CopperArmorInventoryOwner. It is
     * used on both the server and the client player.
     */
    private fun copper(player: Any) = player as CopperArmorInventoryOwner

    /** The player's screen handler slots 46..49 (the copper ones) as item ids, "-" for empty. */
    private fun Host.copperSlots() = (46..49).map { player.field_7498.field_7761[it].method_7677() }
        .map { if (it.method_7960()) "-" else class_7923.field_41178.method_10221(it.method_7909()).method_12832() }

    /**
     * Reads field_7478 of method_31549, the value the flight test treats as permission to fly.
     */
    private fun Host.mayFly() = player.method_31549().field_7478

    @Test
    fun `the inventory screen toggles the copper panel, and a used copper piece goes to its slot`() {
        val host = TestHost.start()
        host.run("/tp Player 300 70 300")
        host.run("/gamemode survival")
        host.run("/give Player minecraft:iron_chestplate")
        // use puts on the iron chestplate, so a copper piece can later sit behind worn armor.
        assertEquals("use: success", host.run("use")) // worn as in the game
        host.run("/give Player minecraft:copper_chestplate")
        assertEquals("pressed key.inventory", host.run("key inventory"))
        // The handler has 50 slots, with the copper ones at 46..49.
        assertEquals(50, host.player.field_7498.field_7761.size)
        // While the panel is hidden, the rendered screen has no 21x85 side panel.
        assertFalse(host.client.render().describe().contains("21x85")) // hidden: no side panel
        // The #2 button shows the panel, setting the flag on the player and in PlayerState.
        assertEquals("clicked []", host.run("click #2"))
        assertTrue(copper(host.player).isCopperArmorVisible)
        assertTrue(PlayerState.getGeneral(host.player.method_5667()).copperArmorVisible)
        host.run("close")

        // With the panel shown, using the copper chestplate puts it in copper slot 1 (chest)
        // instead of the worn slot.
        assertEquals("use: success", host.run("use"))
        assertEquals(listOf("-", "copper_chestplate", "-", "-"), host.copperSlots())
        assertEquals("copper_chestplate", class_7923.field_41178.method_10221(PlayerState.getGeneral(host.player.method_5667()).copperArmorInventory[1].method_7909()).method_12832())
        host.run("key inventory")
        host.ticks(1)
        assertTrue(host.client.render().describe().contains("text (120,117) \"1\""), host.client.render().describe()) // panel with 1 piece
        host.stop()
    }

    @Test
    fun `shift-click fills a copper slot only behind worn armor, clicks on the panel are not outside, and the recipe book hides it`() {
        val host = TestHost.start()
        host.run("/tp Player 300 70 300")
        host.run("/gamemode survival")
        host.run("/give Player minecraft:iron_boots")
        host.run("use")
        host.run("/give Player minecraft:copper_boots")
        host.run("/give Player minecraft:copper_helmet")
        host.run("key inventory")
        host.run("click #2")
        // Slot 36 holds the copper boots and slot 37 the helmet. Only the boots, behind worn iron
        // boots, go to a copper slot. The helmet goes to vanilla slot 5.
        host.run("slot 36 shift")
        host.run("slot 37 shift")
        assertEquals(listOf("-", "-", "-", "copper_boots"), host.copperSlots())
        assertEquals(class_1802.field_61343, host.player.field_7498.field_7761[5].method_7677().method_7909()) // no helmet worn: vanilla wears it

        val screen = host.client.field_1755 as class_490
        val (left, top) = screen.field_2776 to screen.field_2800
        // 10 pixels left of the screen lies on the copper card, so method_2381 reports not
        // outside. 30 pixels left is outside.
        assertFalse(screen.method_2381(left - 10.0, top + 10.0, left, top)) // on the copper card
        assertTrue(screen.method_2381(left - 30.0, top + 10.0, left, top))

        // Opening the recipe book hides the panel on the client, the server player and
        // PlayerState, and turns off the copper slots.
        assertEquals("clicked [Recipe Book]", host.run("click Recipe Book"))
        host.ticks(1)
        assertTrue(host.run("screen").contains("button [] (inactive)"))
        assertFalse(copper(host.client.field_1724).isCopperArmorVisible)
        assertFalse(copper(host.player).isCopperArmorVisible)
        assertFalse(PlayerState.getGeneral(host.player.method_5667()).copperArmorVisible)
        assertFalse(host.player.field_7498.field_7761[49].method_7682()) // the copper slots are off while hidden
        host.stop()
    }

    @Test
    fun `flight above copper blocks reaches 8, 16, 32, 64 blocks down with 1 to 4 pieces, not in creative`() {
        val host = TestHost.start()
        host.run("/tp Player 300 70 300")
        host.run("/gamemode survival")
        val inv = copper(host.player).copperArmorInventory
        // The block is 17 below the player at y 70. One piece reaches 8 blocks and two reach 16,
        // so flight starts only with the third piece, which reaches 32.
        host.run("/setblock 300 53 300 minecraft:copper_block") // 17 below
        host.ticks(1)
        assertFalse(host.mayFly())
        inv.method_5447(0, class_1799(class_1802.field_61343))
        host.ticks(1)
        assertFalse(host.mayFly())
        inv.method_5447(1, class_1799(class_1802.field_61344))
        host.ticks(1)
        assertFalse(host.mayFly()) // 16 blocks with 2 pieces
        inv.method_5447(2, class_1799(class_1802.field_61345))
        host.ticks(1)
        assertTrue(host.mayFly())
        // Flying is switched on by hand so the test can see it cleared once the copper block
        // becomes stone.
        host.player.method_31549().field_7479 = true
        host.run("/setblock 300 53 300 minecraft:stone")
        host.ticks(1)
        assertFalse(host.mayFly())
        assertFalse(host.player.method_31549().field_7479) // flying stops with it
        inv.method_5447(3, class_1799(class_1802.field_61346))
        // At 64 blocks below, flight needs all four pieces.
        host.run("/setblock 300 6 300 minecraft:waxed_oxidized_copper") // 64 below
        host.ticks(1)
        assertTrue(host.mayFly())
        // A chestplate in the leggings slot does not count, so flight is lost again.
        inv.method_5447(2, class_1799(class_1802.field_61344)) // a piece in the wrong slot does not count
        host.ticks(1)
        assertFalse(host.mayFly())
        host.stop()
    }

    @Test
    fun `copper armor is kept across a respawn with keepInventory and across a stop and a new start`() {
        val dir = Files.createTempDirectory("lma-copper")
        var host = TestHost.start(dir)
        host.run("/tp Player 300 70 300")
        host.run("key inventory")
        host.run("click #2")
        host.run("close")
        copper(host.player).copperArmorInventory.method_5447(3, class_1799(class_1802.field_61346))
        // keepInventory lets the copper pieces pass to the new player after /kill.
        host.run("/gamerule keepInventory true")
        host.run("/kill Player")
        val dead = host.player
        host.run("respawn")
        // Respawning creates a new player object, which must still hold the boots and the visible
        // flag.
        assertTrue(dead !== host.player)
        assertEquals(listOf("-", "-", "-", "copper_boots"), host.copperSlots())
        assertTrue(copper(host.player).isCopperArmorVisible)
        assertTrue(copper(host.client.field_1724).isCopperArmorVisible) // the new client player was told
        host.stop()

        // A second start on the same directory reloads the slots and the flag for the client
        // player.
        host = TestHost.start(dir)
        assertEquals(listOf("-", "-", "-", "copper_boots"), host.copperSlots())
        host.run("key inventory")
        assertTrue(host.client.field_1755 is class_490)
        assertTrue(copper(host.client.field_1724).isCopperArmorVisible)
        host.ticks(1)
        assertEquals("copper_boots", class_7923.field_41178.method_10221(host.client.field_1724.field_7498.field_7761[49].method_7677().method_7909()).method_12832())
        host.stop()
    }

    @Test
    fun `copper armor is restored at join from the saved state when the player's own data is gone`() {
        val dir = Files.createTempDirectory("lma-copper")
        var host = TestHost.start(dir)
        copper(host.player).copperArmorInventory.method_5447(1, class_1799(class_1802.field_61344))
        copper(host.player).copperArmorInventory.method_5447(3, class_1799(class_1802.field_61346))
        host.stop()
        // Deleting the player's .snbt file leaves only the saved state to restore the slots from
        // at join.
        Files.delete(dir.resolve("world/playerdata/${host.player.method_5667()}.snbt"))

        host = TestHost.start(dir)
        assertEquals(listOf("-", "copper_chestplate", "-", "copper_boots"), host.copperSlots())
        host.stop()
    }
}
