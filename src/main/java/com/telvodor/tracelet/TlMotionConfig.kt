/*
 * Holds a set of motion-detection settings, each nullable so that a null means the setting was not
 * supplied, and converts them to and from a flat positional list. toList writes the 22 fields in
 * declaration order, and fromList reads them back by the same indices, so the two must change
 * together whenever a field is added, removed or reordered. Equality and hashing are written out
 * by hand rather than left to the data class. Each delegates field by field to
 * TraceletApiPigeonUtils.deepEquals and deepHash over the same 22 fields.
 */
package com.telvodor.tracelet

/** Motion detection configuration. */
data class TlMotionConfig (
  val stopTimeout: Long? = null,
  val motionTriggerDelay: Long? = null,
  val disableMotionActivityUpdates: Boolean? = null,
  val isMoving: Boolean? = null,
  /** Activity recognition interval. */
  val activityRecognitionInterval: Long? = null,
  val minimumActivityRecognitionConfidence: Long? = null,
  /** Disable automatic stop detection. */
  val disableStopDetection: Boolean? = null,
  /** Delay before stop detection activates. */
  val stopDetectionDelay: Long? = null,
  /** Auto-stop when stationary. */
  val stopOnStationary: Boolean? = null,
  /** Activity types to include in updates. */
  val activityTypes: List<TlLocationActivityType>? = null,
  /** Stationary radius. */
  val stationaryRadius: Double? = null,
  /** Significant-changes-only mode. */
  val useSignificantChangesOnly: Boolean? = null,
  /** Shake detection sensitivity threshold. */
  val shakeThreshold: Double? = null,
  /** Still detection threshold. */
  val stillThreshold: Double? = null,
  /** Number of still samples required before engaging the still state. */
  val stillSampleCount: Long? = null,
  /** Motion detection mode. */
  val motionDetectionMode: TlMotionDetectionMode? = null,
  /** Speed moving threshold for speed-based awakening. */
  val speedMovingThreshold: Double? = null,
  /** Speed stationary delay for speed-based awakening. */
  val speedStationaryDelay: Long? = null,
  /** Mode used during stationary periods. */
  val stationaryTrackingMode: TlStationaryTrackingMode? = null,
  /** Interval between readings during the stationary state. */
  val stationaryPeriodicInterval: Long? = null,
  /** Accuracy mode for periodic stationary readings. */
  val stationaryPeriodicAccuracy: TlDesiredAccuracy? = null,
  /** Number of speed confirmations required for waking. */
  val speedWakeConfirmCount: Long? = null

) {
  /**
   * Produces the positional form that fromList reads: index 0 is stopTimeout and index 21 is
   * speedWakeConfirmCount. Unset fields stay as null entries, so the list has exactly 22 elements
   * whichever settings are present.
   */
  fun toList(): List<Any?> {
    return listOf(
      stopTimeout,
      motionTriggerDelay,
      disableMotionActivityUpdates,
      isMoving,
      activityRecognitionInterval,
      minimumActivityRecognitionConfidence,
      disableStopDetection,
      stopDetectionDelay,
      stopOnStationary,
      activityTypes,
      stationaryRadius,
      useSignificantChangesOnly,
      shakeThreshold,
      stillThreshold,
      stillSampleCount,
      motionDetectionMode,
      speedMovingThreshold,
      speedStationaryDelay,
      stationaryTrackingMode,
      stationaryPeriodicInterval,
      stationaryPeriodicAccuracy,
      speedWakeConfirmCount,
    )
  }

  /**
   * Compares the two configurations field by field through TraceletApiPigeonUtils.deepEquals. The
   * && chain short-circuits, so comparison stops at the first field that differs.
   */
  override fun equals(other: Any?): Boolean {
    // A null argument or an object of any other runtime class is unequal. A data class cannot be
    // subclassed, so this amounts to requiring another TlMotionConfig.
    if (other == null || other.javaClass != javaClass) {
      return false
    }
    // Identity shortcut, reached only after the class test, when both objects already share a
    // class.
    if (this === other) {
      return true
    }
    // The runtime-class test above guarantees this cast cannot fail.
    val config = other as TlMotionConfig
    // All 22 fields take part, the same ones fed to deepHash in hashCode. A field added to one
    // method must be added to the other to keep equals and hashCode in step.
    return TraceletApiPigeonUtils.deepEquals(this.stopTimeout, config.stopTimeout) &&
      TraceletApiPigeonUtils.deepEquals(this.motionTriggerDelay, config.motionTriggerDelay) &&
      TraceletApiPigeonUtils.deepEquals(this.disableMotionActivityUpdates, config.disableMotionActivityUpdates) &&
      TraceletApiPigeonUtils.deepEquals(this.isMoving, config.isMoving) &&
      TraceletApiPigeonUtils.deepEquals(this.activityRecognitionInterval, config.activityRecognitionInterval) &&
      TraceletApiPigeonUtils.deepEquals(this.minimumActivityRecognitionConfidence, config.minimumActivityRecognitionConfidence) &&
      TraceletApiPigeonUtils.deepEquals(this.disableStopDetection, config.disableStopDetection) &&
      TraceletApiPigeonUtils.deepEquals(this.stopDetectionDelay, config.stopDetectionDelay) &&
      TraceletApiPigeonUtils.deepEquals(this.stopOnStationary, config.stopOnStationary) &&
      TraceletApiPigeonUtils.deepEquals(this.activityTypes, config.activityTypes) &&
      TraceletApiPigeonUtils.deepEquals(this.stationaryRadius, config.stationaryRadius) &&
      TraceletApiPigeonUtils.deepEquals(this.useSignificantChangesOnly, config.useSignificantChangesOnly) &&
      TraceletApiPigeonUtils.deepEquals(this.shakeThreshold, config.shakeThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.stillThreshold, config.stillThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.stillSampleCount, config.stillSampleCount) &&
      TraceletApiPigeonUtils.deepEquals(this.motionDetectionMode, config.motionDetectionMode) &&
      TraceletApiPigeonUtils.deepEquals(this.speedMovingThreshold, config.speedMovingThreshold) &&
      TraceletApiPigeonUtils.deepEquals(this.speedStationaryDelay, config.speedStationaryDelay) &&
      TraceletApiPigeonUtils.deepEquals(this.stationaryTrackingMode, config.stationaryTrackingMode) &&
      TraceletApiPigeonUtils.deepEquals(this.stationaryPeriodicInterval, config.stationaryPeriodicInterval) &&
      TraceletApiPigeonUtils.deepEquals(this.stationaryPeriodicAccuracy, config.stationaryPeriodicAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.speedWakeConfirmCount, config.speedWakeConfirmCount)
  }

  /**
   * Folds the field hashes in declaration order with the multiply-by-31 step, seeded with the
   * class's hash. Kotlin Int arithmetic wraps silently on overflow. For example, a running value
   * of 2 and a field hash of 5 give 31 * 2 + 5 = 67 for the next value.
   */
  override fun hashCode(): Int {
    // Seeding with javaClass.hashCode() rather than a constant keeps the hash tied to the runtime
    // class, in line with the class test in equals.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stopTimeout)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.motionTriggerDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.disableMotionActivityUpdates)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.isMoving)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.activityRecognitionInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.minimumActivityRecognitionConfidence)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.disableStopDetection)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stopDetectionDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stopOnStationary)
    // activityTypes is the one collection-valued field, and it goes through deepHash like the
    // scalar fields.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.activityTypes)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stationaryRadius)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.useSignificantChangesOnly)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.shakeThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stillThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stillSampleCount)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.motionDetectionMode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedMovingThreshold)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedStationaryDelay)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stationaryTrackingMode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stationaryPeriodicInterval)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.stationaryPeriodicAccuracy)
    // Last field in declaration order. A new field appended to the class needs its own step here,
    // in equals, in toList and in fromList.
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.speedWakeConfirmCount)
    return result
  }

  /**
   * fromList sits in the companion so callers can rebuild an instance from its list form without
   * already holding one. It is the counterpart of toList.
   */
  companion object {
    /**
     * Expects at least 22 elements laid out as toList writes them. A shorter list throws
     * IndexOutOfBoundsException, and extra trailing elements are ignored. A null entry passes each
     * nullable cast and leaves that field null. A value of the wrong type throws
     * ClassCastException, for example an Int at index 0 where a Long is expected.
     */
    fun fromList(pigeonVar_list: List<Any?>): TlMotionConfig {
      // These indices must mirror the order in toList exactly. The cast of index 9 to
      // List<TlLocationActivityType> is unchecked at runtime because of type erasure. Only the
      // list itself is checked here, and a wrong element type surfaces later, when an element is
      // read.
      val stopTimeout = pigeonVar_list[0] as Long?
      val motionTriggerDelay = pigeonVar_list[1] as Long?
      val disableMotionActivityUpdates = pigeonVar_list[2] as Boolean?
      val isMoving = pigeonVar_list[3] as Boolean?
      val activityRecognitionInterval = pigeonVar_list[4] as Long?
      val minimumActivityRecognitionConfidence = pigeonVar_list[5] as Long?
      val disableStopDetection = pigeonVar_list[6] as Boolean?
      val stopDetectionDelay = pigeonVar_list[7] as Long?
      val stopOnStationary = pigeonVar_list[8] as Boolean?
      val activityTypes = pigeonVar_list[9] as List<TlLocationActivityType>?
      val stationaryRadius = pigeonVar_list[10] as Double?
      val useSignificantChangesOnly = pigeonVar_list[11] as Boolean?
      val shakeThreshold = pigeonVar_list[12] as Double?
      val stillThreshold = pigeonVar_list[13] as Double?
      val stillSampleCount = pigeonVar_list[14] as Long?
      val motionDetectionMode = pigeonVar_list[15] as TlMotionDetectionMode?
      val speedMovingThreshold = pigeonVar_list[16] as Double?
      val speedStationaryDelay = pigeonVar_list[17] as Long?
      val stationaryTrackingMode = pigeonVar_list[18] as TlStationaryTrackingMode?
      val stationaryPeriodicInterval = pigeonVar_list[19] as Long?
      val stationaryPeriodicAccuracy = pigeonVar_list[20] as TlDesiredAccuracy?
      val speedWakeConfirmCount = pigeonVar_list[21] as Long?
      return TlMotionConfig(stopTimeout, motionTriggerDelay, disableMotionActivityUpdates, isMoving, activityRecognitionInterval, minimumActivityRecognitionConfidence, disableStopDetection, stopDetectionDelay, stopOnStationary, activityTypes, stationaryRadius, useSignificantChangesOnly, shakeThreshold, stillThreshold, stillSampleCount, motionDetectionMode, speedMovingThreshold, speedStationaryDelay, stationaryTrackingMode, stationaryPeriodicInterval, stationaryPeriodicAccuracy, speedWakeConfirmCount)
    }
  }
}
