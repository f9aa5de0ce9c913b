/*
 * Holds one log line with a numeric id and string level, message, timestamp and source.
 */
package uniffi.tracelet_core

data class LogEntry (
    var id: kotlin.Long,
    var level: kotlin.String,
    var message: kotlin.String,
    var timestamp: kotlin.String,
    var source: kotlin.String
) {
    companion object
}
