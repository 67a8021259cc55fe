/*
 * Drives a running game session through chat commands, scripted client actions ("use", "slot",
 * "key", "close") and ticks, then checks the game state that the mod's mixins change: portal
 * travel, chorus teleports, refused spawns, stonecutters, campfires, glass damage, projectile
 * hits, ladders, line of sight, harvesting and world loading. Each test builds its own host
 * through start or TestHost.start and ends with stop, so tests share no host. Results are read
 * through the small Host extension helpers below, which turn positions, block states and campfire
 * slots into strings for exact comparison.
 */
package com.ralverio.lma

import com.ralverio.lma.data.loop.GlassDamageManager
import net.minecraft.class_1293
import net.minecraft.class_1309
import net.minecraft.class_1542
import net.minecraft.class_2338
import net.minecraft.class_238
import net.minecraft.class_3971
import net.minecraft.class_7196
import net.minecraft.class_7260
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Job 28: the rules the mod's mixins carry, run where the stand-in calls their targets as the game does. */
class MixinRulesTest {
    /**
     * Formats the player's dimension path and block coordinates as one string, such as "overworld
     * 300 70 300", so a single assertion checks both the world and the position.
     */
    private fun Host.where() = player.let { "${it.method_51469().method_27983().method_29177().method_12832()} ${it.method_31477()} ${it.method_31478()} ${it.method_31479()}" }
    /**
     * Returns the block state's toString, such as
     * "Block{minecraft:stonecutter}[powered=false,facing=north]", so properties can be matched as
     * text.
     */
    private fun Host.state(x: Int, y: Int, z: Int) = player.method_73183().method_8320(class_2338(x, y, z)).toString()
    /**
     * Keeps what follows " cooking " on the first line of the "block" command's output: the
     * campfire's four slots, where "-" marks an empty slot.
     */
    private fun Host.campfire(x: Int, y: Int, z: Int) = run("block $x $y $z").lines().first().substringAfter(" cooking ")
    /**
     * Lists class_7260 entities in the box built from block 300 70 300 with method_1014(30.0), the
     * area the warden tests summon into; callers use single(), so exactly one must be inside.
     */
    private fun Host.wardens() = player.method_73183().method_8390(class_7260::class.java, class_238(class_2338(300, 70, 300)).method_1014(30.0)) { true }

    /** A fresh server with the player in survival, away from the origin's rules. */
    private fun start() = TestHost.start().also { it.run("/tp Player 300 70 300"); it.run("/gamemode survival") }

    @Test
    fun `portals take a player to the nether and the end only while allowNether and allowEnd allow it`() {
        val host = start()
        // With allowNether false, standing in a portal block for two ticks must leave the player
        // at the same block in the overworld.
        host.run("/allowNether Player false")
        host.run("/setblock 300 70 300 minecraft:nether_portal")
        host.ticks(2)
        assertEquals("overworld 300 70 300", host.where())
        // The permission is restored while the player still stands in the portal; after one tick
        // only the dimension part of where() is compared, so the arrival coordinates are not
        // checked.
        host.run("/allowNether Player true")
        host.ticks(1)
        assertEquals("the_nether", host.where().substringBefore(' '))

        // The player is in the nether at this point, and a plain /tp stays in the current
        // dimension, so "execute in minecraft:overworld" is needed to return.
        host.run("/execute in minecraft:overworld run tp Player 300 70 300")
        host.run("/allowEnd Player false")
        host.run("/setblock 300 70 300 minecraft:end_portal")
        host.ticks(2)
        assertEquals("overworld 300 70 300", host.where())
        host.run("/allowEnd Player true")
        host.ticks(1)
        assertEquals("the_end", host.where().substringBefore(' '))
        host.stop()
    }

