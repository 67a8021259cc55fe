/*
 * Block carrying an InteractionBlockEntity whose ticker, when method_8608 is false, runs exactly
 * one handler each tick: banks, the draconic incubator, synthesis, or orbs as fallback. Using the
 * block opens that entity's screen; removal cleans up around the entity before the parent removal
 * runs.
 */
package com.ralverio.lma.block

import com.mojang.serialization.MapCodec
import com.ralverio.lma.Blocks
import com.ralverio.lma.data.loop.banks.Banks
import com.ralverio.lma.data.loop.incubator.DraconicIncubator
import com.ralverio.lma.data.loop.orbs.Orbs
import com.ralverio.lma.data.loop.synthesis.Synthesis
import net.minecraft.class_1264
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_2237
import net.minecraft.class_2338
import net.minecraft.class_2464
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558

class InteractionBlock(settings: class_4970.class_2251) : class_2237(settings) {
	override fun method_53969(): MapCodec<out class_2237> = method_54094(::InteractionBlock)

	override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
		return InteractionBlockEntity(pos, state)
	}

	override fun method_9604(state: class_2680): class_2464 {
		return class_2464.field_11458
	}

	override fun <T : class_2586> method_31645(world: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
		// Returning null here means no ticker when method_8608 is true, which the class_3218 cast
		// inside the lambda depends on.
		if (world.method_8608()) return null

		return method_31618(type, Blocks.INTERACTION_BLOCK_ENTITY, class_5558 { w, p, s, be ->
			// The first matching structure handles the tick; without one, orbs tick and synthesis progress resets
			val world = w as class_3218
			when {
				// Banks are checked first, so a position that also matches the incubator or
				// synthesis structure ticks only as a bank.
				Banks.getBankTier(world, p, be as InteractionBlockEntity) != Banks.BankTier.NONE -> Banks.tick(world, p, be)
				DraconicIncubator.hasStructure(world, p) -> DraconicIncubator.tick(world, p, be)
				// Synthesis keeps ticking while the entity still holds a synthesis type, even with
				// no synthesis structure present.
				Synthesis.hasStructure(world, p) || Synthesis.getSynthesisType(be) != Synthesis.SynthesisType.NONE -> Synthesis.tick(world, p, be)
				else -> {
					Orbs.tick(world, p, be)
					be.synthesisProgress = 0
					be.maxProgress = 0
				}
			}
		})
	}

	override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
		if (!world.method_8608()) {
			val blockEntity = world.method_8321(pos)
			if (blockEntity is InteractionBlockEntity) player.method_17355(blockEntity)
		}

		// The same result is returned on both sides and even when no InteractionBlockEntity is
		// found.
		return class_1269.field_5812
	}

	override fun method_66388(state: class_2680, world: class_3218, pos: class_2338, moved: Boolean) {
		// Stop force-loading this chunk, drop the stored items and update comparators.
		val blockEntity = world.method_8321(pos)
		if (blockEntity is InteractionBlockEntity) {
			// Shifting right by 4 turns block coordinates into chunk coordinates and floors
			// negatives: x 37 becomes 2, x -1 becomes -1.
			world.method_17988(pos.method_10263() shr 4, pos.method_10260() shr 4, false)
			class_1264.method_5451(world, pos, blockEntity)
			world.method_8455(pos, this)
		}
		super.method_66388(state, world, pos, moved)
	}
}
