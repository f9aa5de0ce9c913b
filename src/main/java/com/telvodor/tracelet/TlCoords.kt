/*
 * Carries the coordinate values of one location fix and converts them to and from a flat list in
 * which each field has a fixed index, latitude at 0 through floor at 10. fromList reads back
 * exactly what toList writes, so both orderings must change together with the constructor. equals
 * and hashCode compare and hash the same eleven fields through TraceletApiPigeonUtils, so
 * instances that are equal also hash equally.
 */
package com.telvodor.tracelet

/** Nested coordinate sub-payload. */
data class TlCoords (
  val latitude: Double,
  val longitude: Double,
  val accuracy: Double,
  val speed: Double,
  val heading: Double,
  val altitude: Double,
  val altitudeAccuracy: Double,
  val speedAccuracy: Double,
  val headingAccuracy: Double,
  val ellipsoidalAltitude: Double? = null,
  val floor: Long? = null
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): TlCoords {
      // The reads do not check the list length or the value types: a list shorter than eleven
      // entries throws IndexOutOfBoundsException, a null at a non-null field fails its cast, and a
      // value of another type throws ClassCastException.
      val latitude = pigeonVar_list[0] as Double
      val longitude = pigeonVar_list[1] as Double
      val accuracy = pigeonVar_list[2] as Double
      val speed = pigeonVar_list[3] as Double
      val heading = pigeonVar_list[4] as Double
      val altitude = pigeonVar_list[5] as Double
      val altitudeAccuracy = pigeonVar_list[6] as Double
      val speedAccuracy = pigeonVar_list[7] as Double
      val headingAccuracy = pigeonVar_list[8] as Double
      // Only indices 9 and 10 accept null, which matches the two optional constructor parameters.
      // An Integer entry for floor is not widened to Long, so that cast throws.
      val ellipsoidalAltitude = pigeonVar_list[9] as Double?
      val floor = pigeonVar_list[10] as Long?
      return TlCoords(latitude, longitude, accuracy, speed, heading, altitude, altitudeAccuracy, speedAccuracy, headingAccuracy, ellipsoidalAltitude, floor)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      latitude,
      longitude,
      accuracy,
      speed,
      heading,
      altitude,
      altitudeAccuracy,
      speedAccuracy,
      headingAccuracy,
      ellipsoidalAltitude,
      floor,
    )
  }
  override fun equals(other: Any?): Boolean {
    // The type check runs before the identity test, so null or any other type returns false at
    // once.
    if (other !is TlCoords) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(this.latitude, other.latitude) &&
      TraceletApiPigeonUtils.deepEquals(this.longitude, other.longitude) &&
      TraceletApiPigeonUtils.deepEquals(this.accuracy, other.accuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.speed, other.speed) &&
      TraceletApiPigeonUtils.deepEquals(this.heading, other.heading) &&
      TraceletApiPigeonUtils.deepEquals(this.altitude, other.altitude) &&
      TraceletApiPigeonUtils.deepEquals(this.altitudeAccuracy, other.altitudeAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.speedAccuracy, other.speedAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.headingAccuracy, other.headingAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.ellipsoidalAltitude, other.ellipsoidalAltitude) &&
      TraceletApiPigeonUtils.deepEquals(this.floor, other.floor)
  }

  /**
   * Starts from the class hash and folds in each field in declaration order as result = 31 *
   * result + fieldHash. With a class hash c and two field hashes h1 and h2, this gives 961c + 31h1
   * + h2, and any Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.latitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.longitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.accuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speed)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.heading)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.altitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.altitudeAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.headingAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.ellipsoidalAltitude)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.floor)
    return result
  }
}
