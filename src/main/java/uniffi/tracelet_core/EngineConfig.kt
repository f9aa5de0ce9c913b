/*
 * Groups eight configuration sections into one mutable value; none is nullable or defaulted, so
 * construction needs all eight.
 */
package uniffi.tracelet_core

data class EngineConfig (
    var `geo`: GeoConfig, 
    var `motion`: MotionConfig, 
    var `http`: HttpConfig, 
    var `geofence`: GeofenceConfig, 
    var `persistence`: PersistenceConfig, 
    var `audit`: AuditConfig, 
    var `security`: SecurityConfig, 
    var `attestation`: AttestationConfig
) {
    companion object
}
