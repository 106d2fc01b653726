/*
 * Starts HistoryActivity through Robolectric and checks that its navigation host shows
 * HistoryFragment as the current destination.
 */
package com.zalririx.androidkit.history

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The history screen opens on its graph's history fragment. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    @Test
    fun `the history opens on its history fragment`() {
        val intent = Intent(ApplicationProvider.getApplicationContext<ZalririxApplication>(), HistoryActivity::class.java)
        // setup() runs the activity through create, start and resume, so the navigation host has
        // already placed its start fragment.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()

        // The !! fails the test if the layout has no nav_host fragment.
        val host = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HistoryFragment)
    }
}
