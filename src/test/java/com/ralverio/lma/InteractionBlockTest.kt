/*
 * Tests the interaction block by typing console lines on a TestHost. "/setblock" and "/give" build
 * the scene, "use" opens the block's screen, "slot" and "click" act in it, "wait" runs ticks, and
 * "screen" dumps the open menu as text. Trade tests check chat, inventory counts and dropped item
 * entities. Machine tests build a structure around the block, load it through the menu, wait out a
 * cycle and read the block's container slots. Each test starts and stops its own host; the restart
 * test passes a temporary directory so both starts use one world.
 */
package com.ralverio.lma

import com.ralverio.lma.block.InteractionBlockEntity
import com.ralverio.lma.data.instance.vars.PlayerState
import java.nio.file.Files
import net.minecraft.class_1263
import net.minecraft.class_1542
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_238
import net.minecraft.class_9334
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host

/** Jobs 15-16: the interaction block's trade menus and machines, from the console lines a player types. */
class InteractionBlockTest {
    /**
     * Total count of the item across the player's inventory, so stacks split over several slots
     * add up.
     */
    private fun Host.count(item: class_1792) = player.method_31548().method_18861(item)
    /**
     * Runs the lines in order and joins their outputs with newlines, so a whole script runs in one
     * call.
     */
    private fun Host.lines(vararg lines: String) = lines.joinToString("\n") { run(it) }
    /**
     * Reads the block entity at the position as a container; the cast fails when the block there
     * is not one.
     */
    private fun Host.container(x: Int, y: Int, z: Int) = player.method_73183().method_8321(class_2338(x, y, z)) as class_1263
    /**
     * The first inventory stack holding the item; first throws NoSuchElementException when none
     * does, which fails the test.
     */
    private fun Host.stackOf(item: class_1792): class_1799 =
        (0 until player.method_31548().method_5439()).map { player.method_31548().method_5438(it) }.first { it.method_7909() == item }

    /**
     * Builds a bank around the block: lapis above it, iron bars filling the air of the 3x3 layer
     * above, and four quartz stairs below, each facing the centre column. northStair lets a test
     * turn the stair at z+1 the wrong way.
     */
    private fun Host.buildBank(x: Int, y: Int, z: Int, northStair: String = "north") = lines(
        "/setblock $x $y $z lma:interaction_block", "/setblock $x ${y + 1} $z minecraft:lapis_block",
        "/fill ${x - 1} ${y + 1} ${z - 1} ${x + 1} ${y + 1} ${z + 1} minecraft:iron_bars replace minecraft:air",
        "/setblock ${x - 1} ${y - 1} $z minecraft:quartz_stairs[facing=east]", "/setblock $x ${y - 1} ${z - 1} minecraft:quartz_stairs[facing=south]",
        "/setblock ${x + 1} ${y - 1} $z minecraft:quartz_stairs[facing=west]", "/setblock $x ${y - 1} ${z + 1} minecraft:quartz_stairs[facing=$northStair]")

    @Test
    fun `a level 1 trade takes the wheat and gives the sapling`() {
        val host = TestHost.start()
        // 100 wheat less the 64 the sapling costs leaves 36.
        host.lines("/setblock 36 92 36 lma:interaction_block", "/give Player minecraft:wheat 100", "use 36 92 36")
        val menu = host.run("screen")
        assertTrue(menu.startsWith("screen TradeScreen: ~Point de commerce n°1~"), menu)
        assertTrue(menu.contains("slot 0: 1 minecraft:oak_sapling \"Pousse de chêne\""), menu)
        // TestHost.chat collects only the chat received while the block runs, so older messages do
        // not match.
        val chat = TestHost.chat(host.player) { host.run("slot 0") }
        assertTrue(chat.any { it.startsWith("Vous venez d'acheter") && it.endsWith("avec 64 item.minecraft.wheat") }, chat.toString())
        assertEquals(36, host.count(class_1802.field_8861))
        assertEquals(1, host.count(class_1802.field_17535))
        host.stop()
    }

