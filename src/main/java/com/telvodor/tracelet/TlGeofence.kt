/*
 * Holds one geofence definition and converts it to and from a flat list. The list positions follow
 * the constructor order, from identifier at 0 through vertices at 9. fromList and toList must keep
 * that order in step, because a swapped index would either fail a cast or quietly mix up two
 * fields of the same type. equals and hashCode both pass every field through the
 * TraceletApiPigeonUtils helpers, so instances that compare equal also hash alike.
 */
package com.telvodor.tracelet

data class TlGeofence (
  val identifier: String,
  val latitude: Double,
  val longitude: Double,
  val radius: Double,
  val notifyOnEntry: Boolean,
  val notifyOnExit: Boolean,
  val notifyOnDwell: Boolean,
  val loiteringDelay: Long,
  val extras: Map<String, Any?>? = null,
  val vertices: List<Any?>? = null
)
{
  companion object {
    /**
     * Needs at least ten entries, and a shorter list throws an index error. A null or wrongly
     * typed entry at positions 0 through 7 throws on its cast.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlGeofence {
      val identifier = pigeonVar_list[0] as String
      val latitude = pigeonVar_list[1] as Double
      val longitude = pigeonVar_list[2] as Double
      val radius = pigeonVar_list[3] as Double
      val notifyOnEntry = pigeonVar_list[4] as Boolean
      val notifyOnExit = pigeonVar_list[5] as Boolean
      val notifyOnDwell = pigeonVar_list[6] as Boolean
      // A value boxed as Int rather than Long fails this cast, so the list must carry a Long at
      // index 7.
      val loiteringDelay = pigeonVar_list[7] as Long
      // Only the Map type is checked at runtime; the key and value types are not, and null is
      // accepted.
      val extras = pigeonVar_list[8] as Map<String, Any?>?
      val vertices = pigeonVar_list[9] as List<Any?>?
      return TlGeofence(identifier, latitude, longitude, radius, notifyOnEntry, notifyOnExit, notifyOnDwell, loiteringDelay, extras, vertices)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      identifier,
      latitude,
      longitude,
      radius,
      notifyOnEntry,
      notifyOnExit,
      notifyOnDwell,
      loiteringDelay,
      extras,
      vertices,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Comparing runtime classes instead of using an is check means only an exact TlGeofence can
    // match.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val geofence = other as TlGeofence
    return TraceletApiPigeonUtils.deepEquals(this.identifier, geofence.identifier) &&
      TraceletApiPigeonUtils.deepEquals(this.latitude, geofence.latitude) &&
      TraceletApiPigeonUtils.deepEquals(this.longitude, geofence.longitude) &&
      TraceletApiPigeonUtils.deepEquals(this.radius, geofence.radius) &&
      TraceletApiPigeonUtils.deepEquals(this.notifyOnEntry, geofence.notifyOnEntry) &&
      TraceletApiPigeonUtils.deepEquals(this.notifyOnExit, geofence.notifyOnExit) &&
      TraceletApiPigeonUtils.deepEquals(this.notifyOnDwell, geofence.notifyOnDwell) &&
      TraceletApiPigeonUtils.deepEquals(this.loiteringDelay, geofence.loiteringDelay) &&
      TraceletApiPigeonUtils.deepEquals(this.extras, geofence.extras) &&
      TraceletApiPigeonUtils.deepEquals(this.vertices, geofence.vertices)
  }

  override fun hashCode(): Int {
    // Seeding with the class hash and multiplying by 31 before each field makes the result depend
    // on field order as well as field values.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.identifier)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.latitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.longitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.radius)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.notifyOnEntry)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.notifyOnExit)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.notifyOnDwell)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.loiteringDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.extras)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.vertices)
    return result
  }
}
