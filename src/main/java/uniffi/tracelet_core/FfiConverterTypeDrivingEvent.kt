/*
 * Converts a DrivingEvent to and from a ByteBuffer as seven fields: the kind string, five doubles
 * and the timestampMs Long. The read, write and allocationSize methods all walk that same order,
 * and read builds the event from the values by position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDrivingEvent: FfiConverterRustBuffer<DrivingEvent> {
    override fun read(buf: ByteBuffer): DrivingEvent {
        return DrivingEvent(
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: DrivingEvent) = (
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterDouble.allocationSize(value.`severity`) +
            FfiConverterDouble.allocationSize(value.`speed`) +
            FfiConverterDouble.allocationSize(value.`value`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterLong.allocationSize(value.`timestampMs`)
    )

    /**
     * The five doubles are written as severity, speed, value, latitude and longitude. Read assigns
     * them back by position, so this order and read's order must stay identical or values land in
     * the wrong fields.
     */
    override fun write(value: DrivingEvent, buf: ByteBuffer) {
            FfiConverterString.write(value.`kind`, buf)
            FfiConverterDouble.write(value.`severity`, buf)
            FfiConverterDouble.write(value.`speed`, buf)
            FfiConverterDouble.write(value.`value`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterLong.write(value.`timestampMs`, buf)
    }
}
