package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

/**
 * A source of positions for the position monitor: Play services' fused provider, the platform GPS
 * through LocationManager, or a test's fakes. Its status comes from the location status handler
 * and the location settings' change observer it delegates to.
 */
internal interface PositionProvider : LocationStatusHandler, SettingsChangeObserver {
    fun hasPermission(): Boolean

    /** Whether the location source this provider reads is switched on. */
    fun isAvailable(): Boolean

    suspend fun requestPositionUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        locationListener: (List<PositionEvent>) -> Unit,
        useLocationTimestamp: Boolean = false,
    ): Either<PositionException, Unit>

    /** Stops the position updates; the status listening goes on until [stopListening]. */
    fun stop()

    /** Runs [block] once the provider takes requests. */
    fun onReady(block: () -> Unit) = block()

    /**
     * Reports the location provider running as ENABLED and stopped as DISABLED; a change of the
     * location settings reports whether its source is still switched on.
     */
    fun onStatus(statusCallback: (PositionProviderStatus) -> Unit) {
        onEvent { statusCallback(if (isAvailable()) PositionProviderStatus.ENABLED else PositionProviderStatus.DISABLED) }
        startLocationUpdates { running ->
            statusCallback(if (running) PositionProviderStatus.ENABLED else PositionProviderStatus.DISABLED)
        }
    }

    fun stopListening() {
        onReset()
        stopLocationUpdates()
    }
}
