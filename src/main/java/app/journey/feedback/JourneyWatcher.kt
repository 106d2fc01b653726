/*
 * Listens for closed tracker ids and, for each new id, asks the SDK history provider to watch for
 * that tracker's journey. The listener's callbacks are republished as WatchJourneyResult values on
 * one shared flow. Separately, it reacts to each set of journey warnings by showing or hiding the
 * power-saving notification. The trackerId field is shared: startWatching sets it, onClosedEvent
 * compares against it, and the DONE result carries it. Callers read results through
 * observeJourneyUpdates and can drop the replayed last result with clearJourneyUpdates.
 */
package app.journey.feedback

import repository.JourneyTrackingRepository
import repository.SdkTrackingRepository
import app.zalririx.wrapper.ZalririxSdkHolder
import app.mapping.JourneyDataMapper
import app.powersave.Expandable
import lifecycle.AppLifecycleRepository
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.JourneyTrackingWarning
import com.zalririx.common.domain.model.TrackerId
import com.zalririx.common.domain.model.WatchJourneyResult
import com.zalririx.common.domain.model.WatchJourneyStatus
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.services.HistoricalDataProvider
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.TimeUnit

class JourneyWatcher(
    private val sdkProxy: ZalririxSdkHolder,
    private val powerSavingNotificationService: Expandable,
    private val sdkTrackingRepository: SdkTrackingRepository,
    applicationScope: CoroutineScope,
    private val journeyDataMapper: JourneyDataMapper,
    private val appLifecycleRepository: AppLifecycleRepository
) : JourneyTrackingRepository {

    /**
     * Id most recently passed to startWatching; null until the first closed event and never reset
     * afterwards.
     */
    private var trackerId: TrackerId? = null

    /**
     * Replay of 1 gives a late subscriber the latest result. With DROP_OLDEST, tryEmit never fails
     * or suspends, so the SDK callbacks can emit without a coroutine, but a slow collector may
     * miss intermediate updates.
     */
    private val journeyUpdateFlow = MutableSharedFlow<WatchJourneyResult>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val journeyUpdates = journeyUpdateFlow.asSharedFlow()

    /**
     * Each stream gets its own coroutine, because collect suspends until its flow completes.
     */
    init {
        applicationScope.launch {
            sdkTrackingRepository.closedTrackerIds.collect {
                onClosedEvent(it)
            }
        }
        applicationScope.launch {
            sdkTrackingRepository.journeyWarnings.collect { journeyWarnings ->
                onNewWarnings(journeyWarnings)
            }
        }
    }

    private val watchListener = object : HistoricalDataProvider.WatchJourneyV3Listener {
        // Last mapped journey, carried into the DONE result and then cleared so the next watch
        // does not report stale data.
        private var lastJourneyData: JourneyData? = null

        override fun onDone(reason: HistoricalDataProvider.Status) {
            Logger.info("JourneyWatch: Done, reason: $reason")
            // The status is mapped from the SDK reason, and the journey is null if no data change
            // arrived before completion.
            journeyUpdateFlow.tryEmit(
                WatchJourneyResult(
                    type = WatchJourneyResult.Type.DONE,
                    status = mapWatchStatus(reason),
                    journey = lastJourneyData,
                    trackerId = trackerId
                )
            )
            lastJourneyData = null
        }

        override fun onJourneyDataChanged(journey: JourneyV3) {
            Logger.info("JourneyWatch: JourneyDataChanged, journey: $journey")
            lastJourneyData = journeyDataMapper.toJourneyData(journey)
            // UPDATE results set only the journey, leaving status and trackerId to the result's
            // defaults.
            journeyUpdateFlow.tryEmit(
                WatchJourneyResult(
                    type = WatchJourneyResult.Type.UPDATE,
                    journey = lastJourneyData
                )
            )
        }
    }

    private fun onClosedEvent(closedTrackerId: TrackerId) {
        Logger.debug("onClosedEvent trackerId: ${closedTrackerId.value}")
        // An id equal to the one already watched is ignored, while a different id starts a new
        // watch. For example, events A, A, B start two watches.
        if (trackerId != closedTrackerId) {
            startWatching(closedTrackerId)
        }
    }

    private fun onNewWarnings(journeyWarning: Set<JourneyTrackingWarning>) {
        Logger.info("onNewWarnings: $journeyWarning")

        val hasPowerSavingWarning = journeyWarning.contains(JourneyTrackingWarning.POWER_SAVING_ENABLED)
        val isAppInForeground = appLifecycleRepository.isInForeground()
        val isTracking = sdkTrackingRepository.isTracking()

        // Shows the notification only when POWER_SAVING_ENABLED is present and either tracking is
        // active or the app is in the foreground. For example, a warning while not tracking and in
        // the background hides it, and any set without that warning hides it.
        val shouldShowPowerSaveOnCloseWarning = hasPowerSavingWarning && (isTracking || isAppInForeground)
        Logger.info("show: $shouldShowPowerSaveOnCloseWarning, isTracking: $isTracking, isAppInForeground: $isAppInForeground")

        if (shouldShowPowerSaveOnCloseWarning) {
            powerSavingNotificationService.show()
        } else {
            powerSavingNotificationService.hide()
        }
    }

    /**
     * The when is an expression with no else branch, so every SDK status needs a case here.
     */
    private fun mapWatchStatus(status: HistoricalDataProvider.Status): WatchJourneyStatus {
        return when (status) {
            HistoricalDataProvider.Status.TRACKER_STILL_ACTIVE -> WatchJourneyStatus.TRACKER_STILL_ACTIVE
            HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED -> WatchJourneyStatus.JOURNEY_DATA_PROVIDED
            HistoricalDataProvider.Status.JOURNEY_WILL_NOT_EXIST -> WatchJourneyStatus.JOURNEY_WILL_NOT_EXIST
            HistoricalDataProvider.Status.TRACKER_NOT_FOUND -> WatchJourneyStatus.TRACKER_NOT_FOUND
            HistoricalDataProvider.Status.TIMEOUT -> WatchJourneyStatus.TIMEOUT
            HistoricalDataProvider.Status.UNKNOWN_ERROR -> WatchJourneyStatus.UNKNOWN_ERROR
        }
    }

    private fun startWatching(closedTrackerId: TrackerId) {
        Logger.info("watch Closed JourneyUpdates trackerId: $closedTrackerId")
        // Set before the watch starts so that onDone, which reads this field, reports this
        // tracker.
        trackerId = closedTrackerId
        // Converts to the SDK's own TrackerId type and requests journey details with price, giving
        // up after WATCH_TIMEOUT. The single shared watchListener receives callbacks for every
        // watch.
        sdkProxy.historyProvider.watchForJourney(
            com.zalririx.sdk.api.services.tracking.domain.TrackerId.create(closedTrackerId.value),
            HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE,
            WATCH_TIMEOUT,
            watchListener
        )
    }

    /**
     * Only new subscribers are affected: they no longer receive the last result, while existing
     * collectors continue.
     */
    override fun clearJourneyUpdates() {
        journeyUpdateFlow.resetReplayCache()
    }

    override fun observeJourneyUpdates(): SharedFlow<WatchJourneyResult> {
        return journeyUpdates
    }

    companion object {
        /**
         * Two minutes converted through milliseconds, which is 120000 ms.
         */
        private val WATCH_TIMEOUT = Duration.ofMillis(TimeUnit.MINUTES.toMillis(2))
    }
}
