/*
 * Advances the shared counter Vars.time by one per call and derives phase fields from it, each the
 * remainder of the counter by a fixed period. A field is 0 once every period calls; for example
 * Vars.sec is 0 when time is 0, 20, 40 and so on.
 */
package com.ralverio.lma.data.loop.vars

import com.ralverio.lma.data.Vars

object VarsClocks {

    fun clocks() {
        Vars.time = Vars.time.inc()
        // Once the counter passes 7200000 it restarts at 0.
        if (Vars.time > 7200000) Vars.time = 0

        Vars.hours10 = Vars.time % 720000
        Vars.hours5 = Vars.time % 360000
        Vars.hours3 = Vars.time % 216000
        Vars.hours2 = Vars.time % 144000
        Vars.hour = Vars.time % 72000
        Vars.min30 = Vars.time % 36000
        Vars.min25 = Vars.time % 30000
        Vars.min20 = Vars.time % 24000
        Vars.min15 = Vars.time % 18000
        Vars.min10 = Vars.time % 12000
        Vars.min5 = Vars.time % 6000
        Vars.min = Vars.time % 1200
        Vars.sec30 = Vars.time % 600
        Vars.sec20 = Vars.time % 400
        Vars.sec15 = Vars.time % 300
        Vars.sec10 = Vars.time % 200
        Vars.sec5 = Vars.time % 100
        Vars.sec = Vars.time % 20
        Vars.demiSec = Vars.time % 10
        Vars.quartSec = Vars.time % 5
    }

}
