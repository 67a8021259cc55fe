/*
 * Drives a test host through right-clicks on blocks and in the air, then checks the resulting
 * block states, dropped entities and main-hand stack. Each test starts its own host with
 * TestHost.start(), builds its setup with slash commands, sends "use x y z" or a bare "use",
 * checks the reply, and calls stop() as its last step. Three private Host extensions turn world
 * and player state into strings for the assertions: a block's state text, the entities around a
 * block, and the main-hand stack. Replies read "use on x y z: success" or "pass", and an air click
 * that falls through adds ", then use: pass". Burning, dispensing and mending are checked by
 * advancing ticks.
 */
package com.ralverio.lma

import com.ralverio.lma.data.loop.GlassDamageManager
import net.minecraft.class_1263
import net.minecraft.class_1297
import net.minecraft.class_1542
import net.minecraft.class_1680
import net.minecraft.class_2338
import net.minecraft.class_238
import net.minecraft.class_3924
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Job 22: right-clicks on blocks and in the air with the mod's UseBlock/UseItem listeners, its blocks and dispenser behaviours. */
class InteractionsTest {
    /**
     * Reads the block at (x, y, z) from the player's world and returns its toString, with
     * properties in brackets, as "Block{minecraft:wheat}[age=0]", and with no brackets for a block
     * without properties, as "Block{minecraft:sculk_sensor}".
     */
    private fun Host.state(x: Int, y: Int, z: Int) = player.method_73183().method_8320(class_2338(x, y, z)).toString()

    /** The entities within 3 blocks of the block, as "type item count". */
    private fun Host.entitiesNear(x: Int, y: Int, z: Int): List<String> =
        player.method_73183().method_8333(null, class_238(class_2338(x, y, z)).method_1014(3.0)) { it != player }.map { e: class_1297 ->
            val stack = (e as? class_1542)?.method_6983() ?: (e as? class_1680)?.method_7495()
            "${e.method_5864()}" + if (stack == null) "" else " ${class_7923.field_41178.method_10221(stack.method_7909())} ${stack.method_7947()}"
        }

    /**
     * Formats the main-hand stack as "id count", adding " damage N" only when the item is
     * damageable, so an axe reads "minecraft:iron_axe 1 damage 1" but a torch reads
     * "minecraft:torch 1".
     */
    private fun Host.hand() = player.method_6047().let { "${class_7923.field_41178.method_10221(it.method_7909())} ${it.method_7947()}" + if (it.method_7963()) " damage ${it.method_7919()}" else "" }

    @Test
    fun `a ripe crop is harvested and replanted, an unripe one is left alone`() {
        val host = TestHost.start()
        host.run("/setblock 0 64 0 minecraft:wheat[age=7]")
        // A ripe crop at age 7 answers success and is reset to age 0 in place instead of being
        // broken.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:wheat}[age=0]", host.state(0, 64, 0))
        val drops = host.entitiesNear(0, 64, 0)
        assertTrue(drops.contains("minecraft:item minecraft:wheat 1"), drops.toString())
        // 1..4 seeds drop, one is kept to replant.
        assertTrue(drops.all { it == "minecraft:item minecraft:wheat 1" || it.matches(Regex("minecraft:item minecraft:wheat_seeds [1-3]")) }, drops.toString())

        host.run("/setblock 10 64 0 minecraft:wheat[age=6]")
        // Age 6 is not ripe, so the listener passes and leaves the block as it was.
        assertEquals("use on 10 64 0: pass", host.run("use 10 64 0"))
        assertEquals("Block{minecraft:wheat}[age=6]", host.state(10, 64, 0))
        // An empty list also shows that no item dropped, because entitiesNear leaves out the
        // player.
        assertEquals(emptyList<String>(), host.entitiesNear(10, 64, 0))
        host.stop()
    }

