/*
 * Bundles the settings of one current-position request and converts them to and from a six-entry
 * list in constructor order, from desiredAccuracy at index 0 through extras at index 5. fromList
 * and toList must keep the same order. equals and hashCode cover all six fields, and the extras
 * map is compared and hashed through TraceletApiPigeonUtils.
 */
package com.telvodor.tracelet

/** Options for a current-position request. */
data class TlCurrentPositionOptions (
  /** Desired accuracy. */
  val desiredAccuracy: TlDesiredAccuracy? = null,
  val timeout: Long,
  val maximumAge: Long,
  val persist: Boolean,
  val samples: Long,
  val extras: Map<String, Any?>? = null

) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): TlCurrentPositionOptions {
      // Index 0 must already hold a TlDesiredAccuracy or null. A raw Int is not mapped through
      // TlDesiredAccuracy.ofRaw here, so the cast would throw ClassCastException.
      val desiredAccuracy = pigeonVar_list[0] as TlDesiredAccuracy?
      val timeout = pigeonVar_list[1] as Long
      // timeout, maximumAge and samples are cast to Long, so an Integer entry at index 1, 2 or 4
      // throws instead of being widened.
      val maximumAge = pigeonVar_list[2] as Long
      val persist = pigeonVar_list[3] as Boolean
      val samples = pigeonVar_list[4] as Long
      // Only the Map type itself is tested here, so keys or values of other types surface later,
      // when they are read.
      val extras = pigeonVar_list[5] as Map<String, Any?>?
      return TlCurrentPositionOptions(desiredAccuracy, timeout, maximumAge, persist, samples, extras)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      desiredAccuracy,
      timeout,
      maximumAge,
      persist,
      samples,
      extras,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is TlCurrentPositionOptions) {
      return false
    }
    if (this === other) {
      return true
    }
    return TraceletApiPigeonUtils.deepEquals(this.desiredAccuracy, other.desiredAccuracy) &&
      TraceletApiPigeonUtils.deepEquals(this.timeout, other.timeout) &&
      TraceletApiPigeonUtils.deepEquals(this.maximumAge, other.maximumAge) &&
      TraceletApiPigeonUtils.deepEquals(this.persist, other.persist) &&
      TraceletApiPigeonUtils.deepEquals(this.samples, other.samples) &&
      TraceletApiPigeonUtils.deepEquals(this.extras, other.extras)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.desiredAccuracy)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.timeout)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.maximumAge)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.persist)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.samples)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(this.extras)
    return result
  }
}