    @Test
    fun `a chorus fruit does not teleport near crying obsidian while resource advantage 2 is on`() {
        val host = start()
        // The test turns on resource advantage 2, tags the player Pillager and sets the
        // crying-obsidian radius to 4; the crying obsidian then sits two blocks east of the
        // player.
        host.run("/res_adv 2")
        host.run("/tag Player add Pillager")
        host.run("/disableChorusByCryiers 4")
        host.run("/setblock 302 70 300 minecraft:crying_obsidian")
        // Two fruits: the first is eaten with no teleport, and the second remains for the use
        // after the obsidian is moved.
        host.run("/item replace entity Player weapon.mainhand with minecraft:chorus_fruit 2")
        host.ticks(1)
        // The use still succeeds and consumes a fruit (2 to 1), while the position stays exactly
        // 300 70 300.
        assertEquals("use: success", host.run("use"))
        assertEquals("overworld 300 70 300", host.where())
        assertEquals(1, host.player.method_6047().method_7947()) // eaten all the same

        host.run("/setblock 302 70 300 minecraft:air")
        host.run("/setblock 304 71 300 minecraft:crying_obsidian") // just outside the radius of 4
        host.run("use")
        // Chorus destinations are random, so any position other than the start passes.
        assertTrue(host.where() != "overworld 300 70 300")
        host.stop()
    }

    @Test
    fun `spawns are refused - monsters near the origin, living entities in the subarena, untagged ones in the bosses arena`() {
        val host = start()
        // Captures the chat lines a summon command produces; single() fails if it prints none or
        // more than one.
        fun summon(line: String) = TestHost.chat(host.player) { host.run(line) }.single()
        // A refused spawn shows the summon command's "Unable to summon entity" reply; a blaze at
        // 150 64 150 in the overworld and at 150 64 -200 in the nether is refused, while 250 64
        // 150 in the overworld is accepted.
        assertEquals("Unable to summon entity", summon("/summon minecraft:blaze 150 64 150"))
        assertEquals("Unable to summon entity", summon("/execute in minecraft:the_nether run summon minecraft:blaze 150 64 -200"))
        assertEquals("Summoned new Blaze", summon("/summon minecraft:blaze 250 64 150"))
        // In lma:subarena the blaze is refused at the same point where an armor stand is accepted.
        assertEquals("Unable to summon entity", summon("/execute in lma:subarena run summon minecraft:blaze 500 64 500"))
        assertEquals("Summoned new Armor Stand", summon("/execute in lma:subarena run summon minecraft:armor_stand 500 64 500"))
        // In lma:subarena_bosses the same blaze at the same point is refused untagged and accepted
        // with the Sbire tag, so the rule there depends on the tag.
        assertEquals("Unable to summon entity", summon("/execute in lma:subarena_bosses run summon minecraft:blaze 500 64 500"))
        assertEquals("Summoned new Blaze", summon("/execute in lma:subarena_bosses run summon minecraft:blaze 500 64 500 {Tags:[\"Sbire\"]}"))
        host.stop()
    }

    @Test
    fun `a stonecutter cuts only while powered, and a powered one hurts what stands on it`() {
        val host = start()
        // The stone at y 69 is the placement target, so using the item on it puts the stonecutter
        // at 310 70 300 through the normal placement path.
        host.run("/setblock 310 69 300 minecraft:stone")
        host.run("/item replace entity Player weapon.mainhand with minecraft:stonecutter")
        assertEquals("use on 310 69 300: success", host.run("use 310 69 300"))
        assertEquals("Block{minecraft:stonecutter}[powered=false,facing=north]", host.state(310, 70, 300))
        // After the menu opens and slot 29 is shift-clicked, the menu's slot 0 must hold all 4
        // stones: input is accepted even without power.
        host.run("/item replace entity Player weapon.mainhand with minecraft:stone 4")
        host.run("use 310 70 300")
        host.run("slot 29 shift")
        val unpowered = host.player.field_7512 as class_3971
        assertEquals(4, unpowered.method_7611(0).method_7677().method_7947())
        assertEquals(emptyList<Any>(), unpowered.availableResults)
        host.run("close")

        // A redstone block next to the stonecutter powers it, and the block state shows
        // powered=true without any tick.
        host.run("/setblock 311 70 300 minecraft:redstone_block")
        assertEquals("Block{minecraft:stonecutter}[powered=true,facing=north]", host.state(310, 70, 300))
        host.run("use 310 70 300")
        host.run("slot 29 shift")
        val powered = host.player.field_7512 as class_3971
        // Once powered, the same input offers exactly these two results in this order, compared by
        // registry path, and the client render must show stone_bricks.
        assertEquals(listOf("chiseled_stone_bricks", "stone_bricks"), powered.availableResults.map { class_7923.field_41178.method_10221(it.method_7909()).method_12832() })
        assertTrue(host.client.render().describe().contains("minecraft:stone_bricks"))
        // Power is removed while the menu is still open; one tick must clear the results of the
        // menu that is already open.
        host.run("/setblock 311 70 300 minecraft:air")
        host.ticks(1)
        assertEquals(emptyList<Any>(), powered.availableResults) // power lost: the list goes
        host.run("close")

        // Power is restored and the player stands on the block's top at y 70.5625; one tick of
        // contact drops the player from 20 to 18.
        host.run("/setblock 311 70 300 minecraft:redstone_block")
        host.run("/tp Player 310.5 70.5625 300.5")
        host.ticks(1)
        assertEquals(18f, host.player.method_6032())
        host.stop()
    }

