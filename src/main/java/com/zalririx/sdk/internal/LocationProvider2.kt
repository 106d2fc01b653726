package com.zalririx.sdk.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import kotlinx.coroutines.withContext
import result.ApiResult2
import result.failure
import result.success

/**
 * This class triggers when new positions are available. Also, it allows
 * changing the accuracy level at run time.
 */
class LocationProvider2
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
    // This may be null. When it is, startLocationUpdates fails with FAILED and stopUpdates skips
    // removal.
    val locationManager: LocationManager? = getLocationManager(context)
    // One instance for the provider's lifetime, so stopUpdates always removes this same object.
    val locationListener: LocationEventForwarder =
        LocationEventForwarder(this)

    // This is cleared by stopUpdates, so it is null whenever updates are stopped.
    var positionListener: Function1Type? = null
    // Null until the first request, so the first request always stops updates before starting.
    var currentAccuracyLevel: PositioningAccuracyLevel? = null
    var useLocationTimestamp: Boolean = false

    override suspend fun stopUpdates(): ApiResult2<Unit> {
        positionListener = null
        locationManager?.removeUpdates(locationListener)
        return success(Unit)
    }

    override suspend fun requestLocationUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        positionCallback: Function1Type,
        useLocationTimestamp: Boolean,
    ): ApiResult2<Unit> {
        // This is set before the level check so both paths use the new timestamp mode.
        this.useLocationTimestamp = useLocationTimestamp
        // A new accuracy level requires the running updates to be stopped first.
        if (currentAccuracyLevel != accuracyLevel) {
            currentAccuracyLevel = accuracyLevel
            return when (val result = stopUpdates()) {
                is ApiResult2.Success -> startLocationUpdates(accuracyLevel, positionCallback)
                is ApiResult2.Failure -> result
            }
        }
        // With the same level, updates are requested again without stopping first.
        return startLocationUpdates(accuracyLevel, positionCallback)
    }

    suspend fun startLocationUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        positionCallback: Function1Type,
    ): ApiResult2<Unit> {
        if (locationManager == null) {
            return failure(
                ProviderError(
                    "could not create LocationManager",
                    null,
                    PositionProviderStatus.FAILED,
                ),
            )
        }
        // The callback is set before registration so the first position already finds it.
        positionListener = positionCallback
        // Registration runs on the IO dispatcher, and the caller suspends until it returns.
        withContext(dispatcherProvider.IO) {
            requestLocationUpdates(locationManager, accuracyLevel, this@LocationProvider2)
        }
        return success(Unit)
    }

    override fun hasPermissions(): Boolean =
        locationPermissionChecker.hasAllLocationPermissions()

    override fun isGpsEnabled(): Boolean =
        isLocationProviderUsable(android.location.LocationManager.GPS_PROVIDER, context)

    // Nanoseconds since boot become whole milliseconds. For example, 5_250_400_000 ns becomes 5250
    // ms. Without the flag, the delivery time is used.
    fun Location.toTimestampedLocation(): ServerTimeSample {
        return if (useLocationTimestamp) {
            val locationDuration =
                Duration.ofMillis(this.elapsedRealtimeNanos / 1_000_000)
            serverClock.timeAt(locationDuration)
        } else {
            serverClock.now()
        }
    }

}