    @Test
    fun `the next-page arrow turns the level 1 page and rebuilds the menu`() {
        val host = TestHost.start()
        host.lines("/setblock -36 92 -36 lma:interaction_block", "use -36 92 -36")
        // On a level 1 page slot 35 holds the next-page arrow; clicking it sets lvl1Page to 2 and
        // rebuilds the menu.
        assertTrue(host.run("screen").contains("slot 35: 1 minecraft:tipped_arrow \"Page suivante\""))
        host.run("slot 35")
        val menu = host.run("screen")
        assertEquals(2, PlayerState.getArena(host.player.method_5667()).lvl1Page)
        // Page 2 has 3 rows: its arrows sit at 18 and 26 and its goods start with glowstone.
        assertTrue(menu.contains("slot 0: 1 minecraft:glowstone \"Pierre lumineuse\""), menu)
        assertTrue(menu.contains("slot 26: 1 minecraft:tipped_arrow \"Page suivante\""), menu)
        // 27 container slots plus the 36 player inventory slots give 63.
        assertEquals(3 * 9 + 36, host.player.field_7512.field_7761.size)
        host.stop()
    }

    @Test
    fun `the legendary forge takes shimmering netherite and gives the item with its components`() {
        val host = TestHost.start()
        // Ingots carrying custom data monnaie 5 count as the forge's shimmering netherite.
        host.lines("/execute in lma:subarena run tp Player 0 60 0", "/execute in lma:subarena run setblock -22 58 22 lma:interaction_block",
            "/give Player minecraft:netherite_ingot[minecraft:custom_data={monnaie:5}] 20", "use -22 58 22")
        val menu = host.run("screen")
        assertTrue(menu.contains("slot 24: 1 minecraft:wolf_spawn_egg \"0 Grand Loup Légendaire 0\""), menu)
        val chat = TestHost.chat(host.player) { host.run("slot 0") }
        // The helmet costs 15 of the 20 ingots, leaving 5.
        assertTrue(chat.any { it == "Vous venez d'utiliser 15 Netherites Scintillantes pour avoir acheté 0 Casque en Netherite Légendaire 0" }, chat.toString())
        assertEquals(5, host.count(class_1802.field_22020))
        val helmet = host.stackOf(class_1802.field_22027)
        assertEquals("0 Casque en Netherite Légendaire 0", helmet.method_7964().string)
        assertEquals(1, helmet.method_58694(class_9334.field_49628)!!.method_57461().method_10550("legendary_item").get())
        // The first lore line is compared without its first character.
        assertEquals(" Durabilité : ∞ 0", helmet.method_58694(class_9334.field_49632)!!.comp_2400()[0].string.substring(1))
        assertEquals(true, helmet.method_58694(class_9334.field_49641))
        assertEquals(7, helmet.method_58694(class_9334.ENCHANTMENTS)!!.method_57534().size)
        assertNotNull(helmet.method_58694(class_9334.GLIDER))
        assertNotNull(helmet.method_58694(class_9334.UNBREAKABLE))

        // The other shops' item strings parse with their components too.
        val wolf = host.player.field_7512.method_7611(24).method_7677()
        // The wolf egg's entity data holds the id wolf.
        assertEquals("wolf", (wolf.method_58694(class_9334.ENTITY_DATA) as net.minecraft.class_2487).method_10580("id"))
        // A second subarena shop, whose slot 1 holds 16 arrows with their component set.
        host.lines("close", "/execute in lma:subarena run setblock -22 66 22 lma:interaction_block", "use -22 66 22")
        val arrows = host.player.field_7512.method_7611(1).method_7677()
        assertEquals(16, arrows.method_7947())
        assertNotNull(arrows.method_58694(class_9334.field_49651))
        // Slot 21 buys the pickaxe; its CAN_BREAK component is set and also listed among the
        // hidden components of field_56400.
        host.lines("close", "/execute in lma:subarena run setblock 24 52 3 lma:interaction_block", "use 24 52 3", "slot 21")
        val pickaxe = host.stackOf(class_1802.field_8647)
        assertNotNull(pickaxe.method_58694(class_9334.CAN_BREAK))
        assertTrue(pickaxe.method_58694(class_9334.field_56400)!!.hiddenComponents().contains(class_9334.CAN_BREAK))
        host.stop()
    }

