/*
 * Keeps a per-player count for each resource key in two server state objects, and builds the item
 * stacks that stand for those counts. getCount and setCount send a key to either the ResCount or
 * the OtherCount record for a player UUID, and setCount calls method_80 on both state objects
 * after each write. Every stack builder starts from the key's item; for SHIMMERING_NETHERITE it
 * also adds a name and a "monnaie" tag of 5, which matchesResource uses to tell it from plain
 * netherite. Display stacks show one item and carry the real amount in custom data, which
 * getDisplayCount reads back.
 */
package com.ralverio.lma.data.loop

import com.ralverio.lma.data.instance.vars.player_state.PlayerStateOtherCount
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateResCount
import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_9279
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer
import java.util.UUID

object ResourceAdvantages {
    val STORAGE: List<ResourceAdvantagesKey> = ResourceAdvantagesKey.entries
    /**
     * Per-key caps for getMaxCount; keys missing here (AMETHYST, ECHO_SHARD, POTATO, CHORUS) fall
     * back to 64. setCount does not apply these caps.
     */
    private val MAX_COUNTS: Map<ResourceAdvantagesKey, Int> = mapOf(
        ResourceAdvantagesKey.NETHERITE to 16,
        ResourceAdvantagesKey.EMERALD to 192,
        ResourceAdvantagesKey.DIAMOND to 192,
        ResourceAdvantagesKey.LAPIS to 192,
        ResourceAdvantagesKey.REDSTONE to 192,
        ResourceAdvantagesKey.GOLD to 192,
        ResourceAdvantagesKey.IRON to 256,
        ResourceAdvantagesKey.COPPER to 640,
        ResourceAdvantagesKey.COAL to 256,
        ResourceAdvantagesKey.QUARTZ to 192,
        ResourceAdvantagesKey.MILK to 3,
        ResourceAdvantagesKey.NETHER_STAR to 50,
        ResourceAdvantagesKey.DRAGON_EGG to 1,
        ResourceAdvantagesKey.SHIMMERING_NETHERITE to 100
    )
    /**
     * With this map the value is 640, from COPPER; the 64 fallback applies only if the map were
     * empty.
     */
    val MAX_STORAGE_COUNT: Int = MAX_COUNTS.values.maxOrNull() ?: 64
    val ALL: List<ResourceAdvantagesKey> = ResourceAdvantagesKey.entries

    fun getMaxCount(key: ResourceAdvantagesKey): Int {
        return MAX_COUNTS[key] ?: 64
    }

    /**
     * NETHERITE through QUARTZ read the player's ResCount record and the other eight keys read
     * OtherCount, with a fresh state lookup in each branch. This when is an expression over the
     * enum, so a new key will not compile until it has a branch here, and setCount needs a
     * matching branch too.
     */
    fun getCount(server: MinecraftServer, uuid: UUID, key: ResourceAdvantagesKey): Int =
        when (key) {
            ResourceAdvantagesKey.NETHERITE -> resCount(server, uuid).netheriteCount
            ResourceAdvantagesKey.EMERALD -> resCount(server, uuid).emeraldCount
            ResourceAdvantagesKey.DIAMOND -> resCount(server, uuid).diamondCount
            ResourceAdvantagesKey.LAPIS -> resCount(server, uuid).lapisCount
            ResourceAdvantagesKey.REDSTONE -> resCount(server, uuid).redstoneCount
            ResourceAdvantagesKey.GOLD -> resCount(server, uuid).goldCount
            ResourceAdvantagesKey.IRON -> resCount(server, uuid).ironCount
            ResourceAdvantagesKey.COPPER -> resCount(server, uuid).copperCount
            ResourceAdvantagesKey.COAL -> resCount(server, uuid).coalCount
            ResourceAdvantagesKey.QUARTZ -> resCount(server, uuid).quartzCount
            ResourceAdvantagesKey.AMETHYST -> otherCount(server, uuid).amethystCount
            ResourceAdvantagesKey.ECHO_SHARD -> otherCount(server, uuid).echoShardCount
            ResourceAdvantagesKey.POTATO -> otherCount(server, uuid).potatoCount
            ResourceAdvantagesKey.MILK -> otherCount(server, uuid).milkCount
            ResourceAdvantagesKey.CHORUS -> otherCount(server, uuid).chorusCount
            ResourceAdvantagesKey.NETHER_STAR -> otherCount(server, uuid).netherStarCount
            ResourceAdvantagesKey.DRAGON_EGG -> otherCount(server, uuid).dragonEggCount
            ResourceAdvantagesKey.SHIMMERING_NETHERITE -> otherCount(server, uuid).shimmeringNetheriteCount
        }

