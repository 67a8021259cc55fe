/*
 * Hooks the mod into the Fabric server lifecycle. At load it registers content and interaction
 * handlers, and on server start it initialises the config managers and persistent state. Each
 * server tick then runs the game-loop objects in a fixed order, followed by the resource-advantage
 * ticks chosen by com.ralverio.lma.data.Vars.resAdvMast. The join, damage, death and item-use
 * callbacks read and write the same PlayerStateGeneral and shared Vars fields that the tick loop
 * uses. State and PlayerState are loaded on start and saved on stop, and the copper armor
 * inventory saved there is restored on join and dropped on death.
 */
package com.ralverio.lma

import com.ralverio.lma.data.instance.Commands
import com.ralverio.lma.data.instance.VarRegistry
import com.ralverio.lma.data.instance.vars.PlayerState
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.player_state.PlayerStateGeneral
import com.ralverio.lma.data.loop.Arena
import com.ralverio.lma.data.loop.BaseConfigManager
import com.ralverio.lma.data.loop.Duel
import com.ralverio.lma.data.loop.GamemodeRules
import com.ralverio.lma.data.loop.Immune
import com.ralverio.lma.data.loop.Links
import com.ralverio.lma.data.loop.MobExclusion
import com.ralverio.lma.data.loop.ResourceAdvantages
import com.ralverio.lma.data.loop.Shields
import com.ralverio.lma.data.loop.SlimeballInteraction
import com.ralverio.lma.data.loop.SlimeballTracker
import com.ralverio.lma.data.loop.Subarena
import com.ralverio.lma.data.loop.Vars
import com.ralverio.lma.data.loop.WardenLoot
import com.ralverio.lma.data.loop.arena.ArenaStructure
import com.ralverio.lma.data.loop.arena.SubarenaStructure
import com.ralverio.lma.data.loop.orbs.Orbs
import com.ralverio.lma.data.loop.pillage.Pillage
import com.ralverio.lma.data.loop.res_adv.ResAdv
import com.ralverio.lma.data.loop.res_adv.ResAdv1_2
import com.ralverio.lma.data.loop.res_adv.ResAdv2
import com.ralverio.lma.data.loop.subarena.BossConfigManager
import com.ralverio.lma.data.loop.subarena.SubarenaComponents
import com.ralverio.lma.data.loop.tp.EchoShardTeleport
import com.ralverio.lma.data.loop.tp.TeleportBomb
import com.ralverio.lma.data.loop.vars.VarsCalculs
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.ScreenHandlers

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.UseItemCallback
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1269
import net.minecraft.class_1304
import net.minecraft.class_1542
import net.minecraft.class_1671
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1928
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_9334

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * Fabric calls onInitialize once when the mod loads; every other piece of behaviour here runs from
 * the callbacks it registers.
 */
class LmaMod : ModInitializer {

	// Structure : Map(player name -> Map(String -> Any))
	private val playerData = mutableMapOf<String, MutableMap<String, Any>>()

	companion object {
		val LOGGER: Logger = LogManager.getLogger("LMA Mod")
	}

