/*
 * Signs a user in, stores a community and submits a promo code, then opens the history the way the
 * promotions screen opens it. It expects the credit tab and the voucher entry to appear. A single
 * backend session serves the whole class: it starts before any test and stops after all of them.
 * The screen loads asynchronously, so the test polls the visible texts instead of reading them
 * once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.androidkit.history

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.PromotionsApiClient
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithGoogle
import stubs.texts

/** Job 20: the history, opened as the promotions open it, shows the signed-in user's tabs from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HistoryTabsTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    private fun signIn() {
        // The token string is an arbitrary test value passed to signInWithGoogle.
        signInWithGoogle("google-id-token-history")
    }

    /**
     * Polls up to 300 times, with a 20 ms sleep between attempts (about 6 s of sleeping in all).
     * Each round drains the main looper and then collects the texts. It returns the last texts
     * seen even when some wanted ones never appear, so the caller's assertion can report them.
     */
    private fun shownOnceIn(activity: HistoryActivity, vararg wanted: String): List<String> {
        var shown = emptyList<String>()
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if (wanted.all { it in shown }) break
            Thread.sleep(20)
        }
        return shown
    }

    @Test
    fun `opened from the promotions, the history shows the credit tab with the user's voucher`() {
        signIn()
        runBlocking {
            // getOrThrow fails the test right away if the community cannot be saved, instead of
            // letting the history load without one.
            app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
            // The promo code is submitted before the history opens, so the voucher should already
            // be on the server when the history asks for it.
            app.graph.backend.create(PromotionsApiClient::class.java).submitPromoCode(PromoCodeRequest("WELCOME5"))
        }

        val intent = HistoryActivity.createIntent(app, HistorySource.Promotions)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()

        val shown = shownOnceIn(activity, "Welcome credit", "Voucher added")
        // The texts seen become the failure message. "Credit" is not polled for, so it must
        // already be on screen once the two entries are.
        assertTrue(shown.toString(), "Credit" in shown && "Welcome credit" in shown && "Voucher added" in shown)
    }
}
