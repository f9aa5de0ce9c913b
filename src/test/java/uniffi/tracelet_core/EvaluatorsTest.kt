/*
 * Exercises four stateful evaluators in short scenarios around one centre. GeofenceEvaluator
 * remembers which fences the device is inside, so each call's transitions depend on earlier calls,
 * and indexed fences are evaluated when a call passes none. PrivacyZoneEvaluator picks a zone and
 * coarsens coordinates. ScheduleParser reads day-and-time-range strings against epoch milliseconds
 * plus a UTC offset in seconds. BatteryBudgetEngine turns timed battery samples into throttle
 * levels. Positions are given as metre offsets north of the centre.
 */
package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

// GeofenceEvaluator, PrivacyZoneEvaluator, ScheduleParser and BatteryBudgetEngine through their
// Kotlin classes (job 19).
class EvaluatorsTest {
    /**
     * Multiplying metres by this gives a latitude offset; 111,194.93 m is one degree on a 6,371 km
     * sphere.
     */
    private val deg = 1.0 / 111_194.93 // degrees of latitude per metre

    /**
     * Every fence shares the centre 48.0, 2.0. By default it is a 100 m circle reporting entry and
     * exit, with dwell off and no loitering delay.
     */
    private fun fence(
        id: String, radius: Double = 100.0, vertices: List<Coordinate> = emptyList(),
        entry: Boolean = true, exit: Boolean = true, dwell: Boolean = false, delay: Int = 0,
    ) = CoreGeofence(id, 48.0, 2.0, radius, vertices, null, entry, exit, dwell, delay)

    /** Transitions at [m] metres north of the geofences' centre, as "id:ACTION". */
    private fun GeofenceEvaluator.at(m: Double, fences: List<CoreGeofence> = emptyList(), acc: Double = 5.0) =
        evaluateProximity(48.0 + m * deg, 2.0, acc, fences).map { "${it.identifier}:${it.action}" }

    @Test
    fun geofenceEvaluatorReportsAWalkIntoThroughAndOutOfIndexedGeofences() {
        val e = GeofenceEvaluator()
        e.indexGeofences(listOf(fence("park"), fence("town", radius = 300.0)))
        // Samples run from 390 m south to 410 m north in 50 m steps. Town is entered at -290 m and
        // park at -90 m; park is left at 110 m and town at 310 m. Calls with no transition are
        // filtered out.
        val walk = (-8..8).map { e.at(it * 50.0 + 10) }.filter { it.isNotEmpty() }
        assertEquals(listOf(listOf("town:ENTER"), listOf("park:ENTER"), listOf("park:EXIT"), listOf("town:EXIT")), walk)
        // Removing or un-indexing a geofence forgets it; clear forgets being inside.
        e.at(0.0)
        // The call before this left the device inside both fences. Removal drops park's inside
        // state too, so passing park again far away gives no EXIT.
        e.removeGeofence("park")
        assertEquals(emptyList<String>(), e.at(1000.0, listOf(fence("park"))))
        // Once the index is cleared, town is no longer evaluated, so moving 1000 m out reports
        // nothing.
        e.clearIndex()
        assertEquals(emptyList<String>(), e.at(1000.0))
        e.at(0.0, listOf(fence("park")))
        // clear drops the remembered inside state, so the same point inside park counts as a fresh
        // ENTER.
        e.clear()
        assertEquals(listOf("park:ENTER"), e.at(0.0, listOf(fence("park"))))
    }

    @Test
    fun polygonsWinOverTheRadiusAndCirclesExitOnlyBeyondTheFixAccuracy() {
        // The square is about 111 m north by 74 m east. A 1000 m radius would cover every point
        // below, so the results show that the vertices decide membership.
        val square = listOf(Coordinate(48.0, 2.0), Coordinate(48.001, 2.0), Coordinate(48.001, 2.001), Coordinate(48.0, 2.001))
        val e = GeofenceEvaluator()
        val poly = listOf(fence("lot", radius = 1000.0, vertices = square))
        assertEquals(emptyList<String>(), e.evaluateProximity(47.9995, 1.9995, 5.0, poly).map { it.action })
        assertEquals(listOf("ENTER"), e.evaluateProximity(48.0005, 2.0005, 5.0, poly).map { it.action })
        // A point 55 m north of the square with 500 m accuracy still exits, while the circle below
        // grants accuracy slack.
        assertEquals(listOf("EXIT"), e.evaluateProximity(48.0015, 2.0005, 500.0, poly).map { it.action })
        // A circle: on the edge is inside; 120 m out with 30 m accuracy may still be inside.
        val c = listOf(fence("c"))
        assertEquals(listOf("c:ENTER"), e.at(99.9, c))
        // The two cases match exiting only when distance minus accuracy exceeds the radius: 120 −
        // 30 = 90 is within 100, while 120 − 5 = 115 is not.
        assertEquals(emptyList<String>(), e.at(120.0, c, acc = 30.0))
        assertEquals(listOf("c:EXIT"), e.at(120.0, c, acc = 5.0))
    }

