/*
 * Starts one host and checks that the welcome message arrives, that the client key binding
 * key.lma.open_resources is registered, that Vars.time advances by one each tick, and that the
 * default config files under the lma config folder hold their expected values.
 */
package com.ralverio.lma

import com.google.gson.JsonParser
import com.ralverio.lma.data.Vars
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the mod starts, its clock runs with the ticks and its config files are written with their defaults`() {
        val host = TestHost.start()
        val welcome = host.player.receivedMessages.joinToString("\n")
        assertTrue(welcome.contains("Bienvenue sur Le Monde De L'Amité Player"), welcome)
        assertTrue(class_310.KEY_BINDINGS.any { it.translationKey == "key.lma.open_resources" }) // the client entrypoint ran
        // The time is captured after the start, so ticks run during startup do not count, and five
        // ticks must add exactly 5.
        val time = Vars.time
        host.ticks(5)
        assertEquals(time + 5, Vars.time)

        val dir = FabricLoader.getInstance().configDir.resolve("lma")
        // Reads and parses a config file each time it is called, so each assertion sees the file
        // as written on disk.
        fun json(name: String) = JsonParser.parseString(Files.readString(dir.resolve(name))).asJsonObject
        val bases = json("bases.json")
        // The keys must be "1", "2", "3" in this order, and base 1's first point has x 2600.5.
        assertEquals(listOf("1", "2", "3"), bases.keySet().toList())
        assertEquals(2600.5, bases["1"].asJsonArray[0].asJsonObject["x"].asDouble)
        assertEquals("Roi Des Blazes", json("blaze_king_boss.json")["bossName"].asString)
        assertEquals(1000.0, json("blaze_king_boss.json")["bossMaxHealth"].asDouble)
        assertEquals(51, json("blaze_king_arena.json")["floorY"].asInt)
        assertEquals(10000, json("blaze_king_arena.json")["rewardSubarenaCoins"].asInt)
        host.stop()
    }
}
