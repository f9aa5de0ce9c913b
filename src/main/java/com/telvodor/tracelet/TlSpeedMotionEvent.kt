/*
 * Reports a change in speed-based motion state, along with the state it left and the active
 * tracking mode. toList and fromList convert it to and from a three-element list by fixed
 * position. Equality and hashing go through TraceletApiPigeonUtils over the same three fields.
 */
package com.telvodor.tracelet

/** Data emitted when speed-based motion state changes. */
data class TlSpeedMotionEvent(
    val state: TlSpeedMotionState,
    val previousState: TlSpeedMotionState,
    val trackingMode: TlTrackingMode,
) {
    fun toList(): List<Any?> = listOf(state, previousState, trackingMode)

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) {
            return false
        }
        if (this === other) {
            return true
        }
        val that = other as TlSpeedMotionEvent
        return TraceletApiPigeonUtils.deepEquals(state, that.state) &&
            TraceletApiPigeonUtils.deepEquals(previousState, that.previousState) &&
            TraceletApiPigeonUtils.deepEquals(trackingMode, that.trackingMode)
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + TraceletApiPigeonUtils.deepHash(state)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(previousState)
        result = 31 * result + TraceletApiPigeonUtils.deepHash(trackingMode)
        return result
    }

    companion object {
        /**
         * All three entries must already be enum instances rather than raw integers, and none may
         * be null, or the casts throw.
         */
        fun fromList(pigeonVar_list: List<Any?>): TlSpeedMotionEvent {
            val state = pigeonVar_list[0] as TlSpeedMotionState
            val previousState = pigeonVar_list[1] as TlSpeedMotionState
            val trackingMode = pigeonVar_list[2] as TlTrackingMode
            return TlSpeedMotionEvent(state, previousState, trackingMode)
        }
    }
}
