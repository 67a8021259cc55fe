/*
 * Checks what the mod does to a player's stored resources, scores and copper armor across a rejoin
 * and a death, and that a firework tagged NoDamage deals no damage. Resources go in through store,
 * which uses the resource screen as a player would. The rejoin test stops one host and starts
 * another over the same game folder, so the stored items, armor and visibility can only return
 * from what was saved.
 */
package com.ralverio.lma

import java.nio.file.Files
import net.minecraft.class_1299
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Job 27: what the mod does when a player joins, takes damage or dies. */
class PlayerEventsTest {
    /**
     * Runs /showvar and keeps the value after " = " in its single reply line.
     */
    private fun Host.showvar(name: String) = TestHost.chat(player) { run("/showvar Player $name") }.single().substringAfter(" = ")
    /**
     * Casts to the interface that exposes the copper armor slots and the visibility flag; a
     * ClassCastException follows if the player does not implement it.
     */
    private fun copper(player: Any) = player as CopperArmorInventoryOwner

    /** The item entities in the player's world, as "count id", sorted. */
    private fun Host.drops() = player.method_51469().method_18198(class_1299.field_6052) { true }
        .map { (it as class_1542).method_6983() }.map { "${it.method_7947()} ${class_7923.field_41178.method_10221(it.method_7909())}" }.sorted()

    /**
     * Gives each stack, opens the resource screen and shift-clicks slots 45 to 53, then closes it,
     * so only the stacks in those nine slots are moved in.
     */
    private fun Host.store(vararg items: Pair<String, Int>) {
        items.forEach { (id, n) -> run("/give Player minecraft:$id $n") }
        run("/openRAS Player")
        for (slot in 45 until 54) run("slot $slot shift")
        run("close")
    }

    @Test
    fun `a player who joins again is welcomed, scored and gets the saved copper armor back`() {
        // One temporary folder serves both starts, which is what lets the second host read back
        // the first host's save.
        val dir = Files.createTempDirectory("lma-test")
        var host = TestHost.start(dir)
        host.store("emerald" to 20)
        // The armor item and the visibility flag are set just before stop, and after the restart
        // the same item and flag must be back.
        copper(host.player).copperArmorInventory.method_5447(0, class_1799(class_1802.field_61343))
        copper(host.player).setCopperArmorVisible(true)
        host.stop()

        host = TestHost.start(dir)
        assertTrue(host.player.receivedMessages.contains("Bienvenue sur Le Monde De L'Amité Player !"))
        assertEquals("3", host.showvar("emeraldScore"))
        assertEquals(class_1802.field_61343, copper(host.player).copperArmorInventory.method_5438(0).method_7909())
        assertTrue(copper(host.player).isCopperArmorVisible)
        host.ticks(1)
        // After one tick, the client-side player must see the flag too.
        assertTrue(copper(host.client.field_1724).isCopperArmorVisible) // synced to the client
        host.stop()
    }

    @Test
    fun `a death drops the stored resources and the copper armor, which keepInventory keeps`() {
        val host = TestHost.start()
        host.run("/tp Player 300 70 300")
        host.store("emerald" to 150, "netherite_ingot" to 3)
        assertEquals("18", host.showvar("emeraldScore"))
        copper(host.player).copperArmorInventory.method_5447(0, class_1799(class_1802.field_61343))
        host.run("/kill Player")
        // The drops are sorted as strings: 150 emeralds fall as 64, 64 and 22, and string order
        // puts "22 …" before "3 …" before "64 …".
        assertEquals(listOf("1 minecraft:copper_helmet", "22 minecraft:emerald", "3 minecraft:netherite_ingot", "64 minecraft:emerald", "64 minecraft:emerald"), host.drops())
        assertEquals("0", host.showvar("emeraldCount"))
        assertEquals("0", host.showvar("emeraldScore"))
        // After death the counts and scores read 0 and armor slot 0 is empty, so the drops above
        // are the only copies.
        assertTrue(copper(host.player).copperArmorInventory.method_5438(0).method_7960())

        // keepInventory keeps the copper armor; the stored resources drop all the same.
        host.run("/kill @e[type=minecraft:item]")
        // The earlier drops are cleared first, so drops() after the second death lists only what
        // that death dropped.
        host.run("respawn")
        host.run("/tp Player 300 70 300")
        host.store("diamond" to 10)
        copper(host.player).copperArmorInventory.method_5447(3, class_1799(class_1802.field_61346))
        host.run("/gamerule keepInventory true")
        host.run("/kill Player")
        // With keepInventory on, only the stored diamonds drop, and the armor item in slot 3 stays
        // with the player.
        assertEquals(listOf("10 minecraft:diamond"), host.drops())
        assertEquals(class_1802.field_61346, copper(host.player).copperArmorInventory.method_5438(3).method_7909())
        host.stop()
    }

    @Test
    fun `a firework tagged NoDamage does no damage, an untagged one does`() {
        val host = TestHost.start()
        host.run("/tp Player 300 70 300")
        host.run("/summon minecraft:firework_rocket 300 70 300 {Tags:[\"NoDamage\"]}")
        // The damage command names the tagged rocket as its source; the player stays at 20, while
        // the same command from the untagged rocket takes 5, leaving 15.
        host.run("/damage Player 5 minecraft:fireworks by @e[type=minecraft:firework_rocket,tag=NoDamage,limit=1]")
        assertEquals(20f, host.player.method_6032())
        host.run("/summon minecraft:firework_rocket 300 70 300")
        host.run("/damage Player 5 minecraft:fireworks by @e[type=minecraft:firework_rocket,tag=!NoDamage,limit=1]")
        assertEquals(15f, host.player.method_6032())
        host.stop()
    }
}
