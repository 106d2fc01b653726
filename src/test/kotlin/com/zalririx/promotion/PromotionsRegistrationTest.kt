/*
 * Checks promo code entry as the sign-up flow opens it. The STUDENT code is submitted through the
 * app graph's backend client. The returned entry is passed with the from_registration flag to
 * PromotionsRegistrationActivity. The screen's confirm button must show OK and its WebView must
 * load the terms page. Clicking the button must finish the activity with RESULT_OK and join the
 * promotion at the backend. Waits are fixed-count loops that idle the main looper and sleep
 * between checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.promotion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.ui.PromotionsRegistrationActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone

/** Job 27, promo code entry: a code whose terms must be confirmed opens on them as the sign-up opens it, and confirming joins. */
@RunWith(RobolectricTestRunner::class)
class PromotionsRegistrationTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `an entered promo code shows its terms and joins once they are confirmed`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        assertTrue(signInWithPhone(session).isSuccess)
        val client = graph.backend.create(PromotionsApiClient::class.java)
        // The entry that the activity receives as an extra; it carries the terms still to be
        // confirmed.
        val entry = runBlocking { client.submitPromoCode(PromoCodeRequest("STUDENT")) }

        val intent = Intent(ApplicationProvider.getApplicationContext(), PromotionsRegistrationActivity::class.java)
            .putExtra("from_registration", true).putExtra("promoCodeEntry", entry)
        val activity = Robolectric.buildActivity(PromotionsRegistrationActivity::class.java, intent).setup().get()
        assertEquals("Promotions", activity.getTitleBar().title)
        // The details are the root view of the fragment in content_frame, expected to be a
        // LinearLayout.
        val details = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.content_frame)!!.requireView() as LinearLayout
        val views = (0 until details.childCount).map(details::getChildAt)
        // CheckBox is itself a Button subclass, so excluding it keeps the terms checkbox out of
        // the match.
        val confirm = views.filterIsInstance<Button>().first { it !is CheckBox }
        // Up to 100 rounds of idling plus 20 ms, about 2 s; once the button is visible the
        // remaining rounds do nothing.
        repeat(100) { if (confirm.visibility != View.VISIBLE) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals("OK", confirm.text)
        assertEquals("http://localhost/campaigns/student", shadowOf(views.filterIsInstance<WebView>().single()).lastLoadedUrl)

        confirm.performClick()
        // Up to 300 rounds of 20 ms, about 6 s, for the activity to start finishing after the
        // click.
        repeat(300) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(activity.isFinishing)
        // The result code is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(runBlocking { client.getPromotions() }.any { it.displayName == "Student discount" })
    }
}