    @Test
    fun `an iron ingot repairs an anvil one stage, a creative player keeps the ingot`() {
        val host = TestHost.start()
        host.run("/setblock 0 64 0 minecraft:damaged_anvil[facing=east]")
        host.run("/give Player minecraft:iron_ingot 3")
        // Each use climbs one repair stage, from damaged to chipped to anvil, and the facing
        // property carries over.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:chipped_anvil}[facing=east]", host.state(0, 64, 0))
        host.run("use 0 64 0")
        assertEquals("Block{minecraft:anvil}[facing=east]", host.state(0, 64, 0))
        // Two repairs spent two of the three ingots, leaving 1.
        assertEquals("minecraft:iron_ingot 1", host.hand())

        host.run("/gamemode creative")
        host.run("/setblock 0 64 0 minecraft:chipped_anvil[facing=south]")
        host.run("use 0 64 0")
        assertEquals("Block{minecraft:anvil}[facing=south]", host.state(0, 64, 0))
        // In creative mode the repair still happens, but the count stays at the 1 ingot left over
        // from survival.
        assertEquals("minecraft:iron_ingot 1", host.hand())
        host.stop()
    }

    @Test
    fun `campfire - take an item back by quarter, swap to soul and back, light with fire aspect`() {
        val host = TestHost.start()
        // Facing east, a click in the middle of the top is quarter 3: the beef in slot 0 stays, the soul sand swaps the block.
        host.run("/setblock 0 64 0 minecraft:campfire[facing=east]")
        host.run("/give Player minecraft:beef 1")
        // The first use puts the beef on the campfire, in cooking slot 0, as the check of
        // cooking(0) below shows.
        host.run("use 0 64 0")
        host.run("/give Player minecraft:soul_sand 1")
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:soul_campfire}[lit=true,signal_fire=false,waterlogged=false,facing=east]", host.state(0, 64, 0))
        val world = host.player.method_73183()
        // Lists the four cooking slots of the campfire at (x, 64, 0), with "-" for an empty slot,
        // so listOf("minecraft:beef", "-", "-", "-") means only slot 0 is filled.
        val cooking = { x: Int -> (world.method_8321(class_2338(x, 64, 0)) as class_3924).method_17505().map { if (it.method_7960()) "-" else class_7923.field_41178.method_10221(it.method_7909()).toString() } }
        assertEquals(listOf("minecraft:beef", "-", "-", "-"), cooking(0))
        assertEquals(emptyList<String>(), host.entitiesNear(0, 64, 0)) // moved, not also dropped
        // The single soul sand was taken from the hand to make the swap.
        assertTrue(host.player.method_6047().method_7960())
        host.run("/give Player minecraft:coal 1")
        // Coal on a soul campfire swaps it back to a normal campfire, again keeping the lit state,
        // the facing and the beef.
        host.run("use 0 64 0")
        assertEquals("Block{minecraft:campfire}[lit=true,signal_fire=false,waterlogged=false,facing=east]", host.state(0, 64, 0))
        assertEquals(listOf("minecraft:beef", "-", "-", "-"), cooking(0))

        // Facing north, the middle is quarter 0: the beef comes back to the inventory.
        host.run("/setblock 10 64 0 minecraft:campfire[facing=north]")
        host.run("/give Player minecraft:beef 1")
        host.run("use 10 64 0")
        // After 5 ticks the beef is still in slot 0, so the following use takes back raw beef.
        host.ticks(5)
        assertEquals(listOf("minecraft:beef", "-", "-", "-"), cooking(10))
        assertEquals("use on 10 64 0: success", host.run("use 10 64 0"))
        assertEquals(listOf("-", "-", "-", "-"), cooking(10))
        // The item comes back to the main hand as "minecraft:beef 1", not cooked.
        assertEquals("minecraft:beef 1", host.hand())

