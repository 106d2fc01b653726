package com.zalririx.sdk.internal

import android.annotation.SuppressLint
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent

/**
 * Positions for test drives (the user's `testLocations` option): every fix the GPS provider of the
 * given context's LocationManager delivers, mock fixes included, at once and stamped on arrival.
 */
internal class FakePositionProvider(
    private val serverClock: ServerClock,
    contextProvider: ContextHolder2,
    private val locationVerifier: LocationVerifier,
) : PositionProvider, SettingsChangeObserver by SettingsReceiverRegistrar(contextProvider.context) {
    private val locationManager: LocationManager? = contextProvider.context.locationManager()
    private var listener: LocationListenerCompat? = null

    override fun hasPermission(): Boolean = true

    override fun isAvailable(): Boolean = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    @SuppressLint("MissingPermission")
    override suspend fun requestPositionUpdates(
        accuracyLevel: PositioningAccuracyLevel,
        locationListener: (List<PositionEvent>) -> Unit,
        useLocationTimestamp: Boolean,
    ): Either<PositionException, Unit> {
        val manager = locationManager
            ?: return PositionException("no LocationManager", null, PositionProviderStatus.FAILED).left()
        stop()
        val forwarder = LocationListenerCompat { location ->
            locationListener(listOf(PositionEvent.ofGpsProvider(location, serverClock.now(), locationVerifier)))
        }
        listener = forwarder
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, forwarder, Looper.getMainLooper())
        return Unit.right()
    }

    override fun stop() {
        listener?.let { locationManager?.removeUpdates(it) }
        listener = null
    }

    /**
     * The fake source runs while the platform's GPS provider is on; like the platform's status callbacks, that is told
     * on the main looper (its changes come through the location settings' broadcast, [onEvent]).
     */
    override fun startLocationUpdates(listener: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { listener(isAvailable()) }
    }

    override fun stopLocationUpdates() {}
}

/** What a fake provider is built from: the SDK's clock and mock policy, and the context to read. */
internal class FakePositionProviderFactory(
    val serverClock: ServerClock,
    val locationVerifier: LocationVerifier,
    private val context: android.content.Context?,
) {
    fun instrumentationContext(): android.content.Context? = context

    companion object {
        const val TAG = "FakePositionProvider"
    }
}

internal class FakePositionProviderFactoryProvider(
    private val module: ContextModule,
    private val serverClockProvider: dagger.internal.Provider<*>,
    private val locationVerifierProvider: dagger.internal.Provider<*>,
    private val contextProvider: dagger.internal.Provider<android.content.Context>,
) : dagger.internal.Provider<FakePositionProviderFactory> {
    override fun get(): FakePositionProviderFactory = FakePositionProviderFactory(
        serverClockProvider.get() as ServerClock,
        locationVerifierProvider.get() as LocationVerifier,
        contextProvider.get(),
    )
}
