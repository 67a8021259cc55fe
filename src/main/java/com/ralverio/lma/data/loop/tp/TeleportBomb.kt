/*
 * Runs a countdown for every armed teleportation bomb item lying in a world, and when it reaches
 * zero sends each living player inside its radius to the base that BaseConfigManager returns for
 * them. tick visits every world of the server. For each world, tickWorld removes labels whose bomb
 * is gone, then updates the chunks held loaded around armed bombs, then advances each armed bomb
 * by one tick, where a sneaking player nearby can defuse it. A bomb's remaining cooldown, label
 * UUID and defusal progress live in its item stack's custom data. activeDisplays and
 * forceLoadedChunks are the only state kept in this object, and every world shares them.
 */
package com.ralverio.lma.data.loop.tp

import com.ralverio.lma.Items
import com.ralverio.lma.data.loop.BaseConfigManager
import java.util.UUID
import net.minecraft.class_124
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1299
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_5321
import net.minecraft.class_8113
import net.minecraft.class_9279
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

/**
 * Being an object, its two plain maps exist once for the whole server and are touched only through
 * tick.
 */
object TeleportBomb {
    /**
     * Maps a bomb item entity's UUID to the UUID of the text display floating above it. An entry
     * is written on every tick an armed bomb is processed. It is dropped when the bomb defuses or
     * detonates, when it stops being a live bomb, or when its label is found in a world where the
     * bomb isn't.
     */
    private val activeDisplays = mutableMapOf<UUID, UUID>()
    /**
     * For each world key, holds the packed chunk positions forced loaded on the previous tick, so
     * each tick can force only newly needed chunks and release only those no longer covered.
     */
    private val forceLoadedChunks = mutableMapOf<class_5321<class_1937>, MutableSet<Long>>()

    /**
     * Puts x in the high 32 bits and z in the low 32, masking z first so a negative z doesn't
     * sign-extend over x. Example: x = -1, z = -2 gives 0xFFFFFFFF_FFFFFFFE.
     */
    private fun packChunkPos(x: Int, z: Int): Long {
        return (x.toLong() shl 32) or (z.toLong() and 0xFFFFFFFFL)
    }

    /**
     * The arithmetic shift keeps the sign, so 0xFFFFFFFF_FFFFFFFE yields -1 again.
     */
    private fun unpackChunkX(packed: Long): Int {
        return (packed shr 32).toInt()
    }

    /**
     * Keeps the low 32 bits, and toInt reads them as signed, so the same example gives -2 back.
     */
    private fun unpackChunkZ(packed: Long): Int {
        return (packed and 0xFFFFFFFFL).toInt()
    }