        // Only lit=false is given, so facing keeps its default of north, which the expected state
        // after lighting shows.
        host.run("/setblock 5 64 0 minecraft:campfire[lit=false]")
        host.run("/item replace entity Player weapon.mainhand with minecraft:iron_sword[enchantments={fire_aspect:1}]")
        // Using a sword with fire aspect lights the unlit campfire; the test does not check the
        // sword's durability.
        host.run("use 5 64 0")
        assertEquals("Block{minecraft:campfire}[lit=true,signal_fire=false,waterlogged=false,facing=north]", host.state(5, 64, 0))
        host.stop()
    }

    @Test
    fun `a torch turns a carved pumpkin into a jack o'lantern`() {
        val host = TestHost.start()
        host.run("/setblock 0 64 0 minecraft:carved_pumpkin[facing=west]")
        host.run("/give Player minecraft:torch 2")
        // One torch is spent, so 2 becomes 1, and the west facing carries over to the jack
        // o'lantern.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:jack_o_lantern}[facing=west]", host.state(0, 64, 0))
        assertEquals("minecraft:torch 1", host.hand())
        host.stop()
    }

    @Test
    fun `amethyst calibrates a sculk sensor, shears turn it back`() {
        val host = TestHost.start()
        host.run("/setblock 0 64 0 minecraft:sculk_sensor")
        host.run("/give Player minecraft:amethyst_shard 4")
        // Calibration takes 3 shards, so 4 becomes 1, and the facing is set from the player's look
        // direction.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        // The player looks south: the sensor faces north.
        assertEquals("Block{minecraft:calibrated_sculk_sensor}[facing=north]", host.state(0, 64, 0))
        assertEquals("minecraft:amethyst_shard 1", host.hand())
        host.run("/setblock 5 64 0 minecraft:sculk_sensor")
        host.run("use 5 64 0") // fewer than 3 shards
        // With the single shard left, the second sensor stays uncalibrated.
        assertEquals("Block{minecraft:sculk_sensor}", host.state(5, 64, 0))

        host.run("/item replace entity Player weapon.mainhand with minecraft:shears")
        // Shears turn the calibrated sensor back, drop the 3 shards as one item stack and cost the
        // shears 1 durability.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:sculk_sensor}", host.state(0, 64, 0))
        assertEquals(listOf("minecraft:item minecraft:amethyst_shard 3"), host.entitiesNear(0, 64, 0))
        assertEquals("minecraft:shears 1 damage 1", host.hand())
        host.stop()
    }

    @Test
    fun `an axe carves a bone block into a skeleton skull`() {
        val host = TestHost.start()
        host.run("/setblock 0 64 0 minecraft:bone_block")
        host.run("/give Player minecraft:iron_axe")
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        // The skull is placed with rotation=0, and the axe takes 1 durability.
        assertEquals("Block{minecraft:skeleton_skull}[rotation=0]", host.state(0, 64, 0))
        assertEquals("minecraft:iron_axe 1 damage 1", host.hand())
        host.stop()
    }

    @Test
    fun `magma cream repairs glass an arrow damaged`() {
        val host = TestHost.start()
        val pos = class_2338(30, 64, 30)
        host.run("/setblock 30 64 30 minecraft:glass")
        // The arrow starts 3 blocks above the glass and moves down 2 blocks per tick, so it
        // reaches the glass within the 3 ticks and GlassDamageManager records damage above 0 for
        // that position.
        host.run("/summon minecraft:arrow 30.5 67 30.5 {Motion:[0.0,-2.0,0.0]}")
        host.ticks(3)
        assertTrue(GlassDamageManager.getDamage(pos) > 0f)
        host.run("/give Player minecraft:magma_cream 2")
        assertEquals("use on 30 64 30: success", host.run("use 30 64 30"))
        // Magma cream sets the recorded damage back to exactly 0f and costs one item.
        assertEquals(0f, GlassDamageManager.getDamage(pos))
        assertEquals("minecraft:magma_cream 1", host.hand())
        host.stop()
    }

    @Test
    fun `gunpowder is placed as a connected wire, not where it cannot stand`() {
        val host = TestHost.start()
        host.run("/fill 0 63 0 1 63 0 minecraft:stone")
        host.run("/setblock 2 64 0 minecraft:stone")
        host.run("/give Player minecraft:gunpowder 4")
        // Each use puts wire on top of the clicked block: clicks on 0 63 0 and 1 63 0 place wire
        // at y=64, and the click on 2 64 0 places it at y=65 on the raised stone.
        for (at in listOf("0 63 0", "1 63 0", "2 64 0")) assertEquals("use on $at: success", host.run("use $at"))
        assertEquals("Block{lma:gunpowder_wire}[stage=0,north=none,south=none,east=side,west=none]", host.state(0, 64, 0))
        // The wire at x=1 links east as "up" because its neighbour sits one block higher at (2,
        // 65, 0), and west as "side" to the wire at x=0.
        assertEquals("Block{lma:gunpowder_wire}[stage=0,north=none,south=none,east=up,west=side]", host.state(1, 64, 0))
        assertEquals("Block{lma:gunpowder_wire}[stage=0,north=none,south=none,east=none,west=side]", host.state(2, 65, 0))
        // Three placements used 3 of the 4 gunpowder.
        assertEquals("minecraft:gunpowder 1", host.hand())

        // In the air, with nothing under it.
        assertEquals("use on 5 70 5: pass, then use: pass", host.run("use 5 70 5"))
        assertEquals("Block{minecraft:air}", host.state(5, 70, 5))
        assertEquals("minecraft:gunpowder 1", host.hand())
        host.stop()
    }

    @Test
    fun `lit gunpowder wire burns stage by stage, spreads and primes TNT`() {
        val host = TestHost.start()
        host.run("/fill 0 63 0 2 63 0 minecraft:stone")
        host.run("/give Player minecraft:gunpowder 2")
        host.run("use 0 63 0")
        host.run("use 1 63 0")
        host.run("/setblock 2 64 0 minecraft:tnt")
        host.run("/give Player minecraft:flint_and_steel")
        // Flint and steel lights the wire at stage 1 and takes 1 durability.
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("minecraft:flint_and_steel 1 damage 1", host.hand())
        // Parses the stage number out of the state text at (x, 64, 0); the !! throws if that block
        // has no stage property.
        val stage = { x: Int -> Regex("stage=(\\d+)").find(host.state(x, 64, 0))!!.groupValues[1].toInt() }
        assertEquals(1, stage(0))
        host.ticks(3)
        // After 3 ticks the first wire is at stage 3 and the second is still unlit; 5 ticks later
        // the first reaches 8 and the second has just lit at stage 1.
        assertEquals(listOf(3, 0), listOf(stage(0), stage(1)))
        host.ticks(5) // stage 8 lights the next wire
        assertEquals(listOf(8, 1), listOf(stage(0), stage(1)))
        // 8 more ticks carry the fire through the second wire to the TNT, which turns to air and
        // leaves a primed tnt entity.
        host.ticks(8)
        assertEquals("Block{minecraft:air}", host.state(2, 64, 0))
        assertTrue(host.entitiesNear(2, 64, 0).contains("minecraft:tnt"), host.entitiesNear(2, 64, 0).toString())

        // A fire charge lights it too (used up), and so does fire beside it.
        host.run("/fill 10 63 0 11 63 5 minecraft:stone")
        host.run("/item replace entity Player weapon.mainhand with minecraft:gunpowder 2")
        // The two wires at z=0 and z=5 are not next to each other, so lighting one cannot reach
        // the other.
        host.run("use 10 63 0")
        host.run("use 10 63 5")
        host.run("/item replace entity Player weapon.mainhand with minecraft:fire_charge")
        host.run("use 10 64 0")
        // The single fire charge is used up and the hand is left empty.
        assertTrue(host.player.method_6047().method_7960())
        assertTrue(host.state(10, 64, 0).contains("stage=1"))
        // Fire placed beside the second wire lights it to stage 1, checked with no tick in
        // between.
        host.run("/setblock 11 64 5 minecraft:fire")
        assertTrue(host.state(10, 64, 5).contains("stage=1"), host.state(10, 64, 5))
        host.stop()
    }

    @Test
    fun `a fire charge is thrown as a small fireball`() {
        val host = TestHost.start()
        host.run("/give Player minecraft:fire_charge 2")
        // With no coordinates, "use" is an item use in the air, answered "use: success".
        assertEquals("use: success", host.run("use"))
        assertEquals(listOf("minecraft:small_fireball"), host.entitiesNear(0, 1, 0))
        // Looks the entity up again, this time leaving out the player, to read its position;
        // single() throws unless exactly one entity is in range.
        val fireball = host.player.method_73183().method_8333(host.player, class_238(class_2338(0, 1, 0)).method_1014(3.0)) { true }.single()
        // Half a block ahead of the eyes (0.1 lower), the player looking south.
        assertEquals(0.5, fireball.method_23321(), 1e-6)
        assertEquals(host.player.method_23320() - 0.1, fireball.method_23318(), 1e-6)
        // One of the two charges is spent.
        assertEquals("minecraft:fire_charge 1", host.hand())
        host.stop()
    }

    @Test
    fun `slime balls and magma cream are thrown and dispensed`() {
        val host = TestHost.start()
        host.run("/give Player minecraft:slime_ball 2")
        assertEquals("use: success", host.run("use"))
        host.run("/item replace entity Player weapon.mainhand with minecraft:magma_cream")
        host.run("use")
        // Both thrown items fly as snowball entities that carry the item as their stack, which
        // entitiesNear prints after the type.
        assertEquals(listOf("minecraft:snowball minecraft:slime_ball 1", "minecraft:snowball minecraft:magma_cream 1"), host.entitiesNear(0, 1, 0))
        assertTrue(host.player.method_6047().method_7960())

        // Runs the same dispenser check for each item, at x=20 and at x=60.
        for ((x, item) in listOf(20 to "slime_ball", 60 to "magma_cream")) {
            host.run("/setblock $x 64 0 minecraft:dispenser[facing=east]")
            host.run("/item replace block $x 64 0 container.0 with minecraft:$item 3")
            // The redstone block powers the dispenser; within 4 ticks it fires one snowball east
            // to x+1, leaving 2 of the 3 items in slot 0.
            host.run("/setblock $x 64 1 minecraft:redstone_block")
            host.ticks(4)
            assertEquals(listOf("minecraft:snowball minecraft:$item 1"), host.entitiesNear(x + 1, 64, 0))
            assertEquals(2, (host.player.method_73183().method_8321(class_2338(x, 64, 0)) as class_1263).method_5438(0).method_7947())
        }
        host.stop()
    }

    @Test
    fun `a slime ball makes a piston sticky`() {
        val host = TestHost.start()
        host.run("/give Player minecraft:slime_ball 3")
        host.run("/setblock 0 64 0 minecraft:piston[facing=up]")
        assertEquals("use on 0 64 0: success", host.run("use 0 64 0"))
        assertEquals("Block{minecraft:sticky_piston}[facing=up,extended=false]", host.state(0, 64, 0))
        host.run("/setblock 5 64 0 minecraft:piston[facing=up,extended=true]")
        host.run("/setblock 5 65 0 minecraft:piston_head[facing=up]")
        // Using the head of an extended piston converts both the base below it and the head itself
        // to sticky.
        assertEquals("use on 5 65 0: success", host.run("use 5 65 0"))
        assertEquals("Block{minecraft:sticky_piston}[facing=up,extended=true]", host.state(5, 64, 0))
        assertEquals("Block{minecraft:piston_head}[facing=up,type=sticky,short=false]", host.state(5, 65, 0))
        // Two conversions used 2 of the 3 slime balls.
        assertEquals("minecraft:slime_ball 1", host.hand())
        host.stop()
    }

    @Test
    fun `a sneaking player's XP mends damaged mending items`() {
        val host = TestHost.start()
        host.run("/give Player minecraft:iron_axe[damage=10,enchantments={mending:1}]")
        host.run("/xp add Player 3")
        // Without sneaking, 2 ticks change nothing and the damage stays at 10.
        host.ticks(2)
        assertEquals("minecraft:iron_axe 1 damage 10", host.hand())
        host.run("sneak")
        host.ticks(1)
        // Each repair uses one XP point and removes 2 damage: after one sneaking tick field_7495
        // falls from 3 to 2 and damage from 10 to 8; the last 2 points bring damage to 4, and
        // repair stops once field_7495 reaches 0.
        assertEquals("minecraft:iron_axe 1 damage 8", host.hand())
        assertEquals(2, host.player.field_7495)
        host.ticks(5)
        assertEquals("minecraft:iron_axe 1 damage 4", host.hand())
        assertEquals(0, host.player.field_7495)
        host.stop()
    }
}
