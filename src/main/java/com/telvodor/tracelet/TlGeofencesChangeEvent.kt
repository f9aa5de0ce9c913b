/*
 * Carries the geofences entered and exited as a positional list: fromList reads on at index 0 and
 * off at index 1, and toList writes them in that order, so the two must change together. Equality
 * and hashing go through TraceletApiPigeonUtils field by field.
 */
package com.telvodor.tracelet

/**
 * Geofence proximity change detail.
 */
data class TlGeofencesChangeEvent(
  /** Geofences the device is now inside. */
  val on: List<TlGeofence>? = null,
  /** Geofences the device has exited. */
  val off: List<TlGeofence>? = null
) {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlGeofencesChangeEvent {
      // The cast checks only that the entry is a List or null; element types are erased, so they
      // are not checked here.
      val on = pigeonVar_list[0] as List<TlGeofence>?
      val off = pigeonVar_list[1] as List<TlGeofence>?
      return TlGeofencesChangeEvent(on, off)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      on,
      off,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val that = other as TlGeofencesChangeEvent
    return TraceletApiPigeonUtils.deepEquals(this.on, that.on) && TraceletApiPigeonUtils.deepEquals(this.off, that.off)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.on)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.off)
    return result
  }
}
