package com.telvodor.tracelet

/** Direction of the list sort order. */
enum class TlLocationOrderDirection(val raw: Int) {
  ASCENDING(0),
  DESCENDING(1);

  companion object {
    /**
     * Only 0 and 1 map to a direction; any other raw value returns null.
     */
    fun ofRaw(raw: Int): TlLocationOrderDirection? = entries.firstOrNull { it.raw == raw }
  }
}