	override fun onInitialize() {
		// Reading the ScreenHandlers object here makes its initialiser run during mod init rather
		// than on first later use.
		val handlers = ScreenHandlers

		// These registrations run before any server exists; everything that needs a server
		// instance waits for SERVER_STARTED below.
		Blocks.register()
		Items.register()
		Networking.registerServer()
		Commands.initializeCommands()
		SubarenaComponents.register()
		SlimeballInteraction.register()

		LOGGER.info("LMA Mod activated !")

		// serverstarted
		ServerLifecycleEvents.SERVER_STARTED.register { server ->
			BossConfigManager.init()
			BaseConfigManager.init()
			State.init(server)
			PlayerState.init(server)
			// The running server is kept in VarRegistry so code outside these callbacks can reach
			// it.
			VarRegistry.server = server
			// Structure state is reset on every server start, so a second start in the same
			// process does not carry over the previous session's arena structures.
			ArenaStructure.resetForNewSession()
			SubarenaStructure.resetForNewSession()
		}

		// Within this handler Orbs.resetTick always runs first, before any other per-tick call.
		ServerTickEvents.START_SERVER_TICK.register { server ->
			Orbs.resetTick()
			ArenaStructure.tick(server)
			SubarenaStructure.tick(server)
			Vars.tick(server)
			// com.ralverio.lma.data.Vars is a different object from the imported Vars ticked
			// on the line above. It holds the shared values this file reads: hour, resAdvMast and
			// the pillage fields.
			Links.tick(server, com.ralverio.lma.data.Vars.hour)
			// echanges
			ResAdv.set(server)
			// warden loot
			WardenLoot.tick(server)
			// bombes de tp
			TeleportBomb.tick(server)
			// arene
			Arena.tick(server)
			// subarene
			Subarena.tick(server)
			// gamemode rules
			GamemodeRules.tick(server)
			// mob exclusion
			MobExclusion.tick(server)
			// immune
			Immune.tick(server)
			// After Duel and SlimeballTracker, every online player's inventory and cursor is
			// cleaned each tick by cleanupCustomMachineItems.
			Shields.tick(server)
		    // pillage (global war)
			Pillage.tick(server)
			// duel
			Duel.tick(server)
			// slimeball tracker
			SlimeballTracker.tick(server)
			// clean custom machine items left in inventories (tube/bank/orb)
			server.method_3760().method_14571().forEach { cleanupCustomMachineItems(it) }

			// ---- Reso adv pdt mandat ----
            if (com.ralverio.lma.data.Vars.resAdvMast == 2) {
				// resAdvMast 2 runs ResAdv2 and then ResAdv1_2, 1 runs only ResAdv1_2, and 0 or
				// any other value runs neither.
				ResAdv2.tick(server)
				ResAdv1_2.tick(server)
            } else if (com.ralverio.lma.data.Vars.resAdvMast == 1) {
				ResAdv1_2.tick(server)
            } else if (com.ralverio.lma.data.Vars.resAdvMast == 0) {
            }
		}

		// Resource scores for the whole server are recalculated at the end of every tick, after
		// all the start-of-tick game logic above has run.
		ServerTickEvents.END_SERVER_TICK.register { server ->
			// score de ressources
			VarsCalculs.resourceScore(server)
		}

		// arret du serveur
		ServerLifecycleEvents.SERVER_STOPPING.register { server ->
			State.saveAll()
			// Both saves happen while the server is stopping, so data changed during the session
			// is written before shutdown.
			PlayerState.saveAll()
		}

		// connexion joueur
		ServerPlayConnectionEvents.JOIN.register { handler, _, _ ->
			val player = handler.field_14140
			// The server can be null here, so every server-dependent step below is guarded.
			val server = player.method_51469().method_8503()

			// message de bienvenue
			val welcomeMessage = class_2561.method_43470("Bienvenue sur ")
							.method_27694 { it.method_10977(class_124.field_1054) }
							.method_10852(class_2561.method_43470("Le Monde De L'Amité ")
								.method_27694 { it.method_10977(class_124.field_1060) })
							.method_10852(class_2561.method_43470(player.method_5477().getString())
								.method_27694 { it.method_10977(class_124.field_1075) })
							.method_10852(class_2561.method_43470(" !")
								.method_27694 { it.method_10977(class_124.field_1054) })
			// The message joins "Bienvenue sur ", the world name, the player's name and " !", each
			// part with its own colour; the false argument is passed through to method_7353
			// unchanged.
			player.method_7353(welcomeMessage, false)
			// putIfAbsent leaves any existing entry in place, so reconnecting does not wipe that
			// player's map.
			playerData.putIfAbsent(player.method_5477().getString(), mutableMapOf())

			// score de ressources du joueur
			if (server != null) {
				// Recomputes only the joining player's score right away, instead of waiting for
				// the next end-of-tick pass.
				VarsCalculs.resourceScore(server, player.method_5667())
			}

			// restaurer l'armure copper persistée et envoyer sa visibilité
			if (server != null) {
				// The same lookup by PlayerStateGeneral.TYPE on server.method_30002() is used in
				// the item-use handler, so join restore and the refund menu read one shared state
				// object.
				val state = server.method_30002().method_17983()
					.method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
				val pState = state.getGeneral(player.method_5667())
				(player as? CopperArmorInventoryOwner)?.let {
					// Players that are not CopperArmorInventoryOwner skip both the restore and the
					// visibility sync.
					it.setCopperArmorVisible(pState.copperArmorVisible)
					val inv = it.copperArmorInventory
					// Each write below makes the inventory's listener replace the saved list, so it is read from a copy.
					val saved = pState.copperArmorInventory.toList()
					// Slots 0 to 3 match the indices given by the slot mapping in the item-use
					// handler. If the saved list holds only two stacks, slots 2 and 3 get
					// class_1799.field_8037.
					for (i in 0 until 4) {
						val stack = saved.getOrElse(i) { class_1799.field_8037 }
						inv.method_5447(i, stack.method_7972())
					}
					// Visibility is sent after the slots are filled, so the client gets the flag
					// once the restore has finished.
					ServerPlayNetworking.send(player, Networking.SyncCopperArmorVisibilityPayload(pState.copperArmorVisible))
				}
			}
		}

		// ---- Game rules ----

		// no damage
		ServerLivingEntityEvents.ALLOW_DAMAGE.register { entity, source, amount ->
			val directSource = source.method_5526()
			// Returning false cancels the damage. A class_1671 direct source tagged "NoDamage"
			// deals none, while untagged ones and every other source pass.
			if (directSource is class_1671) {
				!directSource.method_5752().contains("NoDamage") // bloque uniquement les dégâts des fusées taggées NoDamage
			} else {
				true
			}
		}

		// ----- Menu Adv & Ress -----

		ServerLivingEntityEvents.AFTER_DEATH.register { entity, damageSource ->
			if (entity is class_3222) {
				// Drop stored resources on death (always, before pillage check)
				dropStoredResources(entity)

				// Pillage kill tracking (uniquement en phase pillage)
				val killer = damageSource.method_5529() as? class_3222
				// Killer is null unless the attacker is a class_3222, so environment and mob
				// deaths are never logged.
				if (killer != null) {
					// Pillage counts as running during global war or when both team names are set,
					// and only while avantPillage is at least -1. For example, eq1Pillage "A",
					// eq2Pillage "" and globalWarPillage false means nothing is logged.
					val isPillageRunning = (com.ralverio.lma.data.Vars.globalWarPillage
						|| (com.ralverio.lma.data.Vars.eq1Pillage.length > 0
							&& com.ralverio.lma.data.Vars.eq2Pillage.length > 0))
						&& com.ralverio.lma.data.Vars.avantPillage >= -1
					if (isPillageRunning) {
						val victimTeam = BaseConfigManager.getPlayerTeamName(entity)
						val killerTeam = BaseConfigManager.getPlayerTeamName(killer)
						val eq1 = com.ralverio.lma.data.Vars.eq1Pillage
						val eq2 = com.ralverio.lma.data.Vars.eq2Pillage
						val victimInPillage = com.ralverio.lma.data.Vars.globalWarPillage || victimTeam == eq1 || victimTeam == eq2
						val killerInPillage = com.ralverio.lma.data.Vars.globalWarPillage || killerTeam == eq1 || killerTeam == eq2
						// Players in the same team are never logged, and neither are self-kills.
						// Players with no team ("" or "0", as in Pillage.kt) are never logged either.
						// During global war any two distinct teams count.
						if (victimInPillage && killerInPillage && victimTeam != killerTeam && victimTeam !in listOf("", "0") && killerTeam !in listOf("", "0")) {
							val killMsg = if (com.ralverio.lma.data.Vars.globalWarPillage) {
								"${killer.method_5477().getString()} (${killerTeam}) a tué ${entity.method_5477().getString()} (${victimTeam})"
							} else {
								// Outside global war both teams were already checked to be eq1 or
								// eq2, so any team that is not eq1 is labelled 2.
								val vt = if (victimTeam == eq1) 1 else 2
								val kt = if (killerTeam == eq1) 1 else 2
								"${killer.method_5477().getString()} de l'équipe ${kt} (${killerTeam}) a tué ${entity.method_5477().getString()} de l'équipe ${vt} (${victimTeam})"
							}
							// Each qualifying kill appends one line; nothing here caps or clears
							// the list.
							com.ralverio.lma.data.Vars.pillageKills.add(killMsg)
						}
					}
				}

				// Copper armor items are dropped on death unless keepInventory is on
				val server = (entity as class_3222).method_51469().method_8503()
				// With a null server keepInventory is false, so the copper armor is still dropped.
				val keepInventory = server != null && (entity as class_3222).method_51469().method_64395().method_76185(class_1928.field_19389)
				if (!keepInventory) {
					val armor = (entity as? CopperArmorInventoryOwner)?.copperArmorInventory
					if (armor != null) {
						val world = entity.method_51469()
						for (i in 0 until 4) {
							val stack = armor.method_5438(i)
							if (!stack.method_7960()) {
								// Each non-empty slot spawns a copy at the player's position and
								// is then emptied, and the inventory listener writes that empty
								// slot to the saved list. The next join therefore restores
								// nothing, so the dropped items cannot be duplicated.
								val itemEntity = class_1542(world, entity.method_23317(), entity.method_23318(), entity.method_23321(), stack.method_7972())
								world.method_8649(itemEntity)
								armor.method_5447(i, class_1799.field_8037)
							}
						}
					}
				}
			}
		}

        // Handled branches return field_5812 on both client and server so both sides agree, but
        // only the server side with a class_3222 player does the work. Everything else falls
        // through to field_5811, which hands the use on, as at the vanilla-equip branch.
        UseItemCallback.EVENT.register { player, world, hand ->
            if (player.method_7325()) return@register class_1269.field_5811
            val stack = player.method_5998(hand)

            // echo shard -> menu teleportation
            if (stack.method_7909() == class_1802.field_38746 || stack.method_7909() == Items.SUPER_ECHO_SHARD) {
                if (!world.method_8608() && player is class_3222) {
                    EchoShardTeleport.openTeleportMenu(player)
                }
                return@register class_1269.field_5812
            }

			// menu bouclier
			if (stack.method_7909() == class_1802.field_16315) {
				if (!world.method_8608() && player is class_3222) {
					Shields.openMenu(player)
				}
				return@register class_1269.field_5812
			}

			// bombe de tp -> menu refund
			if (stack.method_7909() == Items.TELEPORTATION_BOMB) {
				if (!world.method_8608() && player is class_3222) {
					// A missing server still returns field_5812, so the bomb is not used normally.
					val server = player.method_51469().method_8503() ?: return@register class_1269.field_5812
					val pState = server.method_30002().method_17983()
						.method_17924(PlayerStateGeneral.TYPE) as PlayerStateGeneral
					val general = pState.getGeneral(player.method_5667())
					// The refund percent comes from the player's saved general state and the price
					// from the held stack; both are sent so the client can open the refund menu.
					val price = TeleportBomb.getBombPrice(stack)
					ServerPlayNetworking.send(player, Networking.OpenBombRefundMenuPayload(general.bombRefundPercent, price))
				}
				return@register class_1269.field_5812
			}

			// copper armor -> auto-equip dans slot vide
			val copperSlot = when (stack.method_7909()) {
				// Only these four copper items get a slot, and any other item skips the auto-equip
				// block.
				class_1802.field_61343 -> class_1304.field_6169
				class_1802.field_61344 -> class_1304.field_6174
				class_1802.field_61345 -> class_1304.field_6172
				class_1802.field_61346 -> class_1304.field_6166
				else -> null
			}
			if (copperSlot != null) {
				// The extra copper inventory is used only when the matching vanilla slot is
				// already occupied.
				val vanillaStack = player.method_6118(copperSlot)
				if (vanillaStack.method_7960()) {
					return@register class_1269.field_5811 // laisser vanilla équiper
				}
				val armor = (player as? CopperArmorInventoryOwner) ?: return@register class_1269.field_5811
				// When copper armor is hidden the use passes on unchanged, even if the extra slot
				// is empty.
				if (!armor.isCopperArmorVisible) return@register class_1269.field_5811
				val inv = armor.copperArmorInventory
				val idx = when (copperSlot) {
					class_1304.field_6169 -> 0
					class_1304.field_6174 -> 1
					class_1304.field_6172 -> 2
					class_1304.field_6166 -> 3
					else -> -1
				}
				// An occupied extra slot falls through to the final field_5811.
				if (idx != -1 && inv.method_5438(idx).method_7960()) {
					if (!world.method_8608()) {
						val copy = stack.method_7972()
						// Exactly one item moves into the slot and method_7934(1) takes it from
						// the held stack; holding 3 leaves 2 in the hand and 1 equipped.
						copy.method_7939(1)
						inv.method_5447(idx, copy)
						stack.method_7934(1)
						world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14883.comp_349(), class_3419.field_15248, 1.0f, 1.0f)
					}
					return@register class_1269.field_5812
				}
			}

            class_1269.field_5811
        }
		// These interaction handlers register after the item-use callback above.
		RightClickHarvest.register()
		AnvilRepair.register()
		CampfireInteraction.register()
		PumpkinInteraction.register()
		SculkInteraction.register()
		BoneCarvingInteraction.register()
		GlassRepairInteraction.register()
		GunpowderPlacementInteraction.register()
		FireChargeInteraction.register()

