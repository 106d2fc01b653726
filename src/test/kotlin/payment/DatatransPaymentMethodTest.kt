/*
 * Adds a payment method whose provider is Datatrans. TransactionRegistry.completeNextWith queues
 * the result of the SDK's next transaction, a saved TWINT alias, before the creation screen
 * starts. The creation screen then finishes without any user input. addFromPaymentScreen hands the
 * creation's result code back to the payment screen whatever it is, so both tests share it. The
 * tests differ only in whether the backend authorises the registration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import ch.datatrans.payment.api.SavedPaymentMethod
import ch.datatrans.payment.api.TransactionRegistry
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.MerchantId
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProvider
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
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts
import stubs.views

/** Job 26 with a Datatrans provider: the backend's transaction run in the Datatrans SDK, the alias saved there registered. */
@RunWith(RobolectricTestRunner::class)
class DatatransPaymentMethodTest {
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
    /**
     * A getter, so that app.graph is read after the sign-in.
     */
    private val profiles get() = app.graph.payments.paymentProfilesRepository

    /** From the payment screen's "add" row, the Datatrans transaction saves a TWINT alias; gives the screen once the creation ended. */
    private fun addFromPaymentScreen(idToken: String): PaymentActivity {
        signInWithGoogle(idToken)
        runBlocking { profiles.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val communities = app.graph.communitiesRepository
        val datatrans = PaymentProvider.DataTrans(MerchantId("merchant"), CurrencyId("CHF"), listOf(PaymentMethodType.TWINT), null)
        // The first loaded community gets the Datatrans provider as its only provider and becomes
        // current.
        communities.setCurrentCommunity(runBlocking { communities.loadCommunities() }.getOrThrow().first().copy(paymentProviders = listOf(datatrans)))

        val payment = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        settle { "Add payment method" in texts(payment.window.decorView) }
        views(payment.window.decorView).first { it.isClickable && texts(it) == listOf("Add payment method") }.performClick()
        settle { shadowOf(payment).peekNextStartedActivityForResult() != null }
        val createIntent = shadowOf(payment).nextStartedActivityForResult.intent
        // Queued before the creation screen is built, so the transaction that screen starts during
        // setup finds this result.
        TransactionRegistry.completeNextWith(SavedPaymentMethod("twint", "datatrans-alias"))
        val create = Robolectric.buildActivity(CreatePaymentMethodActivity::class.java, createIntent).setup().get()
        // The creation screen finishes once the transaction's outcome has been handled, whether
        // the registration succeeded or not.
        settle { create.isFinishing }
        // The result code is passed through as it is, so the payment screen sees OK or a refusal.
        shadowOf(payment).receiveResult(createIntent, shadowOf(create).resultCode, null)
        return payment
    }

    @Test
    fun `the TWINT alias saved in the Datatrans transaction is registered on the profile`() {
        session.stub.authorisePayments(true)
        val payment = try {
            addFromPaymentScreen("google-id-token-datatrans")
        } finally {
            // Reset in finally, so later tests start with registrations refused.
            session.stub.authorisePayments(false)
        }
        settle { "twint" in texts(payment.window.decorView) }
        assertTrue(texts(payment.window.decorView).toString(), "twint" in texts(payment.window.decorView))
        val methods = runBlocking { profiles.getPaymentProfiles() }.getOrThrow().single().paymentMethods
        assertEquals(listOf("twint"), methods.map { it.displayName })
    }

    /** Job 25: the billing stand-in refuses a registration it was not told to authorise; the screen lists no method. */
    @Test
    fun `without the billing's authorisation, adding a method from the payment screen ends with no method listed`() {
        val payment = addFromPaymentScreen("google-id-token-datatrans-refused")
        // The condition is never true, so this only runs all 100 rounds and lets late work reach
        // the screen before anything is checked.
        settle(100) { false }
        assertEquals(emptyList<Any>(), runBlocking { profiles.getPaymentProfiles() }.getOrThrow().single().paymentMethods)
        val shown = texts(payment.window.decorView)
        // The add row is still shown and no TWINT method is listed.
        assertTrue(shown.toString(), "Add payment method" in shown && "twint" !in shown)
    }
}
