/*
 * Runs UpdateChecker against a local file listing in three rounds. Each round points the
 * lma.updateUrl property at a URL, starts the check, waits for its thread, then reads
 * isUpdateAvailable and latestVersion. All files stay in one temp folder, so each round also sees
 * the files added before it. Once an update is found, opening class_442 must show
 * UpdatePopupScreen instead, and clicking Ignorer returns to class_442.
 */
package com.ralverio.lma

import com.ralverio.lma.client.UpdateChecker
import com.ralverio.lma.client.screen.UpdatePopupScreen
import java.nio.file.Files
import net.minecraft.class_442
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.FileListingServer

class UpdateCheckTest {
    private fun check(url: String) {
        System.setProperty("lma.updateUrl", url)
        UpdateChecker.checkAsync()
        // Waiting on the checker thread by name lets the asserts read its finished result. Only
        // live threads are listed, so a thread that has already finished is skipped.
        Thread.getAllStackTraces().keys.filter { it.name == "LMA-Update-Checker" }.forEach { it.join() } // its connect and read timeouts end it
    }

    @Test
    fun `the update check reads the file listing and the title screen opens the popup`() {
        val host = TestHost.start()
        val folder = Files.createTempDirectory("lma-releases")
        val listing = FileListingServer.start(folder, 0)
        try {
            // Unreachable: only logged, nothing found.
            check("http://127.0.0.1:9/")
            assertFalse(UpdateChecker.isUpdateAvailable)

            // Only older files and other game versions: up to date.
            for (name in listOf("lma-1.21.11-0.9.0.jar", "lma-1.21.10-2.0.0.jar")) Files.createFile(folder.resolve(name))
            check(listing.url())
            assertFalse(UpdateChecker.isUpdateAvailable)

            // A newer file for this game version is found, the highest one.
            for (name in listOf("lma-1.21.11-1.0.1.jar", "lma-1.21.11-1.2.0.jar")) Files.createFile(folder.resolve(name))
            check(listing.url())
            assertTrue(UpdateChecker.isUpdateAvailable)
            // 2.0.0 is higher but is for game version 1.21.10, so the highest 1.21.11 file is
            // reported: 1.2.0 over 1.0.1.
            assertEquals("1.2.0", UpdateChecker.latestVersion)

            host.client.method_1507(class_442())
            assertTrue(host.client.field_1755 is UpdatePopupScreen)
            host.run("click Ignorer")
            assertTrue(host.client.field_1755 is class_442)
        } finally {
            listing.stop()
            System.setProperty("lma.updateUrl", "http://127.0.0.1:9/")
            host.stop()
        }
    }
}
