/*
 * A mutable data class holding two Long fields, nextStartMs and nextStopMs, compared by value.
 */
package uniffi.tracelet_core

public data class ScheduleAlarms (
    var `nextStartMs`: kotlin.Long, 
    var `nextStopMs`: kotlin.Long
) {
	public companion object
}
