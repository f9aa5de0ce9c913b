package com.telvodor.tracelet

/**
 * HTTP method used for sync requests.
 */
enum class TlHttpMethod(val raw: Int) {
  /** POST. */
  POST(0),
  /** PUT. */
  PUT(1);

  companion object {
    /**
     * Unknown raw values return null; POST is 0 and PUT is 1.
     */
    fun ofRaw(raw: Int): TlHttpMethod? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
