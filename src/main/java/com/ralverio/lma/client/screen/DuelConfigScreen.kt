/*
 * Builds a duel setup screen: the player cycles team picks, gear choices, timers and packed
 * enchantment levels with pairs of arrow buttons, and the launch button sends the chosen values
 * through Networking. Each choice lives in a private field seeded from a companion-object cache,
 * falling back to the constructor argument. method_25419 copies every field back into that cache,
 * so the next instance reopens with the same picks. method_25426 builds all buttons from the
 * current fields, and each handler changes one field and then calls method_41843. method_25394
 * redraws labels and item previews from the same fields each frame, and updateState feeds live
 * duel data into fields the side panel reads.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.net.Networking
import java.util.Optional
import net.minecraft.class_124
import net.minecraft.class_1291
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1844
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_6880
import net.minecraft.class_7919
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Constructor arguments named initial* apply only when the companion cache holds no value for that
 * field, which is the case until a screen has been closed once. isRunning and teamNames are fixed
 * for this instance: the field_22763 flags computed in method_25426 and the side-panel branch in
 * method_25394 read them, so a changed duel status or team list needs a new screen. remainingTicks
 * defaults to 0, which keeps the ±15s flags false until updateState supplies a positive count.
 */
class DuelConfigScreen(
    initialEq1: String,
    initialEq2: String,
    initialPrep: Int,
    initialMinCombatTime: Int,
    initialBlocks: Int,
    initialFood1: Int,
    initialFood2: Int,
    initialWeapon1: Int,
    initialWeapon2: Int,
    initialShield: Int,
    initialTool1: Int,
    initialTool2: Int,
    initialArmor: Int,
    initialProjectile1: Int,
    initialProjectile2: Int,
    initialEnchant1: Int,
    initialEnchant2: Int,
    initialEnchant3: Int,
    private val isRunning: Boolean,
    private val teamNames: List<String>,
    private val remainingTicks: Int = 0
) : class_437(class_2561.method_43470("Configuration du Duel")) {

    /**
     * Cache shared by every instance for as long as the class stays loaded. Only saveCache writes
     * these private fields and nothing sets them back to null, so once filled they override the
     * constructor arguments on every later open.
     */
    companion object {
        /**
         * Null means never saved; the elvis operators in the field initialisers below then take
         * the matching constructor argument.
         */
        private var cachedEq1: String? = null
        private var cachedEq2: String? = null
        private var cachedPrep: Int? = null
        private var cachedMinCombatTime: Int? = null
        private var cachedBlocks: Int? = null
        private var cachedFood1: Int? = null
        private var cachedFood2: Int? = null
        private var cachedWeapon1: Int? = null
        private var cachedWeapon2: Int? = null
        private var cachedShield: Int? = null
        private var cachedTool1: Int? = null
        private var cachedTool2: Int? = null
        private var cachedArmor: Int? = null
        private var cachedProjectile1: Int? = null
        private var cachedProjectile2: Int? = null
        private var cachedEnchant1: Int? = null
        private var cachedEnchant2: Int? = null
        private var cachedEnchant3: Int? = null

        /**
         * Copies all 18 settings from the given screen, including eq1, eq2 and the three packed
         * enchantment ints. It is called from method_25419, so a setup abandoned with the cancel
         * button is remembered exactly like one that was launched.
         */
        fun saveCache(screen: DuelConfigScreen) {
            cachedEq1 = screen.eq1
            cachedEq2 = screen.eq2
            cachedPrep = screen.prep
            cachedMinCombatTime = screen.minCombatTime
            cachedBlocks = screen.blocks
            cachedFood1 = screen.food1
            cachedFood2 = screen.food2
            cachedWeapon1 = screen.weapon1
            cachedWeapon2 = screen.weapon2
            cachedShield = screen.shield
            cachedTool1 = screen.tool1
            cachedTool2 = screen.tool2
            cachedArmor = screen.armor
            cachedProjectile1 = screen.projectile1
            cachedProjectile2 = screen.projectile2
            cachedEnchant1 = screen.enchant1
            cachedEnchant2 = screen.enchant2
            cachedEnchant3 = screen.enchant3
        }
    }

    /**
     * A cached team name may no longer exist; method_25426 checks eq1 and eq2 against teamNames
     * and replaces stale names before any button reads them.
     */
    private var eq1 = cachedEq1 ?: initialEq1
    private var eq2 = cachedEq2 ?: initialEq2
    /**
     * Stepped by 15 in method_25426 and shown with an s suffix in method_25394; minCombatTime
     * below is handled the same way.
     */
    private var prep = cachedPrep ?: initialPrep
    private var minCombatTime = cachedMinCombatTime ?: initialMinCombatTime
    private var blocks = cachedBlocks ?: initialBlocks
    private var food1 = cachedFood1 ?: initialFood1
    private var food2 = cachedFood2 ?: initialFood2
    private var weapon1 = cachedWeapon1 ?: initialWeapon1
    private var weapon2 = cachedWeapon2 ?: initialWeapon2
    private var shield = cachedShield ?: initialShield
    private var tool1 = cachedTool1 ?: initialTool1
    private var tool2 = cachedTool2 ?: initialTool2
    private var armor = cachedArmor ?: initialArmor
    private var projectile1 = cachedProjectile1 ?: initialProjectile1
    private var projectile2 = cachedProjectile2 ?: initialProjectile2
    private var enchant1 = cachedEnchant1 ?: initialEnchant1
    private var enchant2 = cachedEnchant2 ?: initialEnchant2
    private var enchant3 = cachedEnchant3 ?: initialEnchant3

    /**
     * Starts as 1 when the screen opens on a running duel, else 0; updateState overwrites it. The
     * time buttons treat 1 and 2 as active states, and method_25394 gives 1 and 2 their own names
     * and anything else a fallback name.
     */
    private var currentDuelState = if (isRunning) 1 else 0
    /**
     * Seeded from the constructor and refreshed by updateState; method_25394 formats it on every
     * frame, so the clock moves without any rebuild.
     */
    private var liveRemainingTicks = remainingTicks
    /**
     * Empty until updateState is called; the side panel then prints Aucun for an empty list.
     */
    private var aliveTeam1Names = emptyList<String>()
    private var aliveTeam2Names = emptyList<String>()
    /**
     * Held so updateState can change the time buttons' field_22763 flags without a rebuild; both
     * are null until method_25426 has run, and each run replaces them with the newly built
     * buttons.
     */
    private var minusOneBtn: class_4185? = null
    private var plusOneBtn: class_4185? = null

    // Basic weapon progression mapping
    // list of weapons indices
    // 0: Rien, 1: Epee bois, 2: Epee pierre, 3: Epee cuivre, 4: Epee fer, 5: Epee or, 6: Epee diamant, 7: Epee netherite
    // 8: Hache bois, 9: Hache pierre, 10: Hache cuivre, 11: Hache fer, 12: Hache or, 13: Hache diamant, 14: Hache netherite
    // 15: Lance bois, 16: Lance pierre, 17: Lance cuivre, 18: Lance fer, 19: Lance or, 20: Lance diamant, 21: Lance netherite
    // 22: Trident, 23: Masse
    // Weapon 1 Bitmask:
    // Bits 0-2: Sharpness (0-5)
    // Bits 3-4: FireAspect (0-2)
    // Bits 5-6: Loyalty (0-3)
    // Bits 7-8: Knockback (0-2)

    // Weapon 2 Bitmask:
    // Bits 0-2: Power (0-5)
    // Bits 3-4: Punch (0-2)
    // Bits 5: Flame (0-1)
    // Bits 6: Multishot (0-1)
    // Bits 7-8: QuickCharge (0-3)

    // Armor Bitmask:
    // Bits 0-2: Protection (0-4)
    // Bits 3-5: FireProtection (0-4)
    // Bits 6-8: ProjectileProtection (0-4)
    // Bits 9-10: Thorns (0-3)

    fun updateState(state: Int, ticks: Int, team1: List<String>, team2: List<String>) {
        // Stores the latest duel status pushed from outside and re-derives the time-button flags.
        // It touches no other widget, so the launch, stop and gear buttons keep the
        // isRunning-based flags they were built with.
        currentDuelState = state
        liveRemainingTicks = ticks
        aliveTeam1Names = team1
        aliveTeam2Names = team2
        // Same rule as at the end of method_25426: state 1 or 2 with ticks > 0. For example state
        // 2 with 0 ticks, or state 0 with 400 ticks, gives false for both buttons.
        val timeEnabled = (state == 1 || state == 2) && ticks > 0
        // The ?. calls leave the flags untouched when updateState runs before method_25426 has
        // stored the buttons.
        minusOneBtn?.field_22763 = timeEnabled
        plusOneBtn?.field_22763 = timeEnabled
    }

    /**
     * Turns a tick count into HH:MM:SS.t at 20 ticks per second. Example: 73250 ticks → 3662 whole
     * seconds → 1 hour, 1 minute, 2 seconds, and 73250 % 20 = 10 leftover ticks → tenth 5, giving
     * 01:01:02.5. Hours are not wrapped, so 100 hours prints as 100.
     */
    private fun formatTicksToTime(ticks: Int): String {
        val totalSecs = ticks / 20
        val hours = totalSecs / 3600
        val minutes = (totalSecs % 3600) / 60
        val seconds = totalSecs % 60
        // Leftover ticks run 0–19; halving maps them to a single digit 0–9, each step covering two
        // ticks.
        val tenths = (ticks % 20) / 2
        return String.format("%02d:%02d:%02d.%d", hours, minutes, seconds, tenths)
    }

    /**
     * Handlers call method_41843 after each change. Labels, field_22763 flags and the levels
     * captured by the enchant lambdas are all computed here from the fields, so they show a new
     * value only after this method runs again.
     */
    override fun method_25426() {
        super.method_25426()
        val centerX = this.field_22789 / 2
        // Every row is placed relative to this origin, 22 px apart (startY, +22, +44 … +176), with
        // the action row at +215 and cancel at +240. method_25394 recomputes the same origin, and
        // its label and hit-box offsets must stay in step with these.
        val startY = this.field_22790 / 2 - 110

        val buttonWidth = 15

        // Normalises the team picks before any button reads them. With no teams both become empty,
        // which keeps the launch flag false. A name missing from teamNames, for example a cached
        // one, is replaced by the first team for eq1 and by the second team for eq2.
        if (teamNames.isEmpty()) {
            eq1 = ""
            eq2 = ""
        } else {
            if (!teamNames.contains(eq1)) eq1 = teamNames[0]
            // With a single team both picks end up equal, so the launch flag stays false and
            // method_25394 shows the warning that the teams must differ.
            if (!teamNames.contains(eq2)) eq2 = if (teamNames.size > 1) teamNames[1] else teamNames[0]
        }

        // teamsEnabled is true only when no duel is running and at least one team exists; it goes
        // into the four team arrows' field_22763.
        val teamsEnabled = !isRunning && teamNames.isNotEmpty()

        // Moves eq1 one position forward in teamNames, wrapping from the last entry back to index
        // 0: with [A, B, C] and eq1 = C, idx 2 equals size - 1, so eq1 becomes A.
        val eq1MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // indexOf gives -1 when eq1 is not in the list; the handler then changes nothing and
            // skips method_41843.
            val idx = teamNames.indexOf(eq1)
            if (idx != -1 && teamNames.isNotEmpty()) {
                eq1 = if (idx < teamNames.size - 1) teamNames[idx + 1] else teamNames[0]
                this.method_41843()
            }
        }.method_46434(centerX - 85, startY, buttonWidth, 20).method_46431())
        // Moves eq1 one position back, wrapping from index 0 to the last entry: with [A, B, C] and
        // eq1 = A, eq1 becomes C.
        val eq1PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            val idx = teamNames.indexOf(eq1)
            if (idx != -1 && teamNames.isNotEmpty()) {
                eq1 = if (idx > 0) teamNames[idx - 1] else teamNames[teamNames.size - 1]
                this.method_41843()
            }
        }.method_46434(centerX - 25, startY, buttonWidth, 20).method_46431())
        eq1MinusBtn.field_22763 = teamsEnabled
        eq1PlusBtn.field_22763 = teamsEnabled

        // Same forward and backward cycling for eq2. eq2 may land on eq1's team; the launch flag
        // is then false, and because each click is followed by method_41843 the flag is recomputed
        // from the new pair.
        val eq2MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            val idx = teamNames.indexOf(eq2)
            if (idx != -1 && teamNames.isNotEmpty()) {
                eq2 = if (idx < teamNames.size - 1) teamNames[idx + 1] else teamNames[0]
                this.method_41843()
            }
        }.method_46434(centerX - 85, startY + 22, buttonWidth, 20).method_46431())
        val eq2PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            val idx = teamNames.indexOf(eq2)
            if (idx != -1 && teamNames.isNotEmpty()) {
                eq2 = if (idx > 0) teamNames[idx - 1] else teamNames[teamNames.size - 1]
                this.method_41843()
            }
        }.method_46434(centerX - 25, startY + 22, buttonWidth, 20).method_46431())
        eq2MinusBtn.field_22763 = teamsEnabled
        eq2PlusBtn.field_22763 = teamsEnabled

        // Weapon 1 (Main)
        val w1MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // weapon1 cycles through 0–23, matching the cases of getWeapon1Stack; 0 minus one
            // wraps to 23, and 23 plus one wraps to 0.
            weapon1 = if (weapon1 > 0) weapon1 - 1 else 23
            this.method_41843()
        }.method_46434(centerX - 85, startY + 44, buttonWidth, 20).method_46431())
        val w1PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            weapon1 = if (weapon1 < 23) weapon1 + 1 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 44, buttonWidth, 20).method_46431())
        w1MinusBtn.field_22763 = !isRunning
        w1PlusBtn.field_22763 = !isRunning

        // Weapon 2 (Secondary)
        val w2MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // weapon2 has three values, 0–2, as in getWeapon2Stack.
            weapon2 = if (weapon2 > 0) weapon2 - 1 else 2
            this.method_41843()
        }.method_46434(centerX - 85, startY + 66, buttonWidth, 20).method_46431())
        val w2PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            weapon2 = if (weapon2 < 2) weapon2 + 1 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 66, buttonWidth, 20).method_46431())
        w2MinusBtn.field_22763 = !isRunning
        w2PlusBtn.field_22763 = !isRunning

        // Armor
        val armorMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // armor cycles 0–6, the cases of getArmorStack.
            armor = if (armor > 0) armor - 1 else 6
            this.method_41843()
        }.method_46434(centerX - 85, startY + 88, buttonWidth, 20).method_46431())
        val armorPlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            armor = if (armor < 6) armor + 1 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 88, buttonWidth, 20).method_46431())
        armorMinusBtn.field_22763 = !isRunning
        armorPlusBtn.field_22763 = !isRunning

        // Shield
        val shieldMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // shield toggles between 0 and 1; getShieldStack shows the item only for 1.
            shield = if (shield > 0) shield - 1 else 1
            this.method_41843()
        }.method_46434(centerX - 85, startY + 110, buttonWidth, 20).method_46431())
        val shieldPlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            shield = if (shield < 1) shield + 1 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 110, buttonWidth, 20).method_46431())
        shieldMinusBtn.field_22763 = !isRunning
        shieldPlusBtn.field_22763 = !isRunning

        // Tools
        val tool1MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // tool1 cycles 0–7 as in getToolStack. tool2 has no buttons on this screen and is sent
            // with whatever value the cache or constructor gave it.
            tool1 = if (tool1 > 0) tool1 - 1 else 7
            this.method_41843()
        }.method_46434(centerX - 85, startY + 132, buttonWidth, 20).method_46431())
        val tool1PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            tool1 = if (tool1 < 7) tool1 + 1 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 132, buttonWidth, 20).method_46431())
        tool1MinusBtn.field_22763 = !isRunning
        tool1PlusBtn.field_22763 = !isRunning

        // Prep Y 154
        val prepMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // prep moves in steps of 15 and wraps: 15 minus wraps to 300, and 300 plus wraps to
            // 15. Values stay on multiples of 15 only when the starting value is one.
            prep = if (prep > 15) prep - 15 else 300
            this.method_41843()
        }.method_46434(centerX - 85, startY + 154, buttonWidth, 20).method_46431())
        val prepPlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            prep = if (prep < 300) prep + 15 else 15
            this.method_41843()
        }.method_46434(centerX - 25, startY + 154, buttonWidth, 20).method_46431())
        prepMinusBtn.field_22763 = !isRunning
        prepPlusBtn.field_22763 = !isRunning

        // MinCombatTime Y 176
        val minCombatTimeMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // minCombatTime uses the same 15-step with a floor of 0 instead of 15: 0 minus wraps
            // to 300, and 300 plus wraps to 0.
            minCombatTime = if (minCombatTime > 0) minCombatTime - 15 else 300
            this.method_41843()
        }.method_46434(centerX - 85, startY + 176, buttonWidth, 20).method_46431())
        val minCombatTimePlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            minCombatTime = if (minCombatTime < 300) minCombatTime + 15 else 0
            this.method_41843()
        }.method_46434(centerX - 25, startY + 176, buttonWidth, 20).method_46431())
        minCombatTimeMinusBtn.field_22763 = !isRunning
        minCombatTimePlusBtn.field_22763 = !isRunning

        // --- Right Column ---
        // Blocks
        val blocksMinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // Right-column arrow pairs sit at centerX + 115 and + 175. blocks cycles 0–3, the
            // cases of getBlocksStack.
            blocks = if (blocks > 0) blocks - 1 else 3
            this.method_41843()
        }.method_46434(centerX + 115, startY, buttonWidth, 20).method_46431())
        val blocksPlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            blocks = if (blocks < 3) blocks + 1 else 0
            this.method_41843()
        }.method_46434(centerX + 175, startY, buttonWidth, 20).method_46431())
        blocksMinusBtn.field_22763 = !isRunning
        blocksPlusBtn.field_22763 = !isRunning

        // Food 1
        val food1MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // food1 cycles 0–2, matching getFood1Stack.
            food1 = if (food1 > 0) food1 - 1 else 2
            this.method_41843()
        }.method_46434(centerX + 115, startY + 22, buttonWidth, 20).method_46431())
        val food1PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            food1 = if (food1 < 2) food1 + 1 else 0
            this.method_41843()
        }.method_46434(centerX + 175, startY + 22, buttonWidth, 20).method_46431())
        food1MinusBtn.field_22763 = !isRunning
        food1PlusBtn.field_22763 = !isRunning

        // Food 2
        val food2MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // A separate field from food1, with its own items in getFood2Stack but the same 0–2
            // range.
            food2 = if (food2 > 0) food2 - 1 else 2
            this.method_41843()
        }.method_46434(centerX + 115, startY + 44, buttonWidth, 20).method_46431())
        val food2PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            food2 = if (food2 < 2) food2 + 1 else 0
            this.method_41843()
        }.method_46434(centerX + 175, startY + 44, buttonWidth, 20).method_46431())
        food2MinusBtn.field_22763 = !isRunning
        food2PlusBtn.field_22763 = !isRunning

        // Projectile 1
        val proj1MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // projectile1 toggles between 0 and 1; getProjectile1Stack has a single
            // non-placeholder case.
            projectile1 = if (projectile1 > 0) projectile1 - 1 else 1
            this.method_41843()
        }.method_46434(centerX + 115, startY + 66, buttonWidth, 20).method_46431())
        val proj1PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            projectile1 = if (projectile1 < 1) projectile1 + 1 else 0
            this.method_41843()
        }.method_46434(centerX + 175, startY + 66, buttonWidth, 20).method_46431())
        proj1MinusBtn.field_22763 = !isRunning
        proj1PlusBtn.field_22763 = !isRunning

        // Projectile 2
        val proj2MinusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            // projectile2 cycles 0–6; cases 3–6 of getProjectile2Stack are built by
            // createSplashPotionStack.
            projectile2 = if (projectile2 > 0) projectile2 - 1 else 6
            this.method_41843()
        }.method_46434(centerX + 115, startY + 88, buttonWidth, 20).method_46431())
        val proj2PlusBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            projectile2 = if (projectile2 < 6) projectile2 + 1 else 0
            this.method_41843()
        }.method_46434(centerX + 175, startY + 88, buttonWidth, 20).method_46431())
        proj2MinusBtn.field_22763 = !isRunning
        proj2PlusBtn.field_22763 = !isRunning

        // Enchant 1 (Weapon 1) at Y 132
        val w1Sharpness = getW1Sharpness(enchant1)
        // enchant1 is unpacked once per build. Example: enchant1 = 147 decodes to sharpness 3,
        // fire aspect 2, loyalty 0 and knockback 1.
        val w1FireAspect = getW1FireAspect(enchant1)
        val w1Loyalty = getW1Loyalty(enchant1)
        val w1Knockback = getW1Knockback(enchant1)

        // The button text is the letter alone for level 0 and the letter plus a numeral otherwise;
        // for example level 3 gives TIII.
        val sharp1Text = if (w1Sharpness == 0) "T" else "T" + toRoman(w1Sharpness)
        // field_1080 marks level 0 and field_1065 any set level, so the two states look different.
        val sharp1Style = if (w1Sharpness == 0) class_124.field_1080 else class_124.field_1065
        val sharp1Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(sharp1Text).method_27692(sharp1Style)) {
            // next is computed from the w1Sharpness captured when this button was built, not from
            // enchant1 at click time, so advancing again depends on the widgets being built afresh
            // after method_41843. At level 5 the next click wraps to 0.
            val next = if (w1Sharpness < 5) w1Sharpness + 1 else 0
            // The setter replaces bits 0–2 only; the fire aspect, loyalty and knockback bits in
            // enchant1 are kept.
            enchant1 = setW1Sharpness(enchant1, next)
            this.method_41843()
        }.method_46434(centerX + 120, startY + 132, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Tranchant"))).method_46431())

        val fire1Text = if (w1FireAspect == 0) "F" else "F" + toRoman(w1FireAspect)
        val fire1Style = if (w1FireAspect == 0) class_124.field_1080 else class_124.field_1065
        val fire1Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(fire1Text).method_27692(fire1Style)) {
            val next = if (w1FireAspect < 2) w1FireAspect + 1 else 0
            enchant1 = setW1FireAspect(enchant1, next)
            this.method_41843()
        }.method_46434(centerX + 142, startY + 132, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Aura de feu"))).method_46431())

        val loyal1Text = if (w1Loyalty == 0) "L" else "L" + toRoman(w1Loyalty)
        val loyal1Style = if (w1Loyalty == 0) class_124.field_1080 else class_124.field_1065
        val loyal1Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(loyal1Text).method_27692(loyal1Style)) {
            // Loyalty cycles 0–3, the full range of its two bits.
            val next = if (w1Loyalty < 3) w1Loyalty + 1 else 0
            enchant1 = setW1Loyalty(enchant1, next)
            this.method_41843()
        }.method_46434(centerX + 164, startY + 132, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Loyauté"))).method_46431())

        val knock1Text = if (w1Knockback == 0) "R" else "R" + toRoman(w1Knockback)
        val knock1Style = if (w1Knockback == 0) class_124.field_1080 else class_124.field_1065
        val knock1Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(knock1Text).method_27692(knock1Style)) {
            val next = if (w1Knockback < 2) w1Knockback + 1 else 0
            enchant1 = setW1Knockback(enchant1, next)
            this.method_41843()
        }.method_46434(centerX + 186, startY + 132, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Recul"))).method_46431())

        // The enchant toggles follow the gear rule: their field_22763 is true only when no duel is
        // running.
        sharp1Btn.field_22763 = !isRunning
        fire1Btn.field_22763 = !isRunning
        loyal1Btn.field_22763 = !isRunning
        knock1Btn.field_22763 = !isRunning

        // Enchant 2 (Weapon 2) at Y 154
        val w2Power = getW2Power(enchant2)
        // Same scheme for enchant2 on the next row. Example: enchant2 = 301 decodes to power 5,
        // punch 1, flame 1, multishot 0 and quick charge 2.
        val w2Punch = getW2Punch(enchant2)
        val w2Flame = getW2Flame(enchant2)
        val w2Multishot = getW2Multishot(enchant2)
        val w2QuickCharge = getW2QuickCharge(enchant2)

        val power2Text = if (w2Power == 0) "P" else "P" + toRoman(w2Power)
        val power2Style = if (w2Power == 0) class_124.field_1080 else class_124.field_1065
        val power2Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(power2Text).method_27692(power2Style)) {
            val next = if (w2Power < 5) w2Power + 1 else 0
            enchant2 = setW2Power(enchant2, next)
            this.method_41843()
        }.method_46434(centerX + 120, startY + 154, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Puissance"))).method_46431())

        val punch2Text = if (w2Punch == 0) "F" else "F" + toRoman(w2Punch)
        val punch2Style = if (w2Punch == 0) class_124.field_1080 else class_124.field_1065
        val punch2Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(punch2Text).method_27692(punch2Style)) {
            val next = if (w2Punch < 2) w2Punch + 1 else 0
            enchant2 = setW2Punch(enchant2, next)
            this.method_41843()
        }.method_46434(centerX + 142, startY + 154, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Frappe"))).method_46431())

        val flame2Text = if (w2Flame == 0) "L" else "L" + toRoman(w2Flame)
        val flame2Style = if (w2Flame == 0) class_124.field_1080 else class_124.field_1065
        val flame2Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(flame2Text).method_27692(flame2Style)) {
            // Flame and multishot are single-bit fields, so they toggle between 0 and 1;
            // toRoman(1) gives I.
            val next = if (w2Flame < 1) w2Flame + 1 else 0
            enchant2 = setW2Flame(enchant2, next)
            this.method_41843()
        }.method_46434(centerX + 164, startY + 154, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Flamme"))).method_46431())

        val multi2Text = if (w2Multishot == 0) "M" else "M" + toRoman(w2Multishot)
        val multi2Style = if (w2Multishot == 0) class_124.field_1080 else class_124.field_1065
        val multi2Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(multi2Text).method_27692(multi2Style)) {
            val next = if (w2Multishot < 1) w2Multishot + 1 else 0
            enchant2 = setW2Multishot(enchant2, next)
            this.method_41843()
        }.method_46434(centerX + 186, startY + 154, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Tir multiple"))).method_46431())

        val quick2Text = if (w2QuickCharge == 0) "Q" else "Q" + toRoman(w2QuickCharge)
        val quick2Style = if (w2QuickCharge == 0) class_124.field_1080 else class_124.field_1065
        val quick2Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(quick2Text).method_27692(quick2Style)) {
            // Quick charge occupies bits 7–8 and cycles 0–3. This button sits at centerX + 208,
            // one slot further right than the last button of the four-button rows.
            val next = if (w2QuickCharge < 3) w2QuickCharge + 1 else 0
            enchant2 = setW2QuickCharge(enchant2, next)
            this.method_41843()
        }.method_46434(centerX + 208, startY + 154, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Tir rapide"))).method_46431())

        power2Btn.field_22763 = !isRunning
        punch2Btn.field_22763 = !isRunning
        flame2Btn.field_22763 = !isRunning
        multi2Btn.field_22763 = !isRunning
        quick2Btn.field_22763 = !isRunning

        // Enchant 3 (Armor) at Y 176
        val armProt = getArmorProtection(enchant3)
        // Armour levels for the third enchant row. Example: enchant3 = 1620 decodes to protection
        // 4, fire protection 2, projectile protection 1 and thorns 3.
        val armFireProt = getArmorFireProtection(enchant3)
        val armProjProt = getArmorProjProtection(enchant3)
        val armThorns = getArmorThorns(enchant3)

        val prot3Text = if (armProt == 0) "P" else "P" + toRoman(armProt)
        val prot3Style = if (armProt == 0) class_124.field_1080 else class_124.field_1065
        val prot3Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(prot3Text).method_27692(prot3Style)) {
            // The three protection fields have 3 bits each but cycle only 0–4; thorns uses 2 bits
            // and cycles 0–3.
            val next = if (armProt < 4) armProt + 1 else 0
            enchant3 = setArmorProtection(enchant3, next)
            this.method_41843()
        }.method_46434(centerX + 120, startY + 176, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Protection"))).method_46431())

        val fireProt3Text = if (armFireProt == 0) "F" else "F" + toRoman(armFireProt)
        val fireProt3Style = if (armFireProt == 0) class_124.field_1080 else class_124.field_1065
        val fireProt3Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(fireProt3Text).method_27692(fireProt3Style)) {
            val next = if (armFireProt < 4) armFireProt + 1 else 0
            enchant3 = setArmorFireProtection(enchant3, next)
            this.method_41843()
        }.method_46434(centerX + 142, startY + 176, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Protection feu"))).method_46431())

        val projProt3Text = if (armProjProt == 0) "B" else "B" + toRoman(armProjProt)
        val projProt3Style = if (armProjProt == 0) class_124.field_1080 else class_124.field_1065
        val projProt3Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(projProt3Text).method_27692(projProt3Style)) {
            val next = if (armProjProt < 4) armProjProt + 1 else 0
            enchant3 = setArmorProjProtection(enchant3, next)
            this.method_41843()
        }.method_46434(centerX + 164, startY + 176, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Protection projectiles"))).method_46431())

        val thorns3Text = if (armThorns == 0) "E" else "E" + toRoman(armThorns)
        val thorns3Style = if (armThorns == 0) class_124.field_1080 else class_124.field_1065
        val thorns3Btn = this.method_37063(class_4185.method_46430(class_2561.method_43470(thorns3Text).method_27692(thorns3Style)) {
            val next = if (armThorns < 3) armThorns + 1 else 0
            enchant3 = setArmorThorns(enchant3, next)
            this.method_41843()
        }.method_46434(centerX + 186, startY + 176, 20, 20)
            .method_46436(class_7919.method_47407(class_2561.method_43470("Épines"))).method_46431())

        prot3Btn.field_22763 = !isRunning
        fireProt3Btn.field_22763 = !isRunning
        projProt3Btn.field_22763 = !isRunning
        thorns3Btn.field_22763 = !isRunning

        // Start Y: 215
        val launchButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Lancer le Duel").method_27692(class_124.field_1060)) {
            // Sends all settings in one call, in a fixed positional order of eighteen arguments
            // that includes tool2, which this screen never edits. Adding or moving a setting means
            // changing this order and the signature of Networking.sendStartDuelRequest together.
            Networking.sendStartDuelRequest(eq1, eq2, prep, minCombatTime, blocks, food1, food2, weapon1, weapon2, shield, tool1, tool2, armor, projectile1, projectile2, enchant1, enchant2, enchant3)
            // Closing goes through the override below, so the values just sent are also written to
            // the cache.
            method_25419()
        }.method_46434(centerX - 105, startY + 215, 100, 20).method_46431())
        // The launch flag needs no running duel, at least one team, and two team names that are
        // non-empty and different. Example: teams [A] give eq1 = eq2 = A, so the flag is false.
        launchButton.field_22763 = !isRunning && teamNames.isNotEmpty() && eq1 != eq2 && eq1.isNotEmpty() && eq2.isNotEmpty()

        val stopButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Stopper le Duel").method_27692(class_124.field_1061)) {
            // Stop only sends the request and closes; no field of the screen is changed here.
            Networking.sendStopDuelRequest()
            method_25419()
        }.method_46434(centerX + 5, startY + 215, 100, 20).method_46431())
        // Stop is the only action button whose flag is true while isRunning is true.
        stopButton.field_22763 = isRunning

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Annuler").method_27692(class_124.field_1080)) {
            // Cancel sends nothing, but it still passes through method_25419, so the edited values
            // reach the cache.
            method_25419()
        }.method_46434(centerX - 50, startY + 240, 100, 20).method_46431())

        // Time adjustment buttons (center-right)
        val rightX = centerX + 245

        // Sends a relative change of -15. The handler leaves liveRemainingTicks alone; that field
        // changes only through updateState.
        val minusOneBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("-15s")) {
            Networking.sendAdjustDuelTimeRequest(-15)
        }.method_46434(rightX, startY + 215, 50, 20).method_46431())

        val plusOneBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("+15s")) {
            Networking.sendAdjustDuelTimeRequest(15)
        }.method_46434(rightX + 60, startY + 215, 50, 20).method_46431())
        // The first flags use the same rule as updateState, so a rebuild keeps whatever
        // updateState last decided for these two buttons.
        val timeEnabled = (currentDuelState == 1 || currentDuelState == 2) && liveRemainingTicks > 0
        minusOneBtn.field_22763 = timeEnabled
        plusOneBtn.field_22763 = timeEnabled
        // Overwrites the stored references so later updateState calls reach the buttons from this
        // build and not from an earlier one.
        this.minusOneBtn = minusOneBtn
        this.plusOneBtn = plusOneBtn
    }

    /**
     * Draws every label, value and item preview from the current fields on each frame, then the
     * side panel, the status warning and at most one hover tooltip. The preview stacks are rebuilt
     * on each call, so a field change shows on the next frame.
     */
    override fun method_25394(guiGraphics: class_332, mouseX: Int, mouseY: Int, partialTicks: Float) {
        // The superclass drawing comes first, and everything below is drawn after it.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTicks)
        val centerX = this.field_22789 / 2
        val startY = this.field_22790 / 2 - 110

        // The title is drawn with method_27534 at centerX, 25 px above startY, with two class_124
        // styles added through method_27695.
        guiGraphics.method_27534(this.field_22793, field_22785.method_27661().method_27695(class_124.field_1067, class_124.field_1065), centerX, startY - 25, -1)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Première équipe :").method_27692(class_124.field_1075), centerX - 195, startY + 6, -1)
        // An empty name, which method_25426 sets when there are no teams, shows as Aucune instead
        // of blank.
        val displayEq1 = if (eq1.isEmpty()) "Aucune" else eq1
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(displayEq1).method_27692(class_124.field_1054), centerX - 47, startY + 6, -1)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Seconde équipe :").method_27692(class_124.field_1075), centerX - 195, startY + 28, -1)
        val displayEq2 = if (eq2.isEmpty()) "Aucune" else eq2
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(displayEq2).method_27692(class_124.field_1054), centerX - 47, startY + 28, -1)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Arme principale :").method_27692(class_124.field_1075), centerX - 195, startY + 50, -1)
        // The main-weapon preview gets the enchant1 lore before it is drawn, and the tooltip code
        // at the end of this method reuses the same stack object.
        val w1Stack = getWeapon1Stack(weapon1)
        applyW1EnchantsToStack(w1Stack, enchant1)
        guiGraphics.method_51427(w1Stack, centerX - 55, startY + 46)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Arme secondaire :").method_27692(class_124.field_1075), centerX - 195, startY + 72, -1)
        val w2Stack = getWeapon2Stack(weapon2)
        applyW2EnchantsToStack(w2Stack, enchant2)
        guiGraphics.method_51427(w2Stack, centerX - 55, startY + 68)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Armure :").method_27692(class_124.field_1075), centerX - 195, startY + 94, -1)
        val arm = getArmorStack(armor)
        applyArmorEnchantsToStack(arm, enchant3)
        guiGraphics.method_51427(arm, centerX - 55, startY + 90)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Bouclier :").method_27692(class_124.field_1075), centerX - 195, startY + 116, -1)
        // This local named shield hides the shield field for the rest of the method; any later use
        // of shield in here refers to the stack.
        val shield = getShieldStack(shield)
        guiGraphics.method_51427(shield, centerX - 55, startY + 112)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Outils :").method_27692(class_124.field_1075), centerX - 195, startY + 138, -1)
        // Only tool1 gets a preview; tool2 is not drawn.
        val t2 = getToolStack(tool1)
        guiGraphics.method_51427(t2, centerX - 55, startY + 134)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Préparation :").method_27692(class_124.field_1075), centerX - 195, startY + 160, -1)
        // The timers are shown as plain numbers with an s suffix, not through formatTicksToTime.
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470("$prep" + "s").method_27692(class_124.field_1054), centerX - 47, startY + 160, -1)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Combat Min :").method_27692(class_124.field_1075), centerX - 195, startY + 182, -1)
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470("$minCombatTime" + "s").method_27692(class_124.field_1054), centerX - 47, startY + 182, -1)

        // --- Column 2: Consumables & Projectiles ---
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Blocs :").method_27692(class_124.field_1075), centerX + 5, startY + 6, -1)
        // Right-column previews are drawn at centerX + 145, and their hover boxes further down use
        // centerX + 144..160.
        val b = getBlocksStack(blocks)
        guiGraphics.method_51427(b, centerX + 145, startY + 2)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Nourriture 1 :").method_27692(class_124.field_1075), centerX + 5, startY + 28, -1)
        val f1 = getFood1Stack(food1)
        guiGraphics.method_51427(f1, centerX + 145, startY + 24)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Nourriture 2 :").method_27692(class_124.field_1075), centerX + 5, startY + 50, -1)
        val f2 = getFood2Stack(food2)
        guiGraphics.method_51427(f2, centerX + 145, startY + 46)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Projectiles 1 :").method_27692(class_124.field_1075), centerX + 5, startY + 72, -1)
        val p1 = getProjectile1Stack(projectile1)
        guiGraphics.method_51427(p1, centerX + 145, startY + 68)

        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Projectiles 2 :").method_27692(class_124.field_1075), centerX + 5, startY + 94, -1)
        val p2 = getProjectile2Stack(projectile2)
        guiGraphics.method_51427(p2, centerX + 145, startY + 90)

        // Enchant column
        guiGraphics.method_27535(this.field_22793,
            class_2561.method_43470("Enchantements :").method_27695(class_124.field_1065, class_124.field_1067),
            centerX + 65, startY + 116, -1)

        // Enchant 1 (Weapon 1)
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Arme principale :").method_27692(class_124.field_1075), centerX + 5, startY + 138, -1)
        // The enchant summary icons sit at centerX + 101, on the same rows as the enchant toggles
        // built in method_25426.
        val e1 = getW1EnchantStack(enchant1)
        guiGraphics.method_51427(e1, centerX + 101, startY + 134)

        // Enchant 2 (Weapon 2)
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Arme secondaire :").method_27692(class_124.field_1075), centerX + 5, startY + 160, -1)
        val e2 = getW2EnchantStack(enchant2)
        guiGraphics.method_51427(e2, centerX + 101, startY + 156)

        // Enchant 3 (Armor)
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Armure :").method_27692(class_124.field_1075), centerX + 5, startY + 182, -1)
        val e3 = getArmorEnchantStack(enchant3)
        guiGraphics.method_51427(e3, centerX + 101, startY + 178)

        // Vertical divider for the third column
        guiGraphics.method_25294(centerX + 235, startY - 20, centerX + 236, startY + 260, 0x55FFFFFF)

        // --- HEADER & DURATION in TOP RIGHT ---
        val rightX = centerX + 245
        // The side panel sits right of the divider at centerX + 235; the ±15s buttons from
        // method_25426 use the same rightX.
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("État du Duel").method_27695(class_124.field_1065, class_124.field_1067), rightX, startY - 15, -1)

        // Branches on the constructor's isRunning, not on currentDuelState, so a screen opened
        // with no duel keeps showing Aucun duel actif even if updateState later reports a state.
        if (isRunning) {
            // Only states 1 and 2 have names; 0 and any other value read as Inactif.
            val stateName = when(currentDuelState) {
                1 -> "Préparation"
                2 -> "En cours"
                else -> "Inactif"
            }
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Statut :").method_27692(class_124.field_1075), rightX, startY + 5, -1)
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470(stateName).method_27692(class_124.field_1054), rightX, startY + 16, -1)

            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Équipes :").method_27692(class_124.field_1075), rightX, startY + 31, -1)
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("$eq1  vs  $eq2").method_27692(class_124.field_1054), rightX, startY + 42, -1)

            // The same liveRemainingTicks is shown under both labels: with state 1 it is labelled
            // as time left, and otherwise as time elapsed.
            val labelStr = if (currentDuelState == 1) "Temps restant :" else "Temps écoulé :"
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470(labelStr).method_27692(class_124.field_1075), rightX, startY + 58, -1)

            // Formatted again on each frame, so values pushed by updateState appear without a
            // rebuild.
            val displayTimeStr = formatTicksToTime(liveRemainingTicks)
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470(displayTimeStr).method_27692(class_124.field_1054), rightX, startY + 69, -1)

            // Alive players divided by teams
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Joueurs en vie :").method_27692(class_124.field_1075), rightX, startY + 85, -1)

            // Team 1 players
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("$eq1 :").method_27692(class_124.field_1060), rightX, startY + 96, -1)
            // Team 1's list begins at +107. At most four names, 11 px apart, end at +140, above
            // team 2's header at +155.
            if (aliveTeam1Names.isEmpty()) {
                guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Aucun").method_27695(class_124.field_1080, class_124.field_1056), rightX + 10, startY + 107, -1)
            } else {
                var yOff = startY + 107
                // take(4) cuts longer lists without any marker for the hidden names.
                for (name in aliveTeam1Names.take(4)) {
                    guiGraphics.method_27535(this.field_22793, class_2561.method_43470(name).method_27692(class_124.field_1068), rightX + 10, yOff, -1)
                    yOff += 11
                }
            }

            // Team 2 players
            val yOff2Start = startY + 155
            // Team 2's block sits at a fixed offset whatever team 1's length is, and the four-name
            // cap keeps the two from overlapping.
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("$eq2 :").method_27692(class_124.field_1061), rightX, yOff2Start, -1)
            if (aliveTeam2Names.isEmpty()) {
                guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Aucun").method_27695(class_124.field_1080, class_124.field_1056), rightX + 10, yOff2Start + 11, -1)
            } else {
                var yOff = yOff2Start + 11
                for (name in aliveTeam2Names.take(4)) {
                    guiGraphics.method_27535(this.field_22793, class_2561.method_43470(name).method_27692(class_124.field_1068), rightX + 10, yOff, -1)
                    yOff += 11
                }
            }
        } else {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("Aucun duel actif").method_27695(class_124.field_1080, class_124.field_1056), rightX, startY + 5, -1)
        }


        // Status warnings
        if (isRunning) {
            // Only one warning is shown at +200, chosen in this order: running duel, then missing
            // teams, then identical teams. The same conditions set the launch flag to false in
            // method_25426.
            if (currentDuelState == 1 && liveRemainingTicks > 0) {
                // Integer division drops partial seconds: 39 ticks gives 1s and 19 ticks gives 0s,
                // while 0 ticks falls through to the other message.
                val seconds = liveRemainingTicks / 20
                guiGraphics.method_27534(this.field_22793, class_2561.method_43470("Duel en préparation ! (${seconds}s restantes)").method_27692(class_124.field_1054), centerX, startY + 200, -1)
            } else {
                guiGraphics.method_27534(this.field_22793, class_2561.method_43470("Un duel est déjà en cours !").method_27692(class_124.field_1061), centerX, startY + 200, -1)
            }
        } else if (teamNames.isEmpty()) {
            guiGraphics.method_27534(this.field_22793, class_2561.method_43470("Veuillez d'abord créer des équipes avec /team !").method_27692(class_124.field_1061), centerX, startY + 200, -1)
        } else if (eq1 == eq2) {
            guiGraphics.method_27534(this.field_22793, class_2561.method_43470("Les équipes doivent être différentes !").method_27692(class_124.field_1061), centerX, startY + 200, -1)
        }

        // Tooltip rendering
        var hoveredStack: class_1799? = null
        // Each hit box is a 17 px inclusive range that starts one pixel left of its preview's draw
        // x and at its draw y, so moving a preview means moving its box here too. x is tested
        // first, so only one column's rows are checked and at most one stack is chosen.
        if (mouseX in (centerX - 56)..(centerX - 40)) {
            when (mouseY) {
                in (startY + 46)..(startY + 62) -> hoveredStack = w1Stack
                in (startY + 68)..(startY + 84) -> hoveredStack = w2Stack
                in (startY + 90)..(startY + 106) -> hoveredStack = arm
                in (startY + 112)..(startY + 128) -> hoveredStack = shield
                in (startY + 134)..(startY + 150) -> hoveredStack = t2
            }
        } else if (mouseX in (centerX + 144)..(centerX + 160)) {
            // Right-column previews at centerX + 145, on rows +2 through +90.
            when (mouseY) {
                in (startY + 2)..(startY + 18) -> hoveredStack = b
                in (startY + 24)..(startY + 40) -> hoveredStack = f1
                in (startY + 46)..(startY + 62) -> hoveredStack = f2
                in (startY + 68)..(startY + 84) -> hoveredStack = p1
                in (startY + 90)..(startY + 106) -> hoveredStack = p2
            }
        } else if (mouseX in (centerX + 100)..(centerX + 116)) {
            // Enchant summary icons at centerX + 101.
            when (mouseY) {
                in (startY + 134)..(startY + 150) -> hoveredStack = e1
                in (startY + 156)..(startY + 172) -> hoveredStack = e2
                in (startY + 178)..(startY + 194) -> hoveredStack = e3
            }
        }

        // A stack is passed to method_51446 only when one was hovered and method_7960 reports
        // false for it.
        if (hoveredStack != null && !hoveredStack.method_7960()) {
            guiGraphics.method_51446(this.field_22793, hoveredStack, mouseX, mouseY)
        }
    }

    /**
     * Placeholder for every 0 or unknown value: the item field_8077 with the given name in
     * field_1080 style. The applyW*EnchantsToStack helpers compare against this same item and add
     * no lore to it.
     */
    private fun getBarrierStack(name: String): class_1799 {
        val stack = class_1799(class_1802.field_8077)
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27692(class_124.field_1080))
        return stack
    }

    /**
     * Each get*Stack maps one setting's index to a named stack for display. Any index outside its
     * cases, including 0 and negatives, falls through to getBarrierStack("Rien").
     */
    private fun getBlocksStack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_19049).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Laine").method_27692(class_124.field_1060)) }
            2 -> class_1799(class_1802.field_8839).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Béton").method_27692(class_124.field_1060)) }
            3 -> class_1799(class_1802.field_8418).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Béton poudre").method_27692(class_124.field_1060)) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Of the item choices, only the block names get a class_124 style here; food names are left
     * unstyled.
     */
    private fun getFood1Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8176).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Boeuf cuit")) }
            2 -> class_1799(class_1802.field_8071).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Carottes dorées")) }
            else -> getBarrierStack("Rien")
        }
    }

    private fun getFood2Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8463).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pommes dorées")) }
            2 -> class_1799(class_1802.field_8367).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pommes dorées enchantées")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Indices 1–23 follow the list in the comment above updateState, and the arrow buttons keep
     * weapon1 within 0–23.
     */
    private fun getWeapon1Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8091).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en bois")) }
            2 -> class_1799(class_1802.field_8528).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en pierre")) }
            3 -> class_1799(class_1802.field_61338).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en cuivre")) }
            4 -> class_1799(class_1802.field_8371).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en fer")) }
            5 -> class_1799(class_1802.field_8845).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en or")) }
            6 -> class_1799(class_1802.field_8802).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en diamant")) }
            7 -> class_1799(class_1802.field_22022).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Épée en netherite")) }
            8 -> class_1799(class_1802.field_8406).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en bois")) }
            9 -> class_1799(class_1802.field_8062).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en pierre")) }
            10 -> class_1799(class_1802.field_61341).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en cuivre")) }
            11 -> class_1799(class_1802.field_8475).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en fer")) }
            12 -> class_1799(class_1802.field_8825).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en or")) }
            13 -> class_1799(class_1802.field_8556).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en diamant")) }
            14 -> class_1799(class_1802.field_22025).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Hache en netherite")) }
            15 -> class_1799(class_1802.field_63384).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en bois")) }
            16 -> class_1799(class_1802.field_63385).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en pierre")) }
            17 -> class_1799(class_1802.field_63386).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en cuivre")) }
            18 -> class_1799(class_1802.field_63387).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en fer")) }
            19 -> class_1799(class_1802.field_63388).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en or")) }
            20 -> class_1799(class_1802.field_63389).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en diamant")) }
            21 -> class_1799(class_1802.field_63390).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Lance en netherite")) }
            22 -> class_1799(class_1802.field_8547).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Trident")) }
            23 -> class_1799(class_1802.field_49814).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Masse")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Two real choices; the arrows cycle weapon2 over 0–2.
     */
    private fun getWeapon2Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8102).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Arc")) }
            2 -> class_1799(class_1802.field_8399).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Arbalète")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * 1 is the only value that shows the item; any other value shows the placeholder.
     */
    private fun getShieldStack(v: Int): class_1799 {
        return if (v == 1) class_1799(class_1802.field_8255).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Bouclier")) } else getBarrierStack("Rien")
    }

    /**
     * Seven tools, for tool1's 0–7 range.
     */
    private fun getToolStack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8868).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Cisailles")) }
            2 -> class_1799(class_1802.field_8403).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pioche en fer")) }
            3 -> class_1799(class_1802.field_8377).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pioche en diamant")) }
            4 -> class_1799(class_1802.field_22024).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pioche en netherite")) }
            5 -> class_1799(class_1802.field_8699).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pelle en fer")) }
            6 -> class_1799(class_1802.field_8250).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pelle en diamant")) }
            7 -> class_1799(class_1802.field_22023).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Pelle en netherite")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * One icon stands for the whole armour choice.
     */
    private fun getArmorStack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8577).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en cuir")) }
            2 -> class_1799(class_1802.field_61344).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en cuivre")) }
            3 -> class_1799(class_1802.field_8523).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en fer")) }
            4 -> class_1799(class_1802.field_8678).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en or")) }
            5 -> class_1799(class_1802.field_8058).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en diamant")) }
            6 -> class_1799(class_1802.field_22028).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Armure en netherite")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Only index 1 is defined.
     */
    private fun getProjectile1Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8107).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Flèches")) }
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Builds a potion preview that carries one custom effect. The class_1293 is made with the
     * given duration and amplifier and three false flags, class_1844 wraps it with the given
     * colour between two empty Optionals, and then the contents and the display name are set on
     * the stack.
     */
    private fun createSplashPotionStack(effectType: class_6880<class_1291>, duration: Int, amplifier: Int, color: Int, name: String): class_1799 {
        val stack = class_1799(class_1802.field_8436)
        val effect = class_1293(effectType, duration, amplifier, false, false, false)
        val potionContent = class_1844(Optional.empty(), Optional.of(color), listOf(effect), Optional.empty())
        stack.method_57379(class_9334.field_49651, potionContent)
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name))
        return stack
    }

    private fun getProjectile2Stack(v: Int): class_1799 {
        return when (v) {
            1 -> class_1799(class_1802.field_8543).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Boules de neige")) }
            2 -> class_1799(class_1802.field_8777).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Boules de slime")) }
            // These duration, amplifier and colour values exist only on the preview stack; the
            // launch request sends just the projectile2 index.
            3 -> createSplashPotionStack(class_1294.field_5924, 200, 2, 13458603, "Potion de régénération")
            4 -> createSplashPotionStack(class_1294.field_5910, 200, 1, 9643043, "Potion de force")
            5 -> createSplashPotionStack(class_1294.field_5904, 200, 1, 8171519, "Potion de vitesse")
            6 -> createSplashPotionStack(class_1294.field_5921, 1, 1, 4393481, "Potion de dégâts instantanés")
            else -> getBarrierStack("Rien")
        }
    }

    /**
     * Summary icon for enchant1. If all four levels are 0 the name is Aucun enchantement and there
     * is no lore; otherwise each non-zero level becomes one lore line, in the order sharpness,
     * fire aspect, loyalty, knockback. Example: 147 gives Tranchant III, Aura de feu II and Recul
     * I.
     */
    private fun getW1EnchantStack(v: Int): class_1799 {
        val sharp = getW1Sharpness(v)
        val fire = getW1FireAspect(v)
        val loyal = getW1Loyalty(v)
        val knock = getW1Knockback(v)
        val stack = class_1799(class_1802.field_8598)
        if (sharp == 0 && fire == 0 && loyal == 0 && knock == 0) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Aucun enchantement").method_27692(class_124.field_1080))
            return stack
        }
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Enchantements Actifs").method_27692(class_124.field_1065))

        val lore = mutableListOf<class_2561>()
        if (sharp > 0) lore.add(class_2561.method_43470("Tranchant ${toRoman(sharp)}").method_27692(class_124.field_1080))
        if (fire > 0) lore.add(class_2561.method_43470("Aura de feu ${toRoman(fire)}").method_27692(class_124.field_1080))
        if (loyal > 0) lore.add(class_2561.method_43470("Loyauté ${toRoman(loyal)}").method_27692(class_124.field_1080))
        if (knock > 0) lore.add(class_2561.method_43470("Recul ${toRoman(knock)}").method_27692(class_124.field_1080))

        // The lore list is set as a class_9290 under field_49632, the same key the apply* helpers
        // use.
        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }

    private fun getW2EnchantStack(v: Int): class_1799 {
        val power = getW2Power(v)
        val punch = getW2Punch(v)
        val flame = getW2Flame(v)
        val multi = getW2Multishot(v)
        val quick = getW2QuickCharge(v)
        val stack = class_1799(class_1802.field_8598)
        if (power == 0 && punch == 0 && flame == 0 && multi == 0 && quick == 0) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Aucun enchantement").method_27692(class_124.field_1080))
            return stack
        }
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Enchantements Actifs").method_27692(class_124.field_1065))

        val lore = mutableListOf<class_2561>()
        if (power > 0) lore.add(class_2561.method_43470("Puissance ${toRoman(power)}").method_27692(class_124.field_1080))
        if (punch > 0) lore.add(class_2561.method_43470("Frappe ${toRoman(punch)}").method_27692(class_124.field_1080))
        if (flame > 0) lore.add(class_2561.method_43470("Flamme ${toRoman(flame)}").method_27692(class_124.field_1080))
        if (multi > 0) lore.add(class_2561.method_43470("Tir multiple ${toRoman(multi)}").method_27692(class_124.field_1080))
        if (quick > 0) lore.add(class_2561.method_43470("Tir rapide ${toRoman(quick)}").method_27692(class_124.field_1080))

        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }

    /**
     * Same pattern for enchant3; 1620 yields four lines, ending in Épines III.
     */
    private fun getArmorEnchantStack(v: Int): class_1799 {
        val prot = getArmorProtection(v)
        val fprot = getArmorFireProtection(v)
        val pprot = getArmorProjProtection(v)
        val thorns = getArmorThorns(v)
        val stack = class_1799(class_1802.field_8598)
        if (prot == 0 && fprot == 0 && pprot == 0 && thorns == 0) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Aucun enchantement").method_27692(class_124.field_1080))
            return stack
        }
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Enchantements Actifs").method_27692(class_124.field_1065))

        val lore = mutableListOf<class_2561>()
        if (prot > 0) lore.add(class_2561.method_43470("Protection ${toRoman(prot)}").method_27692(class_124.field_1080))
        if (fprot > 0) lore.add(class_2561.method_43470("Protection feu ${toRoman(fprot)}").method_27692(class_124.field_1080))
        if (pprot > 0) lore.add(class_2561.method_43470("Protection projectiles ${toRoman(pprot)}").method_27692(class_124.field_1080))
        if (thorns > 0) lore.add(class_2561.method_43470("Épines ${toRoman(thorns)}").method_27692(class_124.field_1080))

        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }

    /**
     * Writes the current fields to the companion cache before the superclass method runs. Launch,
     * stop and cancel all call this, so leaving through any of these buttons saves the settings.
     */
    override fun method_25419() {
        saveCache(this)
        super.method_25419()
    }

    /**
     * Always returns false in place of the superclass answer.
     */
    override fun method_25421(): Boolean {
        return false
    }

    // Bit helper functions W1:
    private fun getW1Sharpness(v: Int): Int = v and 7
    /**
     * Clears bits 0–2 and ORs in lvl masked to 3 bits, so a level above 7 wraps: lvl 9 stores 1.
     * Example: setW1Sharpness(147, 5) = 144 or 5 = 149, leaving the other fields as they were.
     */
    private fun setW1Sharpness(v: Int, lvl: Int): Int = (v and 7.inv()) or (lvl and 7)

    /**
     * Bits 3–4, read by shifting right by 3 and masking with 3.
     */
    private fun getW1FireAspect(v: Int): Int = (v shr 3) and 3
    /**
     * Example: setW1FireAspect(147, 0) clears the mask 24 and gives 131, which still decodes to
     * sharpness 3 and knockback 1.
     */
    private fun setW1FireAspect(v: Int, lvl: Int): Int = (v and (3 shl 3).inv()) or ((lvl and 3) shl 3)

    /**
     * Bits 5–6.
     */
    private fun getW1Loyalty(v: Int): Int = (v shr 5) and 3
    private fun setW1Loyalty(v: Int, lvl: Int): Int = (v and (3 shl 5).inv()) or ((lvl and 3) shl 5)

    /**
     * Bits 7–8, the highest field in enchant1, so only the low 9 bits of enchant1 carry levels.
     */
    private fun getW1Knockback(v: Int): Int = (v shr 7) and 3
    private fun setW1Knockback(v: Int, lvl: Int): Int = (v and (3 shl 7).inv()) or ((lvl and 3) shl 7)

    // Bit helper functions W2:
    private fun getW2Power(v: Int): Int = v and 7
    /**
     * enchant2 reuses bit positions 0–4 just as enchant1 does, so the W1 and W2 helpers must never
     * be applied to the same int.
     */
    private fun setW2Power(v: Int, lvl: Int): Int = (v and 7.inv()) or (lvl and 7)

    private fun getW2Punch(v: Int): Int = (v shr 3) and 3
    private fun setW2Punch(v: Int, lvl: Int): Int = (v and (3 shl 3).inv()) or ((lvl and 3) shl 3)

    /**
     * Bit 5 alone; setW2Flame keeps only the low bit of lvl, so lvl 2 stores 0.
     */
    private fun getW2Flame(v: Int): Int = (v shr 5) and 1
    private fun setW2Flame(v: Int, lvl: Int): Int = (v and (1 shl 5).inv()) or ((lvl and 1) shl 5)

    /**
     * Bit 6 alone.
     */
    private fun getW2Multishot(v: Int): Int = (v shr 6) and 1
    private fun setW2Multishot(v: Int, lvl: Int): Int = (v and (1 shl 6).inv()) or ((lvl and 1) shl 6)

    /**
     * Bits 7–8, for levels 0–3.
     */
    private fun getW2QuickCharge(v: Int): Int = (v shr 7) and 3
    private fun setW2QuickCharge(v: Int, lvl: Int): Int = (v and (3 shl 7).inv()) or ((lvl and 3) shl 7)

    // Bit helper functions Armor:
    private fun getArmorProtection(v: Int): Int = v and 7
    /**
     * The armour fields are 3, 3, 3 and 2 bits wide: bits 0–2, 3–5, 6–8 and 9–10.
     */
    private fun setArmorProtection(v: Int, lvl: Int): Int = (v and 7.inv()) or (lvl and 7)

    /**
     * Example: getArmorFireProtection(1620) = (1620 shr 3) and 7 = 202 and 7 = 2.
     */
    private fun getArmorFireProtection(v: Int): Int = (v shr 3) and 7
    private fun setArmorFireProtection(v: Int, lvl: Int): Int = (v and (7 shl 3).inv()) or ((lvl and 7) shl 3)

    private fun getArmorProjProtection(v: Int): Int = (v shr 6) and 7
    private fun setArmorProjProtection(v: Int, lvl: Int): Int = (v and (7 shl 6).inv()) or ((lvl and 7) shl 6)

    /**
     * Example: getArmorThorns(1620) = (1620 shr 9) and 3 = 3.
     */
    private fun getArmorThorns(v: Int): Int = (v shr 9) and 3
    private fun setArmorThorns(v: Int, lvl: Int): Int = (v and (3 shl 9).inv()) or ((lvl and 3) shl 9)

    /**
     * Numerals cover only 1–5; 0 and anything higher give an empty string, so a field holding 6 or
     * 7 shows as its bare letter on a button and with no numeral in a lore line. The enchant
     * buttons test for 0 before calling it.
     */
    private fun toRoman(v: Int): String {
        return when (v) {
            1 -> "I"
            2 -> "II"
            3 -> "III"
            4 -> "IV"
            5 -> "V"
            else -> ""
        }
    }

    /**
     * Adds enchant1 lore to a main-weapon preview and sets field_49641 to true when at least one
     * level is non-zero. The placeholder item returns early, so weapon 0 shows no enchant lines
     * even when enchant1 holds levels.
     */
    private fun applyW1EnchantsToStack(stack: class_1799, enchantVal: Int) {
        if (stack.method_7909() == class_1802.field_8077) return
        val sharp = getW1Sharpness(enchantVal)
        val fire = getW1FireAspect(enchantVal)
        val loyal = getW1Loyalty(enchantVal)
        val knock = getW1Knockback(enchantVal)
        val lore = mutableListOf<class_2561>()
        if (sharp > 0) lore.add(class_2561.method_43470("Tranchant ${toRoman(sharp)}").method_27692(class_124.field_1080))
        if (fire > 0) lore.add(class_2561.method_43470("Aura de feu ${toRoman(fire)}").method_27692(class_124.field_1080))
        if (loyal > 0) lore.add(class_2561.method_43470("Loyauté ${toRoman(loyal)}").method_27692(class_124.field_1080))
        if (knock > 0) lore.add(class_2561.method_43470("Recul ${toRoman(knock)}").method_27692(class_124.field_1080))
        // With every level at 0 the stack is left as built, with no lore and no field_49641 entry.
        if (lore.isNotEmpty()) {
            stack.method_57379(class_9334.field_49632, class_9290(lore))
            stack.method_57379(class_9334.field_49641, true)
        }
    }

    /**
     * Same steps for the secondary-weapon preview, using enchant2.
     */
    private fun applyW2EnchantsToStack(stack: class_1799, enchantVal: Int) {
        if (stack.method_7909() == class_1802.field_8077) return
        val power = getW2Power(enchantVal)
        val punch = getW2Punch(enchantVal)
        val flame = getW2Flame(enchantVal)
        val multi = getW2Multishot(enchantVal)
        val quick = getW2QuickCharge(enchantVal)
        val lore = mutableListOf<class_2561>()
        if (power > 0) lore.add(class_2561.method_43470("Puissance ${toRoman(power)}").method_27692(class_124.field_1080))
        if (punch > 0) lore.add(class_2561.method_43470("Frappe ${toRoman(punch)}").method_27692(class_124.field_1080))
        if (flame > 0) lore.add(class_2561.method_43470("Flamme ${toRoman(flame)}").method_27692(class_124.field_1080))
        if (multi > 0) lore.add(class_2561.method_43470("Tir multiple ${toRoman(multi)}").method_27692(class_124.field_1080))
        if (quick > 0) lore.add(class_2561.method_43470("Tir rapide ${toRoman(quick)}").method_27692(class_124.field_1080))
        if (lore.isNotEmpty()) {
            stack.method_57379(class_9334.field_49632, class_9290(lore))
            stack.method_57379(class_9334.field_49641, true)
        }
    }

    /**
     * Same steps for the armour preview, using enchant3.
     */
    private fun applyArmorEnchantsToStack(stack: class_1799, enchantVal: Int) {
        if (stack.method_7909() == class_1802.field_8077) return
        val prot = getArmorProtection(enchantVal)
        val fprot = getArmorFireProtection(enchantVal)
        val pprot = getArmorProjProtection(enchantVal)
        val thorns = getArmorThorns(enchantVal)
        val lore = mutableListOf<class_2561>()
        if (prot > 0) lore.add(class_2561.method_43470("Protection ${toRoman(prot)}").method_27692(class_124.field_1080))
        if (fprot > 0) lore.add(class_2561.method_43470("Protection feu ${toRoman(fprot)}").method_27692(class_124.field_1080))
        if (pprot > 0) lore.add(class_2561.method_43470("Protection projectiles ${toRoman(pprot)}").method_27692(class_124.field_1080))
        if (thorns > 0) lore.add(class_2561.method_43470("Épines ${toRoman(thorns)}").method_27692(class_124.field_1080))
        if (lore.isNotEmpty()) {
            stack.method_57379(class_9334.field_49632, class_9290(lore))
            stack.method_57379(class_9334.field_49641, true)
        }
    }
}