    fun setCount(server: MinecraftServer, uuid: UUID, key: ResourceAdvantagesKey, value: Int) {
        // Only the lower bound is enforced: -5 is stored as 0, while values above getMaxCount are
        // stored unchanged.
        val clamped = value.coerceAtLeast(0)
        when (key) {
            ResourceAdvantagesKey.NETHERITE -> resCount(server, uuid).netheriteCount = clamped
            ResourceAdvantagesKey.EMERALD -> resCount(server, uuid).emeraldCount = clamped
            ResourceAdvantagesKey.DIAMOND -> resCount(server, uuid).diamondCount = clamped
            ResourceAdvantagesKey.LAPIS -> resCount(server, uuid).lapisCount = clamped
            ResourceAdvantagesKey.REDSTONE -> resCount(server, uuid).redstoneCount = clamped
            ResourceAdvantagesKey.GOLD -> resCount(server, uuid).goldCount = clamped
            ResourceAdvantagesKey.IRON -> resCount(server, uuid).ironCount = clamped
            ResourceAdvantagesKey.COPPER -> resCount(server, uuid).copperCount = clamped
            ResourceAdvantagesKey.COAL -> resCount(server, uuid).coalCount = clamped
            ResourceAdvantagesKey.QUARTZ -> resCount(server, uuid).quartzCount = clamped
            ResourceAdvantagesKey.AMETHYST -> otherCount(server, uuid).amethystCount = clamped
            ResourceAdvantagesKey.ECHO_SHARD -> otherCount(server, uuid).echoShardCount = clamped
            ResourceAdvantagesKey.POTATO -> otherCount(server, uuid).potatoCount = clamped
            ResourceAdvantagesKey.MILK -> otherCount(server, uuid).milkCount = clamped
            ResourceAdvantagesKey.CHORUS -> otherCount(server, uuid).chorusCount = clamped
            ResourceAdvantagesKey.NETHER_STAR -> otherCount(server, uuid).netherStarCount = clamped
            ResourceAdvantagesKey.DRAGON_EGG -> otherCount(server, uuid).dragonEggCount = clamped
            ResourceAdvantagesKey.SHIMMERING_NETHERITE -> otherCount(server, uuid).shimmeringNetheriteCount = clamped
        }
        // Both state objects get method_80 on every write, whichever one the key changed; they
        // come from the same lookup chain that resCount and otherCount use.
        val resState = server.method_30002().method_17983().method_17924(
            PlayerStateResCount.TYPE
        )
        val otherState = server.method_30002().method_17983().method_17924(
            PlayerStateOtherCount.TYPE
        )
        resState.method_80()
        otherState.method_80()
    }

