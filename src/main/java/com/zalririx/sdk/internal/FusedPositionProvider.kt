/*
 * Supplies device positions from the Play services fused location client and converts each
 * reported Location into a PositionEvent for a caller-supplied listener. requestPositionUpdates
 * sets a one-shot flag and builds a LocationRequest for the accuracy level. If the level changed,
 * it first unregisters the old callback. ensureLocationSettings then creates the client lazily,
 * verifies settings, and calls requestLocationUpdates, which registers the callback only if it can
 * consume the flag. Updates are delivered on the main looper. Settings-change and status handling
 * are delegated wholesale to the injected handlers.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.internal.LocationUtils.isLocationProviderUsable
import kotlinx.coroutines.tasks.await
import java.util.concurrent.atomic.AtomicBoolean

internal class FusedPositionProvider(
    private val context: Context,
    private val serverClock: ServerClock,
    private val locationVerifier: LocationVerifier,
    private val locationPermissionChecker: LocationPermissionChecker,
    private val locationSettingsChecker: LocationSettingsChecker,
    private val locationStatusHandler: LocationStatusHandler,
    private val locationSettingsChangeHandler: OnSettingsChangeHandler
) : PositionProvider, OnSettingsChangeHandler by locationSettingsChangeHandler, LocationStatusHandler by locationStatusHandler {
    /**
     * Read-only view of the lazily created client; it stays null until ensureLocationSettings
     * first runs.
     */
    private val fusedLocationClient: FusedLocationProviderClient?
        get() = _fusedLocationProviderClient

    var locationsListener: ((List<Location>) -> Unit)? = null
    /**
     * Last level passed to requestPositionUpdates, used to decide whether the existing
     * registration must be torn down first.
     */
    private var accuracyLevel: PositioningAccuracyLevel? = null
    private var _fusedLocationProviderClient: FusedLocationProviderClient? = null

    // Set when position requests are restarted; the next update request consumes it.
    private val settingsRequestFlag = AtomicBoolean(false)

    override fun hasPermission() = locationPermissionChecker.hasAllLocationPermissions()

    /**
     * Availability is judged by the network location provider only.
     */
    override fun isAvailable() = isLocationProviderUsable(LocationManager.NETWORK_PROVIDER, context)

    /**
     * The client is created once and reused. A settings failure from locationSettingsChecker is
     * returned unchanged, so no registration is attempted in that case.
     */
    suspend fun ensureLocationSettings(
        locationRequest: LocationRequest,
        locationListener: (List<PositionEvent>) -> Unit,
        isForegroundUpdate: Boolean
    ): Either<PositionException, Unit> {
        if (_fusedLocationProviderClient == null) {
            _fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        }
        val result = locationSettingsChecker.checkSettings(locationRequest)
        return when (result) {
            is Either.Right ->
                requestLocationUpdates(locationRequest, locationListener, isForegroundUpdate)
            is Either.Left -> result
        }
    }

    /**
     * A single callback instance is used both to register and to unregister, so
     * removeLocationUpdates detaches exactly what was registered.
     */
    private val locationCallback = LocationCallbackImpl(this)

    suspend fun requestLocationUpdates(
        locationRequest: LocationRequest,
        locationListener: (List<PositionEvent>) -> Unit,
        isForegroundUpdate: Boolean
    ): Either<PositionException, Unit> {
        // Calling this before ensureLocationSettings has created the client yields a FAILED
        // PositionProviderFailure rather than an exception.
        val client = fusedLocationClient
            ?: return PositionProviderFailure(
                "fusedLocationProviderClient is null",
                null,
                PositionProviderStatus.FAILED
            ).left()
        // getAndSet(false) lets only the first call after requestPositionUpdates register. Any
        // later call without a new request returns success without touching the client.
        return if (settingsRequestFlag.getAndSet(false)) {
            // In foreground mode, each fix is timestamped from its elapsed-realtime age converted
            // to milliseconds, for example 5_000_000_000 ns becomes 5000 ms, and passed to
            // serverClock.timeAt. In background mode, the current server time is used instead.
            locationsListener = { locations ->
                locationListener(
                    locations.map { location ->
                        PositionEvent.ofGpsProvider(
                            location,
                            if (isForegroundUpdate) serverClock.timeAt(
                                Duration.ofMillis(location.elapsedRealtimeNanos / 1000000)
                            ) else serverClock.now(),
                            locationVerifier
                        )
                    }
                )
            }
            val requestLocationUpdates = client.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
            // Any failure of the registration task is turned into a FAILED PositionProviderFailure
            // that carries the original exception and its message.
            when (val result = Either.catch { requestLocationUpdates.await() }) {
                is Either.Right -> Unit.right()
                is Either.Left -> {
                    val exception = result.value as Exception
                    PositionProviderFailure(exception.message, exception, PositionProviderStatus.FAILED).left()
                }
            }
        } else Unit.right()
    }

    /**
     * With forceStopUpdates false, the pending flag survives, so a restart that follows can still
     * register. In every case the listener is cleared and the callback is removed if a client
     * exists.
     */
    fun removeLocationUpdates(forceStopUpdates: Boolean): Either<PositionException, Unit> {
        if (forceStopUpdates) {
            settingsRequestFlag.set(false)
        }
        locationsListener = null
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        return Unit.right()
    }

    /**
     * Stopping clears the flag as well, so no later requestLocationUpdates call can re-register
     * until a new request is made.
     */
    override fun stop() {
        removeLocationUpdates(true)
    }

    override suspend fun requestPositionUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        locationListener: ((List<PositionEvent>) -> Unit),
        isForegroundUpdate: Boolean
    ): Either<PositionException, Unit> {
        // The flag is set before any removal. removeLocationUpdates(false) leaves it set, so the
        // following ensureLocationSettings call is guaranteed to re-register.
        settingsRequestFlag.set(true)
        DebugLog.debug("hb", "restartPositionRequests() accuracyLevel=$accuracyLevel")
        val locationRequest = LocationRequestFactory.createLocationRequest(accuracyLevel)
        // With an unchanged level, the current registration is not removed first; the flow goes
        // straight to the settings check and registration.
        return if (this.accuracyLevel == accuracyLevel) {
            DebugLog.debug("hb", "restartPositionRequests() accuracyLevel=$accuracyLevel is already running")
            ensureLocationSettings(locationRequest, locationListener, isForegroundUpdate)
        } else {
            this.accuracyLevel = accuracyLevel
            when (val result = removeLocationUpdates(forceStopUpdates = false)) {
                is Either.Right ->
                    ensureLocationSettings(locationRequest, locationListener, isForegroundUpdate)
                is Either.Left -> result
            }
        }
    }
}

/** The fused provider under the name its graph factory builds it by. */
internal typealias LocationMonitor = FusedPositionProvider
