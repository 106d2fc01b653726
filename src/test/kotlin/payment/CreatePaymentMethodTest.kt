/*
 * Covers adding a payment method through an external wallet agreement, for Evdedor+ and for
 * MobilePay providers. openWallet goes from the payment screen to the creation screen and waits
 * until the creation screen starts an intent with the agreement action, which it keeps in wallet.
 * confirmInWallet reads the redirect URI from that intent and builds the wallet's answer. It
 * checks that the manifest routes the answer to the relay activity, runs the relay, and delivers
 * the relay's forwarded intent to the creation screen as a new intent. The fields creation and
 * wallet carry state between the two helpers, so confirmInWallet works only after openWallet in
 * the same test. The last test checks that a rotation during start-up opens the wallet once only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.zalririx.payment.ui.MobilePayConfirmationRelayActivity
import payment.mobilepay.MobilePayPaymentHandler
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle
import stubs.started
import stubs.texts
import stubs.views

/** Job 26: a payment method added from the payment screen with the community's Evdedor+ or MobilePay provider, through the wallet's agreement and its return through the relay. */
@RunWith(RobolectricTestRunner::class)
class CreatePaymentMethodTest {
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
     * The controller is kept so that confirmInWallet can deliver the relay's intent to the same
     * screen instance through newIntent.
     */
    private lateinit var creation: ActivityController<CreatePaymentMethodActivity>
    /**
     * Null until openWallet has seen the agreement intent.
     */
    private var wallet: Intent? = null

