/*
 * Handles lists of privacy zones in a byte buffer: the list size is stored as an int ahead of each
 * zone's bytes from FfiConverterTypeCorePrivacyZone, and read takes them back in that order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCorePrivacyZone: FfiConverterRustBuffer<List<CorePrivacyZone>> {
    override fun read(buf: ByteBuffer): List<CorePrivacyZone> {
        val len = buf.getInt()
        // A count of 0 gives an empty list without calling the element converter.
        return List<CorePrivacyZone>(len) {
            FfiConverterTypeCorePrivacyZone.read(buf)
        }
    }

    override fun allocationSize(value: List<CorePrivacyZone>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCorePrivacyZone.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CorePrivacyZone>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCorePrivacyZone.write(it, buf)
        }
    }
}