		// mending sneak repair
		ServerTickEvents.START_SERVER_TICK.register { server ->
			server.method_3760().method_14571().forEach { player ->
				MendingSneakRepair.tick(player)
			}
		}

		// extract stonecutter saw static frame
		try {
			// The path is looked up on the mod's own classpath; if it is absent, res is null and
			// nothing is written.
			val path = "/assets/minecraft/textures/block/stonecutter_saw.png"
			val res = LmaMod::class.java.getResourceAsStream(path)
			if (res != null) {
				val img = res.use { javax.imageio.ImageIO.read(it) }
				if (img != null) {
					// Only the 16x16 region at the top-left of the image is kept.
					val staticFrame = img.getSubimage(0, 0, 16, 16)
	
					// Save to src/main/resources
					val outDir = java.io.File("src/main/resources/assets/lma/textures/block")
					if (outDir.exists() || outDir.mkdirs()) {
						javax.imageio.ImageIO.write(staticFrame, "png", java.io.File(outDir, "stonecutter_saw_static.png"))
					}
					// Also save to build
					val outDirBuild = java.io.File("build/resources/main/assets/lma/textures/block")
					if (outDirBuild.exists() || outDirBuild.mkdirs()) {
						javax.imageio.ImageIO.write(staticFrame, "png", java.io.File(outDirBuild, "stonecutter_saw_static.png"))
					}
				}
			}
		} catch (e: Exception) {
			// Any read or write failure is printed and swallowed, so mod initialisation continues.
			e.printStackTrace()
		}
    }

	/**
	 * Drops every stored resource as item entities at the player's position, resets each stored
	 * count to 0, then recomputes that player's score. With a null server nothing is dropped or
	 * reset.
	 */
	private fun dropStoredResources(player: class_3222) {
		val server = player.method_51469().method_8503() ?: return
		val world = player.method_51469()
		for (key in ResourceAdvantages.STORAGE) {
			var remaining = ResourceAdvantages.getCount(server, player.method_5667(), key)
			// Keys with zero or negative counts are skipped without the reset to 0.
			if (remaining <= 0) continue
			while (remaining > 0) {
				// Drops come in stacks of at most 64: a count of 150 spawns stacks of 64, 64 and
				// 22.
				val dropCount = minOf(remaining, 64)
				val stack = ResourceAdvantages.createDropStack(key, dropCount)
				val entity = class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), stack)
				world.method_8649(entity)
				remaining -= dropCount
			}
			ResourceAdvantages.setCount(server, player.method_5667(), key, 0)
		}
		VarsCalculs.resourceScore(server, player.method_5667())
	}

	/**
	 * Clean custom machine components (tube_component, bank_component, orb_component)
	 * left in player inventory or cursor.
	 * Turn them back into a plain stack of the same item and count.
	 */
	private fun cleanupCustomMachineItems(player: class_3222) {
		// A stack matches only if it is non-empty, has the class_9334.field_49628 component and
		// holds a string "tag" equal to one of the three names; missing data at any step means no
		// match.
		fun isCustomMachineComponent(stack: class_1799): Boolean {
			if (stack.method_7960()) return false
			val nbt = stack.method_58694(class_9334.field_49628)?.method_57461() ?: return false
			if (!nbt.method_10545("tag")) return false
			val tag = nbt.method_10558("tag").orElse(null) ?: return false
			return tag == "tube_component" || tag == "bank_component" || tag == "orb_component"
		}

		// Cursor stack (currently held by mouse)
		val cursor = player.field_7512.method_34255()
		if (isCustomMachineComponent(cursor)) {
			// The replacement stack is built from only the item and count, so the component data
			// that marked it is dropped.
			player.field_7512.method_34254(class_1799(cursor.method_7909(), cursor.method_7947()))
		}

		// Player inventory
		val inv = player.method_31548()
		// Every slot index up to method_5439 is checked, and only matching stacks are replaced.
		for (i in 0 until inv.method_5439()) {
			val stack = inv.method_5438(i)
			if (isCustomMachineComponent(stack)) {
				inv.method_5447(i, class_1799(stack.method_7909(), stack.method_7947()))
			}
		}
	}
}
