package uniffi.tracelet_core

/**
 * Schedule strings evaluated by the native core.
 */
public interface ScheduleParserInterface {
    /**
     * The next start and stop times after timestampMs for the given schedules.
     */
    fun `calculateNextAlarms`(`schedules`: List<kotlin.String>, `timestampMs`: kotlin.Long, `tzOffsetSeconds`: kotlin.Int): ScheduleAlarms

    /**
     * Whether timestampMs falls inside one of the schedules.
     */
    fun `isWithinSchedule`(`schedules`: List<kotlin.String>, `timestampMs`: kotlin.Long, `tzOffsetSeconds`: kotlin.Int): kotlin.Boolean

    companion object
}
