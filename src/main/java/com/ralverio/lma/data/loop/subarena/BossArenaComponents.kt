/*
 * Runs per-player boss fights in a separate dimension, driven by tick, which walks the online
 * players and advances each one's bossFightState: 3 counts down to a launch, 1 is a running fight,
 * 2 is the victory countdown, 0 is idle. launchFight gives the player an instance slot, a
 * 200-block strip along X, and rebuilds the arena there with generateArena. It then teleports the
 * player and spawns the boss; tick scripts the boss on a repeating 2000-tick cycle, spawns minions
 * and shows a boss bar held in activeBossBars. When no living boss is found, startVictoryCountdown
 * moves the record to state 2, and claimRewardAndTeleport later returns the player and grants
 * coins. Each change to a record is followed by State.bossArena.method_80(), and every tick ends
 * by refreshing two hologram text displays.
 */
package com.ralverio.lma.data.loop.subarena

import com.ralverio.lma.data.Vars
import com.ralverio.lma.data.instance.vars.State
import com.ralverio.lma.data.instance.vars.state.StateBossArena
import com.ralverio.lma.data.menu.SubarenaMenus
import com.ralverio.lma.data.menu.TradeMenuRegistry
import com.ralverio.lma.net.Networking
import com.ralverio.lma.screen.TradeScreenHandler
import java.util.UUID
import kotlin.math.sqrt
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1259
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1299
import net.minecraft.class_1545
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_238
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_2558
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_2770
import net.minecraft.class_2960
import net.minecraft.class_3213
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_4208
import net.minecraft.class_5134
import net.minecraft.class_5217
import net.minecraft.class_7923
import net.minecraft.server.MinecraftServer

object BossArenaComponents {
	/**
	 * Boss bars keyed by player UUID. tick creates an entry lazily in state 1, and every path into
	 * state 0 or 2 removes the entry and calls method_14094 on it.
	 */
	private val activeBossBars = mutableMapOf<UUID, class_3213>()

