/*
 * Checks the systems the server tick runs: resource scores and bought multipliers, resource
 * advantages, base shields, immunity levels, warden drops, the origin's gamemode and mob rules,
 * and the clocks. A host is created by the field initializer and stopped in @AfterEach, and JUnit
 * builds a new instance for each test by default, so every test gets a fresh host. Tests move time
 * with "wait n" lines or ticks and read results through /showvar, the player's effects or entity
 * counts.
 */
package com.ralverio.lma

import com.ralverio.lma.data.Vars
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1542
import net.minecraft.class_1802
import net.minecraft.class_1934
import net.minecraft.class_5819
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Jobs 23 and 26: the resource score, the resource advantages and the base systems the server tick runs. */
class TickSystemsTest {
    /**
     * Created during construction, before any test method runs, so each test starts with the
     * player already joined.
     */
    private val host: Host = TestHost.start()

    @AfterEach
    fun stop() = host.stop()

    private fun lines(vararg lines: String) = lines.forEach { host.run(it) }
    private fun showvar(name: String) = TestHost.chat(host.player) { host.run("/showvar Player $name") }.single().substringAfter(" = ")
    /**
     * Formats an active effect as its method_5578 and method_5584 values, such as "0 59", or
     * returns null when the player lacks that effect.
     */
    private fun effect(type: net.minecraft.class_6880<net.minecraft.class_1291>) = host.player.method_6112(type)?.let { "${it.method_5578()} ${it.method_5584()}" }

    /** Stores the given items through the resource screen (/openRAS, shift-click from the hotbar, close). */
    private fun store(vararg items: Pair<String, Int>) {
        // Each /give fills the next free slot, so up to nine stacks reach the hotbar that store
        // then shift-clicks.
        items.forEach { (id, n) -> host.run("/give Player minecraft:$id $n") }
        host.run("/openRAS Player")
        // Given stacks fill the hotbar first; the hotbar starts at slot 45 below the two resource rows.
        for (slot in 45 until 45 + 9) host.run("slot $slot shift")
        host.run("close")
    }

    @Test
    fun `stored counts give the score, and a level 2 multiple bought in the menu multiplies it`() {
        // Per the assertions, 192 stored copper gives a score of 6 and 40 gold gives 2.
        store("copper_ingot" to 192, "gold_ingot" to 40)
        assertEquals("6", showvar("copperScore"))
        assertEquals("2", showvar("goldScore"))

        // The arena's trade points are placed 20 ticks after the start; (-36 92 36) is a level 2 point.
        lines("/give Player minecraft:copper_block 32", "wait 21", "use -36 92 36", "slot 18") // page 1 -> 5
        // The purchase must answer with one chat line; after close and one tick the copper score
        // doubles from 6 to 12, while gold stays at 2.
        val bought = TestHost.chat(host.player) { host.run("slot 1") }
        assertTrue(bought.single().startsWith("Vous venez d'acheter Multiple de cuivre Niv.2"), bought.toString())
        lines("close", "wait 1")
        assertEquals("12", showvar("copperScore"))
        assertEquals("2", showvar("goldScore"))

        // Copper score 12 pulls items as the tier it reached (radius 7): this one is picked up.
        lines("/tp Player 300 70 300", "/summon minecraft:item 305 70 300 {Item:{id:\"minecraft:cobblestone\",count:1}}", "wait 1")
        // The cobblestone is summoned 5 blocks away and must be in the inventory after one tick.
        assertEquals(1, host.player.method_31548().method_18861(class_1802.field_20412))
    }

    @Test
    fun `res_adv 1 gives the standard effects, 2 adds the strengthened ones, 0 runs nothing`() {
        store("emerald" to 20, "gold_ingot" to 40, "diamond" to 40, "iron_ingot" to 256)
        // At the spawn (overworld, within 80 of 0 -40 0) emerald and gold are withheld.
        lines("/res_adv 1", "wait 1")
        // The mode is set to 1, but at the spawn no jump boost is given.
        assertEquals("1", showvar("resAdv"))
        assertNull(effect(class_1294.field_5913))

        lines("/tp Player 300 70 300", "wait 1")
        assertEquals("0 59", effect(class_1294.field_5913)) // emerald score 3: jump boost I
        assertNull(effect(class_1294.field_5917)) // gold score 2 gives no haste
        assertNull(effect(class_1294.field_5904)) // diamond is a mode 2 advantage

        // Mode 2 is turned on with the Dueler tag; mode 2 adds speed and invisibility to the mode
        // 1 effects.
        lines("/tag Player add Dueler", "/res_adv 2", "wait 1")
        assertEquals("2", showvar("resAdv"))
        assertEquals("1 59", effect(class_1294.field_5904)) // diamond score 6: speed II
        assertEquals("254 59", effect(class_1294.field_5905)) // iron score 3: invisibility

        // With the mode at 0, no effects are renewed, and those given last 59 ticks, so after 60
        // ticks none are left.
        lines("/res_adv 0", "wait 60")
        assertEquals("0", showvar("resAdv"))
        assertTrue(host.player.method_6026().isEmpty(), host.player.method_6026().toString())
    }

