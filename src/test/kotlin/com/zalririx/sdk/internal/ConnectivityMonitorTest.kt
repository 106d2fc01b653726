/*
 * Feeds connectivity broadcasts through Robolectric into a ConnectivityMonitor registered with
 * MonitorRegistry, and records the connection each Connectivity callback reports. The monitor must
 * skip a state that repeats the last one, and must stop reporting once the listener is
 * unregistered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package com.zalririx.sdk.internal

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.internal.domains.ConnectivityEvent.Connection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityMonitorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Sets the shadowed active network, sends the deprecated CONNECTIVITY_ACTION broadcast, then
     * idles the main looper. The idle makes the receiver run before this method returns, so the
     * listener has been called by the time the next step starts.
     */
    private fun networkChanges(info: NetworkInfo?) {
        shadowOf(manager).setActiveNetworkInfo(info)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a Wi-Fi NetworkInfo through ShadowNetworkInfo with subtype 0 and isAvailable true;
     * only the state varies between calls.
     */
    private fun wifi(state: NetworkInfo.State, detailed: NetworkInfo.DetailedState) =
        ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)

    @Test
    fun `a registered listener hears offline then online once each, and nothing after it leaves`() {
        val heard = mutableListOf<Connection?>()
        val listener = Connectivity { heard += it.connection }
        val registry = MonitorRegistry()
        // The monitor is added before the listener is registered, so registerAll hands the
        // listener to it.
        registry.addMonitor(ConnectivityMonitor(ConnectivityMonitor2(context), ServerClockImpl()) {})
        registry.registerAll(listener)

        networkChanges(wifi(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED))
        networkChanges(wifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED))
        // A second identical CONNECTED change must not be heard again.
        networkChanges(wifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED))
        registry.unregisterAll(listener)
        // Going to no network would be a change, so it shows that nothing reaches a listener once
        // it has been removed.
        networkChanges(null)

        assertEquals(listOf(Connection.NONE, Connection.WIFI), heard)
    }
}
