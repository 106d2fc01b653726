/*
 * Delivers device locations to one position callback through the Android LocationManager and lets
 * the caller switch the accuracy level at run time. requestPositionUpdates records the timestamp
 * mode and stops running updates when the level changes. startLocationUpdates then stores the
 * callback and registers updates on the IO dispatcher through RequestLocationUpdates, which
 * receives this instance. The LocationEventForwarder built from this provider is the listener that
 * stop removes. Settings-change and status handling are delegated to the injected handlers.
 * toTimestampedLocation turns a Location into server time, using either the fix's own elapsed time
 * or the clock's current time, depending on the flag set by the last request.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import kotlinx.coroutines.withContext
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.internal.LocationUtils.isLocationProviderUsable
import com.zalririx.sdk.internal.domains.events.PositionEvent

/**
 * This class triggers when new positions are available. Also, it allows
 * changing the accuracy level at run time.
 */
internal class LocationProvider2
/**
 * Construct a new position provider.
 *
 * @param context             Context used to access the location services.
 * @param serverClock         A clock to get the device time in server time units.
 */
    (
    context: Context,
    val serverClock: ServerClock,
    val locationVerifier: LocationVerifier,
    val locationPermissionChecker: LocationPermissionChecker,
    val statusHandler: LocationStatusHandler,
    val settingsChangeHandler: LocationSettingsChangeHandler,
    val dispatcherProvider: DispatcherProvider,
) : PositionProvider,
    LocationSettingsChangeHandler by settingsChangeHandler,
    LocationStatusHandler by statusHandler {
    val context: Context = context
    // Null when the context yields no manager, in which case startLocationUpdates returns a FAILED
    // ProviderError and stop removes nothing.
    val locationManager: LocationManager? = context.locationManager()
    val locationListener: LocationEventForwarder =
        LocationEventForwarder(this)

    // Set on each successful start and cleared by stop.
    var positionListener: ((List<PositionEvent>) -> Unit)? = null
    // Null until the first request, so the first request always counts as a level change and calls
    // stop before starting.
    var currentAccuracyLevel: PositioningAccuracyLevel? = null
    // Read by toTimestampedLocation and overwritten on every request, even when the level is
    // unchanged.
    var useLocationTimestamp: Boolean = false

    // Leaves currentAccuracyLevel unchanged, so a later request with the same level starts again
    // without stopping first.
    override fun stop() {
        positionListener = null
        locationManager?.removeUpdates(locationListener)
    }

    override suspend fun requestPositionUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        positionCallback: (List<PositionEvent>) -> Unit,
        useLocationTimestamp: Boolean,
    ): Either<PositionException, Unit> {
        this.useLocationTimestamp = useLocationTimestamp
        // A new accuracy level requires the running updates to be stopped first.
        if (currentAccuracyLevel != accuracyLevel) {
            currentAccuracyLevel = accuracyLevel
            stop()
            return startLocationUpdates(accuracyLevel, positionCallback)
        }
        // With an unchanged level, updates are registered again without stop, and the stored
        // callback is replaced by the new one.
        return startLocationUpdates(accuracyLevel, positionCallback)
    }

    suspend fun startLocationUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        positionCallback: (List<PositionEvent>) -> Unit,
    ): Either<PositionException, Unit> {
        // Returning here before storing the callback leaves positionListener as it was, which is
        // null after a level-change stop.
        if (locationManager == null) {
            return ProviderError(
                "could not create LocationManager",
                null,
                PositionProviderStatus.FAILED,
            ).left()
        }
        positionListener = positionCallback
        // Registration runs on the IO dispatcher, and this function suspends until it finishes
        // before returning Right(Unit).
        withContext(dispatcherProvider.io) {
            RequestLocationUpdates(locationManager, accuracyLevel, this@LocationProvider2)()
        }
        return Unit.right()
    }

    override fun hasPermission(): Boolean =
        locationPermissionChecker.hasAllLocationPermissions()

    // Only the GPS provider is checked, whatever accuracy level is requested.
    override fun isAvailable(): Boolean =
        isLocationProviderUsable(android.location.LocationManager.GPS_PROVIDER, context)

    fun Location.toTimestampedLocation(): ServerTimeSample {
        return if (useLocationTimestamp) {
            // Integer division truncates to whole milliseconds, for example 5_123_456_789 ns
            // becomes 5123 ms, which the server clock then maps to server time.
            val locationDuration =
                Duration.ofMillis(this.elapsedRealtimeNanos / 1_000_000)
            serverClock.timeAt(locationDuration)
        } else {
            serverClock.now()
        }
    }

}