    @Test
    fun `the subarena mine shop pays coins for a mineral, the lots shop sells lots for them, the main menu returns to the arena`() {
        val host = TestHost.start()
        host.lines("/execute in lma:subarena run tp Player 0 60 0", "/execute in lma:subarena run setblock 24 52 3 lma:interaction_block",
            "/execute in lma:subarena run setblock -1 59 -1 lma:interaction_block", "/execute in lma:subarena run setblock 1 59 1 lma:interaction_block",
            "/give Player minecraft:diamond 2")
        val general = PlayerState.getGeneral(host.player.method_5667())
        // The coins are set directly on the player's general state instead of being earned.
        general.subarenaCoins = 549
        // One diamond sells for 500: 549 + 500 = 1049, and the other diamond stays in the
        // inventory.
        host.lines("use 24 52 3", "slot 4") // one diamond for 500
        assertEquals(1, host.count(class_1802.field_8477))
        assertEquals(1049, general.subarenaCoins)

        // 1049 - 1000 = 49, so lot 1 at 50 is then refused and the balance stays at 49.
        host.lines("close", "use -1 59 -1", "slot 20") // lot 5 costs 1000 and gives 25 xp and a shimmering iron coin
        assertEquals(49, general.subarenaCoins)
        assertEquals(25, host.player.field_7495)
        assertEquals(1, host.count(class_1802.field_8620))
        val refused = TestHost.chat(host.player) { host.run("slot 0") } // lot 1 costs 50
        assertTrue(refused.any { it.endsWith("Il vous en faut 50 pour pouvoir faire cet achat") }, refused.toString())
        assertEquals(49, general.subarenaCoins)

        // Slot 13 of the main menu moves the player to the overworld at 0.5 75 41.5.
        host.lines("close", "use 1 59 1", "slot 13")
        val p = host.player
        assertEquals("minecraft:overworld 0.5 75.0 41.5", "${p.method_51469().method_27983().method_29177()} ${p.method_23317()} ${p.method_23318()} ${p.method_23321()}")
        host.stop()
    }

    @Test
    fun `trades refuse without enough currency and drop the goods when the inventory is full`() {
        val host = TestHost.start()
        // 63 wheat is one short of the 64 the sapling costs; the refusal names what is missing and
        // takes nothing.
        host.lines("/setblock 36 92 36 lma:interaction_block", "/give Player minecraft:wheat 63", "use 36 92 36")
        val chat = TestHost.chat(host.player) { host.run("slot 0") }
        assertTrue(chat.any { it.endsWith("Il vous manque : 1 item.minecraft.wheat") }, chat.toString())
        assertEquals(63, host.count(class_1802.field_8861))
        assertEquals(0, host.count(class_1802.field_17535))

        // 63 wheat, 20 shimmering netherite and 34 stacks of stone fill the 36 slots.
        host.lines("close", "/execute in lma:subarena run tp Player 0 60 0", "/execute in lma:subarena run setblock -22 58 22 lma:interaction_block",
            "/give Player minecraft:netherite_ingot[minecraft:custom_data={monnaie:5}] 20", "/give Player minecraft:stone 2176", "use -22 58 22")
        // 2176 stone is 34 stacks of 64, so with the wheat and the netherite each in one slot, all
        // 36 slots are full. 20 ingots are below the 24 the chestplate needs, so nothing changes.
        val refused = TestHost.chat(host.player) { host.run("slot 1") } // the chestplate costs 24
        assertTrue(refused.any { it.startsWith("Vous avez : 20 Netherite(s) Scintillante(s)") }, refused.toString())
        assertEquals(20, host.count(class_1802.field_22020))
        host.run("slot 0") // the helmet costs 15 and the inventory is full: it is dropped at the player
        assertEquals(5, host.count(class_1802.field_22020))
        assertEquals(0, host.count(class_1802.field_22027))
        // Item entities within 3 blocks around the player's block; the helmet is found there
        // instead of in the inventory.
        val dropped = host.player.method_73183().method_8390(class_1542::class.java, class_238(host.player.method_24515()).method_1014(3.0)) { true }
        assertEquals(listOf(class_1802.field_22027), dropped.map { it.method_6983().method_7909() })
        host.stop()
    }

