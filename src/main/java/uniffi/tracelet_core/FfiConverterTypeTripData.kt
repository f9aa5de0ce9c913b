/*
 * Serializes a TripData record into a buffer and back: a trip's id, distance, duration, start and
 * end times, optional start and stop locations and its waypoint list. Read, allocationSize and
 * write must visit the fields in the same order, because the buffer holds no field names.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeTripData: FfiConverterRustBuffer<TripData> {
    override fun read(buf: ByteBuffer): TripData {
        return TripData(
            tripId = FfiConverterString.read(buf),
            distanceMeters = FfiConverterDouble.read(buf),
            durationSeconds = FfiConverterDouble.read(buf),
            startedAtMs = FfiConverterLong.read(buf),
            endedAtMs = FfiConverterLong.read(buf),
            startLocation = FfiConverterOptionalTypeTripLocation.read(buf),
            stopLocation = FfiConverterOptionalTypeTripLocation.read(buf),
            waypoints = FfiConverterSequenceTypeTripWaypoint.read(buf),
        )
    }

    /**
     * The size depends on the value, because the id string, the two optional locations and the
     * waypoint sequence each report their own size.
     */
    override fun allocationSize(value: TripData): ULong = (
            FfiConverterString.allocationSize(value.tripId) +
            FfiConverterDouble.allocationSize(value.distanceMeters) +
            FfiConverterDouble.allocationSize(value.durationSeconds) +
            FfiConverterLong.allocationSize(value.startedAtMs) +
            FfiConverterLong.allocationSize(value.endedAtMs) +
            FfiConverterOptionalTypeTripLocation.allocationSize(value.startLocation) +
            FfiConverterOptionalTypeTripLocation.allocationSize(value.stopLocation) +
            FfiConverterSequenceTypeTripWaypoint.allocationSize(value.waypoints)
    )

    override fun write(value: TripData, buf: ByteBuffer) {
        FfiConverterString.write(value.tripId, buf)
        FfiConverterDouble.write(value.distanceMeters, buf)
        FfiConverterDouble.write(value.durationSeconds, buf)
        FfiConverterLong.write(value.startedAtMs, buf)
        FfiConverterLong.write(value.endedAtMs, buf)
        // Start location comes before stop location here, as in read; swapping them would silently
        // exchange the two on the other side.
        FfiConverterOptionalTypeTripLocation.write(value.startLocation, buf)
        FfiConverterOptionalTypeTripLocation.write(value.stopLocation, buf)
        FfiConverterSequenceTypeTripWaypoint.write(value.waypoints, buf)
    }
}