    @Test
    fun `a stonecutter set without the item is unpowered and hurts no one`() {
        val host = start()
        // Placing with /setblock skips the item's placement path; the block starts unpowered, and
        // one tick standing on it leaves the player at 20.
        host.run("/setblock 310 70 300 minecraft:stonecutter")
        assertEquals("Block{minecraft:stonecutter}[powered=false,facing=north]", host.state(310, 70, 300))
        host.run("/tp Player 310.5 70.5625 300.5")
        host.ticks(1)
        assertEquals(20f, host.player.method_6032())
        host.stop()
    }

    @Test
    fun `campfires - dropped items go in, burning entities light them, snowballs put them out, soul ones cook twice as fast, dispensers feed them`() {
        val host = start()
        // The campfire is unlit, yet a dropped stack of 2 beef is taken within two ticks, one per
        // slot.
        host.run("/setblock 330 69 300 minecraft:campfire[lit=false]")
        host.run("/summon minecraft:item 330.5 69.5 300.5 {Item:{id:\"minecraft:beef\",count:2}}")
        host.ticks(2)
        assertEquals("[1 minecraft:beef \"item.minecraft.beef\", 1 minecraft:beef \"item.minecraft.beef\", -, -]", host.campfire(330, 69, 300))
        // A burning armor stand on the campfire lights it in one tick; the stand is then killed
        // before the snowball is thrown.
        host.run("/summon minecraft:armor_stand 330.5 69.5 300.5 {Fire:100}")
        host.ticks(1)
        assertTrue(host.state(330, 69, 300).contains("lit=true"))
        host.run("/kill @e[type=minecraft:armor_stand]")
        // The snowball falls from y 72 with downward motion and must put the fire out within four
        // ticks.
        host.run("/summon minecraft:snowball 330.5 72 300.5 {Motion:[0.0,-1.0,0.0]}")
        host.ticks(4)
        assertTrue(host.state(330, 69, 300).contains("lit=false"))
        host.run("/setblock 334 69 300 minecraft:campfire") // lit: an item with no recipe stays on the ground, whole
        host.run("/summon minecraft:item 334.5 69.5 300.5 {Item:{id:\"minecraft:stone\",count:3}}")
        host.ticks(3)
        assertTrue(host.run("block 334 69 300").contains("cooking [-, -, -, -]\nentity minecraft:item 3 minecraft:stone"))

        // Each use takes one beef from the stack of 2, so each campfire cooks one piece; after 300
        // ticks only the soul campfire has finished.
        host.run("/setblock 340 69 300 minecraft:soul_campfire")
        host.run("/setblock 342 69 300 minecraft:campfire")
        host.run("/item replace entity Player weapon.mainhand with minecraft:beef 2")
        host.run("use 340 69 300")
        host.run("use 342 69 300")
        host.ticks(300) // half a campfire's 600
        assertFalse(host.campfire(340, 69, 300).contains("1 minecraft:beef"))
        assertTrue(host.campfire(342, 69, 300).contains("1 minecraft:beef"))

        // The dispenser at 351 faces east into the campfire at 352, and the redstone block below
        // it fires it; one chicken of the 2 must land in the first slot.
        host.run("/setblock 352 69 300 minecraft:campfire")
        host.run("/setblock 351 69 300 minecraft:dispenser[facing=east]")
        host.run("/item replace block 351 69 300 container.0 with minecraft:chicken 2")
        host.run("/setblock 351 68 300 minecraft:redstone_block")
        host.ticks(4)
        assertEquals("[1 minecraft:chicken \"item.minecraft.chicken\", -, -, -]", host.campfire(352, 69, 300))
        host.stop()
    }

