package repository

import com.zalririx.common.domain.model.WatchJourneyResult
import kotlinx.coroutines.flow.SharedFlow

/** The journeys of the trackers the SDK closed, as watching each one gives them (app.journey.feedback.JourneyWatcher). */
interface JourneyTrackingRepository {
    fun observeJourneyUpdates(): SharedFlow<WatchJourneyResult>

    fun clearJourneyUpdates()
}