    /**
     * Rounds the tick count up to whole seconds of 20 ticks, then splits it into minutes and
     * seconds. For example, 1 tick shows 00:01, 600 ticks show 00:30, and 1201 ticks round to 61
     * s, shown as 01:01. Anything from -19 to 0 shows 00:00, and minutes are never folded into
     * hours.
     */
    private fun formatTicksToTime(ticks: Int): String {
        val totalSeconds = (ticks + 19) / 20
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * The price is a base from bomb_range plus an extra from bomb_timer, both read from the
     * stack's custom data component; a stack without that component costs 0. Missing tags default
     * to range 16 and timer 1. Example: range 64 with timer 3 gives 20 + 20 = 40, and the defaults
     * give 5 + 40 = 45.
     */
    fun getBombPrice(stack: class_1799): Int {
        val component = stack.method_58694(class_9334.field_49628) ?: return 0
        val nbt = component.method_57461()
        val range = if (nbt.method_10545("bomb_range")) nbt.method_10550("bomb_range").orElse(16) else 16
        val timer = if (nbt.method_10545("bomb_timer")) nbt.method_10583("bomb_timer").orElse(1f) else 1f

        // Ranges other than the five listed fall back to the 16-block price of 5.
        val basePrice = when (range) {
            16 -> 5
            32 -> 10
            64 -> 20
            128 -> 30
            256 -> 50
            else -> 5
        }

        // The timer is matched by exact float equality, so only these six values add anything. Any
        // other timer adds 0, so range 32 with timer 4 costs 10.
        val durationExtra = when (timer) {
            10f -> 5
            5f -> 10
            3f -> 20
            2f -> 30
            1f -> 40
            0.5f -> 50
            else -> 0
        }

        return basePrice + durationExtra
    }

    /**
     * Meant to run once per server tick. Each world is handled on its own, but both maps are
     * shared by all of them.
     */
    fun tick(server: MinecraftServer) {
        for (world in server.method_3738()) {
            tickWorld(world)
        }
    }

    private fun tickWorld(world: class_3218) {
        // Collects living item entities whose stack is a teleportation bomb, armed or not. This
        // one list drives label cleanup, chunk forcing and the countdown below.
        val bombItems = world.method_18198(class_1299.field_6052) {
            it.method_5805() && it.method_6983().method_31574(Items.TELEPORTATION_BOMB)
        }

        // Holds the UUIDs of bombs still alive here, used to tell which tracked labels have lost
        // their bomb.
        val currentBombUuids = bombItems.map { it.method_5667() }.toSet()

        val toRemove = mutableListOf<UUID>()
        // Removals are gathered in toRemove and applied after the loop, because entries can't be
        // removed from activeDisplays while it is being iterated.
        for ((itemUuid, displayUuid) in activeDisplays) {
            val itemEnt = world.method_66347(itemUuid)
            // Here the bomb entity is found in this world but is missing from the live-bomb list,
            // because it is no longer alive or its stack is no longer a bomb. Its label is removed
            // and the entry dropped.
            if (itemEnt != null && !currentBombUuids.contains(itemUuid)) {
                val displayEnt = world.method_66347(displayUuid)
                displayEnt?.method_31472()
                toRemove.add(itemUuid)
                continue
            }
            // The bomb may live in another world: only forget it once its display is found here
            if (itemEnt == null) {
                val displayEnt = world.method_66347(displayUuid)
                if (displayEnt != null) {
                    displayEnt.method_31472()
                    toRemove.add(itemUuid)
                }
            }
        }
        for (it in toRemove) {
            activeDisplays.remove(it)
        }

        // Keep the chunks covered by each armed bomb's range loaded
        val worldKey = world.method_27983()
        // The set is created empty the first time this world is seen. It is the same set that is
        // refilled in place at the end of this block.
        val previouslyForced = forceLoadedChunks.getOrPut(worldKey) { mutableSetOf() }

        // Only bombs whose bomb_tp equals 1 count as armed, both here and in the countdown loop.
        val currentlyShouldForce = mutableSetOf<Long>()
        for (bomb in bombItems) {
            val stack = bomb.method_6983()
            // A bomb whose stack has no custom data component forces no chunks.
            val component = stack.method_58694(class_9334.field_49628) ?: continue
            val nbt = component.method_57461()
            if (nbt.method_10545("bomb_tp") && nbt.method_10550("bomb_tp").orElse(0) == 1) {
                val range = if (nbt.method_10545("bomb_range")) nbt.method_10550("bomb_range").orElse(16) else 16
                // Shifting block coordinates right by 4 gives chunk coordinates, rounding toward
                // negative infinity, so block -1 lands in chunk -1.
                val bombChunkX = bomb.method_24515().method_10263() shr 4
                val bombChunkZ = bomb.method_24515().method_10260() shr 4
                // The chunk radius is range/16 rounded up. Range 16 gives 1, a 3x3 square of 9
                // chunks; range 20 gives 2; range 256 gives 16, a 33x33 square of 1089 chunks.
                // Overlapping squares of several bombs merge in the set.
                val chunkRadius = (range + 15) / 16

                for (dx in -chunkRadius..chunkRadius) {
                    for (dz in -chunkRadius..chunkRadius) {
                        currentlyShouldForce.add(packChunkPos(bombChunkX + dx, bombChunkZ + dz))
                    }
                }
            }
        }

        // Only chunks not already forced on the last tick are forced now, so a chunk held across
        // ticks isn't forced again.
        for (packed in currentlyShouldForce) {
            if (!previouslyForced.contains(packed)) {
                val cx = unpackChunkX(packed)
                val cz = unpackChunkZ(packed)
                world.method_17988(cx, cz, true)
            }
        }

        // Chunks forced on the last tick but no longer covered by any armed bomb are released.
        // With no armed bomb left, every chunk this world had forced is released.
        for (packed in previouslyForced) {
            if (!currentlyShouldForce.contains(packed)) {
                val cx = unpackChunkX(packed)
                val cz = unpackChunkZ(packed)
                world.method_17988(cx, cz, false)
            }
        }

        // Refilling in place keeps the map entry the same set, now holding this tick's chunks.
        previouslyForced.clear()
        previouslyForced.addAll(currentlyShouldForce)

        // Returning only after the chunk update lets chunks be released even on the tick after the
        // last bomb has vanished.
        if (bombItems.isEmpty()) return

        for (bomb in bombItems) {
            val stack = bomb.method_6983()
            val component = stack.method_58694(class_9334.field_49628) ?: continue
            val nbt = component.method_57461()

            // Unarmed bombs are skipped entirely, so they get no label and no countdown.
            if (nbt.method_10545("bomb_tp") && nbt.method_10550("bomb_tp").orElse(0) == 1) {
                val range = if (nbt.method_10545("bomb_range")) nbt.method_10550("bomb_range").orElse(16) else 16
                val timer = if (nbt.method_10545("bomb_timer")) nbt.method_10583("bomb_timer").orElse(1f) else 1f
                // A stored bomb_cooldown holds the ticks left from earlier ticks. Without it, the
                // first armed tick takes the total from bomb_timer: 10 gives 12000 ticks and 1
                // gives 600. Unlisted timers use timer * 1200, so 4 gives 4800. A stored tag that
                // can't be read as an int becomes -1, which after the decrement is already below
                // zero and detonates on that same tick.
                var cooldown = if (nbt.method_10545("bomb_cooldown")) {
                    nbt.method_10550("bomb_cooldown").orElse(-1)
                } else {
                    when (timer) {
                        10f -> 12000
                        5f -> 6000
                        3f -> 3600
                        2f -> 1200
                        1f -> 600
                        0.5f -> 300
                        else -> (timer * 60 * 20).toInt()
                    }
                }

                // Pull other bombs within range onto this one
                val rangeDouble = range.toDouble()
                // Every other live bomb item within range of this one, armed or not, is moved onto
                // this bomb's position. Distance is compared squared, so the test covers a sphere.
                // Bombs are handled in list order, so a bomb moved by an earlier one can be moved
                // again by a later one.
                val otherBombs = world.method_18198(class_1299.field_6052) { other ->
                    other.method_5805() && other != bomb && other.method_6983().method_31574(Items.TELEPORTATION_BOMB) &&
                    (other.method_23317() - bomb.method_23317()) * (other.method_23317() - bomb.method_23317()) +
                    (other.method_23318() - bomb.method_23318()) * (other.method_23318() - bomb.method_23318()) +
                    (other.method_23321() - bomb.method_23321()) * (other.method_23321() - bomb.method_23321()) <= rangeDouble * rangeDouble
                }
                for (other in otherBombs) {
                    other.method_5814(bomb.method_23317(), bomb.method_23318(), bomb.method_23321())
                }

                // The player list is fetched once per bomb and reused for the defuser, the
                // warnings and the detonation.
                val players = world.method_18456()
                // The defuser is the nearest living, sneaking player within 2 blocks. When several
                // qualify, minByOrNull picks the smallest squared distance, and null means nobody
                // is defusing.
                val playerWithinRangeToDesarm = players.filter { player ->
                    player.method_5805() && player.method_5715() &&
                    (player.method_23317() - bomb.method_23317()) * (player.method_23317() - bomb.method_23317()) +
                    (player.method_23318() - bomb.method_23318()) * (player.method_23318() - bomb.method_23318()) +
                    (player.method_23321() - bomb.method_23321()) * (player.method_23321() - bomb.method_23321()) <= 2.0 * 2.0
                }.minByOrNull { player ->
                    (player.method_23317() - bomb.method_23317()) * (player.method_23317() - bomb.method_23317()) +
                    (player.method_23318() - bomb.method_23318()) * (player.method_23318() - bomb.method_23318()) +
                    (player.method_23321() - bomb.method_23321()) * (player.method_23321() - bomb.method_23321())
                }

                // These three calls run again on every tick the bomb stays armed, not only once.
                bomb.method_6982(1000)
                // Progress grows by one per tick while a defuser is present, and its tag is
                // removed on the first tick without one, so defusing needs 200 consecutive ticks.
                // The local stays 0 when nobody qualifies.
                var defusalProgress = 0
                if (playerWithinRangeToDesarm != null) {
                    defusalProgress = nbt.method_10550("defusal_progress").orElse(0) + 1
                    nbt.method_10569("defusal_progress", defusalProgress)
                } else if (nbt.method_10545("defusal_progress")) {
                    nbt.method_10551("defusal_progress")
                }

                bomb.method_35190()
                bomb.method_5684(true)

                var displayEntity: class_8113.class_8123? = null
                // The label's UUID is kept in the stack data as two longs, so the same label is
                // found again on later ticks. If it is missing or the entity isn't a text display,
                // a new one is created.
                if (nbt.method_10545("display_uuid_most") && nbt.method_10545("display_uuid_least")) {
                    val most = nbt.method_10537("display_uuid_most").orElse(0L)
                    val least = nbt.method_10537("display_uuid_least").orElse(0L)
                    val displayUuid = UUID(most, least)
                    val ent = world.method_66347(displayUuid)
                    if (ent is class_8113.class_8123) {
                        displayEntity = ent
                    }
                }

                if (displayEntity == null) {
                    // A new label spawns 0.6 blocks above the bomb. Its UUID is written into nbt,
                    // which reaches the stack when the data is stored together with the cooldown
                    // below.
                    val textDisplay = class_8113.class_8123(class_1299.field_42457, world)
                    textDisplay.method_5814(bomb.method_23317(), bomb.method_23318() + 0.6, bomb.method_23321())
                    textDisplay.method_48847(class_8113.class_8114.field_42409)
                    world.method_8649(textDisplay)
                    displayEntity = textDisplay

                    nbt.method_10544("display_uuid_most", textDisplay.method_5667().mostSignificantBits)
                    nbt.method_10544("display_uuid_least", textDisplay.method_5667().leastSignificantBits)
                    // The entry is recorded in both branches, so the cleanup at the top of the
                    // tick knows which label belongs to which bomb.
                    activeDisplays[bomb.method_5667()] = textDisplay.method_5667()
                } else {
                    activeDisplays[bomb.method_5667()] = displayEntity.method_5667()
                }

                // The label is moved on every tick, so it follows the bomb as it moves or is
                // pulled.
                displayEntity.method_5814(bomb.method_23317(), bomb.method_23318() + 0.6, bomb.method_23321())

                // Ten seconds of sneaking next to the bomb defuses it
                if (defusalProgress >= 10 * 20) {
                    // The returned item is built from stack.method_7972() with the countdown,
                    // label and progress tags stripped. bomb_tp, bomb_range and bomb_timer stay,
                    // so if the item is dropped again it starts a fresh countdown from bomb_timer.
                    val defusedStack = stack.method_7972()
                    val defusedComponent = defusedStack.method_58694(class_9334.field_49628)

                    if (defusedComponent != null) {
                        val defusedNbt = defusedComponent.method_57461()
                        defusedNbt.method_10551("bomb_cooldown")
                        defusedNbt.method_10551("display_uuid_most")
                        defusedNbt.method_10551("display_uuid_least")
                        defusedNbt.method_10551("defusal_progress")
                        defusedStack.method_57379(class_9334.field_49628, class_9279.method_57456(defusedNbt))
                    }

                    if (playerWithinRangeToDesarm != null) {
                        // When the inventory call returns false, the item is handed to method_7328
                        // instead.
                        if (!playerWithinRangeToDesarm.method_31548().method_7394(defusedStack)) {
                            playerWithinRangeToDesarm.method_7328(defusedStack, false)
                        }
                        playerWithinRangeToDesarm.method_7353(
                            class_2561.method_43470("Bombe de Téléportation désamorcée avec succès !")
                                .method_27692(class_124.field_1060),
                            true,
                        )
                    }

                    world.method_43128(
                        null,
                        bomb.method_23317(),
                        bomb.method_23318(),
                        bomb.method_23321(),
                        class_3417.field_14559,
                        class_3419.field_15245,
                        1f,
                        1.0f,
                    )

                    // Label and bomb are removed and the entry dropped. The continue skips the
                    // countdown, so a defused bomb never detonates on the same tick.
                    displayEntity.method_31472()
                    bomb.method_31472()
                    activeDisplays.remove(bomb.method_5667())
                    continue
                }

                // The cooldown counts ticks. It drops by one per tick and is written back together
                // with the label UUID and defusal progress, so the next tick resumes from here.
                cooldown--
                nbt.method_10569("bomb_cooldown", cooldown)
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))

                // With 1 or more ticks left the bomb shows its countdown; at 0 or below it
                // detonates.
                if (cooldown > 0) {
                    val magentaDust = class_2390(
                        0xFF00FF,
                        1.0f
                    )
                    world.method_65096(
                        magentaDust,
                        bomb.method_23317(),
                        bomb.method_23318() + 0.2,
                        bomb.method_23321(),
                        2,
                        0.2,
                        0.2,
                        0.2,
                        0.01,
                    )

                    val redDust = class_2390(
                        0xFF0000,
                        1.0f
                    )
                    world.method_65096(
                        redDust,
                        bomb.method_23317(),
                        bomb.method_23318() + 1.0,
                        bomb.method_23321(),
                        2,
                        0.02,
                        0.02,
                        0.02,
                        0.01,
                    )

                    world.method_65096(
                        class_2398.field_11215,
                        bomb.method_23317(),
                        bomb.method_23318() + 0.7,
                        bomb.method_23321(),
                        3,
                        0.3,
                        0.05,
                        0.3,
                        0.01,
                    )

                    // The shown time rounds up, so 599 ticks display as 00:30.
                    val formattedTime = formatTicksToTime(cooldown)

                    val text = class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Bombe de Téléportation\n").method_27695(class_124.field_1061, class_124.field_1067))
                        .method_10852(class_2561.method_43470("Téléportation dans : ").method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470("$formattedTime\n").method_27695(class_124.field_1061, class_124.field_1067))
                        .method_10852(class_2561.method_43470("Rayon : ").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470("$range blocs").method_27692(class_124.field_1060))

                    // The defuser's name and progress are appended only while someone is defusing.
                    // For example, 50 ticks show as 2.5s / 10.0s.
                    if (defusalProgress > 0) {
                        playerWithinRangeToDesarm?.let { player ->
                            val secondsDefused = defusalProgress / 20.0
                            val formattedProgress = String.format("%.1f", secondsDefused)
                            text.method_10852(class_2561.method_43470("\nDésamorçage par ").method_27692(class_124.field_1060))
                                .method_10852(class_2561.method_43470(player.method_5477().string).method_27692(class_124.field_1075))
                                .method_10852(class_2561.method_43470(" : ").method_27692(class_124.field_1060))
                                .method_10852(class_2561.method_43470("${formattedProgress}s / 10.0s").method_27692(class_124.field_1054))
                        }
                    }

                    displayEntity.method_48911(text)

                    // Warn players in range every 5 seconds
                    if (cooldown % 100 == 0) {
                        // Warnings fall on cooldown values divisible by 100. A 600-tick bomb first
                        // counts down to 599, so players are warned at 500, 400, 300, 200 and 100
                        // ticks left.
                        val playersWithinRange = players.filter { player ->
                            player.method_5805() &&
                                    (player.method_23317() - bomb.method_23317()) * (player.method_23317() - bomb.method_23317()) +
                                    (player.method_23318() - bomb.method_23318()) * (player.method_23318() - bomb.method_23318()) +
                                    (player.method_23321() - bomb.method_23321()) * (player.method_23321() - bomb.method_23321()) <=
                                    rangeDouble * rangeDouble
                        }

                        // The warning reuses formattedTime, so it shows the same rounded-up time
                        // as the label.
                        val warningMsg =
                            class_2561.method_43473()
                                .method_10852(class_2561.method_43470("Vous êtes dans le ").method_27692(class_124.field_1075))
                                .method_10852(
                                    class_2561.method_43470("rayon de la Bombe de Téléportation").method_27692(class_124.field_1061),
                                )
                                .method_10852(class_2561.method_43470(" ! TP dans ").method_27692(class_124.field_1075))
                                .method_10852(
                                    class_2561.method_43470(formattedTime).method_27695(class_124.field_1061, class_124.field_1067),
                                )
                                .method_10852(class_2561.method_43470(" (sneaker pour désamorcer).").method_27692(class_124.field_1075))

                        for (warningPlayer in playersWithinRange) {
                            warningPlayer.method_7353(warningMsg, true)
                            // Each warned player hears the sound at their own position, at volume
                            // 10.
                            world.method_43128(
                                null,
                                warningPlayer.method_23317(),
                                warningPlayer.method_23318(),
                                warningPlayer.method_23321(),
                                class_3417.field_14793.comp_349(),
                                class_3419.field_15250,
                                10f,
                                0.5f,
                            )
                        }
                    }
                } else {
                    // At detonation every living player inside the same range sphere used for the
                    // pull is affected.
                    val playersInRange = players.filter { player ->
                        player.method_5805() &&
                        (player.method_23317() - bomb.method_23317()) * (player.method_23317() - bomb.method_23317()) +
                        (player.method_23318() - bomb.method_23318()) * (player.method_23318() - bomb.method_23318()) +
                        (player.method_23321() - bomb.method_23321()) * (player.method_23321() - bomb.method_23321()) <= rangeDouble * rangeDouble
                    }
                    for (targetPlayer in playersInRange) {
                        if (targetPlayer != null) {
                            // class_1294.field_5906 is applied for 60 ticks at amplifier 255
                            // before any teleport, so it lands even on players for whom no base is
                            // found.
                            targetPlayer.method_6092(
                                class_1293(
                                    class_1294.field_5906,
                                    60,
                                    255,
                                    true,
                                    false,
                                    true,
                                )
                            )

                            world.method_65096(
                                class_2398.field_38908,
                                targetPlayer.method_23317(),
                                targetPlayer.method_23318(),
                                targetPlayer.method_23321(),
                                1,
                                0.0, 0.0, 0.0,
                                1.0,
                            )

                            world.method_65096(
                                class_2398.field_11221,
                                targetPlayer.method_23317(),
                                targetPlayer.method_23318(),
                                targetPlayer.method_23321(),
                                20,
                                5.0, 5.0, 5.0,
                                1.0,
                            )

                            world.method_43128(
                                null,
                                targetPlayer.method_23317(),
                                targetPlayer.method_23318(),
                                targetPlayer.method_23321(),
                                class_3417.field_19197,
                                class_3419.field_15250,
                                1.0f,
                                1.0f,
                            )
                            world.method_60511(
                                null,
                                targetPlayer.method_23317(),
                                targetPlayer.method_23318(),
                                targetPlayer.method_23321(),
                                class_3417.field_15152,
                                class_3419.field_15250,
                                1.0f,
                                0.8f,
                            )
                            world.method_43128(
                                null,
                                targetPlayer.method_23317(),
                                targetPlayer.method_23318(),
                                targetPlayer.method_23321(),
                                class_3417.field_14793.comp_349(),
                                class_3419.field_15250,
                                1.0f,
                                0.5f,
                            )

                            // Only players for whom BaseConfigManager returns a base are moved.
                            // Others still get the status effect, particles and sounds but stay
                            // where they are.
                            val baseData = BaseConfigManager.getTeleportTargetBase(targetPlayer)
                            if (baseData != null) {
                                // The player is sent into the base's world at its stored
                                // coordinates, keeping their current yaw and pitch.
                                targetPlayer.method_48105(
                                    baseData.world,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    mutableSetOf(),
                                    targetPlayer.method_36454(),
                                    targetPlayer.method_36455(),
                                    true,
                                )

                                // The same particles and sounds are replayed at the destination,
                                // in the base's world, where they reach players near the base.
                                baseData.world.method_65096(
                                    class_2398.field_11220,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    2000,
                                    5.0, 5.0, 5.0,
                                    1.0,
                                )

                                baseData.world.method_65096(
                                    class_2398.field_11221,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    20,
                                    5.0, 5.0, 5.0,
                                    1.0,
                                )
                                baseData.world.method_65096(
                                    class_2398.field_38908,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    1,
                                    0.0, 0.0, 0.0,
                                    1.0,
                                )

                                baseData.world.method_43128(
                                    null,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    class_3417.field_19197,
                                    class_3419.field_15250,
                                    1.0f,
                                    1.0f,
                                )
                                baseData.world.method_60511(
                                    null,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    class_3417.field_15152,
                                    class_3419.field_15250,
                                    1.0f,
                                    0.8f,
                                )
                                baseData.world.method_43128(
                                    null,
                                    baseData.pos.field_1352,
                                    baseData.pos.field_1351,
                                    baseData.pos.field_1350,
                                    class_3417.field_14793.comp_349(),
                                    class_3419.field_15250,
                                    1.0f,
                                    0.5f,
                                )

                                targetPlayer.method_7353(
                                    class_2561.method_43470("Vous avez été impacté par l'explosion d'une Bombe de Téléportation. Vous avez été téléporté à votre Base.")
                                        .method_27692(class_124.field_1075),
                                    true,
                                )
                            }
                        }
                    }

                    // This burst at the bomb plays once per detonation, whether or not any player
                    // was in range.
                    world.method_65096(
                        class_2398.field_11220,
                        bomb.method_23317(),
                        bomb.method_23318(),
                        bomb.method_23321(),
                        2000,
                        5.0,
                        5.0,
                        5.0,
                        1.0,
                    )

                    world.method_65096(
                        class_2398.field_11221,
                        bomb.method_23317(),
                        bomb.method_23318(),
                        bomb.method_23321(),
                        20,
                        5.0,
                        5.0,
                        5.0,
                        1.0,
                    )

                    // Label and bomb are removed and the entry dropped. The chunks this bomb
                    // forced stay loaded until the next tick's chunk pass no longer finds it.
                    displayEntity.method_31472()
                    bomb.method_31472()
                    activeDisplays.remove(bomb.method_5667())
                }
            }
        }
    }
}
