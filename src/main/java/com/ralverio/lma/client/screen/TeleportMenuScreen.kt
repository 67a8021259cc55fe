/*
 * Client screen that lists teleport destinations: the arena, the subarena, then one button per
 * base in the list it is given, or a single inactive button when that list is empty. Building the
 * screen creates every button and tooltip, and each tooltip's cost lines depend on whether the
 * player carries a super echo shard at that moment. A click sends a teleport request through
 * Networking with the destination id, plus the base index for bases, and closes the screen. A
 * separate refresh method recolours the labels from the player's position, reading the button
 * fields and baseButtons that the build step filled.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.Items
import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.loop.tp.EchoShardTeleport
import com.ralverio.lma.net.Networking

import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_7919

/**
 * `bases` is fixed for the screen's lifetime, and both the order of the base buttons and the index
 * sent on click follow its order.
 */
class TeleportMenuScreen(
    private val bases: List<Networking.BaseInfo>
) : class_437(class_2561.method_43470("Menu de Téléportation")) {

    /**
     * Assigned during building and still null if building returned early, which is why the refresh
     * method reaches them through safe calls.
     */
    private var arenaButton: class_4185? = null
    private var subarenaButton: class_4185? = null
    /**
     * Holds only the real base buttons, so it stays empty when `bases` is empty and the lone
     * inactive button is never recoloured.
     */
    private val baseButtons = mutableListOf<BaseButtonInfo>()

    /**
     * Centre used by the arena proximity check in the refresh method.
     */
    private val arenaOrigin = class_243(0.0, 75.0, 0.0)
    private val subarenaOrigin = class_243(0.0, 44.0, 0.0)

    /**
     * Keeps a base's position, dimension id and list index beside its button, so the refresh can
     * rebuild the label and distance check without going back to `bases`.
     */
    private class BaseButtonInfo(
        val button: class_4185,
        val x: Double,
        val y: Double,
        val z: Double,
        val dimension: String,
        val index: Int
    )

    /**
     * Builds all widgets top to bottom, 26 pixels apart, so a 22-pixel button leaves a 4-pixel
     * gap.
     */
    override fun method_25426() {
        super.method_25426()
        // Without a client or player nothing is built, so the button fields stay null and
        // baseButtons stays empty.
        val client = this.field_22787 ?: return
        val player = client.field_1724 ?: return
        val centerX = field_22789 / 2
        // With a screen height of 240, startY is 76, the subarena row is at 102, the first base at
        // 128 and the second at 154.
        val startY = field_22790 / 2 - 44
        val buttonWidth = 200
        val buttonHeight = 22

        // Bouton Arène
        arenaButton = method_37063(
            class_4185.method_46430(buildArenaLabel(false)) {
                // The request carries only the destination id; the screen closes right after
                // sending it.
                Networking.sendTeleportMenuRequest(EchoShardTeleport.Destination.ARENA.id)
                this.method_25419()
            }.method_46434(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight).method_46431()
        )
        
        // Tooltip pour Arène
        val arenaLines = mutableListOf<class_2561>()
        arenaLines.add(
            class_2561.method_43473()
                .method_10852(class_2561.method_43470("Téléportation à l'Arène").method_27692(class_124.field_1076))
        )
        // A super echo shard anywhere on the player replaces the shard-plus-level lines with a
        // single super-shard cost line.
        if (hasOneSuperEchoShard(player)) {
            arenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Super éclat d'écho").method_27692(class_124.field_1054))
            )
        } else {
            arenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Éclat d'écho").method_27692(class_124.field_1054))
            )
            arenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Niveau").method_27692(class_124.field_1054))
            )
        }
        arenaLines.add(
            class_2561.method_43473().method_10852(class_2561.method_43470("Arène : ").method_27692(class_124.field_1076))
                .method_10852(class_2561.method_43470("0 76 40").method_27692(class_124.field_1060))
        )
        // Tooltips are set once here, and the refresh never touches them, so the cost lines keep
        // showing the inventory as it was when the screen was built.
        arenaButton?.method_47400(multilineTooltip(*arenaLines.toTypedArray()))

        // Bouton Subarena
        subarenaButton = method_37063(
            class_4185.method_46430(buildSubarenaLabel(false)) {
                Networking.sendTeleportMenuRequest(EchoShardTeleport.Destination.SUBARENA.id)
                this.method_25419()
            }.method_46434(centerX - buttonWidth / 2, startY + 26, buttonWidth, buttonHeight).method_46431()
        )
        
        // Tooltip pour Subarena
        val subarenaLines = mutableListOf<class_2561>()
        subarenaLines.add(
            class_2561.method_43473()
                .method_10852(class_2561.method_43470("Téléportation à la ").method_27692(class_124.field_1076))
                .method_10852(class_2561.method_43470("Subarena").method_27692(class_124.field_1064))
        )
        if (hasOneSuperEchoShard(player)) {
            subarenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Super éclat d'écho").method_27692(class_124.field_1054))
            )
        } else {
            subarenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                    .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Éclat d'écho").method_27692(class_124.field_1054))
            )
            subarenaLines.add(
                class_2561.method_43473().method_10852(class_2561.method_43470("2 ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470("Niveaux").method_27692(class_124.field_1054))
            )
        }
        subarenaLines.add(
            class_2561.method_43473().method_10852(class_2561.method_43470("Subarena").method_27692(class_124.field_1064))
        )
        subarenaButton?.method_47400(multilineTooltip(*subarenaLines.toTypedArray()))

        // Boutons Bases - Chaque base a son propre bouton
        baseButtons.clear()
        // Base rows start below the arena and subarena rows, and base i sits at firstBaseY + 26 *
        // i.
        val firstBaseY = startY + 52
        if (bases.isEmpty()) {
            // Si aucune base, créer un bouton unique désactivé
            val baseButton = method_37063(
                class_4185.method_46430(class_2561.method_43470("Base").method_27692(class_124.field_1061)) {
                }.method_46434(centerX - buttonWidth / 2, firstBaseY, buttonWidth, buttonHeight).method_46431()
            )
            // The button has an empty click action and is marked inactive, and only its tooltip
            // explains that no base exists.
            baseButton.field_22763 = false
            baseButton.method_47400(class_7919.method_47407(class_2561.method_43470("Aucune base enregistrée")))
        } else {
            // Créer un bouton séparé pour chaque base
            bases.forEachIndexed { index, base ->
                val baseY = firstBaseY + index * 26
                // Keeps the part after the first colon, so "minecraft:the_nether" gives
                // "the_nether"; an id without a colon is kept whole.
                val dimShort = base.dimension.substringAfter(":")
                // A single base is labelled just "Base", while several get a number and dimension,
                // such as "Base 2 (the_nether)".
                val baseLabel = if (bases.size == 1) {
                    class_2561.method_43470("Base").method_27692(class_124.field_1054)
                } else {
                    class_2561.method_43470("Base ${index + 1} ($dimShort)").method_27692(class_124.field_1054)
                }
                
                val baseButton = method_37063(
                    class_4185.method_46430(baseLabel) {
                        // The index is the base's position in `bases`, sent with the BASE
                        // destination id.
                        Networking.sendTeleportMenuRequest(EchoShardTeleport.Destination.BASE.id, index)
                        this.method_25419()
                    }.method_46434(centerX - buttonWidth / 2, baseY, buttonWidth, buttonHeight).method_46431()
                )
                
                // Tooltip pour cette base
                val coordsText = "${"%.1f".format(base.x)} ${"%.1f".format(base.y)} ${"%.1f".format(base.z)} ($dimShort)"
                val baseLines = mutableListOf<class_2561>()
                baseLines.add(
                    class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Téléportation à votre ").method_27692(class_124.field_1076))
                        .method_10852(class_2561.method_43470(if (bases.size == 1) "Base" else "Base ${index + 1}").method_27692(class_124.field_1060))
                )
                if (hasOneSuperEchoShard(player)) {
                    baseLines.add(
                        class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                            .method_10852(class_2561.method_43470("Super éclat d'écho").method_27692(class_124.field_1054))
                    )
                } else {
                    baseLines.add(
                        class_2561.method_43473().method_10852(class_2561.method_43470("Coût : ").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470("1 ").method_27692(class_124.field_1060))
                            .method_10852(class_2561.method_43470("Éclat d'écho").method_27692(class_124.field_1054))
                    )
                    baseLines.add(
                        class_2561.method_43473().method_10852(class_2561.method_43470("2 ").method_27692(class_124.field_1060))
                            .method_10852(class_2561.method_43470("Niveaux").method_27692(class_124.field_1054))
                    )
                }
                // For a base at 12.0, 64.5, -3.0 in "minecraft:overworld", this line reads "12.0
                // 64.5 -3.0 (overworld)".
                baseLines.add(
                    class_2561.method_43473().method_10852(class_2561.method_43470(coordsText).method_27692(class_124.field_1080))
                )
                baseButton.method_47400(multilineTooltip(*baseLines.toTypedArray()))
                
                // Registered here so the refresh method can recolour this button later.
                baseButtons.add(BaseButtonInfo(baseButton, base.x, base.y, base.z, base.dimension, index))
            }
        }
    }

    /**
     * Recomputes every label on each call from the player's current position and dimension.
     */
    override fun method_25393() {
        super.method_25393()
        val client = this.field_22787 ?: return
        val player = client.field_1724 ?: return
        val playerPos = class_243(player.method_23317(), player.method_23318(), player.method_23321())
        // Null when there is no world, and then no dimension comparison matches, so no label gets
        // the warning formatting.
        val currentDim = this.field_22787?.field_1687?.method_27983()

        // Arène : rouge si trop proche (< 100 blocs) et qu'on est dans l'Overworld
        val isInArena = currentDim == class_1937.field_25179 && isTooClose(playerPos, arenaOrigin, 100.0)
        // The arena warns only in the dimension class_1937.field_25179 and within 100 blocks of
        // arenaOrigin.
        arenaButton?.method_25355(buildArenaLabel(isInArena))

        // Subarena : rouge si on est dans la dimension subarena
        val isInSubarena = currentDim == Vars.SUBARENA_DIMENSION
        // The subarena warns whenever the player is in that dimension, whatever the distance.
        subarenaButton?.method_25355(buildSubarenaLabel(isInSubarena))

        // Bases : rouge si on est dans la même dimension et à moins de 100 blocs, jaune sinon
        val currentDimId = this.field_22787?.field_1687?.method_27983()?.method_29177()?.toString()
        // Only base buttons built from a non-empty `bases` are visited.
        baseButtons.forEach { baseInfo ->
            val basePos = class_243(baseInfo.x, baseInfo.y, baseInfo.z)
            // Compares the full string id, such as "minecraft:overworld", against the dimension
            // string stored for the base.
            val isInSameDim = currentDimId == baseInfo.dimension
            val isInBase = isInSameDim && isTooClose(playerPos, basePos, 100.0)
            
            val dimShort = baseInfo.dimension.substringAfter(":")
            // Rebuilds the same text as the build step, since baseButtons.size matches bases.size
            // whenever this list is non-empty.
            val baseLabel = if (baseButtons.size == 1) "Base" else "Base ${baseInfo.index + 1} ($dimShort)"
            
            baseInfo.button.method_25355(
                if (isInBase) {
                    class_2561.method_43470(baseLabel).method_27692(class_124.field_1061)
                } else {
                    class_2561.method_43470(baseLabel).method_27692(class_124.field_1054)
                }
            )
        }
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        super.method_25394(context, mouseX, mouseY, deltaTicks)
        // Draws the screen title centred, 22 pixels above the arena button's top edge.
        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, field_22790 / 2 - 66, -1)
    }

    /**
     * Returns true on the first match and checks both hands before scanning the inventory.
     */
    private fun hasOneSuperEchoShard(player: class_1657): Boolean {
        // Check main hand and off hand first
        val main = player.method_5998(class_1268.field_5808)
        if (main.method_7909() == Items.SUPER_ECHO_SHARD) return true
        val off = player.method_5998(class_1268.field_5810)
        if (off.method_7909() == Items.SUPER_ECHO_SHARD) return true

        // Fallback to checking whole inventory
        val inv = player.method_31548()
        val size = inv.method_5439()
        // Walks every slot the inventory reports, so a single shard in any slot is enough.
        for (i in 0 until size) {
            val stack = inv.method_5438(i)
            if (stack.method_7909() == Items.SUPER_ECHO_SHARD) return true
        }
        return false
    }

    override fun method_25421(): Boolean = false

    /**
     * Passing true gives the warning formatting the refresh uses when the player is already at
     * that destination.
     */
    private fun buildArenaLabel(warn: Boolean): class_2561 =
        if (warn) class_2561.method_43470("Arène").method_27692(class_124.field_1061)
        else class_2561.method_43470("Arène").method_27692(class_124.field_1076)

    private fun buildSubarenaLabel(warn: Boolean): class_2561 =
        if (warn) class_2561.method_43470("Subarena").method_27692(class_124.field_1061)
        else class_2561.method_43470("Subarena").method_27692(class_124.field_1064)

    private fun buildBaseLabel(warn: Boolean): class_2561 =
        if (warn) class_2561.method_43470("Base").method_27692(class_124.field_1061)
        else class_2561.method_43470("Base").method_27692(class_124.field_1054)

    /**
     * Compares squared distances, so no square root is needed: with radius 100 the limit is 10000,
     * and a player at 60, 75, 80 from arenaOrigin gives 3600 + 0 + 6400 = 10000, which is not
     * strictly less and therefore not too close.
     */
    private fun isTooClose(player: class_243, target: class_243, radius: Double): Boolean {
        return player.method_1025(target) < radius * radius
    }

    /**
     * Places a newline only between lines, so three lines become line0, newline, line1, newline,
     * line2; a single line gets no separator and no lines give an empty tooltip.
     */
    private fun multilineTooltip(vararg lines: class_2561): class_7919 {
        val text = class_2561.method_43473()
        lines.forEachIndexed { index, line ->
            if (index > 0) {
                text.method_10852(class_2561.method_43470("\n"))
            }
            text.method_10852(line)
        }
        return class_7919.method_47407(text)
    }
}
