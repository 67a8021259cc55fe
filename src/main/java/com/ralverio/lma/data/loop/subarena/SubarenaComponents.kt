/*
 * Runs the sub-arena's recurring behaviour and its ore-pickaxe rules. register adds a block-use
 * callback: clicking the jump exit block at (27, 90, 30) in the sub-arena runs the subarena
 * tp_jump_end command for that player. tick first advances mine spawning, then reconciles every
 * online player's pickaxe with their SubarenaMinePickaxe score. If the arena world is loaded, it
 * then applies effects based on the blocks under each player, pays out the two jump rewards once
 * per visit using command tags, and emits ambient particles. The pickaxe helpers recognise an
 * arena pickaxe by the mine_pioche key in its custom data and read its level from the item type.
 */
package com.ralverio.lma.data.loop.subarena

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.menu.SubarenaMenus
import com.ralverio.lma.data.menu.TradeMenuRegistry
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_124
import net.minecraft.class_1269
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1303
import net.minecraft.class_1542
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2388
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2558
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9334
import net.minecraft.server.MinecraftServer

object SubarenaComponents {
	
	/**
	 * Each call adds another callback to the event, so calling this twice would run the teleport
	 * command twice per click.
	 */
	fun register() {
		
		// Gestionnaire d'action au clic sur le bloc de sortie du jump
		UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
			if (!world.method_8608() && world.method_27983() == Vars.SUBARENA_DIMENSION) {
				val pos = hitResult.method_17777()
				// Exact coordinate match: only the single block at (27, 90, 30) triggers the
				// teleport, whatever face was hit or hand was used.
				if (pos.method_10263() == 27 && pos.method_10264() == 90 && pos.method_10260() == 30) {
					val server = world.method_8503()
					if (server != null) {
						// The command runs with the player's own command source, so the subarena
						// command sees that player as its executor.
						server.method_3734().method_44252((player as class_3222).method_64396(), "subarena tp_jump_end")
						// Returning the success result consumes the click, so the block's normal
						// interaction does not follow.
						return@register class_1269.field_5812
					}
				}
			}
			class_1269.field_5811
		}
	}
	
	/**
	 * Packs three 0..1 channels into 0xRRGGBB. Example: (1, 1, 0) gives 255 shl 16 or 255 shl 8 =
	 * 0xFFFF00. Each channel is truncated, not rounded, and masked to 8 bits, so values above 1
	 * wrap instead of clamping.
	 */
	private fun rgbToInt(r: Float, g: Float, b: Float): Int {
		val red = (r * 255).toInt() and 0xFF
		val green = (g * 255).toInt() and 0xFF
		val blue = (b * 255).toInt() and 0xFF
		return (red shl 16) or (green shl 8) or blue
	}
	
	// ---------------------------------------------------------
	// BOUCLE PRINCIPALE DE L'ARÈNE (DÉTECTION DES JOUEURS)
	// ---------------------------------------------------------
	
	fun tick(server: MinecraftServer) {
		
		// ---------------------------------------------------------
		// SPAWN DE LA MINE (séparé dans SubarenaMineSpawning)
		// ---------------------------------------------------------
		SubarenaMineSpawning.tick(server)
		
		// ---------------------------------------------------------
		// PIOCHE PERSONNALISÉE DE L'ARÈNE
		// ---------------------------------------------------------
		for (player in server.method_3760().method_14571()) {
			// Runs for every online player in every dimension, before the arena lookup. Pickaxes
			// are therefore stripped outside the arena even when the arena world is not loaded.
			updatePlayerPickaxe(player)
		}
		
		// Returns early when the sub-arena world is not loaded; nothing below runs in that case.
		val arenaWorld = server.method_3847(Vars.SUBARENA_DIMENSION) ?: return
		
		// ---------------------------------------------------------
		// SYSTÈME DE PARTICULES D'AMBIANCE ET EFFETS
		// ---------------------------------------------------------
		
		// 1. Crâne de Wither (-1.5, 73, -22.5)
		val copperColor = rgbToInt(0.85f, 0.5f, 0.2f) // #D87F33 (RGB 216, 127, 51)
		// 100 copper-coloured dust particles, spread 0.4 on X and Z around the skull, on every
		// call regardless of players.
		arenaWorld.method_65096(class_2390(copperColor, 1.0f), -1.5, 73.0, -22.5, 100, 0.4, 0.0, 0.4, 1.0)
		
		val playerList = server.method_3760().method_14571()
		// Set inside the player loop so the forge particles after it are emitted once per call,
		// not once per nearby player.
		var anyPlayerNearForge = false
		
		for (player in playerList) {
			// Players in other dimensions are skipped; every block lookup below reads arenaWorld.
			if (player.method_51469().method_27983() != Vars.SUBARENA_DIMENSION) continue
			
			val px = player.method_23317()
			val py = player.method_23318()
			val pz = player.method_23321()
			val pPos = class_243(px, py, pz)
			
			// 5. Forgeron (-21, 59, 21)
			val forgerX = -21.0
			val forgerY = 59.0
			val forgerZ = 21.0
			// Full 3D distance; anyone within 5 blocks of (-21, 59, 21) counts as near the forge.
			val distForger = Math.sqrt((px - forgerX) * (px - forgerX) + (py - forgerY) * (py - forgerY) + (pz - forgerZ) * (pz - forgerZ))
			if (distForger <= 5.0) {
				anyPlayerNearForge = true
			}
			
			// Vérifier blocs sous les pieds
			val below = player.method_24515().method_10087(1)
			// The block one below the player's block position, the one under their feet.
			val blockUnderBlock = arenaWorld.method_8320(below)
			
			if (blockUnderBlock.method_27852(class_2246.field_10234)) {
				// Effect lasts 20 ticks at amplifier 2 and is ambient without particles; it is
				// reapplied on each call while standing there, so it fades about a second after
				// stepping off.
				player.method_6092(class_1293(class_1294.field_5913, 20, 2, true, false, true))
			}
			
			if (blockUnderBlock.method_27852(class_2246.field_10205)) {
				player.method_6092(class_1293(class_1294.field_5917, 20, 2, true, false, true))
			}
			
			if (blockUnderBlock.method_27852(class_2246.field_10002)) {
				player.method_6092(class_1293(class_1294.field_5910, 20, 2, true, false, true))
			}
			
			if (blockUnderBlock.method_27852(class_2246.field_22108)) {
				player.method_6092(class_1293(class_1294.field_5907, 20, 2, true, false, true))
			}
			
			// Cuivre dans l'un des 3 blocs sous les pieds
			var hasCopper = false
			// Scans 1 to 3 blocks down and stops at the first match, so copper up to two blocks
			// beneath the floor block still counts.
			for (i in 1..3) {
				val posBelow = player.method_24515().method_10087(i)
				if (arenaWorld.method_8320(posBelow).method_27852(class_2246.field_27133)) {
					hasCopper = true
					break
				}
			}
			if (hasCopper) {
				player.method_6092(class_1293(class_1294.field_5902, 20, 4, true, false, true))
				// This second effect lasts 100 ticks at amplifier 255, so it persists about five
				// seconds after leaving the copper.
				player.method_6092(class_1293(class_1294.field_5906, 100, 255, true, false, true))
			}
			
			// 1. Détection Crâne Wither (rayon de 1.5 bloc en X et Z)
			val dx = px - -1.5
			val dz = pz - -22.5
			val horizDistSq = dx * dx + dz * dz
			// 2.25 is 1.5 squared, so squared distances are compared without a square root.
			// Example: a player at (-0.5, 73, -22.5) gives dx 1, dz 0, and 1 ≤ 2.25, so the effect
			// applies if Y is in range.
			if (horizDistSq <= 2.25 && py in 71.5..74.5) {
				player.method_6092(class_1293(class_1294.field_5906, 60, 255, true, false, true))
			}
			
			// 2. Détection Jump Copper Emplacement départ/fin
			if (px in -2.5..-0.5 && py in 72.5..74.0 && pz in -23.5..-21.5) {
				// Inside the inclusive box around the copper jump end, the command tag marks the
				// reward as claimed. The payout therefore runs once, until landing below Y 62
				// clears the tag.
				if (!player.method_5752().contains("Subarena_Copper_Jump_End")) {
					arenaWorld.method_65096(class_2398.field_11220, player.method_23317(), player.method_23318(), player.method_23321(), 500, 0.0, 0.0, 0.0, 1.0)
					arenaWorld.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15250, 1.0f, 1.0f)
					arenaWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f)
					
					// Octroi 100 Pièces d'Arène
					TradeMenuRegistry.addScore(player, "SubarenaCoins", 100)
					
					// Titre de récompense
					val playerName = player.method_7334().name()
					// Coins were credited just above through TradeMenuRegistry. The titles go
					// through the /title command, using a server source bound to the arena world
					// and the player's profile name.
					val source = server.method_3739().method_9227(arenaWorld)
					server.method_3734().method_44252(source, "title $playerName title [{\"text\":\"Vous gagnez\",\"color\":\"aqua\"}]")
					server.method_3734().method_44252(source, "title $playerName subtitle [{\"text\":\"100 pièces d'Arène\",\"color\":\"green\"}]")
					
					// The tag is added after every reward step, so it blocks the payout from the
					// next call on.
					player.method_5780("Subarena_Copper_Jump_End")
				}
			}
			
			// Si le joueur descend sous Y < 62, on réinitialise le tag de fin du Jump Copper
			if (player.method_24828() && py < 62.0) {
				player.method_5738("Subarena_Copper_Jump_End")
			}
			
			// 3. Détection Jump Emeraude Emplacement départ/fin
			val isEmeraldJumpEnd = player.method_5752().contains("Subarena_Emerald_Jump_End")
			// The tag is read once, so the particle marker and the reward check below both see the
			// state from the start of this iteration.
			if (!isEmeraldJumpEnd) {
				// These marker particles go to this player only: 0x00FFFF at the jump end while
				// unclaimed, 0x00FF00 beside it once claimed.
				arenaWorld.method_14166(player, class_2390(0xFFFF, 1.0f), true, false, 26.5, 89.0, 31.5, 100, 0.1, 0.0, 0.1, 1.0)
			} else {
				arenaWorld.method_14166(player, class_2390(0xFF00, 1.0f), true, false, 27.8, 90.5, 31.5, 100, 0.0, 0.1, 0.1, 1.0)
			}
			
			val dxE = px - 26.5
			val dyE = py - 89.0
			val dzE = pz - 31.5
			val distEnd = Math.sqrt(dxE * dxE + dyE * dyE + dzE * dzE)
			// Within 2.8 blocks in 3D of (26.5, 89, 31.5) and not yet claimed.
			if (distEnd <= 2.8 && !isEmeraldJumpEnd) {
				// Effets de récompense
				arenaWorld.method_65096(class_2398.field_11220, 26.5, 89.0, 31.5, 1000, 0.0, 0.0, 0.0, 1.0)
				arenaWorld.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15250, 1.0f, 1.0f)
				arenaWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14709, class_3419.field_15250, 1.0f, 1.0f)
				
				// Octroi 500 Pièces d'Arène
				TradeMenuRegistry.addScore(player, "SubarenaCoins", 500)
				
				// Titre de récompense
				val playerName = player.method_7334().name()
				val source = server.method_3739().method_9227(arenaWorld)
				server.method_3734().method_44252(source, "title $playerName title [{\"text\":\"Vous gagnez\",\"color\":\"aqua\"}]")
				server.method_3734().method_44252(source, "title $playerName subtitle [{\"text\":\"500 pièces d'Arène\",\"color\":\"green\"}]")
				
				// Chat line whose styled word bas runs /subarena tp_jump_end when clicked, the
				// same command the exit block runs.
				val backText = class_2561.method_43470("Retourner en ").method_27692(class_124.field_1060).method_10852(
					class_2561.method_43470("bas").method_10862(
						class_2583.field_24360.method_10977(class_124.field_1075).method_30938(true).method_10958(class_2558.class_10609("/subarena tp_jump_end"))
					)
				)
				// false sends the line to chat rather than the overlay.
				player.method_7353(backText, false)
				
				// Orbe d'expérience
				arenaWorld.method_8649(class_1303(arenaWorld, 26.5, 89.0, 31.5, 25))
				
				// The bound 1000001 yields 0..1000000 inclusive; this single roll decides both the
				// emerald and the diamond drop.
				val randomChance = player.method_51469().field_9229.method_43048(1000001)
				
				// Rolls up to 600000 give emeralds. Each 100000-wide band maps to a count from 6
				// down to 1, and the first band also includes 0. Example: a roll of 250000 fails
				// the first two tests, so it gives 4 emeralds.
				val emeraldDrop = when {
					randomChance <= 100000 -> 6
					randomChance <= 200000 -> 5
					randomChance <= 300000 -> 4
					randomChance <= 400000 -> 3
					randomChance <= 500000 -> 2
					randomChance <= 600000 -> 1
					else -> 0
				}
				if (emeraldDrop > 0) {
					arenaWorld.method_8649(class_1542(arenaWorld, 26.5, 89.0, 31.5, class_1799(class_1802.field_8687, emeraldDrop)))
				}
				
				// Rolls above 600000 give diamonds instead, so exactly one of the two stacks
				// drops. Example: a roll of 650000 gives 0 emeralds and 4 diamonds.
				val diamondDrop = when {
					randomChance in 600001..700000 -> 4
					randomChance in 700001..800000 -> 3
					randomChance in 800001..900000 -> 2
					randomChance in 900001..1000000 -> 1
					else -> 0
				}
				if (diamondDrop > 0) {
					arenaWorld.method_8649(class_1542(arenaWorld, 26.5, 89.0, 31.5, class_1799(class_1802.field_8477, diamondDrop)))
				}
				
				player.method_5780("Subarena_Emerald_Jump_End")
			}
			
			// Reset au sol: si le joueur est sur le sol et sous Y < 62, on retire le tag pour pouvoir reprendre le starter
			if (player.method_24828() && py < 62.0) {
				// Same reset condition as the copper jump, so both tags clear on the same landing.
				player.method_5738("Subarena_Emerald_Jump_End")
			}
		}
		
		// Particules jaunes (14.8, 62.5, 0.5)
		arenaWorld.method_65096(class_2390(rgbToInt(1.0f, 1.0f, 0.0f), 1.0f), 14.8, 62.5, 0.5, 100, 0.00, 0.1, 0.1, 1.0)
		// Particules magenta et enchantement (31.5, 53.5, 9.5)
		arenaWorld.method_65096(class_2390(rgbToInt(1.0f, 0.0f, 1.0f), 1.0f), 31.5, 53.5, 9.5, 20, 0.8, 0.8, 0.1, 0.0)
		// Enchant-style particles share the centre of the magenta dust above, with a small speed
		// of 0.05.
		arenaWorld.method_65096(class_2398.field_23190, 31.5, 53.5, 9.5, 5, 0.8, 0.8, 0.0, 0.05)
		// Particules rouges (0, 61, -39.2) et (0, 66.5, -28.8)
		arenaWorld.method_65096(class_2390(rgbToInt(1.0f, 0.0f, 0.0f), 1.0f), 0.0, 61.0, -39.2, 50, 1.0, 1.0, 0.0, 1.0)
		arenaWorld.method_65096(class_2390(rgbToInt(1.0f, 0.0f, 0.0f), 1.0f), 0.0, 66.5, -28.8, 25, 0.25, 0.15, 0.0, 1.0)
		
		// Compte à rebours d'un combat de boss en cours
		val hasActiveCountdown = State.bossArena.players.values.any { it.bossFightState == 3 }
		// A bossFightState of 3 on any tracked boss-arena player turns on the countdown particles
		// around (0.5, 59, -35.5).
		if (hasActiveCountdown) {
			arenaWorld.method_65096(class_2398.field_29644, 0.5, 59.0, -35.5, 50, 1.9, 0.0, 1.9, 0.0)
		}
		
		// Boss 1 sélectionné par un joueur
		val hasBlazeKingSelected = State.bossArena.players.values.any { it.bossState == 1 }
		// A bossState of 1 on any tracked player shows copper-coloured markers at X -3.5 and 3.5,
		// using the same colour as the skull.
		if (hasBlazeKingSelected) {
			val blazeColor = rgbToInt(0.85f, 0.5f, 0.2f)
			arenaWorld.method_65096(class_2390(blazeColor, 1.0f), -3.5, 60.5, -37.5, 25, 0.07, 0.18, 0.07, 0.0)
			arenaWorld.method_65096(class_2390(blazeColor, 1.0f), 3.5, 60.5, -37.5, 25, 0.07, 0.18, 0.07, 0.0)
		}
		
		// Particules noires (-20.5, 58.6, 20.5)
		arenaWorld.method_65096(class_2390(rgbToInt(0.0f, 0.0f, 0.0f), 1.0f), -20.5, 58.6, 20.5, 200, 2.0, 0.0, 2.0, 1.0)
		
		// Uses the flag from the player loop: the white columns and the block particles appear
		// only while someone is within 5 blocks of the forge.
		if (anyPlayerNearForge) {
			val witherColor = rgbToInt(1.0f, 1.0f, 1.0f)
			arenaWorld.method_65096(class_2390(witherColor, 1.0f), -23.5, 62.0, 18.5, 25, 0.07, 1.0, 0.07, 0.0)
			arenaWorld.method_65096(class_2390(witherColor, 1.0f), -17.5, 62.0, 24.5, 25, 0.07, 1.0, 0.07, 0.0)
			
			arenaWorld.method_65096(
				class_2388(class_2398.field_11206, class_2246.field_10491.method_9564()),
				-22.5, 60.5, 23.5, 5, 0.1, 0.0, 0.1, 0.5
			)
			
			// Server tick counter modulo 5, so this emitter adds one particle on every fifth tick.
			if (server.method_3780() % 5 == 0) {
				arenaWorld.method_65096(class_2398.field_29643, -22.5, 61.5, 23.5, 1, 0.2, 0.5, 0.2, 0.5)
			}
		}
	}
	
	// ---------------------------------------------------------
	// SYSTÈME DE PIOCHE DE L'ARÈNE
	// ---------------------------------------------------------
	
	fun isCustomPickaxe(stack: class_1799): Boolean {
		if (stack.method_7960()) return false
		// Empty stacks and stacks without a custom data component never count as arena pickaxes.
		val custom = stack.method_58694(class_9334.field_49628) ?: return false
		val nbt = custom.method_57461()
		// Only the presence of the key matters; its value is ignored.
		return nbt.method_10545("mine_pioche")
	}
	
	fun getCustomPickaxeLevel(stack: class_1799): Int {
		if (!isCustomPickaxe(stack)) return 0
		// The level comes from the item type and lines up with the base items createCustomPickaxe
		// uses for levels 1 to 6; a tagged item of any other type reports 0.
		return when (stack.method_7909()) {
			class_1802.field_8647 -> 1
			class_1802.field_8387 -> 2
			class_1802.field_8403 -> 3
			class_1802.field_8335 -> 4
			class_1802.field_8377 -> 5
			class_1802.field_22024 -> 6
			else -> 0
		}
	}
	
	fun createCustomPickaxe(player: class_1657, level: Int): class_1799 {
		// The levels differ only in base item and displayed number. Every one carries mine_pioche,
		// hides can_break, and may break only the listed ore tags, ancient debris and nether
		// quartz ore.
		val pickItemStr = when (level) {
			1 -> "minecraft:wooden_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"1\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			2 -> "minecraft:stone_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"2\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			3 -> "minecraft:iron_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"3\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			4 -> "minecraft:golden_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"4\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			5 -> "minecraft:diamond_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"5\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			6 -> "minecraft:netherite_pickaxe[minecraft:custom_data={mine_pioche:1},custom_name=[{\"text\":\"Pioche Niveau \",\"italic\":false,\"color\":\"aqua\"},{\"text\":\"6\",\"italic\":false,\"color\":\"green\"}],lore=[[{\"text\":\"Récoltes les minerais\",\"italic\":false}]],can_break=[{blocks:\"#coal_ores\"},{blocks:\"#iron_ores\"},{blocks:\"#copper_ores\"},{blocks:\"#gold_ores\"},{blocks:\"#redstone_ores\"},{blocks:\"#lapis_ores\"},{blocks:\"#diamond_ores\"},{blocks:\"#emerald_ores\"},{blocks:\"ancient_debris\"},{blocks:\"nether_quartz_ore\"}],tooltip_display={hidden_components:[\"can_break\"]}]"
			else -> ""
		}
		// Levels outside 1..6 return the empty stack without parsing.
		if (pickItemStr.isEmpty()) return class_1799.field_8037
		return SubarenaMenus.parseItemString(player, pickItemStr)
	}
	
	/**
	 * Removes every tagged pickaxe of any level, from each inventory slot and from the cursor
	 * stack of the open screen handler.
	 */
	private fun clearAllCustomPickaxes(player: class_1657) {
		for (i in 0 until player.method_31548().method_5439()) {
			val stack = player.method_31548().method_5438(i)
			if (isCustomPickaxe(stack)) {
				player.method_31548().method_5447(i, class_1799.field_8037)
			}
		}
		// The cursor stack is not an inventory slot, so a pickaxe being dragged would survive the
		// slot loop.
		val cursor = player.field_7512.method_34255()
		if (isCustomPickaxe(cursor)) {
			player.field_7512.method_34254(class_1799.field_8037)
		}
	}
	
	/**
	 * In the arena with a level of 1 or more, the player keeps one pickaxe of that level and loses
	 * all others: a matching cursor copy is kept first, otherwise the first matching slot. Outside
	 * the arena, or with a lower level, every arena pickaxe is removed.
	 */
	fun updatePlayerPickaxe(player: class_3222) {
		val inArenaWorld = player.method_51469().method_27983() == Vars.SUBARENA_DIMENSION
		// The SubarenaMinePickaxe score is the owned pickaxe level; 0 or below means none.
		val currentPickLvl = TradeMenuRegistry.getScore(player, "SubarenaMinePickaxe")
		
		if (inArenaWorld) {
			if (currentPickLvl >= 1) {
				// Nettoyer toutes les pioches de l'inventaire sauf la bonne
				var hasCorrect = false
				
				// Vérifier et nettoyer le stack du curseur
				val cursor = player.field_7512.method_34255()
				// The cursor is checked before the slots, so a correct pickaxe being moved is kept
				// and matching copies in slots count as duplicates.
				if (isCustomPickaxe(cursor)) {
					if (getCustomPickaxeLevel(cursor) != currentPickLvl) {
						player.field_7512.method_34254(class_1799.field_8037)
					} else {
						hasCorrect = true
					}
				}
				
				// Nettoyer l'inventaire principal
				for (i in 0 until player.method_31548().method_5439()) {
					val stack = player.method_31548().method_5438(i)
					if (isCustomPickaxe(stack)) {
						// Only the first match is kept; later matches and wrong levels are
						// cleared, so duplicates cannot build up.
						if (getCustomPickaxeLevel(stack) == currentPickLvl && !hasCorrect) {
							hasCorrect = true
						} else {
							player.method_31548().method_5447(i, class_1799.field_8037)
						}
					}
				}
				
				if (!hasCorrect) {
					// For a score above 6, createCustomPickaxe returns the empty stack and no
					// existing pickaxe can match, so the player ends with none.
					val correctPick = createCustomPickaxe(player, currentPickLvl)
					// The insert result is not checked; when the inventory is full nothing is
					// added, and the next call tries again.
					player.method_31548().method_7394(correctPick)
				}
			} else {
				clearAllCustomPickaxes(player)
			}
		} else {
			clearAllCustomPickaxes(player)
		}
	}
}
