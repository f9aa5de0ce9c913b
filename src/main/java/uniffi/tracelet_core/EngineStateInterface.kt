package uniffi.tracelet_core

/**
 * Engine state.
 *
 * Responsibilities:
 * - Own the current [EngineConfig]
 * - Manage tracking state
 * - Report the health state
 * - Store route context
 * - Manage dynamic headers
 */
public interface EngineStateInterface {

    /**
     * Get a snapshot of the current config.
     */
    fun `getConfig`(): EngineConfig

    /**
     * Get the current health state.
     */
    fun `getHealth`(): HealthState

    /**
     * The result may be null: the implementation lifts an optional string.
     */
    fun `getRouteContext`(): kotlin.String?

    /**
     * Set dynamic headers.
     */
    fun `setDynamicHeaders`(`headers`: Map<kotlin.String, kotlin.String>)

    /**
     * Accepts null, which the implementation lowers as an absent optional string.
     */
    fun `setRouteContext`(`json`: kotlin.String?)

    /**
     * Set tracking enabled/disabled.
     */
    fun `setTracking`(`tracking`: kotlin.Boolean)

    /**
     * Replace the full config.
     */
    fun `updateConfig`(`newConfig`: EngineConfig)

    /**
     * Update the config from JSON.
     */
    fun `updateConfigFromJson`(`json`: kotlin.String)

    public companion object
}
