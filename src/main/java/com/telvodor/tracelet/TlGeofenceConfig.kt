/*
 * Carries optional geofence settings, each nullable with a null default, and converts them to and
 * from a five-entry positional list in constructor order. fromList and toList share that order.
 * equals and hashCode walk the same five fields through the TraceletApiPigeonUtils helpers.
 */
package com.telvodor.tracelet

data class TlGeofenceConfig (
  val geofenceInitialTriggerEntry: Boolean? = null,
  val geofenceProximityRadius: Long? = null,
  val geofenceInitialTrigger: Boolean? = null,
  val geofenceModeHighAccuracy: Boolean? = null,
  val geofenceExitAccuracyMax: Long? = null
)
{
  companion object {
    /**
     * Every entry may be null, so only a missing index or a wrong type throws. For example, a list
     * of five nulls yields a config with every field unset.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlGeofenceConfig {
      // Positions 1 and 4 must hold Long values, and an Int there fails its cast even though the
      // field is numeric.
      val geofenceInitialTriggerEntry = pigeonVar_list[0] as Boolean?
      val geofenceProximityRadius = pigeonVar_list[1] as Long?
      val geofenceInitialTrigger = pigeonVar_list[2] as Boolean?
      val geofenceModeHighAccuracy = pigeonVar_list[3] as Boolean?
      val geofenceExitAccuracyMax = pigeonVar_list[4] as Long?
      return TlGeofenceConfig(geofenceInitialTriggerEntry, geofenceProximityRadius, geofenceInitialTrigger, geofenceModeHighAccuracy, geofenceExitAccuracyMax)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      geofenceInitialTriggerEntry,
      geofenceProximityRadius,
      geofenceInitialTrigger,
      geofenceModeHighAccuracy,
      geofenceExitAccuracyMax,
    )
  }
  override fun equals(other: Any?): Boolean {
    // Null and other classes are rejected before the identity check, so even a same-instance
    // comparison first passes through the class test.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    if (this === other) {
      return true
    }
    val config = other as TlGeofenceConfig
    return TraceletApiPigeonUtils.deepEquals(this.geofenceInitialTriggerEntry, config.geofenceInitialTriggerEntry) &&
      TraceletApiPigeonUtils.deepEquals(this.geofenceProximityRadius, config.geofenceProximityRadius) &&
      TraceletApiPigeonUtils.deepEquals(this.geofenceInitialTrigger, config.geofenceInitialTrigger) &&
      TraceletApiPigeonUtils.deepEquals(this.geofenceModeHighAccuracy, config.geofenceModeHighAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.geofenceExitAccuracyMax, config.geofenceExitAccuracyMax)
  }

  override fun hashCode(): Int {
    // The class hash seeds the result, so an all-null config does not share a hash just because
    // another class's fields are also all null.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.geofenceInitialTriggerEntry)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.geofenceProximityRadius)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.geofenceInitialTrigger)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.geofenceModeHighAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.geofenceExitAccuracyMax)
    return result
  }
}
