/*
 * Opens the payment screen directly after signing in and reads its profiles from the backend. The
 * first test polls by hand for up to 300 rounds of 20 ms each, idling the main looper in each
 * round. The second test gives the Work profile a TWINT method through the backend while
 * authorisation is on. It then clicks Work's radio button and checks both the backend's active
 * profile and the rebuilt radio buttons.
 */
package payment

import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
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
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts
import stubs.views

/** Job 25: the payment screen, opened as main_nav's destination opens it, lists the signed-in user's profiles from the stand-in and switches the active one. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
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

    @Test
    fun `the payment screen lists the signed-in user's profiles`() {
        signInWithGoogle("google-id-token-payment-screen")
        runBlocking { app.graph.payments.paymentProfilesRepository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()

        var shown = emptyList<String>()
        // Up to 300 tries with a 20 ms sleep each, about six seconds, so the backend's answer has
        // time to arrive off the main thread.
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if ("Private" in shown) break
            Thread.sleep(20)
        }
        // The message lists every text shown, so a failure shows what the screen had.
        assertTrue(shown.toString(), "Private" in shown && "Work" in shown && "Add payment method" in shown)
    }

    @Test
    fun `choosing another profile as the active one stores it at the stand-in and shows it active`() {
        signInWithGoogle("google-id-token-payment-switch")
        val profiles = app.graph.payments.paymentProfilesRepository
        runBlocking { profiles.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val work = runBlocking { profiles.createPaymentProfile("Work", setOf("work")) }.getOrThrow()
        // Authorised only around the direct registration call and reset in finally.
        session.stub.authorisePayments(true)
        try {
            callBackend("v1/users/me/paymentProfiles/${work.id.value}/paymentMethods", """{"type": "twint", "paymentProviderType": "adyen"}""")
        } finally {
            session.stub.authorisePayments(false)
        }

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        fun choice(name: String) =
            views(activity.window.decorView).filterIsInstance<RadioButton>().firstOrNull { it.text.lines().first() == name }
        settle { choice("Work") != null }
        val work0 = choice("Work")!!
        // Before the click, Work is enabled but not checked and Private is the checked one.
        assertTrue(work0.isEnabled && !work0.isChecked && choice("Private")!!.isChecked)
        work0.performClick()

        // The screen rebuilds its radio buttons after the switch, so this waits for a Work button
        // that is a different instance from the one clicked.
        settle { choice("Work").let { it != null && it !== work0 } }
        // The backend now reports the Work profile as active.
        assertEquals(work.id.value, callBackend("v1/users/me/paymentProfiles/active").asJsonObject["id"].asString)
        assertTrue(choice("Work")!!.isChecked && !choice("Private")!!.isChecked)
    }
}
