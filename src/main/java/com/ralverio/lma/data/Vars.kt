/*
 * Holds a program-wide store of mutable game state in one Kotlin object: two constant keys built
 * from the "lma" namespace, scalar counters and flags, and many maps keyed by UUID. The object has
 * no methods, so callers read and write the fields directly, and all of them see the same values.
 * Kotlin initializes the object once, on first access, so the keys are built then and every other
 * field starts at its declared default.
 */
package com.ralverio.lma.data

import java.util.UUID

import net.minecraft.class_1937
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7924

object Vars {
    /**
     * Built from namespace "lma" and path "subarena"; the next key differs only in its path,
     * "subarena_bosses", so the two keys never compare equal.
     */
    val SUBARENA_DIMENSION: class_5321<class_1937> = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("lma", "subarena"))
    val SUBARENA_BOSSES_DIMENSION: class_5321<class_1937> = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("lma", "subarena_bosses"))
    var showGMRMessages = false
    var baseShieldVisitableTeam1 = false
    var baseShieldVisitableTeam2 = false
    var baseShieldVisitableTeam3 = false

    /**
     * Every timing counter starts at zero, and nothing in this object advances or resets them.
     */
    var time = 0
    var hours10 = 0; var hours5 = 0; var hours3 = 0; var hours2 = 0; var hour = 0
    var min30 = 0; var min25 = 0; var min20 = 0; var min15 = 0; var min10 = 0; var min5 = 0; var min = 0
    var sec30 = 0; var sec20 = 0; var sec15 = 0; var sec10 = 0; var sec5 = 0; var sec = 0
    var demiSec = 0; var quartSec = 0

    var timerPillage = 0; var avantPillage = 0; var eq1Pillage = ""; var eq2Pillage = ""; var globalWarPillage = false
    /**
     * A val list: the reference is fixed, but entries can still be added, removed or cleared.
     */
    val pillageKills = mutableListOf<String>()

    var duelState = 0; var avantDuel = 0; var eq1Duel = ""; var eq2Duel = ""; var duelBlocks = 0; var duelFood1 = 0; var duelFood2 = 0
    var duelWeapon1 = 0; var duelWeapon2 = 0; var duelShield = 0; var duelTool1 = 0; var duelTool2 = 0
    var duelArmor = 0; var duelProjectile1 = 0; var duelProjectile2 = 0; var duelEnchant1 = 0; var duelEnchant2 = 0; var duelEnchant3 = 0
    /**
     * Unlike the duel counters around it, this one starts at 15 rather than zero.
     */
    var minCombatTime = 15
    var duelMusicTimer = 0; var duelFireworksTimer = 0

    /**
     * A const val is inlined at each use site, so changing it takes effect only in code that is
     * recompiled.
     */
    const val ORB_RANGE_MULT = 100
    var orbRange = 0; var orbGlowingRange = 0; var orbSound = 0

    /**
     * Starts at 1, not zero like most scalars here.
     */
    var resAdvMast = 1
    var disableChorusByCryiers = 0
    /**
     * Declared var, so each map can be replaced by a new instance as well as mutated; code still
     * holding the old reference would then miss later updates.
     */
    var resAdv = mutableMapOf<UUID, Int>(); var randVar = mutableMapOf<UUID, Int>()
    var globalRandVar = 0

    /**
     * Each per-player map starts empty; get on a UUID not yet present returns null, so readers
     * must supply their own default.
     */
    val team = mutableMapOf<UUID, Int>()

    val netheriteCount = mutableMapOf<UUID, Int>(); val emeraldCount = mutableMapOf<UUID, Int>(); val diamondCount = mutableMapOf<UUID, Int>()
    val lapisCount = mutableMapOf<UUID, Int>(); val redstoneCount = mutableMapOf<UUID, Int>(); val goldCount = mutableMapOf<UUID, Int>()
    val ironCount = mutableMapOf<UUID, Int>(); val copperCount = mutableMapOf<UUID, Int>(); val coalCount = mutableMapOf<UUID, Int>()
    val quartzCount = mutableMapOf<UUID, Int>(); val amethystCount = mutableMapOf<UUID, Int>()
    val echoShardCount = mutableMapOf<UUID, Int>(); val potatoCount = mutableMapOf<UUID, Int>(); val milkCount = mutableMapOf<UUID, Int>();val shimmeringNetheriteCount = mutableMapOf<UUID, Int>();
    val netherStarCount = mutableMapOf<UUID, Int>();val dragonEggCount = mutableMapOf<UUID, Int>()
    val void = mutableMapOf<UUID, Int>()

    val netheriteScore = mutableMapOf<UUID, Int>(); val emeraldScore = mutableMapOf<UUID, Int>(); val diamondScore = mutableMapOf<UUID, Int>()
    val lapisScore = mutableMapOf<UUID, Int>(); val redstoneScore = mutableMapOf<UUID, Int>(); val goldScore = mutableMapOf<UUID, Int>()
    val ironScore = mutableMapOf<UUID, Int>(); val copperScore = mutableMapOf<UUID, Int>(); val coalScore = mutableMapOf<UUID, Int>()
    val quartzScore = mutableMapOf<UUID, Int>()

    val netheriteMult = mutableMapOf<UUID, Int>(); val emeraldMult = mutableMapOf<UUID, Int>(); val diamondMult = mutableMapOf<UUID, Int>()
    val lapisMult = mutableMapOf<UUID, Int>(); val redstoneMult = mutableMapOf<UUID, Int>(); val goldMult = mutableMapOf<UUID, Int>()
    val ironMult = mutableMapOf<UUID, Int>(); val copperMult = mutableMapOf<UUID, Int>(); val coalMult = mutableMapOf<UUID, Int>()
    val quartzMult = mutableMapOf<UUID, Int>()

    /**
     * These are var, like resAdv above, so they can be replaced whole, unlike the val maps before
     * them.
     */
    var arenaOrPioche: MutableMap<UUID, Int> = mutableMapOf()
    var arenaOrEnchant1: MutableMap<UUID, Int> = mutableMapOf(); var arenaOrEnchant2: MutableMap<UUID, Int> = mutableMapOf(); var arenaOrEnchant3: MutableMap<UUID, Int> = mutableMapOf()
    var arenaDomeMode = 1

    val subarenaCoins = mutableMapOf<UUID, Int>()

    var subareneMineConversionFactor: MutableMap<UUID, Int> = mutableMapOf()

    var bossCooldown = 0; var bossState = 0; var bossLife = 0; var bossClock = 0; var bossFightState = 0
    var bossMusicTimer = 0
}