    @Test
    fun `the creeper egg trade gives all 300 gunpowder, what does not fit dropped at the player`() {
        val host = TestHost.start()
        // The egg and 33 stacks of stone leave two slots free once the pig egg is in.
        host.lines("/setblock -36 92 36 lma:interaction_block", "/give Player minecraft:creeper_spawn_egg 1", "/give Player minecraft:stone 2112",
            "use -36 92 36", "slot 3")
        val dropped = host.player.method_73183().method_8390(class_1542::class.java, class_238(host.player.method_24515()).method_1014(3.0)) { true }
        assertEquals(1, host.count(class_1802.field_8493))
        // 2112 stone is 33 stacks, so only part of the 300 gunpowder fits; the inventory count and
        // the dropped stacks nearby are summed and must make 300.
        assertEquals(300, host.count(class_1802.field_8054) + dropped.filter { it.method_6983().method_7909() == class_1802.field_8054 }.sumOf { it.method_6983().method_7947() })
        host.stop()
    }

    @Test
    fun `a bank turns 64 iron into a shimmering iron coin, collected by a hopper below, across a restart`() {
        // A temporary directory holds the world, so the second start reads what the first one
        // saved.
        val dir = Files.createTempDirectory("lma-bank")
        var host = TestHost.start(dir)
        host.buildBank(10, 70, 10)
        // The given stacks sit in the hotbar from menu slot 36 in give order (lapis, star, iron),
        // so "slot 38" picks up the 64 iron and "slot 4" puts it in the centre; 600 ticks is half
        // the iron tier.
        host.lines("/setblock 10 69 10 minecraft:hopper", "/give Player minecraft:lapis_block 6", "/give Player minecraft:nether_star 1",
            "/give Player minecraft:iron_ingot 64", "use 10 70 10", "click +", "slot 38", "slot 4", "wait 600")
        host.stop()
        // The next start in the same world keeps the machine, its items and its progress.
        host = TestHost.start(dir)
        host.run("use 10 70 10")
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen BanksScreen: Banque"), screen)
        assertTrue(screen.contains("text (253,68) \"00:30\""), screen) // 30 s of the iron tier's 60 s left
        assertTrue(screen.contains("slot 0: 1 minecraft:lapis_block \"Enchanteur\""), screen)
        assertTrue(screen.contains("slot 4: 64 minecraft:iron_ingot"), screen)
        // 610 ticks cover the 600 left plus a margin; the coin goes into the hopper below, which
        // leaves centre slot 4 empty.
        host.run("wait 610")
        val coin = host.container(10, 69, 10).method_5438(0)
        assertEquals(class_1802.field_8620, coin.method_7909())
        assertEquals("Fer Scintillant", coin.method_7964().string)
        // The coin carries custom data monnaie 1.
        assertEquals(1, coin.method_58694(class_9334.field_49628)!!.method_57461().method_10550("monnaie").get())
        assertTrue(host.container(10, 70, 10).method_5438(4).method_7960())
        // The lots shop's coin of rank 1 is the same item, so the two stack.
        PlayerState.getGeneral(host.player.method_5667()).subarenaCoins = 1000
        host.lines("close", "/execute in lma:subarena run tp Player 0 60 0", "/execute in lma:subarena run setblock -1 59 -1 lma:interaction_block",
            "use -1 59 -1", "slot 20") // lot 5: one Fer Scintillant
        // The bank's coin and the lot's coin must compare equal as item and components, which is
        // what lets them stack.
        assertTrue(class_1799.method_31577(coin, host.stackOf(class_1802.field_8620)))
        host.stop()
    }

