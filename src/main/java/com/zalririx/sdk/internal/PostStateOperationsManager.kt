/*
 * Runs side effects of journey state changes. It attaches and detaches listeners held by the
 * tracking session to and from that session's position, station, power, connectivity and
 * life-cycle monitors, and it schedules the tracking-idle checkout. Position and station
 * registration use atomic flags on the session, so each listener is added at most once and removed
 * only after it was added. The checkout runs through checkoutTrackerAfter, which records its own
 * Job so clearPending can cancel it, then calls checkOutTrackerAction after the delay.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.api.domains.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

/**
 * Adds and removes journey listeners on the monitors held by journeyContext.
 */
internal class PostStateOperationsManager(
    val journeyContext: TrackingSession,
    val journeyStateManager: JourneyStateManager,
    private val trackingIdleTicker: TrackingIdleTicker,
    val sdkScope: CoroutineScope,
    val dispatcherProvider: DispatcherProvider,
    val stateChangeEventListener: StateChangeListener,
) {
    /** The tracking-idle checkout that TrackingIdleState scheduled, while it waits. */
    var checkoutTrackerTask: Job? = null

    val checker: CompatibilityChecker get() = journeyContext.compatibilityChecker

    private val positionMonitorRegistry: PositionMonitor = journeyContext.positionMonitor

    private val stationRegistry: StationLookupStrategy = journeyContext.stationProvider

    val checkOutTrackerAction: () -> Unit = ::checkOutTracker

    private fun checkOutTracker() {
        try {
            DebugLog.debug(TAG_CLOSING, "TrackerState: ${journeyContext.tracker.trackerData.state.name} to do closing()")
            // TODO: implement this better
            if (journeyStateManager.getCurrentState().value == 11) {
                journeyContext.tracker.closeTracker(CheckoutReason.TRACKING_IDLE)
            }
        } catch (r: Exception) {
            // Errors from closing are logged here and not rethrown, so they do not reach the
            // coroutine that ran the delay.
            DebugLog.errorWithThrowable(TAG_CLOSING, "TrackerState: ${journeyContext.tracker.trackerData.state.name}", r)
            DebugLog.logException(r)
        }
    }

    /** Waits [delay], then checks the tracker out if the journey is still tracking-idle. */
    suspend fun checkoutTrackerAfter(delay: Duration) {
        // Records the calling coroutine's Job before suspending, so clearPending can cancel the
        // wait; a second call from another coroutine replaces the stored Job without cancelling
        // the first.
        checkoutTrackerTask = coroutineContext[Job]
        // Cancelling the recorded Job makes delay throw CancellationException, so the checkout
        // below is skipped.
        delay(delay.toMillis())
        checkOutTrackerAction()
    }

    /** Cancels and forgets the scheduled tracking-idle checkout. */
    fun clearPending() {
        // With nothing scheduled this does nothing; clearing the field lets the next
        // checkoutTrackerAfter call record a fresh Job.
        checkoutTrackerTask?.cancel()
        checkoutTrackerTask = null
    }

    fun stopTicking() {
        trackingIdleTicker.stop()
    }

    fun registerPositionMonitor() {
        val positionListener = journeyContext.positionChangedListener
        DebugLog.debug(TAG, "registerPositionMonitor: $positionListener")
        // compareAndSet(false, true) succeeds for only one caller, so repeated or concurrent calls
        // add the listener once; a null listener short-circuits and leaves the flag unchanged.
        if (positionListener != null && journeyContext.positionMonitorRegistered.compareAndSet(
                false,
                true
            )
        ) {
            positionMonitorRegistry.addListener(positionListener)
        }
    }

    fun registerStationProvider() {
        val stationListener = journeyContext.stationListener
        DebugLog.debug(TAG, "registerStationProvider: $stationListener")
        if (stationListener != null && journeyContext.stationProviderRegistered.compareAndSet(false, true)) {
            stationRegistry.addStationListener(stationListener)
        }
    }

    fun unregisterClockInfoMonitor() {
        val clockInfoListener = null
        DebugLog.debug(TAG, "unregisterClockInfoMonitor: $clockInfoListener")
    }

    fun unregisterPositionMonitor() {
        val positionListener = journeyContext.positionChangedListener
        DebugLog.debug(TAG, "unregisterPositionMonitor: $positionListener")
        // The reverse flip from true to false means removal happens only after a matching
        // registration, and only once.
        if (positionListener != null && journeyContext.positionMonitorRegistered.compareAndSet(
                true,
                false
            )
        ) {
            positionMonitorRegistry.removeListener(positionListener)
        }
    }

    fun unregisterStationProvider() {
        val stationListener = journeyContext.stationListener
        DebugLog.debug(TAG, "unregisterStationProvider: $stationListener")
        if (stationListener != null && journeyContext.stationProviderRegistered.compareAndSet(true, false)) {
            stationRegistry.removeStationListener(stationListener)
        }
    }

    fun unregisterPowerMonitor() {
        // The session's stationState is the listener removed from the power monitor. Power,
        // connectivity and life-cycle removals keep no registered flag, so they run every time
        // their listener is non-null.
        val savingModeWarningListener = journeyContext.stationState
        DebugLog.debug(TAG, "unregisterPowerMonitor: $savingModeWarningListener")
        if (savingModeWarningListener != null) {
            journeyContext.powerMonitor.unregisterListener(savingModeWarningListener)
        }
    }

    fun unregisterConnectivityMonitor() {
        val connectivityListener = journeyContext.connectivityChangedListener
        DebugLog.debug(TAG, "unregisterConnectivityMonitor: $connectivityListener")
        if (connectivityListener != null) {
            journeyContext.connectivityMonitor.unregister(connectivityListener)
        }
    }

    fun unregisterLifeCycleMonitor() {
        val lifeCycleListener = journeyContext.lifeCycleEventListener
        DebugLog.debug(TAG, "unregisterLifeCycleMonitor: $lifeCycleListener")
        if (lifeCycleListener != null) {
            journeyContext.lifeCycleMonitor.removeListener(lifeCycleListener)
        }
    }

    companion object {

        private val TAG = "JourneyTracking#PostStateOperationsManager"

        private val TAG_CLOSING = "$TAG#checkOutTrackerRunnable"
    }
}
