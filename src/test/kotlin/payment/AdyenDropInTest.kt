/*
 * Runs the adding of a payment method through the Adyen drop-in. The file-wide suppression lets
 * the test call members that other modules declare internal. payInDropIn chains the payment
 * screen, the creation screen and the drop-in by hand: it feeds each intent started for a result
 * into the next Robolectric activity, then hands the drop-in's result back to the creation screen.
 * The fields payment and createIntent are set by payInDropIn and read afterwards, so each test
 * must call it first. The backend registers methods only while authorisePayments(true) is in
 * force, and the success test turns that off again in a finally block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.adyen.checkout.dropin.DropInActivity
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.payment.data.RefusalReason
import com.zalririx.payment.domain.model.CreatePaymentMethodState
import com.zalririx.common.resources.R as AppResourceIds
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Job 26 with the community's Adyen provider (the stand-in's valley community): the drop-in and the backend's registration. */
@RunWith(RobolectricTestRunner::class)
class AdyenDropInTest {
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
     * Getters, so that app.graph is read at each use, after the sign-in, rather than when the test
     * instance is built.
     */
    private val profiles get() = app.graph.payments.paymentProfilesRepository
    /**
     * The localised refusal text is the signal that the creation screen stayed open on a refusal.
     */
    private val refusal get() = app.getString(AppResourceIds.string.PaymentRefusedByProvider)

    /**
     * Set by payInDropIn. Reading either field before that call throws, because both are lateinit.
     */
    private lateinit var payment: PaymentActivity
    private lateinit var createIntent: Intent

    /** A new user in the valley community adds a method to a new profile from the payment screen; the shopper pays in the drop-in with TWINT or a Visa card. */
    private fun payInDropIn(idToken: String, card: Boolean = false): CreatePaymentMethodActivity {
        signInWithGoogle(idToken)
        // A new user has no profile, and the payment screen's add row needs one. getOrThrow stops
        // the test at once if the backend fails.
        runBlocking { profiles.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val communities = app.graph.communitiesRepository
        // Picks the community with id "valley". first throws if the loaded list has no such
        // community.
        communities.setCurrentCommunity(runBlocking { communities.loadCommunities() }.getOrThrow().first { it.communityId.value == "valley" })

        payment = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        settle { "Add payment method" in texts(payment.window.decorView) }
        // Matches a clickable view whose only text is the label, so the whole row is clicked and
        // not a nested label.
        views(payment.window.decorView).first { it.isClickable && texts(it) == listOf("Add payment method") }.performClick()
        // The creation screen is started for a result; peek polls without taking the intent off
        // the queue.
        settle { shadowOf(payment).peekNextStartedActivityForResult() != null }
        createIntent = shadowOf(payment).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(CreatePaymentMethodActivity::class.java, createIntent).setup().get()
        settle { shadowOf(create).peekNextStartedActivityForResult() != null }
        val dropInIntent = shadowOf(create).nextStartedActivityForResult.intent
        val dropIn = Robolectric.buildActivity(DropInActivity::class.java, dropInIntent).setup().get()
        // The provider accepts Visa, Mastercard and TWINT: the drop-in offers cards and TWINT.
        assertEquals(listOf("scheme", "twint"), dropIn.paymentMethods())

        // TWINT is submitted by default; the card path submits a Visa number, expiry month and
        // year.
        if (card) dropIn.submitCard("visa", "4111111111111111", "03", "2030") else dropIn.submit("twint")
        settle { dropIn.isFinishing }
        // Robolectric does not pass results between activities, so the drop-in's result code and
        // intent are handed to the creation screen by hand.
        shadowOf(create).receiveResult(dropInIntent, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        // Waits for either outcome: the screen finishes on success or stays open showing the
        // refusal. Waiting only for the finish would never end in the refused case.
        settle { create.isFinishing || refusal in texts(create.window.decorView) }
        return create
    }

    @Test
    fun `a card paid with in the drop-in is registered by its brand and listed on the payment screen`() {
        session.stub.authorisePayments(true)
        val create = try {
            payInDropIn("google-id-token-adyen-authorised", card = true)
        } finally {
            // Reset even when the flow fails, so later tests start with registrations refused.
            session.stub.authorisePayments(false)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // Returns the creation's OK to the payment screen, which then lists the new method.
        shadowOf(payment).receiveResult(createIntent, Activity.RESULT_OK, null)
        // The listing shows the brand and the last four digits: a card number ending in 1111 gives
        // "visa **** 1111".
        settle { "visa **** 1111" in texts(payment.window.decorView) }
        assertTrue(texts(payment.window.decorView).toString(), "visa **** 1111" in texts(payment.window.decorView))
        val methods = runBlocking { profiles.getPaymentProfiles() }.getOrThrow().single().paymentMethods
        // The stored method's display name is the brand alone.
        assertEquals(listOf("visa"), methods.map { it.displayName })
    }

    @Test
    fun `a payment the billing stand-in refuses is told until dismissed, then ends the screen unsaved with the refusal in the shared state`() {
        val create = payInDropIn("google-id-token-adyen-refused")
        val root = create.window.decorView
        // Without authorisation, the creation screen stays open and shows the refusal until it is
        // dismissed.
        assertTrue(texts(root).toString(), refusal in texts(root))
        assertFalse(create.isFinishing)
        views(root).first { it is Button && texts(it) == listOf("OK") }.performClick()
        // Advances two seconds of main-looper time, so work that the dismissal posts with a delay
        // has run before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(create.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(create).resultCode)
        // The refusal is kept in the shared payment method state as a Refused error.
        assertEquals(CreatePaymentMethodState.Error.Refused(RefusalReason.Refused), app.graph.payments.paymentMethodState.error)
        // Nothing was stored: the single profile still has no methods.
        assertEquals(emptyList<Any>(), runBlocking { profiles.getPaymentProfiles() }.getOrThrow().single().paymentMethods)
    }
}
