/*
 * Converts an HttpConfig record with 24 fields to and from a ByteBuffer by handing each field to a
 * primitive, optional, map or list converter. read consumes the fields in one fixed sequence and
 * passes them by position to the HttpConfig constructor. allocationSize adds up each field's size,
 * and write emits the fields in the same sequence. The three methods share no state, so
 * correctness rests only on their agreeing on field order and converter type.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeHttpConfig: FfiConverterRustBuffer<HttpConfig> {
    /**
     * Arguments are positional, so each read must sit at the index of the matching constructor
     * parameter. The sequence mirrors write, starting with url as an optional string and ending
     * with telematicsUrl. Swapping two Int reads such as maxRetries and retryBackoffBase would
     * still decode without error but would silently exchange their values.
     */
    override fun read(buf: ByteBuffer): HttpConfig {
        return HttpConfig(
            FfiConverterOptionalString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Adds up the encoded size of every field in write order. Each optional or collection
     * converter sizes its own contents, so the total varies with url, headers, the pinning lists
     * and the maps.
     */
    override fun allocationSize(value: HttpConfig) = (
            FfiConverterOptionalString.allocationSize(value.`url`) +
            FfiConverterInt.allocationSize(value.`method`) +
            FfiConverterMapStringString.allocationSize(value.`headers`) +
            FfiConverterBoolean.allocationSize(value.`batchSync`) +
            FfiConverterInt.allocationSize(value.`maxBatchSize`) +
            FfiConverterBoolean.allocationSize(value.`autoSync`) +
            FfiConverterInt.allocationSize(value.`maxRetries`) +
            FfiConverterInt.allocationSize(value.`retryBackoffBase`) +
            FfiConverterInt.allocationSize(value.`retryBackoffCap`) +
            FfiConverterInt.allocationSize(value.`autoSyncDelay`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`sslPinningCertificates`) +
            FfiConverterOptionalSequenceString.allocationSize(value.`sslPinningFingerprints`) +
            FfiConverterOptionalString.allocationSize(value.`httpRootProperty`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`params`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`extras`) +
            FfiConverterBoolean.allocationSize(value.`disableAutoSyncOnCellular`) +
            FfiConverterBoolean.allocationSize(value.`enableDeltaCompression`) +
            FfiConverterInt.allocationSize(value.`deltaCoordinatePrecision`) +
            FfiConverterInt.allocationSize(value.`locationsOrderDirection`) +
            FfiConverterInt.allocationSize(value.`autoSyncThreshold`) +
            FfiConverterInt.allocationSize(value.`httpTimeout`) +
            FfiConverterInt.allocationSize(value.`syncInterval`) +
            FfiConverterBoolean.allocationSize(value.`syncTelematics`) +
            FfiConverterOptionalString.allocationSize(value.`telematicsUrl`)
    )

    override fun write(value: HttpConfig, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`url`, buf)
        FfiConverterInt.write(value.`method`, buf)
        // headers goes through the non-optional map converter, unlike params and extras below, so
        // it is always encoded and never absent.
        FfiConverterMapStringString.write(value.`headers`, buf)
        FfiConverterBoolean.write(value.`batchSync`, buf)
        FfiConverterInt.write(value.`maxBatchSize`, buf)
        FfiConverterBoolean.write(value.`autoSync`, buf)
        FfiConverterInt.write(value.`maxRetries`, buf)
        FfiConverterInt.write(value.`retryBackoffBase`, buf)
        FfiConverterInt.write(value.`retryBackoffCap`, buf)
        FfiConverterInt.write(value.`autoSyncDelay`, buf)
        // The certificate and fingerprint lists share the optional string-list converter and sit
        // next to each other, so reordering them would swap the lists without any decode failure.
        FfiConverterOptionalSequenceString.write(value.`sslPinningCertificates`, buf)
        FfiConverterOptionalSequenceString.write(value.`sslPinningFingerprints`, buf)
        FfiConverterOptionalString.write(value.`httpRootProperty`, buf)
        FfiConverterOptionalMapStringString.write(value.`params`, buf)
        FfiConverterOptionalMapStringString.write(value.`extras`, buf)
        FfiConverterBoolean.write(value.`disableAutoSyncOnCellular`, buf)
        FfiConverterBoolean.write(value.`enableDeltaCompression`, buf)
        // Five Int fields run back to back from here through syncInterval. They all share one
        // converter, so their relative order is the only thing that tells them apart in the
        // buffer.
        FfiConverterInt.write(value.`deltaCoordinatePrecision`, buf)
        FfiConverterInt.write(value.`locationsOrderDirection`, buf)
        FfiConverterInt.write(value.`autoSyncThreshold`, buf)
        FfiConverterInt.write(value.`httpTimeout`, buf)
        FfiConverterInt.write(value.`syncInterval`, buf)
        FfiConverterBoolean.write(value.`syncTelematics`, buf)
        FfiConverterOptionalString.write(value.`telematicsUrl`, buf)
    }
}