    @Test
    fun `a bank whose output slot holds plain iron keeps its iron and makes no coin`() {
        val host = TestHost.start()
        host.buildBank(10, 70, 10)
        // The 65 iron split into 64 at hotbar slot 38 and 1 at slot 39; the single ingot goes to
        // output slot 7. After 1210 ticks, more than one 1200-tick cycle, both slots still hold
        // their iron.
        host.lines("/give Player minecraft:lapis_block 6", "/give Player minecraft:nether_star 1", "/give Player minecraft:iron_ingot 65",
            "use 10 70 10", "click +", "slot 38", "slot 4", "slot 39", "slot 7", "wait 1210")
        assertEquals(64, host.container(10, 70, 10).method_5438(4).method_7947())
        assertEquals(1, host.container(10, 70, 10).method_5438(7).method_7947())
        host.stop()
    }

    @Test
    fun `the draconic incubator hatches one more egg at the end of its cycle`() {
        val host = TestHost.start()
        // Lava below and a lit lamp above make the incubator; the hay from slot 36 goes to the
        // ring and the egg from slot 37 to the centre.
        host.lines("/setblock 20 70 20 lma:interaction_block", "/setblock 20 69 20 minecraft:lava", "/setblock 20 71 20 minecraft:redstone_lamp[lit=true]",
            "/give Player minecraft:hay_block 8", "/give Player minecraft:dragon_egg 1", "use 20 70 20", "click +", "slot 37", "slot 4", "wait 20")
        val screen = host.run("screen")
        assertTrue(screen.startsWith("screen DraconicIncubatorScreen: Couveuse draconique"), screen)
        // 240000 - 20 = 239980 ticks left, displayed as 9j 23h.
        assertTrue(screen.contains("\"9j 23h\""), screen)
        // A cycle is 240000 ticks; the block entity is taken to its last ticks.
        (host.player.method_73183().method_8321(class_2338(20, 70, 20)) as InteractionBlockEntity).synthesisProgress = 239_990
        host.run("wait 10")
        // The centre goes from one egg to two, and the eight hay blocks around it stay.
        assertEquals(2, host.container(20, 70, 20).method_5438(4).method_7947())
        assertEquals(8, (0..8).count { host.container(20, 70, 20).method_5438(it).method_7909() == class_1802.field_17528 })
        host.stop()
    }

    @Test
    fun `a copper synthesiser turns a gold ingot into a copper ingot`() {
        val host = TestHost.start()
        // A copper block below, then a lightning rod and a redstone block above, make the copper
        // synthesiser; both gold ingots from slot 37 go into the centre.
        host.lines("/setblock 30 70 30 lma:interaction_block", "/setblock 30 69 30 minecraft:copper_block", "/setblock 30 71 30 minecraft:lightning_rod",
            "/setblock 30 72 30 minecraft:redstone_block", "/give Player minecraft:redstone_block 7", "/give Player minecraft:gold_ingot 2",
            "use 30 70 30", "click +", "slot 37", "slot 4", "wait 200")
        val screen = host.run("screen")
        assertTrue(screen.contains("text (133,43) \"Synthétiseur de cuivre\""), screen)
        // After 200 ticks, 10 s remain, so a cycle is 400 ticks; 201 more ticks finish it.
        assertTrue(screen.contains("text (253,68) \"00:10\""), screen)
        host.run("wait 201")
        // One copper ingot lands in output slot 7, and one of the two gold ingots stays in the
        // centre.
        assertEquals(class_1802.field_27022, host.container(30, 70, 30).method_5438(7).method_7909())
        assertEquals(1, host.container(30, 70, 30).method_5438(7).method_7947())
        assertEquals(1, host.container(30, 70, 30).method_5438(4).method_7947())
        host.stop()
    }

