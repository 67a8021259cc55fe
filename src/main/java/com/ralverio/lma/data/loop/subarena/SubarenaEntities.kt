/*
 * Rebuilds the fixed set of floating text labels and display armor stands in the world registered
 * under Vars.SUBARENA_DIMENSION. initializeSubarena first discards every entity there that carries
 * the "Name" command tag, then runs each stored summon command through the server's command
 * dispatcher from a source bound to that world. Every summon string gives its entity the "Name"
 * tag, so running it again replaces the previous set instead of adding duplicates. Removal must
 * stay ahead of summoning, or the fresh entities would be discarded along with the old ones.
 */
package com.ralverio.lma.data.loop.subarena

import com.ralverio.lma.data.Vars
import net.minecraft.class_1297
import net.minecraft.server.MinecraftServer

/**
 * Manages the entities and holograms within the Subarena dimension.
 */
object SubarenaEntities {

    /**
     * Eighteen commands, fifteen text_display and three armor_stand, use absolute coordinates that
     * land in the subarena only because of the command source built below. Each entry must keep
     * the "Name" tag so the cleanup pass can find it. Two labels also carry Boss_Titre or
     * Boss_Sous_Titre as extra tags.
     */
    private val SUBARENA_ENTITY_COMMANDS = listOf(
        """summon text_display 1.5 61.5 1.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Menu Principal","color":"aqua"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display -0.5 61.5 -0.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Boutique","color":"yellow"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display 0.5 60.5 7.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Parcours de sauts","color":"green"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display 7.5 60.5 0.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Mine","color":"yellow"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display 7.5 60.5 -6.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Parcours en élytras","color":"gold"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon armor_stand 8 61 -8 {NoGravity:1b,Silent:1b,Invulnerable:1b,Invisible:1b,PersistenceRequired:1b,Tags:["Name"],DisabledSlots:4128768,Rotation:[225F,0F],equipment:{chest:{id:"minecraft:elytra",count:1}}}""",
        """summon text_display 0.5 60.5 -6.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Combats de boss","color":"dark_red"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display -6.5 60.5 0.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Autre chose...","color":"blue"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display -6.5 60.5 7.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Forge ","color":"dark_purple"},{"text":"Légendaire","color":"gold"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display 25.0 53.5 3.0 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Boutique de la ","color":"aqua"},{"text":"Mine","color":"yellow"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon text_display 27.0 53.5 -4.0 {billboard:"center",text:[{"text":"Coffre en ","color":"aqua"},{"text":"libre accès","color":"green"}],Tags:["Name"]}""",
        """summon text_display 41.0 48.5 8.0 {billboard:"center",text:[{"text":"Coffre en ","color":"aqua"},{"text":"libre accès","color":"green"}],Tags:["Name"]}""",
        """summon text_display 0.0 61.5 -36.0 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"~","color":"red"}],Tags:["Name","Boss_Titre"]}""",
        """summon text_display 0.0 61.0 -36.0 {billboard:"center",text:[{"text":"","color":"green"}],Tags:["Name","Boss_Sous_Titre"]}""",
        """summon text_display -21.5 61.5 22.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Boutique de la ","color":"aqua"},{"text":"Forge ","color":"dark_purple"},{"text":"Légendaire","color":"gold"},{"text":"~","color":"red"}],Tags:["Name"]}""",
        """summon armor_stand -23 60.5 23 {NoGravity:1b,Silent:1b,Invulnerable:1b,Invisible:1b,PersistenceRequired:1b,Tags:["Name"],DisabledSlots:4128768,Rotation:[225F,0F],equipment:{feet:{id:"minecraft:netherite_boots",count:1,components:{enchantment_glint_override:true}},legs:{id:"minecraft:netherite_leggings",count:1,components:{enchantment_glint_override:true}},chest:{id:"minecraft:netherite_chestplate",count:1,components:{enchantment_glint_override:true}},head:{id:"minecraft:netherite_helmet",count:1,components:{enchantment_glint_override:true}}}}""",
        """summon armor_stand -22.4 60.5 23.4 {NoGravity:1b,ShowArms:1b,Silent:1b,Invulnerable:1b,Invisible:1b,PersistenceRequired:1b,Tags:["Name"],DisabledSlots:4128768,Rotation:[225F,0F],equipment:{chest:{id:"minecraft:elytra",count:1,components:{enchantment_glint_override:true}},mainhand:{id:"minecraft:netherite_sword",count:1,components:{enchantment_glint_override:true}},offhand:{id:"minecraft:shield",count:1,components:{enchantment_glint_override:true}}}}""",
        """summon text_display -21.5 69.5 22.5 {billboard:"center",text:[{"text":"~","color":"red"},{"text":"Boutique de l'","color":"aqua"},{"text":"Archerie ","color":"gray"},{"text":"Légendaire","color":"gold"},{"text":"~","color":"red"}],Tags:["Name"]}"""
    )

    fun initializeSubarena(server: MinecraftServer) {
        // Returns without doing anything if that dimension is not available, leaving any existing
        // entities untouched.
        val subarena = server.method_3847(Vars.SUBARENA_DIMENSION) ?: return

        // Matches are collected first and discarded after the loop, so the entity iteration is not
        // modified while it runs.
        val entitiesToRemove = mutableListOf<class_1297>()
        for (entity in subarena.method_27909()) {
            // Any entity with this tag is removed, including ones tagged by means other than these
            // commands.
            if (entity.method_5752().contains("Name")) {
                entitiesToRemove.add(entity)
            }
        }
        entitiesToRemove.forEach { it.method_31472() }

        val dispatcher = server.method_3734()
        // Starts from the server's own command source, moves it to the subarena world so the
        // coordinates resolve there, and silences it so command feedback is not sent out.
        val source = server.method_3739().method_9227(subarena).method_9217()

        for (cmd in SUBARENA_ENTITY_COMMANDS) {
            // Each string is parsed and executed in list order with that source.
            dispatcher.method_44252(source, cmd)
        }
    }

    /**
     * Kept as a deprecated alias that delegates unchanged, so older callers still work and IDEs
     * can rewrite them to initializeSubarena.
     */
    @Deprecated("Use initializeSubarena", ReplaceWith("initializeSubarena(server)"))
    fun initialize(server: MinecraftServer) = initializeSubarena(server)
}
