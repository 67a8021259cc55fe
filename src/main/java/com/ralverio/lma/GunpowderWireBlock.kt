/*
 * Models a burnable floor wire whose STAGE value goes from 0 (unlit) through 1–24 (burning) to 25,
 * after which the block removes itself. Connection values for the four horizontal sides are worked
 * out by getWireConnection, through recalculateConnections, on placement, neighbor updates and
 * shape updates; outline shapes are built from those four values and cached. Ignition comes from
 * adjacent hot blocks, from use with one of two items, or from propagateFire. After that,
 * method_9588 advances the stage on scheduled ticks and passes fire to unlit wires or field_10375
 * blocks. Particle helpers place effects along the burning path using the same connection and
 * stage data.
 */
package com.ralverio.lma

import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_10225
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1922
import net.minecraft.class_1927
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2530
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2754
import net.minecraft.class_2758
import net.minecraft.class_2773
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3726
import net.minecraft.class_3922
import net.minecraft.class_3965
import net.minecraft.class_4538
import net.minecraft.class_4970
import net.minecraft.class_5819
import net.minecraft.class_8567
import net.minecraft.class_9904

/**
 * Client and server logic both live here. Decisions that change the world run only where
 * world.method_8608() is false; method_9496 draws particles only where it is true.
 */
class GunpowderWireBlock(settings: class_4970.class_2251) : class_2248(settings) {

    /**
     * Keyed only by the four connection values, so all 26 stages share one entry. computeIfAbsent
     * on the concurrent map lets parallel shape queries build or reuse entries without locking.
     */
    private val shapeCache = ConcurrentHashMap<String, class_265>()

