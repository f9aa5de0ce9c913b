/*
 * Carries a single connected flag through a positional list: toList puts it at index 0, and
 * fromList reads it back, failing at the cast if that element is null or not a Boolean.
 */
package com.telvodor.tracelet

/**
 * Event describing a change of the connectivity state.
 */
data class TlConnectivityChangeEvent (
  val connected: Boolean
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlConnectivityChangeEvent {
      val connected = pigeonVar_list[0] as Boolean
      return TlConnectivityChangeEvent(connected)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      connected,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is TlConnectivityChangeEvent) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(connected, other.connected) }
  /**
   * Uses the same class-seeded, 31-multiplier scheme as TlConfig, applied to one field.
   */
  override fun hashCode(): Int = javaClass.hashCode() * 31 + TraceletApiPigeonUtils.deepHash(connected)
}
