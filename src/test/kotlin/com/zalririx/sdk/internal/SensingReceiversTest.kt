/*
 * Drives the SDK's broadcast receivers under Robolectric by sending system broadcasts through the
 * application context and draining the main looper before each assertion. One test checks that
 * SettingsReceiverRegistrar forwards location-provider changes only while its callback is set. The
 * other checks that PowerEventMonitor, when power-save mode changes, takes the battery level and
 * plug state from the sticky battery broadcast sent beforehand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.internal.domains.events.PowerEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SensingReceiversTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun broadcast(action: String) {
        context.sendBroadcast(Intent(action))
        // The receivers run on the main looper, so idling it delivers the broadcast before
        // broadcast() returns; without this step the counters below would still read zero.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `location settings changes reach the callback until the observer is reset`() {
        var changes = 0
        val observer: SettingsChangeObserver = SettingsReceiverRegistrar(context)

        observer.onEvent { changes++ }
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION)
        broadcast(Intent.ACTION_SCREEN_ON)
        observer.onReset()
        broadcast(LocationManager.PROVIDERS_CHANGED_ACTION)

        // Only the first providers change counts: the screen-on broadcast is not a settings
        // change, and the change after onReset no longer reaches the callback.
        assertEquals(1, changes)
    }

    @Test
    fun `a power-save change reports the battery of the last battery broadcast`() {
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC),
        )
        val events = mutableListOf<PowerEvent>()
        PowerEventMonitor(context, ServerClockImpl()).registerListener(object : EventConsumer<PowerEvent> {
            override fun onEvent(event: PowerEvent) { events += event }
        })
        broadcast(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)

        // Level 40 over scale 100 gives 0.4, and plugged into AC counts as charging.
        assertEquals(0.4f to true, events.last().let { it.batteryLevel to it.charging })
    }
}
