package com.zalririx.howitworks

import android.os.Looper
import com.zalririx.howitworks.ui.HowItWorkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HowItWorkActivityTest {
    @Test
    fun `how it works shows its title and a card per step`() {
        val activity = Robolectric.buildActivity(HowItWorkActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("How it works", activity.supportActionBar!!.title)
        assertEquals(listOf("Starting a journey", "Stopping a journey", "Ticket inspection"), activity.cards.map { activity.getString(it.title) })
    }
}
