package com.ralverio.lma.data.loop

import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1676
import net.minecraft.class_1934
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * Gère les effets d'immunité des joueurs:
 * - immune 5: Résistance 255 (immortel)
 * - immune 6: mode administrateur
 *
 * Purge aussi les entités cibles selon le niveau d'immunité s'appliquant aux tirs des joueurs (flèches, boules feu, etc),
 */
object Immune {
    /**
     * Reapplied on every tick call while immune is 5 or more, so the effect only needs to outlast
     * the gap between calls.
     */
    private const val RESISTANCE_DURATION_TICKS = 60

    // Entités impactées selon le niveau d'immunité
    private val IMMUNE_LEVEL_1 = setOf(
        class_1299.field_6068, // Snowball (Boule de neige)
        class_1299.field_6144  // Egg (Oeuf)
    )

    // Potions lancées
    private val IMMUNE_LEVEL_2 = setOf(
        class_1299.field_56255,
        class_1299.field_56254
    )

    private val IMMUNE_LEVEL_3 = setOf(
        class_1299.field_6122, // Arrow (Flèche)
        class_1299.field_6135  // SpectralArrow (Flèche spectrale)
    )

    private val IMMUNE_LEVEL_4 = setOf(
        class_1299.field_6133,
        class_1299.field_6066,
        class_1299.field_6049,
        class_1299.field_6129,
        class_1299.field_6127,
        class_1299.field_6130
    )

    fun tick(server: MinecraftServer) {
        // Immunity levels come from one store on method_30002, shared by all worlds.
        val general = server.method_30002().method_17983().method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral

        // Trouver le niveau d'immunité maximum parmi tous les joueurs
        var maxImmune = 0
        for (player in server.method_3760().method_14571()) {
            val uuid = player.method_5667()
            val duState = general.getGeneral(uuid)
            // Stored values outside 0..6 are clamped and written back. method_80 is called only
            // when a value changed.
            val currentImmune = duState.immune.coerceIn(0, 6)
            if (currentImmune != duState.immune) {
                duState.immune = currentImmune
                general.method_80()
            }
            if (currentImmune > maxImmune) maxImmune = currentImmune

            // immune 5 -> resistance 255
            if (currentImmune >= 5) {
                applyResistance(player)
            }

            // immune 6 -> mode administrateur
            if (currentImmune == 6 && player.field_13974.method_14257() != class_1934.field_9220) {
                player.method_7336(class_1934.field_9220)
            }
        }

        // Purger les entités selon le joueur avec le plus haut niveau d'immunité
        if (maxImmune >= 1) {
            purgeEntities(server, general, IMMUNE_LEVEL_1, 1)
        }
        if (maxImmune >= 2) {
            purgeEntities(server, general, IMMUNE_LEVEL_2, 2)
        }
        if (maxImmune >= 3) {
            purgeEntities(server, general, IMMUNE_LEVEL_3, 3)
        }
        if (maxImmune >= 4) {
            purgeEntities(server, general, IMMUNE_LEVEL_4, 4)
        }
    }

    private fun applyResistance(player: class_3222) {
        player.method_6092(
            class_1293(
                class_1294.field_5907, // RESISTANCE
                RESISTANCE_DURATION_TICKS,
                254, // Niveau 255 (254 en interne)
                true,  // ambient
                false, // showParticles
                false  // showIcon
            )
        )
    }

    /**
     * Purge les entités du type donné sauf si le propriétaire (joueur tireur) a le niveau d'immunité requis.
     */
    private fun purgeEntities(
        server: MinecraftServer,
        general: PlayerStateGeneral,
        entityTypes: Set<class_1299<out class_1297>>,
        requiredImmuneLevel: Int
    ) {
        // Scans every entity in every world, once per purged level, so up to four passes per call.
        for (world in server.method_3738()) {
            for (entity in world.method_27909()) {
                if (entity.method_5864() !in entityTypes) continue

                // Vérifier si l'entité a un propriétaire avec le niveau d'immunité requis
                val projectile = entity as? class_1676
                // An entity that is not class_1676, or has no class_3222 from method_24921, counts
                // as level 0 and is always removed.
                val shooter = projectile?.method_24921() as? class_3222

                val shooterImmune = if (shooter != null) {
                    general.getGeneral(shooter.method_5667()).immune
                } else {
                    0 // Pas de propriétaire joueur = pas d'immunité
                }

                // Si le tireur a au moins le niveau d'immunité requis, ne pas purger
                if (shooterImmune >= requiredImmuneLevel) continue

                // Supprimer l'entité
                entity.method_31472()
            }
        }
    }
}
