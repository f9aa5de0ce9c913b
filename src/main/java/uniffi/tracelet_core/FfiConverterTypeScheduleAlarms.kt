/*
 * Encodes ScheduleAlarms as two Longs in a byte buffer, nextStartMs then nextStopMs, and decodes
 * them in that same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeScheduleAlarms: FfiConverterRustBuffer<ScheduleAlarms> {
    override fun read(buf: ByteBuffer): ScheduleAlarms {
        return ScheduleAlarms(
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * Always 8 + 8 = 16 bytes, whatever the values.
     */
    override fun allocationSize(value: ScheduleAlarms) = (
            FfiConverterLong.allocationSize(value.`nextStartMs`) +
            FfiConverterLong.allocationSize(value.`nextStopMs`)
    )

    override fun write(value: ScheduleAlarms, buf: ByteBuffer) {
        FfiConverterLong.write(value.`nextStartMs`, buf)
        FfiConverterLong.write(value.`nextStopMs`, buf)
    }
}
