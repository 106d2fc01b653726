/*
 * Checks, against a StubSession backend started once for the class, that the app menu's How it
 * works entry opens HowItWorkActivity with its title and five steps. The test signs in by phone,
 * takes the intent the menu starts, builds the activity from it and reads every text and image
 * under content_frame.
 */
package com.zalririx.howitworks

import android.os.Looper
import android.widget.ImageView
import com.zalririx.howitworks.ui.HowItWorkActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone
import stubs.startedFromAppMenu
import stubs.texts
import stubs.views

/** Job 31: the main screen's app menu opens how it works, which shows its five steps with their texts and pictures. */
@RunWith(RobolectricTestRunner::class)
class HowItWorkActivityTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the app menu's how it works shows its five steps, each with its title and explanation`() {
        // getOrThrow makes a failed sign-in fail here rather than at a later assertion.
        signInWithPhone(session).getOrThrow()
        val opened = startedFromAppMenu("How it works")
        assertEquals(HowItWorkActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(HowItWorkActivity::class.java, opened).setup().get()
        // Runs the tasks posted during setup so the step views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<android.view.View>(com.zalririx.common.R.id.content_frame)!!
        assertEquals("How it works", activity.supportActionBar!!.title)
        // The list is compared whole, so order counts: five pairs, each a title followed by its
        // explanation.
        assertEquals(
            listOf(
                "Starting a journey", "Swipe the slider to check in before you board.",
                "Stopping a journey", "Swipe the slider back to check out when you arrive.",
                "Ticket inspection", "Show the ticket in the app when you are asked for it.",
                "Pricing", "You pay for the journey you made, worked out from where you checked in and out.",
                "Ticket settings", "Choose your class and add your travel passes in the ticket settings before you travel.",
            ),
            texts(content),
        )
        // Only ImageViews that have a drawable count, one picture per step.
        assertEquals(5, views(content).count { it is ImageView && it.drawable != null })
    }
}