    @Test
    fun dwellFollowsTheLoiteringDelayAndOnlyRequestedTransitionsAreReported() {
        val e = GeofenceEvaluator()
        // Entry and exit are off, so only a DWELL after the 300 ms loitering delay can be
        // reported.
        val quiet = listOf(fence("q", entry = false, exit = false, dwell = true, delay = 300))
        assertEquals(emptyList<String>(), e.at(0.0, quiet))
        assertEquals(emptyList<String>(), e.at(10.0, quiet))
        // evaluateProximity takes no timestamp, so the dwell delay is measured in real time and
        // the test must actually sleep.
        Thread.sleep(350)
        assertEquals(listOf("q:DWELL"), e.at(0.0, quiet))
        // DWELL is reported once per stay. Leaving reports nothing because exit is off.
        assertEquals(emptyList<String>(), e.at(0.0, quiet))
        assertEquals(emptyList<String>(), e.at(500.0, quiet))
        // With zero delay, ENTER and DWELL come from the same call, ENTER first.
        assertEquals(listOf("now:ENTER", "now:DWELL"), e.at(0.0, listOf(fence("now", dwell = true))))
    }

    @Test
    fun privacyZoneEvaluatorFindsTheZoneAndDegradesCoordinates() {
        val p = PrivacyZoneEvaluator()
        // Both zones share the centre; home is 100 m and work 200 m. At 99 m home is reported, at
        // 101 m only work, and work's 0.0 third value comes back as null.
        val zones = listOf(CorePrivacyZone("home", 48.0, 2.0, 100.0, 1, 500.0), CorePrivacyZone("work", 48.0, 2.0, 200.0, 2, 0.0))
        assertEquals(PrivacyEvaluationResult(1, "home", 500.0), p.evaluate(48.0 + 99 * deg, 2.0, zones))
        assertEquals(PrivacyEvaluationResult(2, "work", null), p.evaluate(48.0 + 101 * deg, 2.0, zones))
        assertEquals(PrivacyEvaluationResult(null, null, null), p.evaluate(48.0 + 201 * deg, 2.0, zones))
        assertEquals(PrivacyEvaluationResult(null, null, null), p.evaluate(48.0, 2.0, emptyList()))
        // Coarsened to a 1 km grid: near points share a cell centre within the cell.
        val a = p.degradeCoordinates(48.1234, 2.3456, 1000.0)
        // A point about 23 m away in the same 1 km cell maps to the same output. The 710 m bound
        // is just over half a cell diagonal, √2 × 500 ≈ 707 m, and a 0 grid returns the input.
        assertEquals(a, p.degradeCoordinates(48.1236, 2.3457, 1000.0))
        assertTrue(haversine(48.1234, 2.3456, a.lat, a.lng) < 710.0 && a != Coordinate(48.1234, 2.3456))
        assertEquals(Coordinate(48.1234, 2.3456), p.degradeCoordinates(48.1234, 2.3456, 0.0))
    }

    private val monday = 1_704_067_200_000L // 2024-01-01T00:00Z, a Monday
    /**
     * Epoch milliseconds for a day offset from the Monday constant, plus hours and minutes; day 0
     * is Monday and day 5 is Saturday.
     */
    private fun at(day: Int, h: Int, m: Int = 0) = monday + ((day * 24L + h) * 60 + m) * 60_000