    /**
     * NETHERITE and SHIMMERING_NETHERITE share one item, so the tag check decides between them and
     * a tagged ingot never matches NETHERITE.
     */
    fun matchesResource(key: ResourceAdvantagesKey, stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_7909() != key.item) return false
        return when (key) {
            ResourceAdvantagesKey.NETHERITE -> !isShimmeringNetherite(stack)
            ResourceAdvantagesKey.SHIMMERING_NETHERITE -> isShimmeringNetherite(stack)
            else -> true
        }
    }

    fun createCursorStack(key: ResourceAdvantagesKey, count: Int): class_1799 {
        val stack = class_1799(key.item)
        // Capped to 0..64 whatever the key's maximum: 100 gives 64 and -3 gives 0. createDropStack
        // builds the same stack with the same cap.
        val resultCount = count.coerceIn(0, 64)
        stack.method_7939(resultCount)
        applyShimmeringTagIfNeeded(key, stack)
        return stack
    }

    fun createDropStack(key: ResourceAdvantagesKey, count: Int): class_1799 {
        val stack = class_1799(key.item)
        stack.method_7939(count.coerceIn(0, 64))
        applyShimmeringTagIfNeeded(key, stack)
        return stack
    }

    fun createPlaceholderStack(key: ResourceAdvantagesKey): class_1799 {
        val stack = class_1799(key.item)
        stack.method_7939(1)
        applyShimmeringTagIfNeeded(key, stack)
        return stack
    }

    fun createDisplayStack(key: ResourceAdvantagesKey, count: Int): class_1799 {
        // A count of zero or less returns the shared class_1799.field_8037 constant instead of
        // building a stack.
        if (count <= 0) return class_1799.field_8037
        val stack = class_1799(key.item)
        stack.method_7939(1)
        // Order matters: applyShimmeringTagIfNeeded replaces the custom data, so calling it after
        // applyStoredCount would lose StoredCount for SHIMMERING_NETHERITE.
        applyShimmeringTagIfNeeded(key, stack)
        applyStoredCount(stack, count)
        return stack
    }

    /**
     * StoredCount wins when both keys exist, so StoredCount 300 with Count 1 reports 300. No
     * custom data, neither key, or an empty result from method_10550 gives 0.
     */
    fun getDisplayCount(stack: class_1799): Int {
        val custom = stack.method_58694(class_9334.field_49628) ?: return 0
        val nbt = custom.method_57461()
        if (nbt.method_10545(STORED_COUNT_KEY)) {
            return nbt.method_10550(STORED_COUNT_KEY).orElse(0)
        }
        if (nbt.method_10545(DISPLAY_COUNT_KEY)) {
            return nbt.method_10550(DISPLAY_COUNT_KEY).orElse(0)
        }
        return 0
    }

    // The real amount is kept in custom data while the visible stack holds a single item
    private fun applyStoredCount(stack: class_1799, count: Int) {
        // Adds to existing custom data when there is any, so a "monnaie" tag set earlier survives.
        val nbt = stack.method_58694(class_9334.field_49628)?.method_57461() ?: class_2487()
        nbt.method_10569(STORED_COUNT_KEY, count)
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))
    }

    /**
     * Only a "monnaie" value of exactly 5 counts; any other value, or no custom data, means plain
     * netherite.
     */
    private fun isShimmeringNetherite(stack: class_1799): Boolean {
        val custom = stack.method_58694(class_9334.field_49628) ?: return false
        val nbt = custom.method_57461()
        if (nbt.method_10545("monnaie")) {
            val value = nbt.method_10550("monnaie").orElse(0)
            if (value == 5) return true
        }
        return false
    }

    private fun applyShimmeringTagIfNeeded(key: ResourceAdvantagesKey, stack: class_1799) {
        if (key != ResourceAdvantagesKey.SHIMMERING_NETHERITE) return
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Netherite Scintillante"))
        // Any custom data already on the stack is replaced, not merged, by this compound holding
        // only "monnaie" = 5.
        val nbt = class_2487()
        nbt.method_10569("monnaie", 5)
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt))
    }

    private fun resCount(server: MinecraftServer, uuid: UUID): PlayerStateResCount.ResCount {
        return server.method_30002().method_17983().method_17924(PlayerStateResCount.TYPE)
            .getResCount(uuid)
    }

    private fun otherCount(server: MinecraftServer, uuid: UUID): PlayerStateOtherCount.OtherCount {
        return server.method_30002().method_17983().method_17924(PlayerStateOtherCount.TYPE)
            .getOtherCount(uuid)
    }

    /**
     * Count is only read, as the fallback in getDisplayCount; StoredCount is the only key written
     * here.
     */
    private const val DISPLAY_COUNT_KEY = "Count"
    private const val STORED_COUNT_KEY = "StoredCount"
}
