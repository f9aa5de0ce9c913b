/*
 * Carries optional time bounds, a page limit and offset, and a sort-direction flag; any of them
 * may be null.
 */
package uniffi.tracelet_core

data class LocationQuery (
    var startTimeMs: kotlin.Long?,
    var endTimeMs: kotlin.Long?,
    var limit: kotlin.Int?,
    var offset: kotlin.Int?,
    var orderDescending: kotlin.Boolean?
) {
    companion object
}