    @Test
    fun `a base shield hurts an intruder by distance and shows HUD lines to both sides`() {
        // Default bases: team 1 at 2600.5 72 1932.5. A player with no team is an enemy there.
        lines("/tp Player 2600 72 1800", "wait 1")
        // This effect is added for 200 ticks and must be gone after 20, so the shield removes it.
        host.player.method_6092(class_1293(class_1294.field_5924, 200, 0))
        // 20 ticks make two half-second hits of 1 each, so 20 becomes 18.
        host.ticks(20) // 132 blocks away: 1 damage every half second
        assertEquals(18f, host.player.method_6032())
        assertNull(effect(class_1294.field_5924))
        assertTrue(host.client.render().describe().contains("\"Vous êtes trop proche d'une base qui n'est pas la votre !\""))

        // Player now belongs to team 1, and Bob comes 32.5 blocks from the centre; Player sees the
        // warning meant for the defending side and takes no damage.
        lines("join Bob", "/team add 1", "/team join 1 Player", "/tp Bob 2600 72 1900", "wait 1")
        assertTrue(host.client.render().describe().contains("ils sont à moins de 100 blocks de son centre\""))
        assertEquals(18f, host.player.method_6032())
        // At 2400, Bob is 467.5 blocks from the centre, so the HUD must be empty.
        lines("/tp Bob 2600 72 2400", "wait 1")
        assertEquals("", host.client.render().describe().trim())
    }

    @Test
    fun `immune 6 forces creative, and each level purges its projectiles`() {
        lines("/tp Player 300 70 300")
        // The command replies with a single line, and one tick later the gamemode and the "254 59"
        // effect must both be in place.
        assertEquals(listOf("immune: [Player] -> 6"), TestHost.chat(host.player) { host.run("/immune Player 6") })
        host.ticks(1)
        assertEquals(class_1934.field_9220, host.player.field_13974.method_14257())
        assertEquals("254 59", effect(class_1294.field_5907))

        val world = host.player.method_51469()
        fun count(type: class_1299<out class_1297>) = world.method_18198(type) { true }.size
        // At level 1 the snowball is removed within a tick and the arrow remains; level 3 then
        // removes the arrow as well.
        lines("/immune Player 1", "/summon minecraft:snowball 300 200 300", "/summon minecraft:arrow 300 200 300", "wait 1")
        assertEquals(0, count(class_1299.field_6068))
        assertEquals(1, count(class_1299.field_6122))
        lines("/immune Player 3", "wait 1")
        assertEquals(0, count(class_1299.field_6122))
    }

    @Test
    fun `a warden drops an echo shard on a winning roll, and not with res_adv 0`() {
        lines("/summon minecraft:warden 300 70 300")
        val world = host.player.method_51469()
        val warden = world.method_18198(class_1299.field_38095) { true }.single()
        // Every roll lands in the winning band 1000..1100 of 1000000.
        val field = class_1297::class.java.getDeclaredField("random").apply { isAccessible = true }
        field.set(warden, object : class_5819 {
            override fun method_43048(a0: Int) = 1050
            override fun method_43057() = 0f
            override fun method_43058() = 0.0
            override fun method_43054() = 0
            override fun method_43055() = 0L
            override fun method_43056() = false
            override fun method_43059() = 0.0
        })
        fun shards() = world.method_18198(class_1299.field_6052) { true }.filter { (it as class_1542).method_6983().method_7909() == class_1802.field_38746 }.size
        host.ticks(1)
        // One tick with the winning roll drops exactly one shard; after res_adv 0 and five more
        // ticks there is still only one, although every roll still wins.
        assertEquals(1, shards())
        lines("/res_adv 0", "wait 5")
        assertEquals(1, shards())
    }

    @Test
    fun `near the origin players are in adventure unless duelling, and mobs are removed`() {
        host.ticks(1)
        // At the spawn, after one tick, the player is in adventure mode; at 300 70 300, and near
        // the origin with the Dueler tag, the mode is survival.
        assertEquals(class_1934.field_9216, host.player.field_13974.method_14257())
        lines("/tp Player 300 70 300", "wait 1")
        assertEquals(class_1934.field_9215, host.player.field_13974.method_14257())
        lines("/tp Player 10 70 10", "/tag Player add Dueler", "wait 1")
        assertEquals(class_1934.field_9215, host.player.field_13974.method_14257())

        val world = host.player.method_51469()
        // The blaze is summoned at 250 70 250, where spawning is allowed, then moved; at 150 70 10
        // it survives a tick, and at 10 70 10 it is removed.
        lines("/summon minecraft:blaze 250 70 250", "/tp @e[type=minecraft:blaze] 150 70 10", "wait 1")
        assertEquals(1, world.method_18198(class_1299.field_6099) { true }.size)
        lines("/tp @e[type=minecraft:blaze] 10 70 10", "wait 1")
        assertEquals(0, world.method_18198(class_1299.field_6099) { true }.size)
    }

    @Test
    fun `the clocks count ticks, and the hourly link goes to every player`() {
        Vars.time = 71990 // ten ticks before the hour
        // 71990 plus 9 ticks is 71999, and the link is not yet sent; the next tick reaches 72000
        // and sends it exactly once.
        lines("wait 9")
        assertFalse(host.player.receivedMessages.contains("Site Règles/Infos LMA"))
        val chat = TestHost.chat(host.player) { host.run("wait 1") }
        assertEquals(listOf("Site Règles/Infos LMA"), chat)
        assertEquals("72000", showvar("time"))
        // On the overworld spawn the dimension variable reads "1", and randVar must fall within
        // 0..999999.
        assertEquals("1", showvar("dimension"))
        assertTrue(showvar("randVar").toInt() in 0..999999)
    }
}
