package companion

import app.time.TimeSource
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Utility for providing timestamps in a reactive manner.
 * 
 * This utility provides a clean abstraction for generating timestamps
 * at regular intervals, making it easy to create reactive streams
 * that emit the current time every second.
 */
internal class EpochTicker(
    private val dateTimeProvider: TimeSource,
) {
    
    /**
     * Gets the current timestamp from the date time provider.
     */
    fun currentTimestamp(): Long? {
        // The provider may return null, and that null is passed on as is.
        return dateTimeProvider.millis
    }
    
    /**
     * Creates a Flow that emits the current timestamp every second.
     * 
     * This is useful for reactive UI components that need to update
     * based on the current time, such as countdown timers or live clocks.
     */
    fun timestampFlow(): Flow<Long?> = flow {
        // The flow never completes and stops only on cancellation. The first timestamp is emitted
        // at once, and each delay starts after the collector accepts the value, so intervals can
        // exceed one second.
        while (true) {
            emit(currentTimestamp())
            delay(1.seconds)
        }
    }
}
