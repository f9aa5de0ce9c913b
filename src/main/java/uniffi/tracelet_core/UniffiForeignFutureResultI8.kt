/*
 * JNA structure pairing a Byte return value with its call status, in that field order;
 * UniffiByValue gives the by-value form of the same layout, with zero and a fresh status as
 * defaults.
 */
package uniffi.tracelet_core

import com.sun.jna.Structure

/**
 * The Byte result of a foreign future, with its call status.
 *
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI8(
    @JvmField internal var `returnValue`: Byte = 0.toByte(),
    @JvmField internal var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: Byte = 0.toByte(),
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI8(`returnValue`, `callStatus`), Structure.ByValue
}
