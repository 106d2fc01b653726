package companion

import app.time.TimeSource
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Utility class for providing time-related operations.
 * 
 * This class provides formatted time strings and time-based streams for UI components.
 */
internal class ClockTicker(
    private val dateTimeProvider: TimeSource,
) {
    /**
     * Returns the current time formatted as HH:mm:ss
     */
    fun formatCurrentTime(): String {
        // HH is the 24-hour clock, so a quarter past two in the afternoon reads "14:15:00".
        return dateTimeProvider.dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
    }
    
    /**
     * Creates a flow that emits the current time formatted as HH:mm:ss every second.
     * This is used by components that need to display a live-updating clock.
     */
    fun tickEverySecond(): Flow<String> = flow {
        // The flow never completes and stops only when its collector is cancelled. The first value
        // is emitted at once. The delay starts only after emit returns, so a slow collector
        // stretches the interval beyond one second.
        while (true) {
            emit(formatCurrentTime())
            delay(1.seconds)
        }
    }
}
