package payment

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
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

/** Job 25: the payment screen, opened as main_nav's destination opens it, lists the signed-in user's profiles from the stand-in. */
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
        for (attempt in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if ("Private" in shown) break
            Thread.sleep(20)
        }
        assertTrue(shown.toString(), "Private" in shown && "Work" in shown && "Add payment method" in shown)
    }
}
