/*
 * Lets the player set up, start or stop a pillage between two teams, and shows the state of a
 * running one. The settings live in private vars, taken from the companion cache or, when nothing
 * is cached yet, from the constructor. Init (method_25426) checks those vars against teamNames and
 * builds buttons whose handlers change them and call method_41843 to rebuild. method_25394 redraws
 * the labels and the status panel from the same vars every frame. updateState pushes in fresh
 * remaining ticks and kills, and method_25419 stores the settings in the companion so the next
 * screen opens with them.
 */
package com.ralverio.lma.client.screen

import com.ralverio.lma.net.Networking
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437

/**
 * isPillageRunning and teamNames are fixed for the life of the screen; only remainingTicks and
 * kills change later, and only through updateState.
 */
class PillageConfigScreen(
    initialEq1: String,
    initialEq2: String,
    initialPrep: Int,
    initialTimer: Int,
    private val isPillageRunning: Boolean,
    private val teamNames: List<String>,
    private var remainingTicks: Int = 0,
    private var kills: List<String> = emptyList(),
    initialGlobalWar: Boolean = false
) : class_437(class_2561.method_43470("Configuration du Pillage")) {

    /**
     * Each setting prefers the value the companion cached from the last closed screen. Once
     * saveCache has run, the constructor's initial values are ignored, because nothing shown here
     * clears the cache.
     */
    private var eq1 = cachedEq1 ?: initialEq1
    private var eq2 = cachedEq2 ?: initialEq2
    private var prep = cachedPrep ?: initialPrep
    private var timer = cachedTimer ?: initialTimer
    private var globalWar = cachedGlobalWar ?: initialGlobalWar

    /**
     * Kept so updateState can switch the minute buttons on or off without rebuilding the screen;
     * they stay null until init has run, hence the ?. calls.
     */
    private var minusOneBtn: class_4185? = null
    private var plusOneBtn: class_4185? = null

    fun updateState(newRemainingTicks: Int, newKills: List<String>) {
        this.remainingTicks = newRemainingTicks
        this.kills = newKills
        // isPillageRunning cannot change here, so only the ticks reaching zero can make both
        // buttons inactive; init applies the same rule.
        minusOneBtn?.field_22763 = isPillageRunning && newRemainingTicks > 0
        plusOneBtn?.field_22763 = isPillageRunning && newRemainingTicks > 0
    }

    /**
     * Example: 1234 ticks gives totalSeconds 61, so h 0, m 1, s 1; 1234 % 20 = 14 and 14 / 2 = 7,
     * so the result is "00:01:01.7".
     */
    private fun formatTicksToTime(ticks: Int): String {
        val totalSeconds = ticks / 20
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        // At 20 ticks per second, every two ticks make a tenth of a second, so this field is a
        // single digit from 0 to 9.
        val ms = (ticks % 20) / 2
        return String.format("%02d:%02d:%02d.%d", h, m, s, ms)
    }

    override fun method_25426() {
        super.method_25426()
        val cx = this.field_22789 / 2
        val cy = this.field_22790 / 2

        val startY = cy - 70
        val btnWidth = 30

        // Repairs the team choices on every init. With no teams, both are blanked. Otherwise any
        // name not in teamNames, such as a stale cached one, is replaced, with eq2 preferring the
        // second team. With a single team both end up equal, which keeps Start inactive unless
        // globalWar is on.
        if (teamNames.isEmpty()) {
            eq1 = ""
            eq2 = ""
        } else {
            if (!teamNames.contains(eq1)) eq1 = teamNames[0]
            if (!teamNames.contains(eq2)) eq2 = if (teamNames.size > 1) teamNames[1] else teamNames[0]
        }

        // Team 1 selection
        val isAdjustable = !isPillageRunning && teamNames.isNotEmpty() && !globalWar

        // The team arrows are active only when no pillage is running, teams exist and global war
        // is off. The index wraps: with [A, B, C] and eq1 = A, '<' gives C, and '>' from C gives
        // A. method_41843 then rebuilds the widgets.
        method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            val i = teamNames.indexOf(eq1)
            if (i != -1 && teamNames.isNotEmpty()) {
                eq1 = if (i > 0) teamNames[i - 1] else teamNames[teamNames.size - 1]
                method_41843()
            }
        }.method_46434(cx + 20, startY, btnWidth, 20).method_46431().apply { field_22763 = isAdjustable })
        
        method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            val i = teamNames.indexOf(eq1)
            if (i != -1 && teamNames.isNotEmpty()) {
                eq1 = if (i < teamNames.size - 1) teamNames[i + 1] else teamNames[0]
                method_41843()
            }
        }.method_46434(cx + 90, startY, btnWidth, 20).method_46431().apply { field_22763 = isAdjustable })
        
        // Team 2 selection
        method_37063(class_4185.method_46430(class_2561.method_43470("<")) {
            val i = teamNames.indexOf(eq2)
            if (i != -1 && teamNames.isNotEmpty()) {
                eq2 = if (i > 0) teamNames[i - 1] else teamNames[teamNames.size - 1]
                method_41843()
            }
        }.method_46434(cx + 20, startY + 24, btnWidth, 20).method_46431().apply { field_22763 = isAdjustable })
        
        method_37063(class_4185.method_46430(class_2561.method_43470(">")) {
            val i = teamNames.indexOf(eq2)
            if (i != -1 && teamNames.isNotEmpty()) {
                eq2 = if (i < teamNames.size - 1) teamNames[i + 1] else teamNames[0]
                method_41843()
            }
        }.method_46434(cx + 90, startY + 24, btnWidth, 20).method_46431().apply { field_22763 = isAdjustable })

        // Global War Toggle
        method_37063(class_4185.method_46430(class_2561.method_43470(if (globalWar) "Oui" else "Non")) {
            // The label text is chosen in init, so the rebuild is what switches it between Oui and
            // Non. It also re-evaluates whether the team arrows and Start are active.
            globalWar = !globalWar
            method_41843()
        }.method_46434(cx + 20, startY + 48, 100, 20).method_46431().apply { field_22763 = !isPillageRunning })
        
        // Prep selection
        method_37063(class_4185.method_46430(class_2561.method_43470("-")) {
            // Preparation steps stay between 1 and 15 minutes; a press at either bound does
            // nothing and skips the rebuild.
            if (prep > 1) { prep--; method_41843() }
        }.method_46434(cx + 20, startY + 72, btnWidth, 20).method_46431().apply { field_22763 = !isPillageRunning })
        method_37063(class_4185.method_46430(class_2561.method_43470("+")) {
            if (prep < 15) { prep++; method_41843() }
        }.method_46434(cx + 90, startY + 72, btnWidth, 20).method_46431().apply { field_22763 = !isPillageRunning })
        
        // Timer selection
        method_37063(class_4185.method_46430(class_2561.method_43470("-")) {
            // Duration steps stay between 15 and 60 minutes.
            if (timer > 15) { timer--; method_41843() }
        }.method_46434(cx + 20, startY + 96, btnWidth, 20).method_46431().apply { field_22763 = !isPillageRunning })
        method_37063(class_4185.method_46430(class_2561.method_43470("+")) {
            if (timer < 60) { timer++; method_41843() }
        }.method_46434(cx + 90, startY + 96, btnWidth, 20).method_46431().apply { field_22763 = !isPillageRunning })
        
        // Action buttons
        val startButton = method_37063(class_4185.method_46430(class_2561.method_43470("Lancer le Pillage").method_27692(class_124.field_1060)) {
            // Sends the current settings, then closes through method_25419, which also caches
            // them.
            Networking.sendStartPillageRequest(eq1, eq2, prep, timer, globalWar)
            method_25419()
        }.method_46434(cx - 105, startY + 129, 100, 20).method_46431())
        // Start needs no running pillage, at least one team, and either global war or two
        // different teams. With global war on, eq1 and eq2 are still sent as they stand.
        startButton.field_22763 = !isPillageRunning && teamNames.isNotEmpty() && (globalWar || eq1 != eq2)

        val stopButton = method_37063(class_4185.method_46430(class_2561.method_43470("Arrêter le Pillage").method_27692(class_124.field_1061)) {
            Networking.sendStopPillageRequest()
            method_25419()
        }.method_46434(cx + 5, startY + 129, 100, 20).method_46431())
        stopButton.field_22763 = isPillageRunning

        method_37063(class_4185.method_46430(class_2561.method_43470("Annuler").method_27692(class_124.field_1080)) {
            method_25419()
        }.method_46434(cx - 50, startY + 154, 100, 20).method_46431())

        // Minute adjustment for running pillage
        val rightX = cx + 140
        
        // Shifts a running pillage by one minute without closing the screen. The time shown only
        // changes when updateState supplies new ticks.
        minusOneBtn = method_37063(class_4185.method_46430(class_2561.method_43470("-1 Min")) {
            Networking.sendAdjustPillageTimeRequest(-1)
        }.method_46434(rightX, startY + 140, 50, 20).method_46431())
        minusOneBtn?.field_22763 = isPillageRunning && remainingTicks > 0

        plusOneBtn = method_37063(class_4185.method_46430(class_2561.method_43470("+1 Min")) {
            Networking.sendAdjustPillageTimeRequest(1)
        }.method_46434(rightX + 60, startY + 140, 50, 20).method_46431())
        plusOneBtn?.field_22763 = isPillageRunning && remainingTicks > 0
    }

    /**
     * Recomputes the same centre and startY as init so the labels line up with the button rows,
     * each drawn 6 px below its row's top.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        
        val cx = field_22789 / 2
        val startY = field_22790/2 - 70
        
        context.method_27534(field_22793, field_22785.method_27661().method_27695(class_124.field_1067, class_124.field_1065), cx, startY - 25, -1)

        context.method_27535(field_22793, class_2561.method_43470("Première équipe :").method_27692(class_124.field_1075), cx - 120, startY + 6, -1)
        // Global war replaces both team names in the display, and an empty name (no teams) shows
        // as Aucune.
        val displayEq1 = if (globalWar) "Toutes (Global War)" else if (eq1.isEmpty()) "Aucune" else eq1
        context.method_27534(field_22793, class_2561.method_43470(displayEq1).method_27692(class_124.field_1054), cx + 70, startY+6, -1)

        context.method_27535(field_22793, class_2561.method_43470("Seconde équipe :").method_27692(class_124.field_1075), cx - 120, startY + 30, -1)
        val displayEq2 = if (globalWar) "Toutes (Global War)" else if (eq2.isEmpty()) "Aucune" else eq2
        context.method_27534(field_22793, class_2561.method_43470(displayEq2).method_27692(class_124.field_1054), cx+70, startY+30, -1)

        context.method_27535(field_22793, class_2561.method_43470("Toutes les équipes :").method_27692(class_124.field_1075), cx - 120, startY + 54, -1)

        context.method_27535(field_22793, class_2561.method_43470("Préparation :").method_27692(class_124.field_1075), cx - 120, startY + 78, -1)
        context.method_27534(field_22793, class_2561.method_43470("$prep min").method_27692(class_124.field_1054), cx+70, startY + 78, -1)

        context.method_27535(field_22793, class_2561.method_43470("Durée du Pillage :").method_27692(class_124.field_1075), cx - 120, startY + 102, -1)
        context.method_27534(field_22793, class_2561.method_43470("$timer min").method_27692(class_124.field_1054), cx+70, startY + 102, -1)

        // At most one warning shows, in this order: running pillage, no teams, identical teams.
        // These match the conditions that make Start inactive.
        if (isPillageRunning) {
            context.method_27534(field_22793, class_2561.method_43470("Un pillage est déjà en cours !").method_27692(class_124.field_1061), cx, startY + 119, -1)
        } else if (teamNames.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470("Veuillez d'abord créer des équipes avec /team !").method_27692(class_124.field_1061), cx, startY + 119, -1)
        } else if (!globalWar && eq1 == eq2) {
            context.method_27534(field_22793, class_2561.method_43470("Les équipes doivent être différentes !").method_27692(class_124.field_1061), cx, startY + 119, -1)
        }

        // Right side panel: Kill Feed and Times
        val rightX = cx + 140
        // A one-pixel-wide vertical line from startY - 20 to startY + 180 separates the settings
        // column from the status panel.
        context.method_25294(cx + 130, startY - 20, cx + 131, startY + 180, 0x55FFFFFF) // Separator

        context.method_27535(field_22793, class_2561.method_43470("État du Pillage").method_27695(class_124.field_1065, class_124.field_1067), rightX, startY - 15, -1)
        
        if (isPillageRunning) {
            // kfy is a running y cursor: it moves 11 px per text line, with 4 or 5 px of extra gap
            // between sections.
            var kfy = startY + 5
            context.method_27535(field_22793, class_2561.method_43470("Mode de combat :").method_27692(class_124.field_1075), rightX, kfy, -1)
            kfy += 11
            val modeStr = if (globalWar) "Global War (Toutes équipes)" else "Standard ($eq1 vs $eq2)"
            context.method_27535(field_22793, class_2561.method_43470(modeStr).method_27692(class_124.field_1054), rightX, kfy, -1)
            kfy += 15

            context.method_27535(field_22793, class_2561.method_43470("Temps restant :").method_27692(class_124.field_1075), rightX, kfy, -1)
            kfy += 11
            val timeStr = formatTicksToTime(remainingTicks)
            context.method_27535(field_22793, class_2561.method_43470("$remainingTicks ticks ($timeStr)").method_27692(class_124.field_1054), rightX, kfy, -1)
            kfy += 16
            
            context.method_27535(field_22793, class_2561.method_43470("Détail des Kills :").method_27692(class_124.field_1075), rightX, kfy, -1)
            kfy += 11
            if (kills.isEmpty()) {
                context.method_27535(field_22793, class_2561.method_43470("Aucun kill pour le moment").method_27695(class_124.field_1080, class_124.field_1056), rightX, kfy, -1)
            } else {
                // Show last 6 kills
                val lastKills = kills.takeLast(6)
                // Only the last six entries are drawn, in list order: with 9 kills, entries 4 to 9
                // appear.
                for (kill in lastKills) {
                    context.method_27535(field_22793, class_2561.method_43470(kill).method_27692(class_124.field_1061), rightX, kfy, -1)
                    kfy += 11
                }
            }
        } else {
            context.method_27535(field_22793, class_2561.method_43470("Aucun pillage actif").method_27695(class_124.field_1080, class_124.field_1056), rightX, startY + 5, -1)
        }
    }

    override fun method_25419() {
        // Saves before closing, so every path through here (Start, Stop, Annuler) keeps the edited
        // settings for the next screen, even when they were never sent.
        saveCache(this)
        super.method_25419()
    }

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    override fun method_25421(): Boolean = false

    companion object {
        /**
         * These companion fields outlive screen instances. They stay null until saveCache first
         * runs.
         */
        private var cachedEq1: String? = null
        private var cachedEq2: String? = null
        private var cachedPrep: Int? = null
        private var cachedTimer: Int? = null
        private var cachedGlobalWar: Boolean? = null

        fun saveCache(screen: PillageConfigScreen) {
            cachedEq1 = screen.eq1
            cachedEq2 = screen.eq2
            cachedPrep = screen.prep
            cachedTimer = screen.timer
            cachedGlobalWar = screen.globalWar
        }
    }
}