    @Test
    fun `arrows damage glass by speed, damaged glass breaks faster, and a new block clears the damage`() {
        val host = start()
        // An arrow moving at 2.5 per tick downward from y 67 hits the pane below.
        host.run("/setblock 310 64 300 minecraft:glass_pane")
        host.run("/summon minecraft:arrow 310.5 67 300.5 {Motion:[0.0,-2.5,0.0]}")
        host.ticks(3)
        assertEquals("Block{minecraft:air}", host.state(310, 64, 300)) // 3 damage breaks a pane at once

        // Two glass blocks sit side by side; the slower arrow (1.0 per tick) hits only 312, so 313
        // gives an undamaged baseline.
        val pos = class_2338(312, 64, 300)
        host.run("/setblock 312 64 300 minecraft:glass")
        host.run("/setblock 313 64 300 minecraft:glass")
        host.run("/summon minecraft:arrow 312.5 67 300.5 {Motion:[0.0,-1.0,0.0]}")
        host.ticks(4)
        // GlassDamageManager keeps the damage per block position; one hit at this speed records 1.
        assertEquals(1f, GlassDamageManager.getDamage(pos))
        val world = host.player.method_73183()
        // For the same player and world, the baseline's method_26165 value is compared with the
        // damaged block's: for example, if the fresh value were 0.01, the damaged one must be
        // 0.012.
        val fresh = world.method_8320(class_2338(313, 64, 300)).method_26165(host.player, world, class_2338(313, 64, 300))
        assertEquals(fresh * 6 / 5, world.method_8320(pos).method_26165(host.player, world, pos), 1e-6f) // 5 of 6 left
        // Replacing the glass with stone resets the stored damage for that position to 0 without a
        // tick.
        host.run("/setblock 312 64 300 minecraft:stone")
        assertEquals(0f, GlassDamageManager.getDamage(pos))
        host.stop()
    }

    @Test
    fun `a snowball knocks a mob back along its flight, a slime ball slows it`() {
        val host = start()
        // The snowball starts 2.5 blocks in front of the warden and moves only along z, straight
        // at it.
        host.run("/summon minecraft:warden 300.5 69 304.5")
        host.run("/summon minecraft:snowball 300.5 70 302 {Motion:[0.0,0.0,1.0]}")
        host.ticks(3)
        val warden = host.wardens().single()
        // After the hit, the checked velocity component must exceed 0.3; the failure message
        // prints the whole vector.
        assertTrue(warden.method_18798().field_1350 > 0.3, warden.method_18798().toString())
        // The warden is killed and a tick runs, so the later wardens().single() finds only the new
        // one.
        host.run("/kill @e[type=minecraft:warden]")
        host.ticks(1)

        // The warden stands 4 blocks from the player; within 15 ticks of the slime ball's use, it
        // must carry exactly one effect, starting with "minecraft:slowness x 2".
        host.run("/summon minecraft:warden 300.5 69 310.5")
        host.run("/item replace entity Player weapon.mainhand with minecraft:slime_ball")
        host.run("/tp Player 300.5 69 306.5")
        host.run("use")
        host.ticks(15)
        val slowed = host.wardens().single().method_6026().map(class_1293::toString)
        assertEquals(1, slowed.size)
        assertTrue(slowed.single().startsWith("minecraft:slowness x 2"), slowed.toString())
        host.stop()
    }

