/*
 * Reports whether a newer release of the mod exists for the running Minecraft version. checkAsync
 * runs on its own thread and fetches a JSON listing, which it parses into CFWidgetResponse. It
 * keeps only the files listed under gameVersion whose names fit the expected jar pattern, and
 * picks the highest one with compareVersions. The result is published through isUpdateAvailable,
 * latestVersion and latestJarUrl. These read as false and empty until that thread finishes and
 * finds something newer.
 */
package com.ralverio.lma.client

import com.google.gson.Gson
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URI
import kotlin.concurrent.thread
import net.fabricmc.loader.api.FabricLoader
import org.apache.logging.log4j.LogManager

/**
 * Checks CurseForge for new releases matching the current Minecraft version.
 */
object UpdateChecker {
  private val LOGGER = LogManager.getLogger("LMA-UpdateChecker")

  /**
   * Written only from the checker thread, and only when a strictly newer matching file was found;
   * a failed or empty check leaves all three fields at their defaults.
   */
  var isUpdateAvailable = false
    private set
  var latestVersion = ""
    private set
  var latestJarUrl = ""
    private set

  // Flag to track if we've shown the popup this session
  var hasShownPopup = false

  val gameVersion: String by lazy {
    FabricLoader.getInstance().getModContainer("minecraft").orElse(null)?.metadata?.version?.friendlyString ?: "1.21.11"
  }

  val currentModVersion: String by lazy {
    // Takes the text after the first dash, so 1.21.11-3.3.3-beta gives 3.3.3, and a version
    // without a dash is used whole; a result containing a dollar sign falls back to 0.0.0.
    val pj = FabricLoader.getInstance().getModContainer("lma").orElse(null)?.metadata?.version?.friendlyString ?: "0.0.0"
    val parts = pj.split('-')
    val v = if (parts.size >= 2) parts[1] else parts[0]
    if (v.contains("$")) "0.0.0" else v
  }

  /**
   * Gson models for the cfwidget.com response
   */
  class CFWidgetResponse {
    var versions: Map<String, List<CFWidgetFile>>? = null
  }

  class CFWidgetFile {
    var id: Int = 0
    var name: String = ""
  }

  /**
   * Launches an asynchronous check for updates at LMA CurseForge page (Project ID: 1599334) via cfwidget.com.
   */
  fun checkAsync() {
    thread(start = true, name = "LMA-Update-Checker") {
      try {
        LOGGER.info("Checking for CurseForge updates... (Current Mod Version: $currentModVersion, Minecraft: $gameVersion)")
        // A system property can point the check at another endpoint; the fixed address is only the
        // default.
        val url = URI(System.getProperty("lma.updateUrl", "https://api.cfwidget.com/1599334")).toURL()
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("User-Agent", "Mozilla/5.0")
        connection.connectTimeout = 5000
        connection.readTimeout = 5000

        try {
          if (connection.responseCode == 200) {
            val reader = InputStreamReader(connection.inputStream)
            val response = reader.use { Gson().fromJson(it, CFWidgetResponse::class.java) }

            val filesForMc = response.versions?.get(gameVersion)
            if (filesForMc != null) {
              // Starting from the installed version means only files strictly newer than it can
              // win.
              var bestVersion = currentModVersion
              var bestFileId = 0

              // The game version is escaped so its dots match literally, and matchEntire requires
              // the whole file name to fit the pattern.
              val regex = Regex("lma-${Regex.escape(gameVersion)}-(.+)\\.jar")

              for (file in filesForMc) {
                val match = regex.matchEntire(file.name)
                if (match != null) {
                  val ver = match.groupValues[1]
                  if (compareVersions(ver, bestVersion) > 0) {
                    bestVersion = ver
                    bestFileId = file.id
                  }
                }
              }

              // bestFileId changes from 0 only when some file beat the installed version, so this
              // is false whenever no newer file was seen.
              if (bestVersion != currentModVersion && bestFileId != 0) {
                isUpdateAvailable = true
                latestVersion = bestVersion
                latestJarUrl = "https://www.curseforge.com/api/v1/mods/1599334/files/$bestFileId/download"
                LOGGER.info("New CurseForge update found: $latestVersion (URL: $latestJarUrl)")
              } else {
                LOGGER.info("Mod is up-to-date on CurseForge.")
              }
            } else {
              LOGGER.info("No files found on CurseForge for Minecraft version $gameVersion")
            }
          } else {
            LOGGER.warn("Failed to check CurseForge updates: HTTP ${connection.responseCode}")
          }
        } finally {
          connection.disconnect()
        }
      } catch (e: Exception) {
        // Any network or parse failure is only logged, and the result fields keep their previous
        // values.
        LOGGER.error("Failed to check CurseForge updates: ${e.message}")
      }
    }
  }

  /**
   * Compares two semantic-like version strings (e.g. "3.3.3" vs "3.3.4").
   */
  fun compareVersions(v1: String, v2: String): Int {
    // Segments that are not plain integers are dropped and missing ones count as 0, so 3.3 equals
    // 3.3.0 and 3.3.4 beats 3.3.3. The segment 3-beta in 3.3.3-beta is discarded, which makes that
    // version compare as 3.3.
    val parts1 = v1.split('.').mapNotNull { it.toIntOrNull() }
    val parts2 = v2.split('.').mapNotNull { it.toIntOrNull() }
    val maxLen = maxOf(parts1.size, parts2.size)
    for (i in 0 until maxLen) {
      val p1 = parts1.getOrElse(i) { 0 }
      val p2 = parts2.getOrElse(i) { 0 }
      if (p1 != p2) return p1.compareTo(p2)
    }
    return 0
  }
}
