/*
 * Declares two operations on a latitude and longitude: one takes an accuracy and returns a
 * Coordinate, the other takes a list of zones and returns a PrivacyEvaluationResult.
 */
package uniffi.tracelet_core

public interface PrivacyZoneEvaluatorInterface {
    fun `degradeCoordinates`(`lat`: kotlin.Double, `lng`: kotlin.Double, `accuracyMeters`: kotlin.Double): Coordinate
    
    fun `evaluate`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `zones`: List<CorePrivacyZone>): PrivacyEvaluationResult
    
    companion object
}
