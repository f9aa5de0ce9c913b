/*
 * Moves five optional address strings across the platform channel as a positional list. fromList
 * reads slots 0 to 4 in declaration order and toList writes them back in that same order, so a
 * field added or reordered must change both together. A null in any slot simply leaves that part
 * unset.
 */
package com.telvodor.tracelet

/**
 * Decomposed address components.
 * All fields optional.
 *
 * Generated class from Pigeon that represents data sent in messages.
 * This class should not be extended by any user class outside of the generated file.
 */
data class TlAddress (
  val street: String? = null,
  val city: String? = null,
  val state: String? = null,
  val postalCode: String? = null,
  val country: String? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): TlAddress {
      // A list shorter than five entries throws IndexOutOfBoundsException, and a non-null entry
      // that is not a String throws ClassCastException.
      val street = pigeonVar_list[0] as String?
      val city = pigeonVar_list[1] as String?
      val state = pigeonVar_list[2] as String?
      val postalCode = pigeonVar_list[3] as String?
      val country = pigeonVar_list[4] as String?
      return TlAddress(street, city, state, postalCode, country)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      street,
      city,
      state,
      postalCode,
      country,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other == null || other::class != this::class) {
      return false
    }
    if (this === other) {
      return true
    }
    val other = other as TlAddress
    return (
      TraceletApiPigeonUtils.deepEquals(street, other.street) &&
      TraceletApiPigeonUtils.deepEquals(city, other.city) &&
      TraceletApiPigeonUtils.deepEquals(state, other.state) &&
      TraceletApiPigeonUtils.deepEquals(postalCode, other.postalCode) &&
      TraceletApiPigeonUtils.deepEquals(country, other.country)
    )    
  }

  override fun hashCode(): Int {
    // Each step multiplies the running value by 31 and adds the next field's hash, so swapping two
    // field values changes the result.
    var result = javaClass.hashCode()
    result = 31 * result + TraceletApiPigeonUtils.deepHash(street)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(city)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(state)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(postalCode)
    result = 31 * result + TraceletApiPigeonUtils.deepHash(country)
    return result
  }
}