    @Test
    fun `a player on a ladder with a menu open stays put, and looking down without one descends twice as fast`() {
        val host = start()
        host.run("/setblock 300 70 300 minecraft:ladder")
        // With the player on the ladder and method_36457(40f) applied, the -0.15 passed to
        // method_18800 reads back as -0.3 with no tick in between, so the doubling happens when
        // the velocity is set.
        host.player.method_36457(40f)
        host.player.method_18800(0.0, -0.15, 0.0)
        assertEquals(-0.3, host.player.method_18798().field_1351, 1e-9)
        host.run("key inventory") // the client tells the server a menu is open
        assertTrue((host.player as PlayerLadderOwner).isMenuOpenOnLadder)
        // With a menu open, the same -0.15 set again ends at 0.0 after one tick.
        host.player.method_18800(0.0, -0.15, 0.0)
        host.ticks(1)
        assertEquals(0.0, host.player.method_18798().field_1351)
        // Closing the menu clears the flag after a tick.
        host.run("close")
        host.ticks(1)
        assertFalse((host.player as PlayerLadderOwner).isMenuOpenOnLadder)
        host.stop()
    }

    @Test
    fun `sight passes glass, panes and stained glass, not tinted glass or stone, and mine_pioche pickaxes harvest ores`() {
        val host = start()
        host.run("/summon minecraft:warden 300.5 70 306.5")
        val warden: class_1309 = host.wardens().single()
        // Each material fills a wall at z 303 between the player and the warden, replacing the
        // previous one, so each method_6057 result reflects that material alone.
        val seen = listOf("minecraft:glass", "minecraft:glass_pane", "minecraft:red_stained_glass", "minecraft:tinted_glass", "lma:tinted_glass_pane", "minecraft:stone")
            .map { host.run("/fill 299 69 303 302 74 303 $it"); host.player.method_6057(warden) }
        assertEquals(listOf(true, true, true, false, false, false), seen)

        val world = host.player.method_73183()
        host.run("/setblock 300 60 300 minecraft:iron_ore")
        val ore = class_2338(300, 60, 300)
        host.run("/item replace entity Player weapon.mainhand with minecraft:golden_pickaxe")
        val plain = world.method_8320(ore).method_26165(host.player, world, ore)
        // A plain golden pickaxe cannot harvest iron ore.
        assertFalse(host.player.method_6047().method_7951(world.method_8320(ore)))
        host.run("/item replace entity Player weapon.mainhand with minecraft:golden_pickaxe[minecraft:custom_data={mine_pioche:1}]")
        assertTrue(host.player.method_6047().method_7951(world.method_8320(ore)))
        // A ratio of 100/30 (about 3.33) matches the game's divisors for blocks a tool cannot and
        // can harvest, so the mine_pioche data must switch the ore to the harvestable rate.
        assertEquals(plain * 100 / 30, world.method_8320(ore).method_26165(host.player, world, ore), 1e-5f) // harvests: the faster rate
        host.stop()
    }

    @Test
    fun `an uncustomized single-player world loads without the experimental settings prompt`() {
        // This test uses TestHost.start directly, without teleport or survival mode, since only
        // world loading is checked.
        val host = TestHost.start()
        var loaded = 0
        val loader = class_7196(host.client)
        // With false as the second argument, the callback runs once and no class_7196.BackupPrompt
        // screen is set.
        loader.method_41898(null, false, { loaded++ }, {})
        assertEquals(1, loaded)
        assertFalse(host.client.field_1755 is class_7196.BackupPrompt)
        // With true, the prompt becomes the client's screen and the callback does not run, so
        // loaded stays at 1.
        loader.method_41898(null, true, { loaded++ }, {})
        assertTrue(host.client.field_1755 is class_7196.BackupPrompt)
        assertEquals(1, loaded)
        host.stop()
    }
}
