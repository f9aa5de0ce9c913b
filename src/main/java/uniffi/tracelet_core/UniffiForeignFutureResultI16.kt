/*
 * JNA structure laying out a Short return value followed by the call status, in that field order;
 * the nested UniffiByValue subclass marks the same layout for passing by value.
 */
package uniffi.tracelet_core

import com.sun.jna.Structure

/**
 * The Short result of a foreign future, with its call status.
 *
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField internal var `returnValue`: Short = 0.toShort(),
    @JvmField internal var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: Short = 0.toShort(),
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultI16(`returnValue`, `callStatus`), Structure.ByValue
}
