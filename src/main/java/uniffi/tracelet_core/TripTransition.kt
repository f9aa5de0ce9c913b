package uniffi.tracelet_core

/**
 * Because the class is sealed, a when over Started and Ended needs no else branch.
 */
sealed class TripTransition {
    
    // Event emitted when a trip begins
    data class Started (
        
        val `start`: TripStart) : TripTransition() {

        companion object
    }
    
    // Event emitted when a trip ends
    data class Ended (
        
        val `data`: TripData) : TripTransition() {

        companion object
    }
    
    companion object
}