    @Test
    fun scheduleParserTellsWhetherInsideAndTheNextStartAndStop() {
        val s = ScheduleParser()
        // Day 2 is Monday and day 6 is Friday, as the Monday and Saturday cases show.
        val weekdays = listOf("2-6 09:00-17:00")
        assertTrue(s.isWithinSchedule(weekdays, at(0, 10), 0))
        assertEquals(false, s.isWithinSchedule(weekdays, at(0, 8, 30), 0))
        // The 3600 s offset turns 08:30 on the clock into 09:30 local time.
        assertTrue(s.isWithinSchedule(weekdays, at(0, 8, 30), 3600)) // 09:30 local
        assertEquals(ScheduleAlarms(at(0, 9), at(0, 17)), s.calculateNextAlarms(weekdays, at(0, 8, 30), 0))
        // Inside the window the next start is tomorrow's, while the stop is still today's 17:00.
        assertEquals(ScheduleAlarms(at(1, 9), at(0, 17)), s.calculateNextAlarms(weekdays, at(0, 10), 0))
        // Saturday: the next start is Monday.
        assertEquals(false, s.isWithinSchedule(weekdays, at(5, 10), 0))
        assertEquals(ScheduleAlarms(at(7, 9), at(7, 17)), s.calculateNextAlarms(weekdays, at(5, 10), 0))
        // With the +3600 s offset, local 09:00 and 17:00 fall at 08:00 and 16:00 on the clock.
        assertEquals(ScheduleAlarms(at(7, 8), at(7, 16)), s.calculateNextAlarms(weekdays, at(5, 10), 3600))
    }

    @Test
    fun schedulesCrossMidnightAndWeekEndsAndSkipInvalidStrings() {
        val s = ScheduleParser()
        val night = listOf("1-7 22:00-06:00")
        // 22:00 is inside and 06:00 is not: starts are inclusive and ends exclusive, across
        // midnight.
        assertEquals(listOf(true, true, true, false, false),
            listOf(at(0, 22), at(0, 23), at(1, 5, 59), at(1, 6), at(1, 21, 59)).map { s.isWithinSchedule(night, it, 0) })
        // At Monday 23:00, inside the window, the next start is Tuesday 22:00 and the next stop
        // Tuesday 06:00.
        assertEquals(ScheduleAlarms(at(1, 22), at(1, 6)), s.calculateNextAlarms(night, at(0, 23), 0))
        // Saturday night runs into Sunday morning; a "6-2" range wraps Friday to Monday.
        val saturday = listOf("7 22:00-02:00")
        // Sunday 01:00 is inside because Saturday's range runs past midnight; Sunday 23:00 and
        // Friday 23:00 are not.
        assertEquals(listOf(true, false, false), listOf(at(6, 1), at(6, 23), at(4, 23)).map { s.isWithinSchedule(saturday, it, 0) })
        // Friday noon and Monday noon fall inside the wrapped range; Tuesday noon does not.
        assertEquals(listOf(true, true, false), listOf(at(4, 12), at(0, 12), at(1, 12)).map { s.isWithinSchedule(listOf("6-2 00:00-24:00"), it, 0) })
        assertEquals(ScheduleAlarms(0, 0), s.calculateNextAlarms(listOf("1-7 00:00-24:00"), at(0, 10), 0)) // never stops
        // Several ranges and day lists in one string; merged when they touch.
        val split = listOf("2,4 08:00-12:00 12:00-13:00")
        // Days 2 and 4 are Monday and Wednesday. At Monday 11:00 the merged 08:00–13:00 window
        // gives Wednesday 08:00 as the next start and 13:00, not 12:00, as the stop.
        assertEquals(ScheduleAlarms(at(2, 8), at(0, 13)), s.calculateNextAlarms(split, at(0, 11), 0))
        // Each string breaks one rule: empty, day 8, no time range, hour 25, a named day, minute
        // 60, times without a colon.
        val invalid = listOf("", "8 09:00-10:00", "1-7", "1-7 25:00-26:00", "mon 09:00-10:00", "1-7 09:60-10:00", "1-7 0900-1000")
        assertEquals(false, s.isWithinSchedule(invalid, at(0, 9, 30), 0))
        assertEquals(ScheduleAlarms(0, 0), s.calculateNextAlarms(invalid, at(0, 9, 30), 0))
        // Invalid entries are skipped rather than failing the list, so one valid Monday range is
        // enough.
        assertTrue(s.isWithinSchedule(invalid + "2 09:00-10:00", at(0, 9, 30), 0))
    }

    private val min = 60_000L

