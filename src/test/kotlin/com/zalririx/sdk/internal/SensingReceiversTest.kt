@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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

        assertEquals(1, changes)
    }
}
