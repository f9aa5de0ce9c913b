/*
 * Reports one geofence transition: the fence identifier, a TlGeofenceAction, a TlLocation and
 * optional extras. It converts to and from a list in field order, and its equality and hashing
 * cover all four fields.
 */
package com.telvodor.tracelet

data class TlGeofenceEvent (
  val identifier: String,
  val action: TlGeofenceAction,
  val location: TlLocation,
  val extras: Map<String, Any?>? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlGeofenceEvent {
      val identifier = pigeonVar_list[0] as String
      // The entry must already be a TlGeofenceAction instance, and a raw integer code fails this
      // cast because ofRaw is not applied here.
      val action = pigeonVar_list[1] as TlGeofenceAction
      val location = pigeonVar_list[2] as TlLocation
      val extras = pigeonVar_list[3] as Map<String, Any?>?
      return TlGeofenceEvent(identifier, action, location, extras)
    }
  }
  fun toList(): List<Any?> {
    // The action and location go in as objects, not as raw codes or nested lists, which matches
    // what fromList casts back.
    return listOf(
      identifier,
      action,
      location,
      extras,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val event = other as TlGeofenceEvent
    return TraceletApiPigeonUtils.deepEquals(this.identifier, event.identifier) &&
      TraceletApiPigeonUtils.deepEquals(this.action, event.action) &&
      TraceletApiPigeonUtils.deepEquals(this.location, event.location) &&
      TraceletApiPigeonUtils.deepEquals(this.extras, event.extras)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.identifier)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.action)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.location)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.extras)
    return result
  }
}
