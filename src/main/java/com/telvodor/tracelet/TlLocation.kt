/*
 * Carries one tracked location (coordinates, battery, timestamp, uuid, motion flag, odometer, and
 * an optional event, activity, extras and address) and moves it to and from a ten-element
 * positional list. fromList reads the indices in the same order toList writes them, so adding or
 * reordering a field means changing both together. equals and hashCode walk the same ten fields,
 * so objects that compare equal get equal hashes.
 */
package com.telvodor.tracelet

/** Location data from location tracking. */
data class TlLocation (
  val coords: TlCoords,
  val battery: TlBattery,
  val timestamp: String,
  val uuid: String,
  val isMoving: Boolean,
  val odometer: Double,
  val event: String? = null,
  val activity: TlActivity? = null,
  val extras: Map<String, Any>? = null,
  val address: TlAddress? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlLocation {
      // Indices 0 to 5 are cast to non-null types, so a null or missing entry there throws instead
      // of producing a partial location.
      val coords = pigeonVar_list[0] as TlCoords
      val battery = pigeonVar_list[1] as TlBattery
      val timestamp = pigeonVar_list[2] as String
      val uuid = pigeonVar_list[3] as String
      val isMoving = pigeonVar_list[4] as Boolean
      val odometer = pigeonVar_list[5] as Double
      // Entries 6 to 9 may be null. The cast of the extras map cannot check its key and value
      // types, so a wrong element type only fails later, when it is used.
      val event = pigeonVar_list[6] as String?
      val activity = pigeonVar_list[7] as TlActivity?
      @Suppress("UNCHECKED_CAST")
      val extras = pigeonVar_list[8] as Map<String, Any>?
      val address = pigeonVar_list[9] as TlAddress?
      return TlLocation(coords, battery, timestamp, uuid, isMoving, odometer, event, activity, extras, address)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      coords,
      battery,
      timestamp,
      uuid,
      isMoving,
      odometer,
      event,
      activity,
      extras,
      address,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val location = other as TlLocation
    return TraceletApiPigeonUtils.deepEquals(this.coords, location.coords) &&
      TraceletApiPigeonUtils.deepEquals(this.battery, location.battery) &&
      TraceletApiPigeonUtils.deepEquals(this.timestamp, location.timestamp) &&
      TraceletApiPigeonUtils.deepEquals(this.uuid, location.uuid) &&
      TraceletApiPigeonUtils.deepEquals(this.isMoving, location.isMoving) &&
      TraceletApiPigeonUtils.deepEquals(this.odometer, location.odometer) &&
      TraceletApiPigeonUtils.deepEquals(this.event, location.event) &&
      TraceletApiPigeonUtils.deepEquals(this.activity, location.activity) &&
      TraceletApiPigeonUtils.deepEquals(this.extras, location.extras) &&
      TraceletApiPigeonUtils.deepEquals(this.address, location.address)
  }

  override fun hashCode(): Int {
    // Starts from the class hash and folds in each field with multiplier 31. For example, a seed h
    // and a coords hash c give 31*h + c before battery is added, so field order changes the
    // result.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.coords)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.battery)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.timestamp)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.uuid)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.isMoving)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.odometer)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.event)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.activity)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.extras)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.address)
    return result
  }
}
