package uniffi.tracelet_core

// Core event dispatcher facade over the native tracelet core.
public interface EventDispatcherInterface {
    
    /**
     * Stores the location while tracking is on; returns whether it did. A null timestamp means now.
     */
    fun `onLocationUpdate`(`uuid`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `accuracy`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `timestamp`: kotlin.String?): kotlin.Boolean
    
    companion object
}
