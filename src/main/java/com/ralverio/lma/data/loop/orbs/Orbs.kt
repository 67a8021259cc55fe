/*
 * Runs the per-orb logic for an interaction block. Each call to tick checks three things: that the
 * block sits inside a fixed surrounding structure, that slot 4 holds the core item, and that a
 * configured base lies within 100 blocks. It then relabels the block entity's upgrade items and
 * spawns status particles. When all three checks hold, it also forces the block's chunk and
 * applies the orb's effects. Upgrade levels are read as stack counts from slots 1, 2, 3, 5 and 7,
 * and slots 9 to 23 hold the resources an active orb counts. Counted resources go into the shared
 * orb* fields and are added into teamResources, so resetTick must run before a round of tick calls
 * for the per-team totals to start from zero.
 */
package com.ralverio.lma.data.loop.orbs

import com.ralverio.lma.block.InteractionBlockEntity
import com.ralverio.lma.data.loop.BaseConfigManager
import net.minecraft.class_124
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2510
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9279
import net.minecraft.class_9290
import net.minecraft.class_9334

object Orbs {

    /**
     * Running per-team totals of each resource kind, summed over every active orb of that team
     * since the last resetTick.
     */
    class TeamOrbResources {
        var netherite = 0
        var emerald = 0
        var diamond = 0
        var lapis = 0
        var redstone = 0
        var gold = 0
        var iron = 0
        var copper = 0
        var coal = 0
        var quartz = 0
    }

    /**
     * Keyed by team number; after resetTick it holds exactly the keys 1, 2 and 3. Orbs whose team
     * id has no entry here add nothing to any total.
     */
    val teamResources = mutableMapOf<Int, TeamOrbResources>()

    /**
     * These ten fields are shared by all orbs and are overwritten by each active orb, so between
     * calls they hold only the values of the last orb processed, already multiplied by that orb's
     * range bonus.
     */
    var orbNetherite = 0
    var orbEmerald = 0
    var orbDiamond = 0
    var orbLapis = 0
    var orbRedstone = 0
    var orbGold = 0
    var orbIron = 0
    var orbCopper = 0
    var orbCoal = 0
    var orbQuartz = 0

    /**
     * Replaces every team entry with a fresh zeroed instance instead of zeroing in place, so any
     * reference kept from the previous round stops receiving additions.
     */
    fun resetTick() {
        teamResources.clear()
        for (i in 1..3) teamResources[i] = TeamOrbResources()
    }

    /**
     * Returns the team whose configured base lies in the same world and within 100 blocks of the
     * block center; 0 means no base qualified.
     */
    fun getTeamId(world: class_3218, pos: class_2338): Int {
        val teamBases = BaseConfigManager.getBases()
        val orbVec = class_243.method_24953(pos)
        val worldId = world.method_27983().method_29177().toString()

        // Team keys are strings in the config; keys that do not parse as integers are skipped. The
        // first match in the map's iteration order wins if bases of several teams are in range.
        for ((teamNumStr, positions) in teamBases) {
            val teamId = teamNumStr.toIntOrNull() ?: continue
            for (base in positions) {
                if (base.dim == worldId) {
                    // Squared distance against 10000.0, which is 100 squared, so for example a
                    // base 99 blocks away gives 9801 and matches while one 101 blocks away gives
                    // 10201 and does not.
                    if (base.toVec3d().method_1025(orbVec) <= 10000.0) {
                        return teamId
                    }
                }
            }
        }
        // 0 is the "no base" value that tick treats as inactive and that renameItems reports as an
        // error on the core item.
        return 0
    }