    /** The payment screen's "add" row of the private profile opens the creation (turned once if [rotated]), which opens the wallet; returns both screens' intents. */
    private fun openWallet(
        idToken: String,
        provider: PaymentProvider = PaymentProvider.EvdedorPlus(MerchantId("merchant"), CurrencyId("DKK"), listOf(PaymentMethodType.MOBILE_PAY), "DK"),
        rotated: Boolean = false,
    ): Triple<PaymentActivity, Intent, CreatePaymentMethodActivity> {
        signInWithGoogle(idToken)
        runBlocking { app.graph.payments.paymentProfilesRepository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        // The stand-in's communities list no provider: the current community gets the wallet's one (Evdedor+ unless told).
        val communities = app.graph.communitiesRepository
        // Replaces the payment providers of the first loaded community with [provider] alone, and
        // makes that community current.
        communities.setCurrentCommunity(runBlocking { communities.loadCommunities() }.getOrThrow().first().copy(paymentProviders = listOf(provider)))

        val payment = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        val root = payment.window.decorView
        settle { "Add payment method" in texts(root) }
        views(root).first { it.isClickable && texts(it) == listOf("Add payment method") }.performClick()
        settle { shadowOf(payment).peekNextStartedActivityForResult() != null }
        val createIntent = shadowOf(payment).nextStartedActivityForResult.intent
        // The add row must start the creation screen; this is checked by class name.
        assertEquals(CreatePaymentMethodActivity::class.java.name, createIntent.component?.className)

        creation = Robolectric.buildActivity(CreatePaymentMethodActivity::class.java, createIntent)
        // Turned while the stand-in holds its answers, so that the screen's first start still waits for them.
        if (rotated) synchronized(session.stub) { creation.setup().recreate() } else creation.setup()
        val create = creation.get()
        // Waits until an intent with the agreement action has been started and keeps it in wallet,
        // so confirmInWallet can read its redirect URI.
        settle { started { it.action == MobilePayPaymentHandler.ACTION_AGREEMENT }?.also { wallet = it } != null }
        return Triple(payment, createIntent, create)
    }

    /** The wallet agrees [alias] and returns to the redirect URI it was given, which the manifest leads to the relay; the relay hands it on to the screen. */
    private fun confirmInWallet(create: CreatePaymentMethodActivity, alias: String) {
        val redirect = wallet!!.getStringExtra(MobilePayPaymentHandler.EXTRA_REDIRECT_URI)
        // The answer appends the alias as a query to the redirect URI, for example
        // "<redirect>?alias=agreed-alias".
        val answer = Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?alias=$alias"))
        // The package manager resolves the answer through the manifest's intent filters, so this
        // proves the URI reaches the relay.
        assertEquals(MobilePayConfirmationRelayActivity::class.java.name, app.packageManager.resolveActivity(answer, 0)?.activityInfo?.name)
        val relay = Robolectric.buildActivity(MobilePayConfirmationRelayActivity::class.java, answer).create().get()
        // The relay finishes in its creation right after handing the answer on.
        assertTrue(relay.isFinishing)
        // The relay starts the creation screen again; that intent goes to the existing screen as a
        // new intent rather than to a second instance. The !! fails the test if the relay started
        // nothing.
        creation.newIntent(started { it.component?.className == CreatePaymentMethodActivity::class.java.name }!!)
        settle { create.isFinishing }
    }

    @Test
    fun `the method the wallet agreed is registered at the stand-in and listed on the payment screen`() {
        val (payment, createIntent, create) = openWallet("google-id-token-create-method")
        // Authorisation is switched on only after the wallet was opened; only the registration
        // that follows the wallet's answer needs it.
        session.stub.authorisePayments(true)
        try {
            confirmInWallet(create, "agreed-alias")
        } finally {
            session.stub.authorisePayments(false)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        shadowOf(payment).receiveResult(createIntent, Activity.RESULT_OK, null)
        val root = payment.window.decorView
        // The Evdedor+ method is listed under its display name "evdedorPlus".
        settle { "evdedorPlus" in texts(root) }
        assertTrue(texts(root).toString(), "evdedorPlus" in texts(root))
        val methods = runBlocking { app.graph.payments.paymentProfilesRepository.getPaymentProfiles() }.getOrThrow().single().paymentMethods
        assertEquals(listOf("evdedorPlus"), methods.map { it.displayName })
    }

    @Test
    fun `the MobilePay agreement the wallet confirmed is registered at the stand-in and its alias listed`() {
        val mobilePay = PaymentProvider.MobilePay(CurrencyId("DKK"), listOf(PaymentMethodType.MOBILE_PAY), "DK")
        val (_, _, create) = openWallet("google-id-token-create-mobilepay", mobilePay)
        session.stub.authorisePayments(true)
        try {
            confirmInWallet(create, "mobilepay-alias")
        } finally {
            session.stub.authorisePayments(false)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val methods = runBlocking { app.graph.payments.paymentProfilesRepository.getPaymentProfiles() }.getOrThrow().single().paymentMethods
        assertEquals(listOf("mobilePay"), methods.map { it.displayName })
        // The confirmed alias is stored at the backend and read back through the MobilePay
        // repository.
        assertEquals("mobilepay-alias", runBlocking { app.graph.payments.mobilePayRepository.fetchAlias() }.getOrThrow())
    }

    @Test
    fun `a method the billing stand-in does not authorise ends the screen unsaved, with the failure in the shared state`() {
        val (_, _, create) = openWallet("google-id-token-create-method-refused")
        // Kept so that the identity check below proves this failure recorded a new exception, even
        // if an earlier test left one in the shared state.
        val before = app.graph.payments.paymentMethodState.exception
        confirmInWallet(create, "agreed-alias")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(create).resultCode)
        assertTrue(app.graph.payments.paymentMethodState.exception !== before)
        assertEquals(emptyList<Any>(), runBlocking { app.graph.payments.paymentProfilesRepository.getPaymentProfiles() }.getOrThrow().single().paymentMethods)
    }

    @Test
    fun `a screen turned while its start waits for the stand-in opens the wallet once`() {
        openWallet("google-id-token-create-rotated", rotated = true)
        var again = false
        // Runs all 50 rounds while recording whether another agreement intent appears. The test
        // relies on openWallet having taken the first one, so any intent found here is a second
        // opening of the wallet.
        settle(rounds = 50) { (started { it.action == MobilePayPaymentHandler.ACTION_AGREEMENT } != null).also { again = it } }
        assertFalse("the wallet was opened a second time", again)
    }
}
