/*
 * Wraps the single location of a heartbeat and round-trips it through a one-element list, with
 * location at index 0. Equality and hashing use TraceletApiPigeonUtils on that one field, and the
 * hash is seeded with the class hash.
 */
package com.telvodor.tracelet

/**
 * Heartbeat event.
 */
data class TlHeartbeatEvent(
  /** The location reported with the heartbeat. */
  val location: TlLocation
) {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlHeartbeatEvent {
      // Because location is non-null, a null or non-TlLocation entry makes this cast throw.
      val location = pigeonVar_list[0] as TlLocation
      return TlHeartbeatEvent(location)
    }
  }
  fun toList(): List<Any> {
    return listOf<Any>(
      location,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlHeartbeatEvent
    return TraceletApiPigeonUtils.deepEquals(this.location, that.location)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.location)
    return result
  }
}