    @Test
    fun batteryBudgetEngineThrottlesAFastDrainAndRecoversWhenCharging() {
        // The values match the events below: a 5 %/h budget, a 10 m base distance filter, base
        // accuracy index 0 and base interval 60. The first sample only sets the baseline.
        val b = BatteryBudgetEngine(5.0, 10.0, 0, 60)
        assertNull(b.processSample(100.0, 0))
        // 2 % in 5 minutes is 24 %/h against a budget of 5 %/h.
        assertEquals(BudgetAdjustmentEvent(24.0, 5.0, 20.0, 1, 120), b.processSample(98.0, 5 * min))
        // Each level doubles distance and interval and adds one to the accuracy index: 10 → 20 →
        // 40 and 60 → 120 → 240.
        assertEquals(BudgetAdjustmentEvent(24.0, 5.0, 40.0, 2, 240), b.processSample(96.0, 10 * min))
        // 4.0 is 2 to the power of the level, applied to distance and interval. 24.0 is the drain,
        // and 300.0 is the 5-minute measurement span in seconds.
        assertEquals(BudgetThrottleState(2, 40.0, 2, 240, 4.0, 2, 24.0, 300.0, 12.0), b.throttleState())
        // Charging clears throttling at once. A second charging note returns null because nothing
        // changes.
        assertEquals(BudgetAdjustmentEvent(0.0, 5.0, 10.0, 0, 60), b.noteCharging(11 * min))
        assertEquals(listOf(0, 10.0, 0, 60), listOf(b.throttleLevel(), b.distanceFilter(), b.accuracyIndex(), b.periodicInterval()))
        assertNull(b.noteCharging(12 * min))
    }

    @Test
    fun throttleStepsUpToTheMaximumDownUnderHalfTheBudgetAndClears() {
        val b = BatteryBudgetEngine(5.0, 10.0, 2, null)
        b.processSample(100.0, 0)
        // Each step drops 2 % in 5 minutes, 24 %/h, and the level stops rising at 3.
        val levels = (1..5).map { b.processSample(100.0 - 2 * it, it * 5 * min); b.throttleLevel() }
        assertEquals(listOf(1, 2, 3, 3, 3), levels)
        // 80 is 10 × 2³. The accuracy index stays at 3 although base 2 plus three levels would
        // give 5, and no interval was configured.
        assertEquals(listOf(80.0, 3, null), listOf(b.distanceFilter(), b.accuracyIndex(), b.periodicInterval()))
        // Too soon or less than a quantum: no measurement; an hour for 1 % is under half the budget.
        assertNull(b.processSample(89.5, 26 * min))
        // From 90 % at 25 min to 88.5 % at 84 min is 1.5 % in 59 min, about 1.53 %/h. That is
        // under half the budget, so the level drops to 2 and the filter to 40.
        assertEquals(BudgetAdjustmentEvent(1.5 * 60 / 59, 5.0, 40.0, 2, null), b.processSample(88.5, 84 * min))
        b.setConfigured(5.0, 0, 30)
        // The new base values are scaled by the current level: 5 × 4 = 20, 30 × 4 = 120, accuracy
        // 0 + 2. 3540 s is the 59-minute span.
        assertEquals(BudgetThrottleState(2, 20.0, 2, 120, 4.0, 2, 1.5 * 60 / 59, 3540.0, 60.0 / 59), b.throttleState())
        b.clearThrottle()
        assertEquals(listOf(0, 5.0, 0, 30), listOf(b.throttleLevel(), b.distanceFilter(), b.accuracyIndex(), b.periodicInterval()))
        // A coarser quantum waits for a bigger drop; a rising level restarts the measurement.
        b.setLevelQuantumPercent(5.0)
        // With a 5 % quantum, 80 → 77 is too small. The rise to 90 restarts the baseline, and 90 →
        // 85 in 10 minutes is 30 %/h, which raises the level to 1.
        b.processSample(80.0, 100 * min)
        assertNull(b.processSample(77.0, 110 * min))
        assertNull(b.processSample(90.0, 111 * min))
        assertEquals(1, b.processSample(85.0, 121 * min)?.newDesiredAccuracy)
        b.reset()
        assertEquals(BudgetThrottleState(0, 5.0, 0, 30, 1.0, 0, 0.0, 0.0, 0.0), b.throttleState())
        // A zero budget disables throttling: even a 50 % drop in 10 minutes returns null.
        assertNull(BatteryBudgetEngine(0.0, 10.0, 0, null).run { processSample(100.0, 0); processSample(50.0, 10 * min) })
    }
}
