/*
 * Handles lists of DrivingEvent in a buffer as a 4-byte length prefix plus each event, encoded in
 * list order by FfiConverterTypeDrivingEvent.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDrivingEvent: FfiConverterRustBuffer<List<DrivingEvent>> {
    override fun read(buf: ByteBuffer): List<DrivingEvent> {
        val len = buf.getInt()
        return List<DrivingEvent>(len) {
            FfiConverterTypeDrivingEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<DrivingEvent>): ULong {
        // This covers the Int written by putInt, so an empty list needs only these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDrivingEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DrivingEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDrivingEvent.write(it, buf)
        }
    }
}