    /**
     * Verifies a fixed shape around the block, returning false on the first mismatch, so the
     * cheaper dimension test runs first.
     */
    fun hasStructure(world: class_3218, pos: class_2338): Boolean {
        // Logique restreinte à l'overworld
        if (world.method_27983() != class_1937.field_25179) return false

        // Floor and ceiling two blocks below and above: a 5 by 5 square minus its four corners, 21
        // positions per layer, all the same block type.
        for (y in listOf(-2, 2)) {
            for (x in -2..2) {
                for (z in -2..2) {
                    // Skips the four corners of the layer, which are instead checked as part of
                    // the corner pillars below.
                    if (Math.abs(x) == 2 && Math.abs(z) == 2) continue
                    if (world.method_8320(pos.method_10069(x, y, z)).method_26204() != class_2246.field_38420) return false
                }
            }
        }

        // Four corner pillars at the ±2 diagonal offsets, covering the three layers between floor
        // and ceiling. Together with the layers above and below, each corner column is solid
        // except at its top and bottom.
        for (y in -1..1) {
            if (world.method_8320(pos.method_10069(-2, y, -2)).method_26204() != class_2246.field_38420) return false
            if (world.method_8320(pos.method_10069(-2, y, 2)).method_26204() != class_2246.field_38420) return false
            if (world.method_8320(pos.method_10069(2, y, -2)).method_26204() != class_2246.field_38420) return false
            if (world.method_8320(pos.method_10069(2, y, 2)).method_26204() != class_2246.field_38420) return false
        }

        // Directly above and below the orb the block must be class_2246.field_22108. Each of its
        // four side neighbours must be class_2246.field_10451 with property field_11571 equal to a
        // per-side class_2350 constant, so a neighbour of the right type but the wrong property
        // value fails.
        for (y in listOf(-1, 1)) {
            if (world.method_8320(pos.method_10069(0, y, 0)).method_26204() != class_2246.field_22108) return false
            var ws = world.method_8320(pos.method_10069(-1, y, 0))
            if (ws.method_26204() != class_2246.field_10451 || ws.method_11654(class_2510.field_11571) != class_2350.field_11034) return false
            var ns = world.method_8320(pos.method_10069(0, y, -1))
            if (ns.method_26204() != class_2246.field_10451 || ns.method_11654(class_2510.field_11571) != class_2350.field_11035) return false
            var es = world.method_8320(pos.method_10069(1, y, 0))
            if (es.method_26204() != class_2246.field_10451 || es.method_11654(class_2510.field_11571) != class_2350.field_11039) return false
            var ss = world.method_8320(pos.method_10069(0, y, 1))
            if (ss.method_26204() != class_2246.field_10451 || ss.method_11654(class_2510.field_11571) != class_2350.field_11043) return false
        }
        // The orb's own layer besides the pillars, and the remaining positions of the middle 3 by
        // 3 layers, are never checked, so anything may stand there.
        return true
    }

    /**
     * Only the item type in slot 4 is tested; the count and components of that stack play no part.
     */
    fun hasCore(be: InteractionBlockEntity): Boolean {
        return be.method_5438(4).method_7909() == class_1802.field_8207
    }

    /**
     * Relabeling and particles depend only on the structure, so a built but inactive orb still
     * shows feedback. Effects, chunk forcing and resource counting need all three conditions.
     */
    fun tick(world: class_3218, pos: class_2338, be: InteractionBlockEntity) {
        val teamId = getTeamId(world, pos)
        val hasStruct = hasStructure(world, pos)

        // Vérification du cœur
        val hasCore = hasCore(be)

        // On passe l'info hasCore à renameItems
        renameItems(be, teamId, hasStruct, hasCore)

        // hasBase is derived from teamId here, so particles switch colour once both the core and a
        // base are present.
        if (hasStruct) spawnParticles(world, pos, hasCore, teamId != 0)

        // L'orbe ne fonctionne que s'il a la structure, le cœur ET une base affiliée
        val isActive = hasStruct && hasCore && teamId != 0

        // Shifting right by 4 divides by 16 rounding toward negative infinity, turning block
        // coordinates into chunk coordinates, e.g. x = 37 gives 2 and x = -5 gives -1.
        val chunkX = pos.method_10263() shr 4
        val chunkZ = pos.method_10260() shr 4

        // The isChunkForcedByMe flag makes the world call happen only on a state change, and
        // ensures a chunk is only released by the orb that forced it.
        if (isActive) {
            // The flag lives on the block entity, so it tracks this orb's own request rather than
            // whether the chunk is forced by anything else.
            if (!be.isChunkForcedByMe) {
                world.method_17988(chunkX, chunkZ, true)
                be.isChunkForcedByMe = true
            }
            applyEffectsAndResources(world, pos, be, teamId)
        } else {
            // Releasing on every inactive call, without the flag check, would also undo forcing
            // requested elsewhere; the flag limits release to the orb's own earlier request.
            if (be.isChunkForcedByMe) {
                world.method_17988(chunkX, chunkZ, false)
                be.isChunkForcedByMe = false
            }
        }
    }

