/*
 * Holds location-tracking settings as one mutable value: every field is a var, and being a data
 * class gives it field-by-field equality, hashing, copy and toString.
 */
package uniffi.tracelet_core

data class GeoConfig(
    var desiredAccuracy: Int, 
    var distanceFilter: Double, 
    var stationaryRadius: Double, 
    var locationTimeout: Int, 
    var disableElasticity: Boolean, 
    var elasticityMultiplier: Double, 
    var enableAdaptiveMode: Boolean, 
    var enableTimestampMeta: Boolean, 
    var enableSparseUpdates: Boolean, 
    var sparseDistanceThreshold: Double, 
    var stopAfterElapsedMinutes: Int, 
    var maxMonitoredGeofences: Int, 
    var periodicLocationInterval: Int, 
    var periodicDesiredAccuracy: Int, 
    var sparseMaxIdleSeconds: Int, 
    var batteryBudgetPerHour: Double, 
    var enableDeadReckoning: Boolean, 
    var deadReckoningActivationDelay: Int, 
    var deadReckoningMaxDuration: Int, 
    var resolveAddress: Boolean
) {
    /**
     * Empty, but lets companion extension functions be declared on GeoConfig itself.
     */
    companion object
}