    companion object {
        // 0 means unlit, 1–24 is the burning sequence and 25 is the final smoldering wait before
        // removal. Lit states never drop the item (see method_9560).
        val STAGE: class_2758 = class_2758.method_11867("stage", 0, 25)
        val NORTH = class_2741.field_12495
        val SOUTH = class_2741.field_12551
        val EAST = class_2741.field_12523
        val WEST = class_2741.field_12504

        // Coordinates run 0–16 across the block. The dot is a 10×10 pad one unit high, and each
        // side shape stretches it to one block edge.
        private val DOT_SHAPE: class_265 = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 1.0, 13.0)
        private val NORTH_SIDE_SHAPE: class_265 = class_2248.method_9541(3.0, 0.0, 0.0, 13.0, 1.0, 13.0)
        // Each *_UP_SHAPE adds a one-unit-thick plate from height 1 to 16 against that face, for
        // wires that climb onto the block beside them.
        private val NORTH_UP_SHAPE: class_265 = class_259.method_1084(NORTH_SIDE_SHAPE, class_2248.method_9541(3.0, 1.0, 0.0, 13.0, 16.0, 1.0))
        private val SOUTH_SIDE_SHAPE: class_265 = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 1.0, 16.0)
        private val SOUTH_UP_SHAPE: class_265 = class_259.method_1084(SOUTH_SIDE_SHAPE, class_2248.method_9541(3.0, 1.0, 15.0, 13.0, 16.0, 16.0))
        private val EAST_SIDE_SHAPE: class_265 = class_2248.method_9541(3.0, 0.0, 3.0, 16.0, 1.0, 13.0)
        private val EAST_UP_SHAPE: class_265 = class_259.method_1084(EAST_SIDE_SHAPE, class_2248.method_9541(15.0, 1.0, 3.0, 16.0, 16.0, 13.0))
        private val WEST_SIDE_SHAPE: class_265 = class_2248.method_9541(0.0, 0.0, 3.0, 13.0, 1.0, 13.0)
        private val WEST_UP_SHAPE: class_265 = class_259.method_1084(WEST_SIDE_SHAPE, class_2248.method_9541(0.0, 1.0, 3.0, 1.0, 16.0, 13.0))

        // Maps a stage to an RGB int. Grey at 0, then grey to orange by stage 8 (0xFF9900, the
        // stage at which fire spreads), orange to red by 16 (0xFF0000), and red to near-black
        // 0x101010 by 24.
        fun getColorForStage(stage: Int): Int {
            return when {
                stage == 0 -> 0x808080
                // Example: stage 4 gives p = 0.5, r = 191, g = 140, b = 64, because toInt
                // truncates 191.5 and 140.5.
                stage in 1..8 -> {
                    val p = stage / 8f
                    val r = (128 + 127 * p).toInt()
                    val g = (128 + 25 * p).toInt()
                    val b = (128 - 128 * p).toInt()
                    (r shl 16) or (g shl 8) or b
                }
                // Red stays at 255 while green falls. Stage 12 gives p = 0.5 and g = 76.
                stage in 9..16 -> {
                    val p = (stage - 8) / 8f
                    val r = 255
                    val g = (153 - 153 * p).toInt()
                    val b = 0
                    (r shl 16) or (g shl 8) or b
                }
                else -> {
                    // The coerce makes stage 25 reuse the stage-24 colour instead of pushing p
                    // past 1 and r below 16.
                    val p = (stage.coerceAtMost(24) - 16) / 8f
                    val r = (255 - 239 * p).toInt()
                    val g = (0 + 16 * p).toInt()
                    val b = (0 + 16 * p).toInt()
                    (r shl 16) or (g shl 8) or b
                }
            }
        }
    }

    /**
     * Default state is unlit with all four sides at field_12687, the value getWireConnection
     * returns when nothing connects.
     */
    init {
        this.method_9590(this.field_10647.method_11664()
            .method_11657(STAGE, 0)
            .method_11657(NORTH, class_2773.field_12687)
            .method_11657(SOUTH, class_2773.field_12687)
            .method_11657(EAST, class_2773.field_12687)
            .method_11657(WEST, class_2773.field_12687))
    }

    /**
     * Every property set in init or read elsewhere must be registered here, or the state would not
     * carry it.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(STAGE, NORTH, SOUTH, EAST, WEST)
    }

    /**
     * Builds the union of the dot with one side piece per connected direction. field_12689 adds
     * the flat arm and field_12686 adds the arm plus the wall plate; any other value adds nothing.
     */
    private fun getShapeForState(state: class_2680): class_265 {
        val key = "${state.method_11654(NORTH)}_${state.method_11654(SOUTH)}_${state.method_11654(EAST)}_${state.method_11654(WEST)}"
        return shapeCache.computeIfAbsent(key) {
            var shape = DOT_SHAPE
            when (state.method_11654(NORTH)) {
                class_2773.field_12689 -> shape = class_259.method_1084(shape, NORTH_SIDE_SHAPE)
                class_2773.field_12686 -> shape = class_259.method_1084(shape, NORTH_UP_SHAPE)
                else -> {}
            }
            when (state.method_11654(SOUTH)) {
                class_2773.field_12689 -> shape = class_259.method_1084(shape, SOUTH_SIDE_SHAPE)
                class_2773.field_12686 -> shape = class_259.method_1084(shape, SOUTH_UP_SHAPE)
                else -> {}
            }
            when (state.method_11654(EAST)) {
                class_2773.field_12689 -> shape = class_259.method_1084(shape, EAST_SIDE_SHAPE)
                class_2773.field_12686 -> shape = class_259.method_1084(shape, EAST_UP_SHAPE)
                else -> {}
            }
            when (state.method_11654(WEST)) {
                class_2773.field_12689 -> shape = class_259.method_1084(shape, WEST_SIDE_SHAPE)
                class_2773.field_12686 -> shape = class_259.method_1084(shape, WEST_UP_SHAPE)
                else -> {}
            }
            shape
        }
    }

    /**
     * The outline ignores the world, position and context, so it depends only on the four
     * connection values.
     */
    override fun method_9530(state: class_2680, world: class_1922, pos: class_2338, context: class_3726): class_265 {
        return getShapeForState(state)
    }

    /**
     * The same item that method_9560 drops for an unlit wire.
     */
    override fun method_9574(world: class_4538, pos: class_2338, state: class_2680, includeData: Boolean): class_1799 {
        return class_1799(class_1802.field_8054)
    }

    /**
     * Four fixed blocks count as hot, plus any class_3922 block whose field_17352 value is true.
     * getWireConnection repeats this list so that anything able to ignite the wire also gets a
     * drawn connection.
     */
    private fun isHotBlock(state: class_2680): Boolean {
        val block = state.method_26204()
        return block == class_2246.field_10036 || block == class_2246.field_22089 ||
                block == class_2246.field_10092 || block == class_2246.field_10164 ||
                (block is class_3922 && state.method_11654(class_3922.field_17352))
    }

    /**
     * Only an unlit wire can ignite. All six directions are checked, including above and below.
     */
    private fun checkIgnition(world: class_1937, pos: class_2338, state: class_2680) {
        if (state.method_11654(STAGE) == 0) {
            for (dir in class_2350.entries) {
                val neighborState = world.method_8320(pos.method_10093(dir))
                if (isHotBlock(neighborState)) {
                    // The break stops the scan after the first hot neighbor, so one ignition
                    // schedules one tick chain. Delay 2 matches the other ignition paths.
                    world.method_8652(pos, state.method_11657(STAGE, 1), 3)
                    world.method_64310(pos, this, 2)
                    break
                }
            }
        }
    }

    private fun updateAllNeighbors(world: class_1937, pos: class_2338) {
        // Обновляем сам блок и его соседей, только если здесь лежит порох
        if (world.method_8320(pos).method_27852(this)) {
            world.method_8408(pos, this)
            for (dir in class_2350.entries) {
                world.method_8408(pos.method_10093(dir), this)
            }
        }
    }

    /**
     * Runs when the block is placed. Afterwards it checks for ignition and wakes nearby wires so
     * they can recompute their connections toward this one.
     */
    override fun method_9615(state: class_2680, world: class_1937, pos: class_2338, oldState: class_2680, notify: Boolean) {
        // Stage and connection writes replace this block with itself. Returning here keeps those
        // writes from re-running ignition and the update burst.
        if (oldState.method_27852(state.method_26204())) return
        super.method_9615(state, world, pos, oldState, notify)

        if (!world.method_8608()) {
            checkIgnition(world, pos, state)

            // These wake the positions in field_11064 next to this block.
            for (dir in class_2350.class_2353.field_11064) {
                val neighborPos = pos.method_10093(dir)
                world.method_8408(neighborPos, this)
            }

            // Обновляем порох по горизонтали, а также над или под соседними позициями
            for (dir in class_2350.class_2353.field_11062) {
                val neighborPos = pos.method_10093(dir)
                updateAllNeighbors(world, neighborPos)
                val neighborState = world.method_8320(neighborPos)
                // A wire climbing the solid neighbor reads the block above it, and a wire dropping
                // past a non-solid neighbor sits below it. Those are the positions whose
                // connections depend on this block.
                if (neighborState.method_26212(world, neighborPos)) {
                    updateAllNeighbors(world, neighborPos.method_10084())
                } else {
                    updateAllNeighbors(world, neighborPos.method_10074())
                }
            }
        }
    }

    /**
     * Called on removal. When moved is true, only super runs; otherwise the same neighbor and
     * up/down wire updates as in method_9615 follow, so adjacent wires drop their connection to
     * this position.
     */
    override fun method_66388(state: class_2680, world: class_3218, pos: class_2338, moved: Boolean) {
        if (moved) {
            super.method_66388(state, world, pos, moved)
            return
        }
        super.method_66388(state, world, pos, moved)
        for (dir in class_2350.entries) {
            world.method_8408(pos.method_10093(dir), this)
        }

        for (dir in class_2350.class_2353.field_11062) {
            val neighborPos = pos.method_10093(dir)
            updateAllNeighbors(world, neighborPos)
            val neighborState = world.method_8320(neighborPos)
            if (neighborState.method_26212(world, neighborPos)) {
                updateAllNeighbors(world, neighborPos.method_10084())
            } else {
                updateAllNeighbors(world, neighborPos.method_10074())
            }
        }
    }

    /**
     * Server-only reaction to a neighbor change. It breaks the wire when its support is gone,
     * refreshes the connections, then rechecks ignition.
     */
    override fun method_9612(state: class_2680, world: class_1937, pos: class_2338, sourceBlock: class_2248, wireOrientation: class_9904?, notify: Boolean) {
        if (world.method_8608()) return
        // method_22352 is called with true, so the block is broken with drops (one item if unlit,
        // none if lit) instead of simply cleared.
        if (!state.method_26184(world, pos)) {
            world.method_22352(pos, true)
            return
        }
        val updatedState = recalculateConnections(state, world, pos)
        if (updatedState != state) {
            world.method_8652(pos, updatedState, 3)
        }
        // This reuses updatedState rather than calling checkIgnition with the older state. Writing
        // STAGE 1 onto the stale state would undo the connection change just written.
        if (updatedState.method_11654(STAGE) == 0) {
            for (dir in class_2350.entries) {
                if (isHotBlock(world.method_8320(pos.method_10093(dir)))) {
                    world.method_8652(pos, updatedState.method_11657(STAGE, 1), 3)
                    world.method_64310(pos, this, 2)
                    break
                }
            }
        }
    }

    /**
     * When an explosion hits the wire, it passes fire on immediately instead of burning through
     * its own stages.
     */
    override fun method_9586(world: class_3218, pos: class_2338, explosion: class_1927) {
        propagateFire(world, pos)
    }

    /**
     * Each scheduled tick moves STAGE forward by one. From ignition at stage 1 (tick 0): stage 8
     * arrives at tick 8 and fire spreads; stage 24 at tick 39; stage 25 at tick 41; the block is
     * removed 20–200 ticks later.
     */
    override fun method_9588(state: class_2680, world: class_3218, pos: class_2338, random: class_5819) {
        val stage = state.method_11654(STAGE)
        if (stage <= 0) return

        if (stage < 24) {
            val nextStage = stage + 1
            world.method_8652(pos, state.method_11657(STAGE, nextStage), 3)
            var delay = 2
            // Only stages 2–8 reach this branch because stage starts at 1 or more. They tick every
            // 1 instead of 2 and show the moving spark at each front point.
            if (nextStage in 1..8) {
                delay = 1
                if (nextStage == 8) propagateFire(world, pos)
                getBurningFrontPositions(state, world, pos, nextStage, random).forEach { p ->
                    repeat(2) { world.method_65096(class_2398.field_27783, p.field_1352, p.field_1351, p.field_1350, 1, 0.015, 0.015, 0.015, 0.0) }
                }
            }
            world.method_64310(pos, this, delay)
        } else if (stage == 24) {
            // Random wait before removal, so burnt-out wire disappears at staggered times.
            val extinguishDelay = random.method_39332(20, 200)
            world.method_8652(pos, state.method_11657(STAGE, 25), 3)
            world.method_64310(pos, this, extinguishDelay)
        } else if (stage == 25) {
            // Passing false removes the block without the move flag, so method_66388 also runs the
            // neighbor updates.
            world.method_8650(pos, false)
        }
    }

    /**
     * For each horizontal side, the first match among the same level, one above and one below
     * receives fire. An unlit wire is set to stage 1, or a field_10375 block is handed to
     * class_2530.method_10738 and replaced with field_10124.
     */
    private fun propagateFire(world: class_3218, pos: class_2338) {
        for (dir in class_2350.class_2353.field_11062) {
            val neighborPosHorizontal = pos.method_10093(dir)
            val positionsToCheck = arrayOf(neighborPosHorizontal, neighborPosHorizontal.method_10084(), neighborPosHorizontal.method_10074())
            for (currentPos in positionsToCheck) {
                val currentState = world.method_8320(currentPos)
                // Wires that are already burning do not stop the search, so a lit wire beside us
                // still lets an unlit wire above or below be reached.
                if (currentState.method_26204() == this && currentState.method_11654(STAGE) == 0) {
                    world.method_8652(currentPos, currentState.method_11657(STAGE, 1), 3)
                    world.method_64310(currentPos, this, 2)
                    break
                } else if (currentState.method_27852(class_2246.field_10375)) {
                    class_2530.method_10738(world, currentPos)
                    world.method_8652(currentPos, class_2246.field_10124.method_9564(), 11)
                    break
                }
            }
        }
    }

    /**
     * Picks the main hand if it holds either igniter item, else the off hand. The stack is checked
     * again, so with no igniter in either hand the call returns field_5811.
     */
    override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        val hand = if (player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8884 ||
                player.method_5998(class_1268.field_5808).method_7909() == class_1802.field_8814) class_1268.field_5808 else class_1268.field_5810
        val stack = player.method_5998(hand)
        if ((stack.method_7909() == class_1802.field_8884 || stack.method_7909() == class_1802.field_8814) &&
            state.method_11654(STAGE) == 0) {
            if (!world.method_8608()) {
                world.method_8652(pos, state.method_11657(STAGE, 1), 3)
                world.method_64310(pos, this, 2)
                world.method_8396(null, pos, class_3417.field_15145, class_3419.field_15245, 1.0f, world.field_9229.method_43057() * 0.4f + 0.8f)
                // When method_68878 is false, field_8884 loses one point of durability (through
                // method_7970 for a class_3222 player, by raising the damage value otherwise), and
                // any other igniter stack shrinks by one.
                if (!player.method_68878()) {
                    if (stack.method_7909() == class_1802.field_8884) {
                        if (player is class_3222) stack.method_7970(1, player, if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171)
                        else stack.method_7974(stack.method_7919() + 1)
                    } else stack.method_7934(1)
                }
            }
            player.method_23667(hand, true)
            return class_1269.field_5812
        }
        return class_1269.field_5811
    }

    /**
     * Lit wire drops nothing, so a burning line cannot be picked back up mid-burn.
     */
    override fun method_9560(state: class_2680, builder: class_8567.class_8568): List<class_1799> {
        return if (state.method_11654(STAGE) != 0) ArrayList() else mutableListOf(class_1799(class_1802.field_8054))
    }

    /**
     * Returns the connection value for one horizontal side, in this priority: direct links,
     * climbing links, descending links, none.
     */
    private fun getWireConnection(world: class_1922, pos: class_2338, dir: class_2350): class_2773 {
        val neighborPos = pos.method_10093(dir)
        val neighborState = world.method_8320(neighborPos)

        // Another wire, a field_10375 block or any hot block gets a flat connection.
        if (neighborState.method_26204() == this ||
            neighborState.method_27852(class_2246.field_10375) ||
            (neighborState.method_26204() is class_3922 && neighborState.method_11654(class_3922.field_17352)) ||
            neighborState.method_27852(class_2246.field_10036) ||
            neighborState.method_27852(class_2246.field_22089) ||
            neighborState.method_27852(class_2246.field_10092) ||
            neighborState.method_27852(class_2246.field_10164)) {
            return class_2773.field_12689
        }

        // Проверка на подъем: порох выше соседней позиции, а над нами нет сплошного блока
        val neighborUpPos = neighborPos.method_10084()
        // Climbing needs a wire on top of the neighbor and a non-solid block above us. This yields
        // field_12686, whose shape adds the wall plate.
        if (world.method_8320(neighborUpPos).method_26204() == this) {
            if (!world.method_8320(pos.method_10084()).method_26212(world, pos.method_10084())) {
                return class_2773.field_12686
            }
        }

        // Проверка на спуск: порох ниже соседней позиции, а сама она не сплошная
        val neighborDownPos = neighborPos.method_10074()
        // Descending needs a wire below the neighbor with the neighbor itself not solid. It is
        // drawn as a flat arm to the block edge.
        if (world.method_8320(neighborDownPos).method_26204() == this) {
            if (!neighborState.method_26212(world, neighborPos)) {
                return class_2773.field_12689
            }
        }

        return class_2773.field_12687
    }

    /**
     * The wire needs a block below whose upward face passes method_26206, or the specific block
     * field_10312.
     */
    override fun method_9558(state: class_2680, world: class_4538, pos: class_2338): Boolean {
        val underPos = pos.method_10074()
        val underState = world.method_8320(underPos)
        return underState.method_26206(world, underPos, class_2350.field_11036) || underState.method_27852(class_2246.field_10312)
    }

    /**
     * Placement always starts unlit. Its connections come from the same per-side rule as
     * recalculateConnections.
     */
    override fun method_9605(ctx: class_1750): class_2680? {
        val world = ctx.method_8045() as class_1922
        val pos = ctx.method_8037()
        var state = this.method_9564()
        for (dir in class_2350.class_2353.field_11062) {
            state = state.method_11657(getDirectionProperty(dir), getWireConnection(world, pos, dir))
        }
        return state
    }

    /**
     * Rewrites only the four side properties; STAGE is carried over unchanged.
     */
    private fun recalculateConnections(state: class_2680, world: class_1922, pos: class_2338): class_2680 {
        var s = state
        for (dir in class_2350.class_2353.field_11062) {
            s = s.method_11657(getDirectionProperty(dir), getWireConnection(world, pos, dir))
        }
        return s
    }

    /**
     * Shape-update path. Returning field_10124's default state removes a wire that lost its
     * support; otherwise the connections are refreshed.
     */
    override fun method_9559(
        state: class_2680,
        world: class_4538,
        tickView: class_10225,
        pos: class_2338,
        direction: class_2350,
        neighborPos: class_2338,
        neighborState: class_2680,
        random: class_5819
    ): class_2680 {
        if (!state.method_26184(world, pos)) {
            return class_2246.field_10124.method_9564()
        }
        return recalculateConnections(state, world as class_1922, pos)
    }

    /**
     * Only the four horizontal directions map to properties. Every caller loops over field_11062,
     * and any other direction throws.
     */
    private fun getDirectionProperty(direction: class_2350): class_2754<class_2773> = when (direction) {
        class_2350.field_11043 -> NORTH
        class_2350.field_11035 -> SOUTH
        class_2350.field_11034 -> EAST
        class_2350.field_11039 -> WEST
        else -> throw IllegalArgumentException("Invalid direction: $direction")
    }

    /**
     * Display-only. From stage 21 on, one to three rising particles appear at random points on the
     * drawn wire.
     */
    override fun method_9496(state: class_2680, world: class_1937, pos: class_2338, random: class_5819) {
        if (state.method_11654(STAGE) > 20) {
            repeat(random.method_39332(1, 3)) {
                val p = getRandomWirePosition(state, pos, random)
                if (world.method_8608()) {
                    class_310.method_1551().field_1713.method_3056(class_2398.field_11251, p.field_1352, p.field_1351, p.field_1350, 0.0, 0.01 + random.method_43058() * 0.02, 0.0)
                }
            }
        }
    }

    /**
     * Finds where the spark should be drawn this stage. It enters from the highest-staged neighbor
     * above our stage and leaves toward each neighbor below our stage, unlit ones included.
     * Neighbors at the same level, one up and one down are scanned; dirVec holds the step
     * including its vertical part (−1, 0 or 1).
     */
    private fun getBurningFrontPositions(state: class_2680, world: class_3218, pos: class_2338, currentStage: Int, random: class_5819): List<class_243> {
        var fromVec: class_243 = class_243.field_1353
        var fromIsUp = false
        var maxStage = -1
        val toExits = mutableListOf<Pair<class_243, Boolean>>()
        for (dir in class_2350.class_2353.field_11062) {
            for ((neighborPos, isUp) in arrayOf(Pair(pos.method_10093(dir), false), Pair(pos.method_10093(dir).method_10084(), true), Pair(pos.method_10093(dir).method_10074(), false))) {
                val neighborState = world.method_8320(neighborPos)
                if (neighborState.method_27852(this)) {
                    val s = neighborState.method_11654(STAGE)
                    val dirVec = class_243(dir.method_10148().toDouble(), (neighborPos.method_10264() - pos.method_10264()).toDouble(), dir.method_10165().toDouble())
                    if (s > currentStage && s > maxStage) { maxStage = s; fromVec = dirVec; fromIsUp = isUp }
                    if (s < currentStage) toExits.add(Pair(dirVec, isUp))
                }
            }
        }
        // Stage 1 maps to 0 and stage 8 maps to 1. Stages 2–4 (progress up to 3/7) are in the
        // entry half, stages 5–8 in the exit half.
        val progress = ((currentStage - 1) / 7.0).coerceIn(0.0, 1.0)
        val positions = mutableListOf<class_243>()
        // The spark moves inward from the entry edge. With no hotter neighbor, fromVec stays zero
        // and the point stays at the center. Example: stage 3 gives p ≈ 0.43, a point about 0.21
        // blocks from the center toward the entry side.
        if (progress <= 0.5) {
            val p = 1.0 - progress * 2.0
            val o = getPathOffset(fromVec, fromIsUp, p)
            positions.add(class_243(pos.method_10263() + 0.5 + o.field_1352 + (random.method_43058() - 0.5) * 0.05, pos.method_10264().toDouble() + 0.07 + o.field_1351, pos.method_10260() + 0.5 + o.field_1350 + (random.method_43058() - 0.5) * 0.05))
        } else {
            val p = (progress - 0.5) * 2.0
            if (toExits.isEmpty()) {
                val o = getPathOffset(class_243.field_1353, false, p)
                positions.add(class_243(pos.method_10263() + 0.5 + o.field_1352 + (random.method_43058() - 0.5) * 0.05, pos.method_10264().toDouble() + 0.07 + o.field_1351, pos.method_10260() + 0.5 + o.field_1350 + (random.method_43058() - 0.5) * 0.05))
            } else {
                for ((dirVec, isUp) in toExits) {
                    val o = getPathOffset(dirVec, isUp, p)
                    positions.add(class_243(pos.method_10263() + 0.5 + o.field_1352 + (random.method_43058() - 0.5) * 0.05, pos.method_10264().toDouble() + 0.07 + o.field_1351, pos.method_10260() + 0.5 + o.field_1350 + (random.method_43058() - 0.5) * 0.05))
                }
            }
        }
        return positions
    }

    /**
     * Offsets from the block center. A flat or downward path is dirVec scaled up to half a block,
     * so a descending path also dips up to 0.5. A climbing path first crosses to the edge
     * horizontally, then rises up the wall plate by up to one block.
     */
    private fun getPathOffset(dirVec: class_243, isUp: Boolean, progress: Double): class_243 {
        if (dirVec.method_1027() < 0.001) return class_243.field_1353
        if (!isUp) return dirVec.method_1021(progress * 0.5)
        // Example: progress 0.75 gives vp = 0.5, placing the point at the edge halfway up the
        // wall.
        return if (progress <= 0.5) {
            val hp = progress * 2.0
            class_243(dirVec.field_1352, 0.0, dirVec.field_1350).method_1021(hp * 0.5)
        } else {
            val vp = (progress - 0.5) * 2.0
            class_243(dirVec.field_1352 * 0.5, vp, dirVec.field_1350 * 0.5)
        }
    }

    /**
     * Picks a random point on the drawn wire. The point is near the center when nothing connects
     * or with 20% chance; otherwise it lies on a random connected arm.
     */
    private fun getRandomWirePosition(state: class_2680, pos: class_2338, random: class_5819): class_243 {
        val connections = class_2350.class_2353.field_11062.filter { state.method_11654(getDirectionProperty(it)) != class_2773.field_12687 }
        if (connections.isEmpty() || random.method_43057() < 0.2f) {
            return class_243(pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.1, pos.method_10264().toDouble() + 0.07, pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.1)
        }
        val dir = connections[random.method_43048(connections.size)]
        val connType = state.method_11654(getDirectionProperty(dir))
        val progress = random.method_43058()
        val x = dir.method_10148() * progress * 0.5
        val z = dir.method_10165() * progress * 0.5
        // On a climbing arm, the outer 60% of picks move to the wall plate at a random height.
        // Points closer in stay on the floor arm below.
        if (connType == class_2773.field_12686 && progress > 0.4) {
            val h = random.method_43058()
            return class_243(pos.method_10263() + 0.5 + (dir.method_10148() * 0.5 + (random.method_43058() - 0.5) * 0.1), pos.method_10264() + h, pos.method_10260() + 0.5 + (dir.method_10165() * 0.5 + (random.method_43058() - 0.5) * 0.1))
        }
        return class_243(pos.method_10263() + 0.5 + x + (random.method_43058() - 0.5) * 0.1, pos.method_10264() + 0.07, pos.method_10260() + 0.5 + z + (random.method_43058() - 0.5) * 0.1)
    }
}
