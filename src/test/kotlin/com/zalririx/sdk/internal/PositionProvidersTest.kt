/*
 * Drives LocationProvider2 against Robolectric's shadowed LocationManager. With permissions
 * granted and GPS enabled, a simulated fix reaches the callback as a PositionEvent until stop() is
 * called. Without them, hasPermission and isAvailable report false. The status handler passed in
 * answers true at once to every start request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PositionProvidersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun gpsProvider() = LocationProvider2(
        context,
        ServerClockImpl(),
        LocationVerifier(),
        LocationPermissionChecker(context),
        AndroidLocationStatusStandIn,
        SettingsReceiverRegistrar(context),
        DefaultDispatcherProvider,
    )

    /**
     * Calls the listener synchronously with true on every start and does nothing on stop.
     */
    private object AndroidLocationStatusStandIn : LocationStatusHandler {
        override fun startLocationUpdates(listener: (Boolean) -> Unit) = listener(true)
        override fun stopLocationUpdates() {}
    }

    /**
     * Each fix has a fixed longitude and accuracy and is stamped with the current time. Only the
     * latitude varies, which tells the two simulated fixes apart.
     */
    private fun fix(latitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 8.54
        accuracy = 12f
        time = System.currentTimeMillis()
    }

    @Test
    fun `the platform GPS provider hands fixes on as positions until it is stopped`() {
        // Fine and coarse permissions are both granted on the shadow application; hasPermission
        // reads them through LocationPermissionChecker.
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val received = mutableListOf<PositionEvent>()
        val provider = gpsProvider()
        assertTrue(provider.hasPermission())
        assertTrue(provider.isAvailable())

        // requestPositionUpdates suspends, hence runBlocking. The looper is idled afterwards so
        // work queued on the main thread during registration runs before the first fix.
        runBlocking { provider.requestPositionUpdates(PositioningAccuracyLevel.BALANCED, { received += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(locationManager).simulateLocation(fix(47.37))
        shadowOf(Looper.getMainLooper()).idle()
        provider.stop()
        // This fix comes after stop(), so it must not arrive; only 47.37 is expected.
        shadowOf(locationManager).simulateLocation(fix(47.40))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(47.37), received.map { it.latitude })
        assertEquals(12f, received.single().accuracy)
    }

    @Test
    fun `without the location permission or with GPS off the provider says so`() {
        // No permissions are granted in this test, since Robolectric's application starts without
        // them, and GPS is switched off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val provider = gpsProvider()
        assertFalse(provider.hasPermission())
        assertFalse(provider.isAvailable())
    }
}
