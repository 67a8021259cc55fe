package com.ralverio.lma

import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.class_3222
import standin.Host

/** Starts the stand-in server as the launcher does (entrypoints once a process), in a fresh game folder. */
object TestHost {
    fun start(dir: Path = Files.createTempDirectory("lma-test")): Host = Host.start(dir, "Player")

    /** The chat lines a player received while [block] ran. */
    fun chat(player: class_3222, block: () -> Unit): List<String> {
        val before = player.receivedMessages.size
        block()
        return player.receivedMessages.drop(before)
    }
}