	/**
	 * Advances every online player's record once per call. If the bosses dimension is missing, the
	 * call returns before any state changes.
	 */
	fun tick(server: MinecraftServer) {
		val bossesWorld = server.method_3847(Vars.SUBARENA_BOSSES_DIMENSION) ?: return

		for (player in server.method_3760().method_14571()) {
			val bossArena = State.bossArena
			val bossData = bossArena.getBoss(player.method_5667())

			// The cooldown drops in every state, before the state is checked. With a cooldown of 1
			// in state 3, it reaches 0 here and the fight launches in this same call.
			if (bossData.bossCooldown > 0) {
				bossData.bossCooldown--
				State.bossArena.method_80()
			}

			// State 3 is the pre-launch countdown. While it runs, an open boss menu is refilled on
			// each call so its contents follow the shrinking cooldown.
			if (bossData.bossFightState == 3) {
				if (bossData.bossCooldown <= 0) {
					launchFight(server, player)
				} else {
					val tradeHandler = player.field_7512 as? TradeScreenHandler
					val blockPos = tradeHandler?.blockPos
					if (tradeHandler != null && blockPos != null
						&& SubarenaMenus.isBossMenu(blockPos)
					) {
						SubarenaMenus.populateBossMenu(player, tradeHandler.inventory)
					}
				}
				continue
			}

			// Leaving the bosses dimension during a fight cancels it instead of letting it run on.
			if (bossData.bossFightState == 1) {
				if (player.method_51469().method_27983() != Vars.SUBARENA_BOSSES_DIMENSION) {
					cancelFight(server, player, bossesWorld)
					continue
				}

				// bossClock is incremented before use, so the first fight tick after launchFight
				// resets it sees clock 1. That value is why case 1 of the attack cycle fires at
				// once.
				bossData.bossClock++
				State.bossArena.method_80()

				// Each instance owns a 200-block X slot, and all mob queries use this box.
				// Instance 2 covers x 400..600, y 40..120, z -120..-30, so arenaWidthX must stay
				// under 200 and floorY inside 40..120 for the mobs to be found.
				val xOffset = bossData.instanceIndex * 200
				val arenaBox = class_238(
					xOffset.toDouble(), 40.0, -120.0,
					(xOffset + 200).toDouble(), 120.0, -30.0
				)

				// Only living mobs carrying the "Boss" marker set by spawnBoss are counted, and at
				// most the first one drives the script.
				val bosses = bossesWorld.method_8390(
					class_1545::class.java,
					arenaBox
				) { it.method_5752().contains("Boss") && it.method_5805() }

				val boss = bosses.firstOrNull()
				if (boss == null) {
					// The clock guard means the first ten ticks of a fight never count as a win,
					// even when no boss is found in the box.
					if (bossData.bossClock > 10) {
						startVictoryCountdown(server, player, bossesWorld, arenaBox)
					}
					continue
				}

				bossData.bossLife = boss.method_6032().toInt()
				State.bossArena.method_80()

				// The bar is created once per player. If the player later drops out of
				// method_14092, the bar is reset and the player is added back.
				val bar = activeBossBars.getOrPut(player.method_5667()) {
					val newBar = class_3213(
						class_2561.method_43470("Roi Des Blazes").method_27692(class_124.field_1065),
						class_1259.class_1260.field_5785,
						class_1259.class_1261.field_5793
					)
					newBar.method_14088(player)
					newBar
				}
				if (player !in bar.method_14092()) {
					bar.method_14094()
					bar.method_14088(player)
				}

				// Progress is health divided by max health, and method_5412 reads it back to pick
				// the colour below.
				bar.method_5408(boss.method_6032() / boss.method_6063())

				val percent = bar.method_5412()
				val tick = bossData.bossClock
				// Above 75% the colour is fixed. Lower bands alternate two colours every 20, 10
				// and then 5 ticks. At tick 45 and 60% health, (45/20)%2 = 0, so field_5785 is
				// shown.
				when {
					percent > 0.75f -> {
						bar.method_5416(class_1259.class_1260.field_5785)
					}
					percent > 0.5f -> {
						bar.method_5416(if ((tick / 20) % 2 == 0) class_1259.class_1260.field_5785 else class_1259.class_1260.field_5782)
					}
					percent > 0.25f -> {
						bar.method_5416(if ((tick / 10) % 2 == 0) class_1259.class_1260.field_5782 else class_1259.class_1260.field_5784)
					}
					else -> {
						bar.method_5416(if ((tick / 5) % 2 == 0) class_1259.class_1260.field_5784 else class_1259.class_1260.field_5788)
					}
				}
				bar.method_14091(true)

				// bossMusicTimer starts at 0 in launchFight and is incremented after the check.
				// The payload is therefore sent at timer values 30, 2790, 5550 and so on, once
				// every 2760 ticks.
				if ((bossData.bossMusicTimer % 2760) == 30) {
					ServerPlayNetworking.send(player, Networking.PlayBossMusicPayload)
				}
				bossData.bossMusicTimer++

				// Boss attack pattern, repeating every 2000 ticks
				val clockTick = tick % 2000
				// Each case matches a single tick of the cycle. 250 pulls the boss toward the
				// centre, 1000 to 1172 is a leap, hover and ground slam on the player, and 1745 to
				// 1770 calls lightning followed by a minion on three sides of the player.
				when (clockTick) {
					1, 1000 -> {
						// Each velocity change is followed by setting field_64356 to true, so the
						// new motion takes effect for the same mob.
						boss.method_18799(class_243(0.0, 3.0, 0.0))
						boss.field_64356 = true
					}
					1065 -> {
						bossesWorld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14669, class_3419.field_15250, 3.0f, 0.7f)
					}
					1100 -> {
						// The boss keeps its current yaw and pitch while it is placed 3 blocks
						// above the player.
						boss.method_5808(player.method_23317(), player.method_23318() + 3.0, player.method_23321(), boss.method_36454(), boss.method_36455())
					}
					in 1110..1160 step 10 -> {
						boss.method_18799(class_243(0.0, 0.2, 0.0))
						boss.field_64356 = true
					}
					1165 -> {
						boss.method_6092(class_1293(class_1294.field_5907, 60, 5, true, false))
					}
					1170 -> {
						boss.method_18799(class_243(0.0, -10.0, 0.0))
						boss.field_64356 = true
					}
					1172 -> {
						val arenaCfg = BossConfigManager.arenaConfig
						// The boss is snapped onto the floor before the explosion, so the blast
						// and the fire area are centred at floor level.
						val landingY = arenaCfg.floorY + 0.5
						boss.method_5808(boss.method_23317(), landingY, boss.method_23321(), boss.method_36454(), boss.method_36455())

						val source = server.method_3739().method_9227(bossesWorld).method_9217()
						bossesWorld.method_8437(boss, boss.method_23317(), boss.method_23318(), boss.method_23321(), arenaCfg.explosionPower, class_1937.class_7867.field_40888)

						val fx = boss.method_31477()
						val fy = boss.method_31478()
						val fz = boss.method_31479()
						val r = arenaCfg.fireRadius
						// Only air is replaced, so walls and floor survive. With r = 3 and the
						// boss at block (450, 65, -75), the command fills 447 60 -78 to 453 70
						// -72.
						server.method_3734().method_44252(
							source,
							"fill ${fx - r} ${fy - 5} ${fz - r} ${fx + r} ${fy + 5} ${fz + r} minecraft:fire replace minecraft:air"
						)

						boss.method_18799(class_243(0.0, 0.5, 0.0))
						boss.field_64356 = true
					}
					250 -> {
						val arenaCfg = BossConfigManager.arenaConfig
						// The target is the arena centre, offset + widthX/2 and z -75. If the boss
						// is more than 5 blocks away, dx and dz are scaled to a horizontal speed
						// of 3 with a lift of 1.
						val targetX = xOffset + arenaCfg.arenaWidthX / 2.0
						val targetZ = -75.0
						val dx = targetX - boss.method_23317()
						val dz = targetZ - boss.method_23321()
						val length = sqrt(dx * dx + dz * dz)
						if (length > 5) {
							val ndx = dx / length * 3.0
							val ndz = dz / length * 3.0
							boss.method_18799(class_243(ndx, 1.0, ndz))
							boss.field_64356 = true
						}
					}
					1745 -> {
						val source = server.method_3739().method_9227(bossesWorld).method_9217()
						val x = player.method_23317() + 3
						val y = BossConfigManager.arenaConfig.floorY
						val z = player.method_23321()
						server.method_3734().method_44252(source, "summon lightning_bolt $x $y $z")
					}
					// Each minion appears 5 ticks after the lightning at the same offset from the
					// player. spawnSbire clamps the spot into the arena.
					1750 -> spawnSbire(bossesWorld, player.method_23317() + 3, player.method_23321(), xOffset)
					1755 -> {
						val source = server.method_3739().method_9227(bossesWorld).method_9217()
						val x = player.method_23317() - 3
						val y = BossConfigManager.arenaConfig.floorY
						val z = player.method_23321()
						server.method_3734().method_44252(source, "summon lightning_bolt $x $y $z")
					}
					1760 -> spawnSbire(bossesWorld, player.method_23317() - 3, player.method_23321(), xOffset)
					1765 -> {
						val source = server.method_3739().method_9227(bossesWorld).method_9217()
						val x = player.method_23317()
						val y = BossConfigManager.arenaConfig.floorY
						val z = player.method_23321() + 3
						server.method_3734().method_44252(source, "summon lightning_bolt $x $y $z")
					}
					1770 -> spawnSbire(bossesWorld, player.method_23317(), player.method_23321() + 3, xOffset)
				}

				// Every 20 clock ticks, living minions that have strayed near or past the walls
				// are pulled back onto the boss.
				if (tick % 20 == 0) {
					val sbires = bossesWorld.method_8390(
						class_1545::class.java,
						arenaBox
					) { it.method_5752().contains("Sbire") && it.method_5805() }

					val arenaCfg = BossConfigManager.arenaConfig
					val maxX = arenaCfg.arenaWidthX
					val maxZ = arenaCfg.arenaWidthZ
					val minXLocal = 1
					val maxXLocal = maxX - 1
					// Z bounds are centred on -75 and use integer division. With arenaWidthZ 60,
					// the bounds are -104..-46, and the check below moves minions with z under
					// -103 or over -47. With arenaWidthX 100, it moves those with x under offset+2
					// or over offset+98.
					val minZLocal = -75 - maxZ / 2 + 1
					val maxZLocal = -75 + maxZ / 2 - 1

					for (sbire in sbires) {
						if (sbire.method_23317() < xOffset + minXLocal + 1 || sbire.method_23317() > xOffset + maxXLocal - 1 ||
							sbire.method_23321() < minZLocal + 1 || sbire.method_23321() > maxZLocal - 1
						) {
							sbire.method_5808(
								boss.method_23317(), boss.method_23318() + 1.0, boss.method_23321(),
								sbire.method_36454(), sbire.method_36455()
							)
						}
					}
				}

			} else if (bossData.bossFightState == 2) {
				// The victory phase hides the bar. The clock set by startVictoryCountdown counts
				// down here.
				activeBossBars.remove(player.method_5667())?.method_14094()

				if (bossData.bossClock > 0) {
					bossData.bossClock--
					State.bossArena.method_80()

					// The action-bar notice appears only on whole seconds from 5 down to 1. At
					// clock 100 it reads 5, and clock 0 shows nothing.
					val secondsLeft = bossData.bossClock / 20
					if (bossData.bossClock % 20 == 0 && secondsLeft <= 5 && secondsLeft > 0) {
						player.method_7353(
							class_2561.method_43470("Téléportation automatique dans $secondsLeft...")
								.method_27692(class_124.field_1054),
							true
						)
					}
				} else {
					// This runs on the first call after the clock reaches 0. A victoryDelayTicks
					// of 0 means the claim happens on the next tick.
					claimRewardAndTeleport(server, player)
				}
			} else if (bossData.bossFightState == 0) {
				activeBossBars.remove(player.method_5667())?.method_14094()
			}
		}
		updateSubarenaHolograms(server)
	}

	/**
	 * Builds a minion from cfg values and marks it "Sbire", which the containment pass and cleanup
	 * queries look for.
	 */
	private fun spawnSbire(world: class_3218, x: Double, z: Double, xOffset: Int) {
		val cfg = BossConfigManager.bossConfig
		val arenaCfg = BossConfigManager.arenaConfig

		val mob = class_1545(class_1299.field_6099, world)
		mob.method_5665(
			class_2561.method_43470(cfg.minionName).method_27695(
				class_124.field_1054, class_124.field_1067, class_124.field_1056
			)
		)
		mob.method_5880(true)
		mob.method_5971()
		mob.method_5780("Sbire")

		mob.method_5996(class_5134.field_23716)?.method_6192(cfg.minionMaxHealth)
		mob.method_6033(cfg.minionMaxHealth.toFloat())
		mob.method_5996(class_5134.field_23719)?.method_6192(cfg.minionMovementSpeed)
		mob.method_5996(class_5134.field_23718)?.method_6192(cfg.minionKnockbackResistance)
		mob.method_5996(class_5134.field_23722)?.method_6192(cfg.minionAttackKnockback)
		mob.method_5996(class_5134.field_23724)?.method_6192(cfg.minionArmor)
		mob.method_5996(class_5134.field_23721)?.method_6192(cfg.minionAttackDamage)
		mob.method_5996(class_5134.field_23717)?.method_6192(cfg.minionFollowRange)
		mob.method_5996(class_5134.field_47761)?.method_6192(cfg.minionStepHeight)

		val maxX = arenaCfg.arenaWidthX
		val maxZ = arenaCfg.arenaWidthZ
		val minXLocal = 1
		val maxXLocal = maxX - 1
		// These bounds match the ones in tick. The clamp below keeps a further block of margin, so
		// with widths 100 and 60 the minion lands within x offset+3..offset+97 and z -102..-48.
		val minZLocal = -75 - maxZ / 2 + 1
		val maxZLocal = -75 + maxZ / 2 - 1

		val safeX = x.coerceIn(xOffset + minXLocal + 2.0, xOffset + maxXLocal - 2.0)
		val safeZ = z.coerceIn(minZLocal + 2.0, maxZLocal - 2.0)
		// Minions are placed 9 blocks above the floor and drop in, while the boss in spawnBoss
		// starts 1 block above it.
		val safeY = arenaCfg.floorY + 9.0
		mob.method_5808(safeX, safeY, safeZ, 0f, 0f)
		world.method_8649(mob)
	}

	/**
	 * Builds the boss from bossConfig and places it at floorY + 1 with no clamping, so callers
	 * must pass a point inside the arena.
	 */
	fun spawnBoss(world: class_3218, x: Double, z: Double, xOrigin: Int) {
		val cfg = BossConfigManager.bossConfig
		val arenaCfg = BossConfigManager.arenaConfig

		val mob = class_1545(class_1299.field_6099, world)
		mob.method_5665(class_2561.method_43470(cfg.bossName).method_27695(class_124.field_1065, class_124.field_1067))
		mob.method_5880(true)
		mob.method_5971()
		// This marker is what tick and cleanup use to find the boss. Changing it breaks victory
		// detection.
		mob.method_5780("Boss")

		mob.method_5996(class_5134.field_23716)?.method_6192(cfg.bossMaxHealth)
		mob.method_6033(cfg.bossMaxHealth.toFloat())
		mob.method_5996(class_5134.field_23719)?.method_6192(cfg.bossMovementSpeed)
		mob.method_5996(class_5134.field_23718)?.method_6192(cfg.bossKnockbackResistance)
		mob.method_5996(class_5134.field_23724)?.method_6192(cfg.bossArmor)
		mob.method_5996(class_5134.field_23721)?.method_6192(cfg.bossAttackDamage)
		mob.method_5996(class_5134.field_23717)?.method_6192(cfg.bossFollowRange)
		mob.method_5996(class_5134.field_47760)?.method_6192(cfg.bossScale)

		val safeY = arenaCfg.floorY + 1.0
		mob.method_5808(x, safeY, z, 0f, 0f)
		world.method_8649(mob)
	}

	/**
	 * Ends a running fight without reward. It removes the bar and every Boss or Sbire mob in the
	 * player's slot, then sets state 0. bossClock and instanceIndex are left as they are.
	 */
	private fun cancelFight(server: MinecraftServer, player: class_3222, bossesWorld: class_3218) {
		val bossArena = State.bossArena
		val bossData = bossArena.getBoss(player.method_5667())
		val xOffset = bossData.instanceIndex * 200
		val arenaBox = class_238(
			xOffset.toDouble(), 40.0, -120.0,
			(xOffset + 200).toDouble(), 120.0, -30.0
		)

		activeBossBars.remove(player.method_5667())?.method_14094()

		// Dead mobs are matched too, because this filter has no method_5805 check, unlike the boss
		// query in tick.
		val allMobs = bossesWorld.method_8390(class_1545::class.java, arenaBox) {
			it.method_5752().contains("Boss") || it.method_5752().contains("Sbire")
		}
		for (mob in allMobs) {
			mob.method_31472()
		}

		bossData.bossFightState = 0
		State.bossArena.method_80()

		player.field_13987.method_14364(
			class_2770(
				class_3417.field_23968.comp_349().comp_3319(),
				class_3419.field_15247
			)
		)
	}

	/**
	 * Called once per fight, when tick finds no living boss after clock 10. It clears all minions,
	 * switches to state 2 with bossClock set to victoryDelayTicks, and announces the win.
	 */
	private fun startVictoryCountdown(server: MinecraftServer, player: class_3222, bossesWorld: class_3218, arenaBox: class_238) {
		val bossArena = State.bossArena
		val bossData = bossArena.getBoss(player.method_5667())
		val arenaConfig = BossConfigManager.arenaConfig
		val bossCfg = BossConfigManager.bossConfig

		player.field_13987.method_14364(
			class_2770(
				class_3417.field_23968.comp_349().comp_3319(),
				class_3419.field_15247
			)
		)

		val sbires = bossesWorld.method_8390(class_1545::class.java, arenaBox) {
			it.method_5752().contains("Sbire")
		}
		for (sbire in sbires) {
			sbire.method_31472()
		}

		bossData.bossFightState = 2
		// This value both times the auto-teleport in tick and feeds secondsDelay below. For 250
		// ticks the message says 12 seconds, because of integer division.
		bossData.bossClock = arenaConfig.victoryDelayTicks
		State.bossArena.method_80()

		activeBossBars.remove(player.method_5667())?.method_14094()

		val name = player.method_7334().name()
		val source = server.method_3739().method_9227(bossesWorld).method_9217()
		server.method_3734().method_44252(
			source,
			"title $name title [{\"text\":\"Vous avez vaincu\",\"color\":\"green\"}]"
		)
		server.method_3734().method_44252(
			source,
			"title $name subtitle [{\"text\":\"${bossCfg.bossName}\",\"color\":\"gold\"}]"
		)

		player.method_7353(
			class_2561.method_43473()
				.method_10852(class_2561.method_43470("Bravo, vous avez gagné le combat contre ").method_27692(class_124.field_1075))
				.method_10852(class_2561.method_43470("${bossCfg.bossName} ").method_27692(class_124.field_1065))
				.method_10852(class_2561.method_43470("!").method_27692(class_124.field_1075)),
			false
		)

		val secondsDelay = arenaConfig.victoryDelayTicks / 20
		player.method_7353(
			class_2561.method_43470(
				"Vous serez téléporté automatiquement à la Subarena dans " +
					"$secondsDelay secondes. Vous pouvez cliquer ci-dessous pour retourner " +
					"immédiatement et récupérer votre récompense :"
			).method_27692(class_124.field_1080),
			false
		)

		// Clicking the link runs "/subarena claim_reward", which gives an early way out of the
		// countdown that tick otherwise ends.
		val link = class_2561.method_43470("Réclamer votre récompense et retourner à la Subarena")
			.method_10862(
				class_2583.field_24360.method_10977(class_124.field_1060)
					.method_30938(true)
					.method_10958(class_2558.class_10609("/subarena claim_reward"))
			)
		player.method_7353(link, false)
	}

	/**
	 * Public and guarded by state 2, so only the first of an automatic claim and a clicked claim
	 * pays out. Any later call returns early.
	 */
	fun claimRewardAndTeleport(server: MinecraftServer, player: class_3222) {
		val bossArena = State.bossArena
		val bossData = bossArena.getBoss(player.method_5667())
		if (bossData.bossFightState != 2) return

		val arenaConfig = BossConfigManager.arenaConfig

		// Resetting the cooldown and selection together with the fight state returns the record to
		// the plain available state the holograms show.
		bossData.bossFightState = 0
		bossData.bossState = 0
		bossData.bossCooldown = 0
		State.bossArena.method_80()

		val subarenaWorld = server.method_3847(Vars.SUBARENA_DIMENSION)
		// The teleport, sounds and 300 particles happen only if the subarena dimension exists. The
		// coin reward below is granted either way.
		if (subarenaWorld != null) {
			player.method_48105(subarenaWorld, 0.5, 60.0, 0.5, emptySet(), 0f, 0f, true)

			subarenaWorld.method_60511(
				null,
				player.method_23317(),
				player.method_23318(),
				player.method_23321(),
				class_3417.field_15152,
				class_3419.field_15250,
				1.0f,
				0.7f
			)
			subarenaWorld.method_43128(
				null,
				player.method_23317(),
				player.method_23318(),
				player.method_23321(),
				class_3417.field_14709,
				class_3419.field_15250,
				1.0f,
				0.6f
			)

			subarenaWorld.method_65096(
				class_2398.field_11220,
				player.method_23317(),
				player.method_23318(),
				player.method_23321(),
				300,
				0.0,
				0.0,
				0.0,
				1.0
			)
		}

		// Builds a target from the subarena dimension and block (0, 60, 0) and passes it to
		// method_26284 with a false flag.
		val teleportTarget = class_4208.method_19443(Vars.SUBARENA_DIMENSION, class_2338(0, 60, 0))
		val worldProperties = class_5217.class_12064(teleportTarget, 0f, 0f)
		val chosenSpawn = class_3222.class_10766(worldProperties, true)
		player.method_26284(chosenSpawn, false)

		val rewardAmount = arenaConfig.rewardSubarenaCoins
		TradeMenuRegistry.addScore(player, "SubarenaCoins", rewardAmount)

		player.method_7353(
			class_2561.method_43473()
				.method_10852(class_2561.method_43470("Récompense récupérée ! ").method_27692(class_124.field_1075))
				.method_10852(class_2561.method_43470("+${String.format("%,d", rewardAmount).replace(',', ' ')} ").method_27692(class_124.field_1060))
				.method_10852(class_2561.method_43470("★ (pièces d'Arène)").method_27692(class_124.field_1054)),
			false
		)
	}

	/**
	 * Rebuilds an inclusive footprint of (widthX+1) by (widthZ+1) columns centred on z -75. It
	 * lays a bedrock floor at floorY-1 and a bedrock ceiling at ceilingY, builds the outer walls
	 * from the configured block, and clears the inside.
	 */
	fun generateArena(server: MinecraftServer, xOrigin: Int, targetWorld: class_3218) {
		val arenaCfg = BossConfigManager.arenaConfig
		val arenaWidthX  = arenaCfg.arenaWidthX
		val arenaWidthZ  = arenaCfg.arenaWidthZ
		val floorYVal    = arenaCfg.floorY
		val ceilingYVal  = arenaCfg.ceilingY
		val arenaBlockId = arenaCfg.arenaBlockId

		// floorDiv rounds toward negative infinity for the negative Z values. With arenaWidthZ 60,
		// z -105..-45 maps to chunks -7..-3, and every chunk in that range is requested before any
		// block is placed.
		val startChunkX = Math.floorDiv(xOrigin, 16)
		val endChunkX = Math.floorDiv(xOrigin + arenaWidthX, 16)
		val startChunkZ = Math.floorDiv(-75 - (arenaWidthZ / 2), 16)
		val endChunkZ = Math.floorDiv(-75 + (arenaWidthZ / 2), 16)

		for (cx in startChunkX..endChunkX) {
			for (cz in startChunkZ..endChunkZ) {
				targetWorld.method_8497(cx, cz)
			}
		}

		// An id that fails to parse falls back to netherrack. A parsable id is used as given for
		// the registry lookup.
		val blockIdentifier = class_2960.method_12829(arenaBlockId) ?: class_2960.method_60654("minecraft:netherrack")
		val blockFromId = class_7923.field_41175.method_63535(blockIdentifier)
		val wallBlockState = blockFromId.method_9564()
		val airBlockState = class_2246.field_10124.method_9564()
		val bedrockBlockState = class_2246.field_9987.method_9564()

		val pos = class_2338.class_2339()
		for (x in xOrigin..(xOrigin + arenaWidthX)) {
			for (z in (-75 - (arenaWidthZ / 2))..(-75 + (arenaWidthZ / 2))) {
				pos.method_10103(x, floorYVal - 1, z)
				targetWorld.method_8501(pos, bedrockBlockState)
				pos.method_10103(x, ceilingYVal, z)
				targetWorld.method_8501(pos, bedrockBlockState)

				val isOuterWallX = x == xOrigin || x == xOrigin + arenaWidthX
				val isOuterWallZ = z == -75 - (arenaWidthZ / 2) || z == -75 + (arenaWidthZ / 2)

				// Wall columns are filled from floorY up to ceilingY-1. Inside cells are written
				// with air only when method_26215 is false, so cells it accepts are not rewritten.
				for (y in floorYVal until ceilingYVal) {
					pos.method_10103(x, y, z)
					if (isOuterWallX || isOuterWallZ) {
						targetWorld.method_8501(pos, wallBlockState)
					} else {
						if (!targetWorld.method_8320(pos).method_26215()) {
							targetWorld.method_8501(pos, airBlockState)
						}
					}
				}
			}
		}
	}

	/**
	 * Sets up a new fight for the player and leaves the record in state 1. tick calls it when a
	 * state-3 countdown reaches zero.
	 */
	fun launchFight(server: MinecraftServer, player: class_3222) {
		val bossesWorld = server.method_3847(Vars.SUBARENA_BOSSES_DIMENSION) ?: return
		val bossArena = State.bossArena
		val bossData = bossArena.getBoss(player.method_5667())
		val arenaConfig = BossConfigManager.arenaConfig
		val bossCfg = BossConfigManager.bossConfig

		// A slot, once given, is kept and reused. A new one is the lowest index not held by any
		// stored record, online or not, so used {0, 1, 3} yields 2.
		if (bossData.instanceIndex < 0) {
			val usedIndices = State.bossArena.players.values
				.map { it.instanceIndex }
				.filter { it >= 0 }
				.toSet()

			var nextIndex = 0
			while (nextIndex in usedIndices) {
				nextIndex++
			}

			bossData.instanceIndex = nextIndex
			State.bossArena.method_80()
		}

		val xOffset = bossData.instanceIndex * 200
		val entireRegionBox = class_238(
			xOffset.toDouble(), 40.0, -120.0,
			(xOffset + 200).toDouble(), 120.0, -30.0
		)

		// Leftover boss and minion mobs from an earlier fight in this slot are discarded before
		// the arena is rebuilt.
		val oldMobs = bossesWorld.method_8390(class_1545::class.java, entireRegionBox) {
			it.method_5752().contains("Boss") || it.method_5752().contains("Sbire")
		}
		for (mob in oldMobs) {
			mob.method_31472()
		}

		generateArena(server, xOffset, bossesWorld)

		// The player starts 5.5 blocks in from the west wall at yaw 90, and the boss starts 5.5
		// blocks in from the east wall. Both are on the z -75 centre line.
		val playerStartX = xOffset + 5.5
		val playerStartY = arenaConfig.floorY.toDouble()
		val playerStartZ = -75.0

		player.method_48105(
			bossesWorld, playerStartX, playerStartY, playerStartZ,
			emptySet(), 90f, 0f, true
		)

		bossesWorld.method_60511(
			null,
			playerStartX,
			playerStartY,
			playerStartZ,
			class_3417.field_15152,
			class_3419.field_15250,
			1.0f,
			0.7f
		)
		bossesWorld.method_43128(
			null,
			playerStartX,
			playerStartY,
			playerStartZ,
			class_3417.field_14709,
			class_3419.field_15250,
			1.0f,
			0.6f
		)

		val bossStartX = xOffset + arenaConfig.arenaWidthX - 5.5
		val bossStartZ = -75.0
		spawnBoss(bossesWorld, bossStartX, bossStartZ, xOffset)

		// The clock and music timer reset to 0 here, which is what makes the attack cycle and the
		// music schedule in tick start at their first step.
		bossData.bossFightState = 1
		bossData.bossClock = 0
		bossData.bossMusicTimer = 0
		bossData.bossLife = bossCfg.bossMaxHealth.toInt()
		State.bossArena.method_80()

		val name = player.method_7334().name()
		val source = server.method_3739().method_9227(bossesWorld).method_9217()
		server.method_3734().method_44252(
			source,
			"title $name title [{\"text\":\"Combat commencé\",\"color\":\"red\",\"bold\":true}]"
		)
		server.method_3734().method_44252(
			source,
			"title $name subtitle [{\"text\":\"${bossCfg.bossName}\",\"color\":\"gold\"}]"
		)
		player.method_7353(
			class_2561.method_43473()
				.method_10852(class_2561.method_43470("Le combat commence contre ").method_27692(class_124.field_1075))
				.method_10852(class_2561.method_43470("${bossCfg.bossName} ").method_27692(class_124.field_1065))
				.method_10852(class_2561.method_43470("!").method_27692(class_124.field_1075)),
			false
		)
		player.method_7346()
	}

	/**
	 * Runs a data merge on the first text_display entity carrying the tag, in the subarena
	 * dimension. textJson is inserted into the command as-is, so it must be valid text-component
	 * JSON. Nothing happens if that dimension is missing.
	 */
	private fun updateTextDisplay(server: MinecraftServer, tag: String, textJson: String) {
		val currentWorld = server.method_3847(Vars.SUBARENA_DIMENSION) ?: return
		val source = server.method_3739().method_9227(currentWorld).method_9217()
		val command = "execute as @e[type=text_display,tag=$tag,limit=1] run data merge entity @s {text:$textJson}"
		server.method_3734().method_44252(source, command)
	}

	/**
	 * Picks one online player to feature on the two holograms.
	 */
	fun updateSubarenaHolograms(server: MinecraftServer) {
		var highestCountdownPlayer: class_3222? = null
		var highestCountdownData: StateBossArena.PlayerBoss? = null
		var fightingPlayer: class_3222? = null
		var fightingData: StateBossArena.PlayerBoss? = null
		var victoryPlayer: class_3222? = null
		var victoryData: StateBossArena.PlayerBoss? = null
		var selectedPlayer: class_3222? = null
		var selectedData: StateBossArena.PlayerBoss? = null

		for (player in server.method_3760().method_14571()) {
			val bossArena = State.bossArena
			val bossData = bossArena.getBoss(player.method_5667())
			if (bossData.bossFightState == 3) {
				// Among players in countdown, the one with the smallest remaining cooldown is
				// kept. For fighting, victory and selected players, the last one in player-list
				// order wins.
				if (highestCountdownData == null || bossData.bossCooldown < highestCountdownData.bossCooldown) {
					highestCountdownPlayer = player
					highestCountdownData = bossData
				}
			} else if (bossData.bossFightState == 1) {
				fightingPlayer = player
				fightingData = bossData
			} else if (bossData.bossFightState == 2) {
				victoryPlayer = player
				victoryData = bossData
			} else if (bossData.bossFightState == 0 && bossData.bossState > 0) {
				selectedPlayer = player
				selectedData = bossData
			}
		}

		val bossName = BossConfigManager.bossConfig.bossName

		// The branches set the display priority: countdown first, then fight, then victory, then
		// selected, then available. Cooldown 30 is shown as 1.5 seconds, with the decimal
		// separator set by the default locale.
		val (titleJson, subtitleJson) = when {
			highestCountdownPlayer != null && highestCountdownData != null -> {
				val timeLeft = String.format("%.1f", highestCountdownData.bossCooldown / 20.0)
				val playerName = highestCountdownPlayer.method_7334().name()
				val title = "[{\"text\":\"Lancement imminent...\",\"color\":\"yellow\",\"bold\":true}]"
				val sub = "[{\"text\":\"$timeLeft secondes \",\"color\":\"red\",\"bold\":true},{\"text\":\"($playerName)\",\"color\":\"gray\"}]"
				title to sub
			}
			fightingPlayer != null && fightingData != null -> {
				val playerName = fightingPlayer.method_7334().name()
				val title = "[{\"text\":\"Combat en cours...\",\"color\":\"red\",\"bold\":true}]"
				val sub = "[{\"text\":\"$bossName \",\"color\":\"gold\"},{\"text\":\"($playerName)\",\"color\":\"gray\"}]"
				title to sub
			}
			victoryPlayer != null && victoryData != null -> {
				val playerName = victoryPlayer.method_7334().name()
				val title = "[{\"text\":\"Victoire !\",\"color\":\"green\",\"bold\":true}]"
				val sub = "[{\"text\":\"Récompense en cours \",\"color\":\"yellow\"},{\"text\":\"($playerName)\",\"color\":\"gray\"}]"
				title to sub
			}
			selectedPlayer != null && selectedData != null -> {
				val title = "[{\"text\":\"~ \",\"color\":\"red\"},{\"text\":\"Combats de boss\",\"color\":\"dark_red\",\"bold\":true},{\"text\":\" ~\",\"color\":\"red\"}]"
				val sub = "[{\"text\":\"Sélectionné : \",\"color\":\"aqua\"},{\"text\":\"$bossName\",\"color\":\"gold\"}]"
				title to sub
			}
			else -> {
				val title = "[{\"text\":\"~ \",\"color\":\"red\"},{\"text\":\"Combats de boss\",\"color\":\"dark_red\",\"bold\":true},{\"text\":\" ~\",\"color\":\"red\"}]"
				val sub = "[{\"text\":\"(Disponible)\",\"color\":\"green\"}]"
				title to sub
			}
		}

		// Both holograms are rewritten on every call, even when the text has not changed.
		updateTextDisplay(server, "Boss_Titre", titleJson)
		updateTextDisplay(server, "Boss_Sous_Titre", subtitleJson)
	}
}
