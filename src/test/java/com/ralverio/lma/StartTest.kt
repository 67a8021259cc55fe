package com.ralverio.lma

import com.ralverio.lma.data.Vars
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the mod starts, the server ticks and a command of the mod runs`() {
        val host = TestHost.start()
        val welcome = host.player.receivedMessages.joinToString("\n")
        assertTrue(welcome.contains("Bienvenue sur Le Monde De L'Amité Player"), welcome)
        val ticks = host.server.method_3780()
        host.ticks(5)
        assertEquals(ticks + 5, host.server.method_3780())

        host.run("/res_adv 2")
        assertEquals(2, Vars.resAdvMast)
        host.stop()
    }
}