    @Test
    fun `an orb near its team's base adds its stored iron to the team's score`() {
        val host = TestHost.start()
        // Builds the orb cell: deepslate floors at y 70 and 74 over a 5x5 area, with the player
        // teleported just outside.
        host.lines("/team add 1", "/team join 1", "/tp Player 2600 75 1905",
            "/fill 2598 70 1898 2602 70 1902 minecraft:reinforced_deepslate", "/fill 2598 74 1898 2602 74 1902 minecraft:reinforced_deepslate")
        // Corner pillars join the two floors.
        for ((x, z) in listOf(2598 to 1898, 2602 to 1898, 2598 to 1902, 2602 to 1902)) host.run("/fill $x 71 $z $x 73 $z minecraft:reinforced_deepslate")
        // On layers 71 and 73, a netherite block at the centre is ringed by four quartz stairs
        // facing it, leaving the orb between them at 72.
        for (y in listOf(71, 73)) host.lines("/setblock 2600 $y 1900 minecraft:netherite_block",
            "/setblock 2599 $y 1900 minecraft:quartz_stairs[facing=east]", "/setblock 2600 $y 1899 minecraft:quartz_stairs[facing=south]",
            "/setblock 2601 $y 1900 minecraft:quartz_stairs[facing=west]", "/setblock 2600 $y 1901 minecraft:quartz_stairs[facing=north]")
        host.lines("/setblock 2600 72 1900 lma:interaction_block", "/give Player minecraft:heart_of_the_sea 1", "/give Player minecraft:nether_star 1",
            "/give Player minecraft:iron_ingot 128", "use 2600 72 1900")
        // With no core placed, the title reads Sans coeur.
        assertTrue(host.run("screen").startsWith("screen OrbsScreen: 0 Cellule d'orbe 0 (Sans coeur)"))
        // Core in 4, one star in 2 opens three storage slots, 128 iron in 9 and 10 (player slots start at 24).
        host.lines("slot 51", "slot 4", "slot 52", "slot 2", "slot 53", "slot 9", "slot 54", "slot 10", "wait 5")
        // The clicked slots 51 to 54 are the hotbar after the 24 menu slots and 27 main slots,
        // holding heart, star and both iron stacks in give order. The 128 stored iron reads as
        // ironscore 1 within 5 ticks, and reopening shows the team number.
        assertTrue(TestHost.chat(host.player) { host.run("/showvar @s ironscore") }.contains("Player : ironscore = 1"))
        host.lines("close", "use 2600 72 1900")
        assertTrue(host.run("screen").startsWith("screen OrbsScreen: 0 Cellule d'orbe 0 -- Eq : 1"))
        host.stop()
    }

    @Test
    fun `the + button fills a stone synthesiser's empty ring slots with stonecutters, slot 1 aside`() {
        val host = TestHost.start()
        host.lines("/setblock 40 70 40 lma:interaction_block", "/setblock 40 71 40 minecraft:pointed_dripstone", "/setblock 40 73 40 minecraft:water",
            "/give Player minecraft:redstone_block 8", "/give Player minecraft:stonecutter 9", "use 40 70 40")
        assertTrue(host.run("screen").contains("text (133,43) \"Synthétiseur de matière\""))
        // Dripstone above and water two blocks higher make the stone synthesiser; "+" places one
        // of the nine stonecutters in each ring slot.
        host.run("click +")
        val ring = listOf(0, 2, 3, 5, 6, 8).map { host.container(40, 70, 40).method_5438(it) }
        assertTrue(ring.all { it.method_7909() == class_1802.field_16305 && it.method_7947() == 1 }, ring.toString())
        // Slot 1 stays empty for input; 9 - 6 leaves 3 stonecutters in the inventory, and the 8
        // redstone blocks are untouched.
        assertTrue(host.container(40, 70, 40).method_5438(1).method_7960())
        assertEquals(3, host.count(class_1802.field_16305))
        assertEquals(8, host.count(class_1802.field_8793))
        host.stop()
    }

