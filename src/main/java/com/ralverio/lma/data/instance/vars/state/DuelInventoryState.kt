/*
 * Persists a map from player UUID to SavedPlayerData as saved state. CODEC turns the whole state
 * into a string-keyed map and back, and TYPE pairs the name "DuelInventories" with an empty-state
 * factory and that codec.
 */
package com.ralverio.lma.data.instance.vars.state

import com.mojang.serialization.Codec
import net.minecraft.class_10741
import net.minecraft.class_18
import net.minecraft.class_4284
import java.util.UUID

class DuelInventoryState(
    val savedInventories: MutableMap<UUID, SavedPlayerData> = mutableMapOf()
) : class_18() {  // class_18 is PersistentState

    companion object {
        // UUID keys are stored in their string form
        private val UUID_CODEC: Codec<UUID> = Codec.STRING.xmap(
            { UUID.fromString(it) },
            { it.toString() }
        )

        /**
         * Decoding copies the map into a mutable one so entries can be added later, while encoding
         * writes savedInventories as it stands.
         */
        val CODEC: Codec<DuelInventoryState> = Codec.unboundedMap(UUID_CODEC, SavedPlayerData.CODEC)
            .xmap(
                { DuelInventoryState(it.toMutableMap()) },
                { it.savedInventories }
            )

        /**
         * The lambda builds a state with no saved inventories.
         */
        val TYPE = class_10741(
            "DuelInventories",
            { DuelInventoryState() },
            CODEC,
            class_4284.field_19212
        )
    }
}
