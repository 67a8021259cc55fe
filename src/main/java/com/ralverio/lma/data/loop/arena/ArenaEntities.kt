/*
 * Clears and respawns the arena's floating labels in the server's method_30002 world: each entity
 * whose method_5752 result contains "Name" is removed, then four summon commands recreate
 * text_display entities that carry that same tag. Because the new displays are tagged "Name",
 * another call to initializeArena removes them before summoning again, so repeated calls do not
 * stack labels.
 */
package com.ralverio.lma.data.loop.arena

import net.minecraft.server.MinecraftServer

/**
 * Équivalent de /initialize pour l'arène : supprime les entités taguées "Name"
 * puis recrée les text_display via commandes.
 */
object ArenaEntities {

    /**
     * Each display sits at a block center 2.5 above y 92, over the trade-point blocks
     * ArenaStructure places at (±36, 92, ±36); block -36, for example, has its center at -35.5.
     */
    private val ARENA_ENTITY_COMMANDS = listOf(
        "summon text_display 36.5 94.5 36.5 {billboard:\"center\",text:[{\"text\":\"~\",\"color\":\"red\"},{\"text\":\"Point de commerce n°1\",\"color\":\"green\"},{\"text\":\"~\",\"color\":\"red\"}],Tags:[\"Name\"]}",
        "summon text_display -35.5 94.5 -35.5 {billboard:\"center\",text:[{\"text\":\"~\",\"color\":\"red\"},{\"text\":\"Point de commerce n°1\",\"color\":\"dark_red\"},{\"text\":\"~\",\"color\":\"red\"}],Tags:[\"Name\"]}",
        "summon text_display 36.5 94.5 -35.5 {billboard:\"center\",text:[{\"text\":\"~\",\"color\":\"red\"},{\"text\":\"Point de commerce n°2\",\"color\":\"yellow\"},{\"text\":\"~\",\"color\":\"red\"}],Tags:[\"Name\"]}",
        "summon text_display -35.5 94.5 36.5 {billboard:\"center\",text:[{\"text\":\"~\",\"color\":\"red\"},{\"text\":\"Point de commerce n°2\",\"color\":\"blue\"},{\"text\":\"~\",\"color\":\"red\"}],Tags:[\"Name\"]}"
    )

    fun initializeArena(server: MinecraftServer) {
        val world = server.method_30002()

        // 1) Supprimer les Name
        world.method_27909()
            .filter { it.method_5752().contains("Name") }
            .toList()
            .forEach { it.method_31472() }

        // 2) Recréer les displays via commandes
        val commandManager = server.method_3734()
        val source = server.method_3739()
            .method_9227(world)
            .method_9217()

        // The commands run in list order through the server's command manager, with the source
        // bound to the world that was just cleared.
        ARENA_ENTITY_COMMANDS.forEach { cmd ->
            commandManager.method_44252(source, cmd)
        }
    }

    @Deprecated("Use initializeArena", ReplaceWith("initializeArena(server)"))
    fun initialize(server: MinecraftServer) = initializeArena(server)
}
