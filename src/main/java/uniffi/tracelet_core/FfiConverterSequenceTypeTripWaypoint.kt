/*
 * List of TripWaypoint encoded as a 4-byte Int count followed by each element in list order via
 * FfiConverterTypeTripWaypoint.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeTripWaypoint: FfiConverterRustBuffer<List<TripWaypoint>> {
    override fun read(buf: ByteBuffer): List<TripWaypoint> {
        val len = buf.getInt()
        // A negative count makes List() throw IllegalArgumentException.
        return List<TripWaypoint>(len) {
            FfiConverterTypeTripWaypoint.read(buf)
        }
    }

    override fun allocationSize(value: List<TripWaypoint>): ULong {
        val sizeForLength = 4UL
        // An empty list costs 4 bytes; two waypoints of size s each cost 4 + 2s.
        val sizeForItems = value.map { FfiConverterTypeTripWaypoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TripWaypoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeTripWaypoint.write(it, buf)
        }
    }
}