    @Test
    fun `a stone synthesiser turns cobblestone in slot 1 and moss in the centre into two dirt`() {
        val host = TestHost.start()
        // The stonecutters fill the ring, the cobblestone from slot 37 goes to slot 1 and the moss
        // from slot 38 to the centre; 400 ticks finish one cycle.
        host.lines("/setblock 40 70 40 lma:interaction_block", "/setblock 40 71 40 minecraft:pointed_dripstone", "/setblock 40 73 40 minecraft:water",
            "/give Player minecraft:stonecutter 6", "/give Player minecraft:cobblestone 1", "/give Player minecraft:moss_block 1",
            "use 40 70 40", "click +", "slot 37", "slot 1", "slot 38", "slot 4", "wait 400")
        // Output slot 7 holds two dirt, and the cobblestone in slot 1 is used up.
        assertEquals(class_1802.field_8831, host.container(40, 70, 40).method_5438(7).method_7909())
        assertEquals(2, host.container(40, 70, 40).method_5438(7).method_7947())
        assertTrue(host.container(40, 70, 40).method_5438(1).method_7960())
        host.stop()
    }

    @Test
    fun `a stone synthesiser restarts its progress when the centre switches to a shorter recipe`() {
        val host = TestHost.start()
        // After 300 ticks on moss, the moss goes back to slot 38 and the dirt from 39 into the
        // centre. Two more ticks produce nothing, so the 300 ticks already done are not carried
        // over.
        host.lines("/setblock 40 70 40 lma:interaction_block", "/setblock 40 71 40 minecraft:pointed_dripstone", "/setblock 40 73 40 minecraft:water",
            "/give Player minecraft:stonecutter 6", "/give Player minecraft:cobblestone 1", "/give Player minecraft:moss_block 1", "/give Player minecraft:dirt 1",
            "use 40 70 40", "click +", "slot 37", "slot 1", "slot 38", "slot 4", "wait 300", "slot 4", "slot 38", "slot 39", "slot 4", "wait 2")
        assertTrue(host.container(40, 70, 40).method_5438(7).method_7960())
        host.stop()
    }

    @Test
    fun `a wrong structure opens the info screen, and hoppers reach only the slots the machine allows`() {
        val host = TestHost.start()
        // The stair at z+1 faces south instead of north, so the bank check fails and the info
        // screen opens.
        host.buildBank(10, 70, 10, northStair = "south")
        host.lines("/give Player minecraft:lapis_block 6", "/give Player minecraft:nether_star 1", "use 10 70 10")
        assertTrue(host.run("screen").startsWith("screen InteractionInfoScreen: L'Interaction Block"))

        // An incubator takes only hay around and a dragon egg in the centre, from any side but the bottom.
        host.lines("close", "/setblock 20 70 20 lma:interaction_block", "/setblock 20 69 20 minecraft:lava", "/setblock 20 71 20 minecraft:redstone_lamp[lit=true]",
            "/setblock 19 70 20 minecraft:hopper[facing=east]", "/item replace block 19 70 20 container.0 with minecraft:iron_ingot 2",
            "/item replace block 19 70 20 container.1 with minecraft:dragon_egg", "/item replace block 19 70 20 container.2 with minecraft:hay_block", "wait 40")
        // A hopper facing east feeds the incubator from its first three slots: iron, egg, hay; 40
        // ticks allow the transfers.
        val incubator = host.container(20, 70, 20)
        // The egg reaches the centre and the hay reaches ring slot 0, while both iron ingots stay
        // in the hopper and none reach the incubator.
        assertEquals(class_1802.field_8840, incubator.method_5438(4).method_7909())
        assertEquals(class_1802.field_17528, incubator.method_5438(0).method_7909())
        assertEquals(2, host.container(19, 70, 20).method_5438(0).method_7947())
        assertFalse((0..8).any { incubator.method_5438(it).method_7909() == class_1802.field_8620 })
        host.stop()
    }
}
