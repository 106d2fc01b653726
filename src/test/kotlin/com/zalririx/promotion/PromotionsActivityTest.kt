/*
 * Checks the promotions screen opened from the app menu, first while signed out and then with a
 * list loaded for another signed-in user. The menu is reached as a signed-in user, then the
 * graph's SDK is logged out. The activity is built from the captured intent, and its list must
 * show a single non-empty refusal line. The test then gives the fragment a repository built on a
 * second session's client and joins WELCOME5 through it. After the activity is paused and resumed,
 * the list must show that promotion. The lines helper reads the list by idling the main looper and
 * polling, since the list loads off the main thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.promotion

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.coroutine.DispatcherProvider
import app.promotion.repository.PromotionRepositoryImpl
import com.google.gson.Gson
import com.zalririx.android.ZalririxApplication
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.promotion.ui.list.PromotionsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.error.NetworkErrorMapper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone
import stubs.startedFromAppMenu

@RunWith(RobolectricTestRunner::class)
class PromotionsActivityTest {
    companion object {
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the app menu's promotions screen lists the user's promotions from the backend, and its refusal when signed out`() {
        // The main screen opens for a signed-in user only; signed out again (as the account tab's sign-out does), the graph's client is not.
        signInWithPhone(session).getOrThrow()
        // startedFromAppMenu gives the intent the app menu's Promotions entry started; it is
        // captured while still signed in.
        val opened = startedFromAppMenu("Promotions")
        ApplicationProvider.getApplicationContext<ZalririxApplication>().graph.sdkHolder.logoutAndReset()
        assertEquals(PromotionsActivity::class.java.name, opened.component!!.className)
        val controller = Robolectric.buildActivity(PromotionsActivity::class.java, opened).setup()
        val activity = controller.get()
        assertEquals("Promotions", activity.getToolbar().title)
        // single() requires the nav host to hold exactly one fragment, the promotions list.
        val fragment = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!.childFragmentManager.fragments.single() as PromotionsFragment

        // The graph's client is not signed in: the stand-in refuses, and the list shows why.
        val refusal = lines(fragment) { it.isNotEmpty() }.single()
        // Checks only that some refusal text is shown, not its wording.
        assertNotEquals("", refusal)

        // A second session for another phone, signed in, with a backend client of its own.
        val user = StubSession("+41790000091").signIn()
        try {
            // Repository calls run on the IO dispatcher, off the main thread.
            val io = object : DispatcherProvider { override fun dispatcher() = Dispatchers.IO }
            // Replaces the fragment's repository so its next load uses the second user's client.
            fragment.promotionRepository = PromotionRepositoryImpl(user.client(PromotionsApiClient::class.java), io, NetworkErrorMapper(Gson()))
            // getOrThrow fails the test if joining WELCOME5 fails.
            runBlocking { fragment.promotionRepository.submitVerificationCode("WELCOME5").getOrThrow() }
            // Pause and resume trigger the list to load again through the new repository.
            controller.pause().resume()
            // The wait ends once the lines differ from the lone refusal; the result must then be
            // just the joined promotion.
            assertEquals(listOf("Welcome credit"), lines(fragment) { it != listOf(refusal) })
        } finally {
            // Stops the second session even when an assert above fails.
            user.stop()
        }
    }

    /** The list's lines once [done] holds for them (the list loads off the main thread). */
    private fun lines(fragment: PromotionsFragment, done: (List<String>) -> Boolean): List<String> {
        val list = fragment.requireView() as LinearLayout
        var lines = emptyList<String>()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            lines = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            if (done(lines)) return lines
            Thread.sleep(100)
        }
        return lines
    }
}
