/*
 * Holds the monitors and the changing state of one tracking session. The state covers registration
 * flags, listener slots, nullable shared flows and a last-position cache that drops itself after
 * 30 seconds. Everything starts empty, false or DISABLED until other code fills it in.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import java.util.concurrent.atomic.AtomicBoolean

internal class TrackingSession(
    val tracker: Tracker2,
    val stationProvider: StationLookupStrategy,
    val positionMonitor: PositionMonitor,
    val connectivityMonitor: ConnectivityMonitor,
    val lifeCycleMonitor: LifeCycleListener,
    val powerMonitor: ClockAwareService,
    val trackingIdleMonitor: TrackingIdleMonitor,
    clockInfoMonitor: ClockInfoMonitor,
    val compatibilityChecker: CompatibilityChecker,
    serverClock: ServerClock,
    authState: AuthState.Unauthorized
) {
    /**
     * This starts as the Unauthorized state passed in, but any AuthState can be assigned later.
     */
    var authState: AuthState = authState

    /**
     * AtomicBoolean lets these flags be read and changed from several threads without the class
     * taking a lock.
     */
    val positionMonitorRegistered: AtomicBoolean = AtomicBoolean(false)
    val stationProviderRegistered: AtomicBoolean = AtomicBoolean(false)

    var positionProviderStatus = PositionProviderStatus.DISABLED

    var positionChangedListener: PositionHistoryListener? = null
    var connectivityChangedListener: ConnectivityEventListener? = null
    var stationState: SavingModeWarningListener? = null
    var stationListener: StationListener? = null
    var pendingTrackerState: kotlinx.coroutines.flow.MutableSharedFlow<TrackerState>? = null
    var positionProvider: PositionProvider? = null
    var postStateOperationsManager: PostStateOperationsManager? = null
    var syncClock: kotlinx.coroutines.flow.MutableSharedFlow<Long>? = null
    var lifeCycleEventListener: JourneyLifeCycleEventHandler? = null

    /**
     * There is a single slot, so a second registration replaces the first listener.
     */
    fun registerPositionListener(listener: PositionHistoryListener) {
        positionChangedListener = listener
    }

    // Cached value expires once it is older than POSITION_CACHE_TIMEOUT
    var lastPosition: TimedStations? = null
        get() {
            // Each read checks the age of the stored value. For example, a value dated at 0 ms is
            // returned on a read at 29,999 ms, but a read at 30,000 ms clears it and returns null.
            // Because the field itself is cleared, it stays null until a new value is assigned.
            val p = field
            if (p != null) {
                val now: Instant = Instant.now()
                if (now.toEpochMilli() - p.date.toEpochMilli() >= POSITION_CACHE_TIMEOUT.toMillis()) {
                    field = null
                }
            } else {
                field = null
            }

            return field
        }

    companion object {
        val POSITION_CACHE_TIMEOUT: Duration = Duration.ofMillis(30_000L)
    }
}