    /**
     * Draws four columns at points 1.5 blocks out diagonally from the block center plus a denser
     * burst just above the center. The particle choice signals whether the orb has both its core
     * and a base.
     */
    private fun spawnParticles(world: class_3218, pos: class_2338, hasCore: Boolean, hasBase: Boolean) {
        val x = pos.method_10263() + 0.5
        val y = pos.method_10264() + 0.5
        val z = pos.method_10260() + 0.5
        // The ready state uses the class_2398.field_11207 particle with fewer particles per column
        // (3 per corner, 30 at the center).
        if (hasCore && hasBase) {
            val particle = class_2398.field_11207
            world.method_65096(particle, x - 1.5, y, z - 1.5, 3, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(particle, x - 1.5, y, z + 1.5, 3, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(particle, x + 1.5, y, z + 1.5, 3, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(particle, x + 1.5, y, z - 1.5, 3, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(particle, x, y + 0.5, z, 30, 0.2, 0.3, 0.2, 0.0)
        } else {
            // Any missing condition shows coloured dust with more particles (4 per corner, 70 at
            // the center). The center burst has a slightly wider horizontal spread than in the
            // ready state.
            val redDust = class_2390(0xFF0000, 1.0f)
            world.method_65096(redDust, x - 1.5, y, z - 1.5, 4, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(redDust, x - 1.5, y, z + 1.5, 4, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(redDust, x + 1.5, y, z + 1.5, 4, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(redDust, x + 1.5, y, z - 1.5, 4, 0.0, 0.6, 0.0, 0.008)
            world.method_65096(redDust, x, y + 0.5, z, 70, 0.25, 0.3, 0.25, 0.0)
        }
    }

    /**
     * Reads upgrade levels from stack counts, plays periodic sounds, applies the effect to
     * non-team players in range, then counts stored resources and adds them to the team totals.
     */
    private fun applyEffectsAndResources(world: class_3218, pos: class_2338, be: InteractionBlockEntity, teamId: Int) {
        // Each upgrade level is simply the count of the stack in its slot; an empty slot is read
        // through the same count call as the other slots.
        val ogOrbRange = be.method_5438(1).method_7947()
        val orbDimension = be.method_5438(3).method_7947()
        val ogOrbGlowingRange = be.method_5438(5).method_7947()
        val orbSound = be.method_5438(7).method_7947()

        val orbRange = ogOrbRange * 400
        // Effect radius grows by 2 per level from a base of 22, e.g. a count of 10 gives 42
        // blocks.
        val orbGlowingRange = (ogOrbGlowingRange * 2) + 22

        // 1. Récupération sécurisée du serveur
        val server = world.method_8503() ?: return
        // The server's tick counter drives both sound timers, so every orb on the server plays its
        // sounds on the same ticks.
        val ticks = server.method_3780()

        // 2. Gestion des sons
        if (ticks % 5 == 0) {
            // The same level-to-volume table is repeated for the 100-tick sound, so both tables
            // must be changed together.
            val srcRadius = when(orbSound) { 0 -> 12.5f; 1 -> 5.0f; 2 -> 3.0f; else -> 1.0f }
            world.method_8396(null, pos, class_3417.field_14632, class_3419.field_15245, srcRadius, 0.5f)
        }
        if (ticks % 100 == 0) {
            val srcRadius = when(orbSound) { 0 -> 12.5f; 1 -> 5.0f; 2 -> 3.0f; else -> 1.0f }
            // A second sound every 100 ticks; only level 0 uses an audible pitch of 1.5, and every
            // other level uses 0.0001f.
            val pitch = if (orbSound == 0) 1.5f else 0.0001f
            world.method_8396(null, pos, class_3417.field_15071, class_3419.field_15245, srcRadius, pitch)
        }

        // 3. Effets sur les joueurs
        val center = class_243.method_24953(pos)
        // Filters players by squared distance to the block center so no square root is needed,
        // e.g. radius 28 compares against 784.
        for (player in world.method_18766 { it.method_5707(center) <= orbGlowingRange * orbGlowingRange }) {
            // A player's team is looked up on the server scoreboard by player name, and that
            // team's name is expected to be the numeric team id.
            val team = server.method_3845().method_1164(player.method_5477().string)
            val pTeamName = team?.method_1197()
            // No team, or a team name that is not a number, yields 0. Since an active orb always
            // has a non-zero teamId, such players are always treated as enemies.
            val pTeamId = pTeamName?.toIntOrNull() ?: 0
            // The effect lasts only 2 with amplifier 255, so it persists only while it keeps being
            // re-applied, i.e. while the player stays in range across calls.
            if (pTeamId != teamId) player.method_6092(class_1293(class_1294.field_5912, 2, 255, false, false))
        }

        // 4. Effets sur le Nether
        if (orbDimension >= 2) {
            val nether = server.method_3847(class_1937.field_25180)
            if (nether != null) {
                // In this other world the distance is measured from the constant point
                // class_243.field_1353, not from the orb's position, using the same radius.
                for (player in nether.method_18766 { it.method_5707(class_243.field_1353) <= orbGlowingRange * orbGlowingRange }) {
                    val team = server.method_3845().method_1164(player.method_5477().string)
                    val pTeamName = team?.method_1197()
                    val pTeamId = pTeamName?.toIntOrNull() ?: 0
                    if (pTeamId != teamId) player.method_6092(class_1293(class_1294.field_5912, 2, 255, false, false))
                }
            }
        }

        // 5. Effets sur l'End
        if (orbDimension >= 3) {
            val end = server.method_3847(class_1937.field_25181)
            if (end != null) {
                for (player in end.method_18766 { it.method_5707(class_243.field_1353) <= orbGlowingRange * orbGlowingRange }) {
                    val team = server.method_3845().method_1164(player.method_5477().string)
                    val pTeamName = team?.method_1197()
                    val pTeamId = pTeamName?.toIntOrNull() ?: 0
                    if (pTeamId != teamId) player.method_6092(class_1293(class_1294.field_5912, 2, 255, false, false))
                }
            }
        }
        // withDefault makes getValue return 0 for item kinds never seen, so unlisted resources
        // still produce a zero total below.
        var counts = mutableMapOf<class_1792, Int>().withDefault { 0 }

        // Slots 9 to 23 are 15 slots, matching the maximum of 15 extra storage slots shown in the
        // storage lore. Items of any other type in them are ignored.
        for (i in 9..23) {
            val stack = be.method_5438(i)
            if (!stack.method_7960()) {
                val item = stack.method_7909()
                when (item) {
                    // A class_1802.field_22020 stack counts only when isShimmeringNetherite
                    // rejects it, so the marked variant contributes nothing.
                    class_1802.field_22020 -> {
                        // On ne prend que le Netherite sans le shimmer
                        if (!isShimmeringNetherite(stack)) {
                            counts[item] = counts.getValue(item) + stack.method_7947()
                        }
                    }
                    class_1802.field_8687 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8477 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8759 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8725 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8695 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8620 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_27022 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8713 -> counts[item] = counts.getValue(item) + stack.method_7947()
                    class_1802.field_8155 -> counts[item] = counts.getValue(item) + stack.method_7947()
                }
            }
        }

        // Local helper applying the range-tier bonus. Integer arithmetic floors odd results, e.g.
        // 7 items at a range count of 40 give 21 / 2 = 10, and at 64 or more give 14.
        fun applyMult(value: Int): Int {
            // On définit ici nos multiplicateurs.
            // Pour modifier les valeurs, passez directement par les valeurs de ogOrbRange ci-dessous
            val isDimanche = ogOrbRange >= 64
            val isJeudi = ogOrbRange in (32 until 64)

            return when {
                isDimanche -> value * 2
                isJeudi -> (value * 3) / 2  // Multiplie par 1.5 (arrondi à l'entier inférieur)
                else -> value
            }
        }

        // Each field is overwritten with this orb's total, so the previous orb's values are lost
        // even when this orb counts nothing.
        orbNetherite = applyMult(counts.getValue(class_1802.field_22020))
        orbEmerald   = applyMult(counts.getValue(class_1802.field_8687))
        orbDiamond   = applyMult(counts.getValue(class_1802.field_8477))
        orbLapis     = applyMult(counts.getValue(class_1802.field_8759))
        orbRedstone  = applyMult(counts.getValue(class_1802.field_8725))
        orbGold      = applyMult(counts.getValue(class_1802.field_8695))
        orbIron      = applyMult(counts.getValue(class_1802.field_8620))
        orbCopper    = applyMult(counts.getValue(class_1802.field_27022))
        orbCoal      = applyMult(counts.getValue(class_1802.field_8713))
        orbQuartz    = applyMult(counts.getValue(class_1802.field_8155))

        // Teams without an entry, including any id outside 1 to 3 or any id before resetTick has
        // run, silently accumulate nothing.
        teamResources[teamId]?.let { t ->
            t.netherite += orbNetherite
            t.emerald += orbEmerald
            t.diamond += orbDiamond
            t.lapis += orbLapis
            t.redstone += orbRedstone
            t.gold += orbGold
            t.iron += orbIron
            t.copper += orbCopper
            t.coal += orbCoal
            t.quartz += orbQuartz
        }
    }

    /**
     * Zeros only the last-orb fields; the per-team totals are cleared separately by resetTick.
     */
    fun resetOrbCounts() {
        orbNetherite = 0
        orbEmerald   = 0
        orbDiamond   = 0
        orbLapis     = 0
        orbRedstone  = 0
        orbGold      = 0
        orbIron      = 0
        orbCopper    = 0
        orbCoal      = 0
        orbQuartz    = 0
    }
    /**
     * A stack counts as the marked variant when its custom name equals the given literal text
     * exactly, or when its custom data holds the integer key "monnaie" equal to 5. Either test
     * alone is enough.
     */
    private fun isShimmeringNetherite(stack: class_1799): Boolean {
        // Check custom name
        val name = stack.method_58694(class_9334.field_49631)
        // The comparison uses text equality with a plain literal, so the same words with added
        // styling would not match.
        if (name != null && name == class_2561.method_43470("Netherite Scintillante")) return true

        // Check custom data NBT (monnaie value 5)
        val custom = stack.method_58694(class_9334.field_49628)?.method_57461() ?: return false
        // With no custom data component the method returns false at the line above; a data entry
        // without the key also falls through to false.
        if (custom.method_10545("monnaie")) {
            // A key whose value is missing or unreadable as an integer falls back to 0, which
            // never matches 5.
            val value = custom.method_10550("monnaie").orElse(0)
            if (value == 5) return true
        }

        return false
    }

    /**
     * Rewrites the name, lore and a marker entry on each recognized upgrade stack and on the core.
     * It runs on every tick call, so labels follow the current counts.
     */
    private fun renameItems(be: InteractionBlockEntity, teamId: Int, hasStruct: Boolean, hasCore: Boolean) {

        //Si la structure rencontre pas les conditions d'une base alors il n'y a aucun texte

        if (!hasStruct || (!hasCore && teamId != 0)) return // Pas de structure, ou une base sans core = rien ne s'affiche

        // Reads the same slot counts as applyEffectsAndResources, and the values derived below use
        // the same formulas, so the lore matches the effects actually applied.
        val ogOrbRange = be.method_5438(1).method_7947()
        val storageLevel = be.method_5438(2).method_7947()
        val orbDimension = be.method_5438(3).method_7947()
        val ogOrbGlowingRange = be.method_5438(5).method_7947()
        val orbSound = be.method_5438(7).method_7947()

        val orbRange = ogOrbRange * 400
        val orbGlowingRange = (ogOrbGlowingRange * 2) + 22

        // --- ITEM 1: Orb Range ---
        val s1 = be.method_5438(1)
        // An upgrade slot is relabeled only when it holds class_1802.field_8137; any other item in
        // the slot is left untouched.
        if (s1.method_7909() == class_1802.field_8137) {
            val lore = mutableListOf<class_2561>()
            val name: class_2561

            // Range tiers mirror applyMult: counts up to 31 show progress toward the x1.5 bonus,
            // 32 to 63 show it unlocked with progress toward x2, and 64 or more shows MAX.
            when {
                ogOrbRange <= 31 -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Portée : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("$orbRange blocks").method_27695(class_124.field_1064, class_124.field_1056))
                    lore.add(class_2561.method_43470("Valeur des ressources x1.5 :").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("($ogOrbRange/32 étoiles)").method_27692(class_124.field_1063))
                }
                // Example: a count of 40 shows 16000 blocks, the x1.5 bonus as unlocked and
                // "(40/64 étoiles)".
                ogOrbRange in 32..63 -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Portée : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("$orbRange blocks").method_27695(class_124.field_1064, class_124.field_1056))
                    lore.add(class_2561.method_43470("Valeur des ressources x1.5 :").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("débloquée").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("Valeur des ressources x2 :").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("($ogOrbRange/64 étoiles)").method_27692(class_124.field_1063))
                }
                else -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Portée : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("$orbRange blocks ").method_27695(class_124.field_1064, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                        .method_10852(class_2561.method_43470(" MAX ").method_27695(class_124.field_1061, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                    lore.add(class_2561.method_43470("Valeur des ressources x2 débloquée").method_27692(class_124.field_1060))
                }
            }
            // Custom data is replaced with a single "tag" entry of "orb_component", dropping
            // anything else stored there on this stack.
            s1.method_57379(class_9334.field_49631, name)
            s1.method_57379(class_9334.field_49632, class_9290(lore))
            s1.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
        }

        // --- ITEM 2: Storage ---
        val s2 = be.method_5438(2)
        // Slots are 3 per level capped at 15, e.g. level 3 shows 9 slots with the next level at
        // 12. Level 5 and above shows MAX.
        if (s2.method_7909() == class_1802.field_8137) {
            val lore = mutableListOf<class_2561>()
            val name: class_2561? // On définit le texte de base
            val slots = (storageLevel * 3).coerceAtMost(15)

            // A level of 0 shows the not-unlocked text; the middle branch covers 1 to 4, where
            // "next level" is always at most 15.
            when {
                storageLevel == 0 -> {
                    name = class_2561.method_43470("Stockage supplémentaire :").method_27695(class_124.field_1078, class_124.field_1056)
                    lore.add(class_2561.method_43470("Non débloqué").method_27692(class_124.field_1061))
                }
                storageLevel < 5 -> {
                    name = class_2561.method_43470("Stockage supplémentaire :").method_27695(class_124.field_1078, class_124.field_1056)
                    lore.add(class_2561.method_43470("$slots slots").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("Prochain niveau : ${slots + 3} slots").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("($storageLevel/5 étoiles)").method_27692(class_124.field_1063))
                }
                else -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Stockage supplémentaire : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                        .method_10852(class_2561.method_43470(" MAX ").method_27695(class_124.field_1061, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })

                    lore.add(class_2561.method_43470("15 slots débloqués").method_27692(class_124.field_1060))
                }
            }

            // name is declared nullable here but every branch assigns it, so the component is
            // always set.
            s2.method_57379(class_9334.field_49631, name)
            s2.method_57379(class_9334.field_49632, class_9290(lore))
            s2.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
        }
        // --- ITEM 3: Dimensions ---
        val s3 = be.method_5438(3)
        // Only counts 1 and 2 have their own labels. Every other count, including values above 3,
        // takes the 3/3 MAX label listing all three worlds.
        if (s3.method_7909() == class_1802.field_8137) {
            val lore = mutableListOf<class_2561>()
            val name: class_2561

            // The lore ticks match the gates in applyEffectsAndResources: level 2 or more adds the
            // Nether and level 3 or more adds the End.
            when (orbDimension) {
                1 -> {
                    name = class_2561.method_43473().apply {
                        method_10852(class_2561.method_43470("Dimensions : ").method_27695(class_124.field_1078, class_124.field_1056))
                        method_10852(class_2561.method_43470("(").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("1").method_27695(class_124.field_1065, class_124.field_1056))
                        method_10852(class_2561.method_43470("/").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("3").method_27695(class_124.field_1060, class_124.field_1056))
                        method_10852(class_2561.method_43470(")").method_27695(class_124.field_1075, class_124.field_1056))
                    }
                    lore.add(class_2561.method_43470("✔ Overworld").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("✖ Nether").method_27692(class_124.field_1061))
                    lore.add(class_2561.method_43470("✖ End").method_27692(class_124.field_1061))
                }
                2 -> {
                    name = class_2561.method_43473().apply {
                        method_10852(class_2561.method_43470("Dimensions : ").method_27695(class_124.field_1078, class_124.field_1056))
                        method_10852(class_2561.method_43470("(").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("2").method_27695(class_124.field_1054, class_124.field_1056))
                        method_10852(class_2561.method_43470("/").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("3").method_27695(class_124.field_1060, class_124.field_1056))
                        method_10852(class_2561.method_43470(")").method_27695(class_124.field_1075, class_124.field_1056))
                    }
                    lore.add(class_2561.method_43470("✔ Overworld").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("✔ Nether").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("✖ End").method_27692(class_124.field_1061))
                }
                else -> {
                    name = class_2561.method_43473().apply {
                        method_10852(class_2561.method_43470("Dimensions : ").method_27695(class_124.field_1078, class_124.field_1056))
                        method_10852(class_2561.method_43470("(").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("3").method_27695(class_124.field_1060, class_124.field_1056))
                        method_10852(class_2561.method_43470("/").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("3").method_27695(class_124.field_1060, class_124.field_1056))
                        method_10852(class_2561.method_43470(") ").method_27695(class_124.field_1075, class_124.field_1056))
                        method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                        method_10852(class_2561.method_43470(" MAX ").method_27695(class_124.field_1061, class_124.field_1056))
                        method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                    }
                    lore.add(class_2561.method_43470("✔ Overworld").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("✔ Nether").method_27692(class_124.field_1060))
                    lore.add(class_2561.method_43470("✔ End").method_27692(class_124.field_1060))
                }
            }
            s3.method_57379(class_9334.field_49631, name)
            s3.method_57379(class_9334.field_49632, class_9290(lore))
            s3.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
        }

        // --- ITEM 5: GlowingRange ---
        val s5 = be.method_5438(5)
        // The name switches to MAX above a count of 63; the lore always states the current radius,
        // e.g. 64 gives 150 blocks.
        if (s5.method_7909() == class_1802.field_8137) {
            val lore = mutableListOf<class_2561>()
            val name: class_2561

            when {
                // The plain name carries no number; the radius appears only in the lore lines
                // below.
                ogOrbGlowingRange <= 63 -> {
                    name = class_2561.method_43470("Portée de surbrillance :").method_27695(class_124.field_1078, class_124.field_1056)
                }
                else -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Portée de surbrillance : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                        .method_10852(class_2561.method_43470(" MAX ").method_27695(class_124.field_1061, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                }
            }

            // The radius sentence is split over four lore lines, with the number embedded in the
            // third line.
            lore.add(class_2561.method_43470("Les ennemis qui se").method_27692(class_124.field_1060))
            lore.add(class_2561.method_43470("trouvent à moins de ").method_27692(class_124.field_1060))
            val blockCountWithFx = class_2561.method_43473().apply {
                method_10852(class_2561.method_43470("$orbGlowingRange blocks "))
                method_10852(class_2561.method_43470("auront un ").method_27692(class_124.field_1060))
            }
            lore.add(blockCountWithFx)
            lore.add(class_2561.method_43470("effet de surbrillance").method_27692(class_124.field_1060))


            s5.method_57379(class_9334.field_49631, name)
            s5.method_57379(class_9334.field_49632, class_9290(lore))
            s5.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
        }

        // --- ITEM 7: Sound ---
        val s7 = be.method_5438(7)
        // The three lore lines list distances from loudest to quietest, and the highlighted one
        // marks the current level. Any level other than 1 or 2, including 0, takes the MAX form
        // that highlights 5 blocks.
        if (s7.method_7909() == class_1802.field_8137) {
            val lore = mutableListOf<class_2561>()
            val name: class_2561

            when (orbSound) {
                1 -> {
                    name = class_2561.method_43470("Discrétion sonore :").method_27695(class_124.field_1078, class_124.field_1056)
                    lore.add(class_2561.method_43470("30 blocks").method_27692(class_124.field_1065))
                    lore.add(class_2561.method_43470("15 blocks").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("5 blocks").method_27692(class_124.field_1063))
                }
                2 -> {
                    name = class_2561.method_43470("Discrétion sonore :").method_27695(class_124.field_1078, class_124.field_1056)
                    lore.add(class_2561.method_43470("30 blocks").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("15 blocks").method_27692(class_124.field_1054))
                    lore.add(class_2561.method_43470("5 blocks").method_27692(class_124.field_1063))
                }
                else -> {
                    name = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Discrétion sonore : ").method_27695(class_124.field_1078, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                        .method_10852(class_2561.method_43470(" MAX ").method_27695(class_124.field_1061, class_124.field_1056))
                        .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                    lore.add(class_2561.method_43470("30 blocks").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("15 blocks").method_27692(class_124.field_1063))
                    lore.add(class_2561.method_43470("5 blocks").method_27692(class_124.field_1060))
                }
            }
            s7.method_57379(class_9334.field_49631, name)
            s7.method_57379(class_9334.field_49632, class_9290(lore))
            s7.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
        }

        // --- ITEM 4: Orbe magique ---
        val s4 = be.method_5438(4)
        // The core gets a summary of every upgrade, built from the same counts and tier limits as
        // the individual labels.
        if (s4.method_7909() == class_1802.field_8207) {
            val name = class_2561.method_43473()
                .method_10852(class_2561.method_43470("       ").method_27695(class_124.field_1061, class_124.field_1056))
                .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                .method_10852(class_2561.method_43470(" Orbe magique ").method_27695(class_124.field_1075, class_124.field_1056))
                .method_10852(class_2561.method_43470("0").method_27695(class_124.field_1061, class_124.field_1056).method_27694 { it.method_36141(true) })
                .method_10852(class_2561.method_43470("       ").method_27695(class_124.field_1061, class_124.field_1056))

            val lore = mutableListOf<class_2561>()

            // --- Affichage de l'erreur condition de base ---
            if (teamId == 0) {
                // Shown when no configured base is within the 100-block distance used by
                // getTeamId, which is the only case where a structured orb without a core still
                // reaches this code.
                lore.add(class_2561.method_43470("ERREUR : Aucune base à moins de 100 blocks").method_27695(class_124.field_1061, class_124.field_1067))
            }
            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Portée : ").method_27695(class_124.field_1078, class_124.field_1056))
                .method_10852(class_2561.method_43470("$orbRange blocks").method_27695(class_124.field_1064, class_124.field_1056)))

            // Same thresholds as applyMult: 64 or more is x2, 32 to 63 is x1.5, and below that x1.
            val eco = if (ogOrbRange >= 64) "x2" else if (ogOrbRange >= 32) "x1.5" else "x1"
            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Valeur des ressources $eco").method_27692(class_124.field_1060)))

            val owColor = class_124.field_1060
            // The Overworld always shows as enabled, while each other world turns from one colour
            // to the other at the same level gates as the effect code.
            val neColor = if (orbDimension >= 2) class_124.field_1060 else class_124.field_1061
            val enColor = if (orbDimension >= 3) class_124.field_1060 else class_124.field_1061
            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Dimensions : ").method_27695(class_124.field_1078, class_124.field_1056))
                .method_10852(class_2561.method_43470("Over. ").method_27695(owColor, class_124.field_1056))
                .method_10852(class_2561.method_43470("Nether ").method_27695(neColor, class_124.field_1056))
                .method_10852(class_2561.method_43470("End").method_27695(enColor, class_124.field_1056)))

            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Surbrillance : ").method_27695(class_124.field_1078, class_124.field_1056))
                .method_10852(class_2561.method_43470("$orbGlowingRange blocks").method_27695(class_124.field_1064, class_124.field_1056)))

            // Same 3-per-level capping as the storage label. Colour marks level 0, exactly 5, or
            // anything else, so a level above 5 shows 15 slots in the intermediate colour.
            val slots = (storageLevel * 3).coerceAtMost(15)
            val storageColor = when(storageLevel) {
                0 -> class_124.field_1061; 5 -> class_124.field_1060; else -> class_124.field_1065
            }
            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Stockage : ").method_27695(class_124.field_1078, class_124.field_1056))
                .method_10852(class_2561.method_43470("$slots slots").method_27695(storageColor, class_124.field_1056)))

            // Unlike the sound upgrade label, this summary has a separate entry for level 0 (100
            // blocks); level 3 and above all read 5 blocks.
            val soundVal = when(orbSound) {
                0 -> "100 blocks"
                1 -> "30 blocks"
                2 -> "15 blocks"
                else -> "5 blocks"
            }
            val soundColor = when(orbSound) {
                0 -> class_124.field_1061
                1 -> class_124.field_1065
                2 -> class_124.field_1054
                else -> class_124.field_1060
            }
            lore.add(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Bruit : ").method_27695(class_124.field_1078, class_124.field_1056))
                .method_10852(class_2561.method_43470(soundVal).method_27695(soundColor, class_124.field_1056)))

            s4.method_57379(class_9334.field_49631, name)
            s4.method_57379(class_9334.field_49632, class_9290(lore))
            s4.method_57379(class_9334.field_49628, class_9279.method_57456(class_2487().apply {
                method_10582("tag", "orb_component")
            }))
            // Only the core stack also gets component class_9334.field_49641 set to true.
            s4.method_57379(class_9334.field_49641, true)
        }
    }
}
