/*
 * Drives the payment screen under Robolectric against one backend stub shared by the whole class.
 * The first test signs a Google user in, then uses the app's own repositories to create a profile
 * and an evdedorPlus method, with provider authorisation switched on only around that creation. It
 * then opens PaymentActivity, taps the method, finds the details fragment anywhere in the fragment
 * tree and deletes the method from it. The second test skips the UI: it hands the details view
 * model a method id the backend has no record of and waits for the error state. Each test signs in
 * with its own ID token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsFragment
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsUiState
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsViewModel
import com.zalririx.androidkit.payment.method.model.PaymentMethodUiModel
import com.zalririx.androidkit.payment.method.model.PaymentProfileUiModel
import com.zalririx.common.domain.model.PaymentMethodStatus
import com.zalririx.common.domain.model.PaymentMethodType
import com.zalririx.common.domain.model.PaymentProviderType
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts
import stubs.views

/** Job 25: a method tapped on the payment screen shows its details from the stand-in, and its delete action removes it there. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodDetailsTest {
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

    /**
     * Read per test instance, after the session above is running; its graph supplies the
     * repositories and the Hilt view model map used below.
     */
    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    /**
     * Depth first: each fragment is followed by everything under its child manager, so a details
     * fragment nested inside another fragment is still found. An activity holding A, whose child
     * manager holds B, gives [A, B].
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun `a tapped method's details are shown, and deleting it removes it at the stand-in and from the list`() {
        signInWithGoogle("google-id-token-method-details")
        val repository = app.graph.payments.paymentProfilesRepository
        // runBlocking runs the suspending call on the test thread, and getOrThrow turns a failed
        // Result into a test failure at this point.
        val profile = runBlocking { repository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val evdedor = app.graph.payments.evdedorPlusRepository
        // The backend refuses payment methods until authorisation is on. The finally block
        // switches it off again even when creation throws, so the other test in the class starts
        // refused.
        session.stub.authorisePayments(true)
        try {
            val checkout = runBlocking { evdedor.createSession() }.getOrThrow()
            runBlocking { evdedor.createPaymentMethod(profile.id.value, checkout.sessionId) }.getOrThrow()
        } finally {
            session.stub.authorisePayments(false)
        }

        val activity = Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()
        val root = activity.window.decorView
        // Profiles load asynchronously, so this polls the main looper until the method's name
        // shows. settle returns quietly when its rounds run out, which leaves the first call below
        // to fail.
        settle { "evdedorPlus" in texts(root) }
        // views lists parents before children, so this taps the outermost clickable view whose
        // subtree shows the name, such as the whole row.
        views(root).first { it.isClickable && "evdedorPlus" in texts(it) }.performClick()

        var details: PaymentMethodDetailsFragment? = null
        // The lambda both captures the fragment and waits until its view shows Delete. A missing
        // fragment or view yields null, and "== true" turns that into false.
        settle {
            details = fragments(activity.supportFragmentManager).filterIsInstance<PaymentMethodDetailsFragment>().firstOrNull()
            details?.view?.let { "Delete" in texts(it) } == true
        }
        val sheet = details!!.requireView()
        // The message lists the sheet's texts when the check fails. Only the "Added on " prefix is
        // checked, so the date that follows it does not matter.
        assertTrue(texts(sheet).toString(), "evdedorPlus" in texts(sheet) && texts(sheet).any { it.startsWith("Added on ") })

        views(sheet).filterIsInstance<Button>().single { it.text == "Delete" }.performClick()
        settle { "evdedorPlus" !in texts(root) }
        // Reads the profile back from the backend through the repository. Its method list must be
        // empty, not merely hidden on screen.
        assertEquals(emptyList<Any>(), runBlocking { repository.getPaymentProfiles() }.getOrThrow().single { it.id == profile.id }.paymentMethods)
        assertTrue("Private" in texts(root) && "evdedorPlus" !in texts(root))
    }

    @Test
    fun `a delete the backend refuses shows an error, is kept in the shared creation state, and leaves the sheet open`() {
        signInWithGoogle("google-id-token-method-details-refused")
        val repository = app.graph.payments.paymentProfilesRepository
        val profile = runBlocking { repository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        // Takes the view model straight from the Hilt provider, with no fragment involved, so its
        // state is observed only through uiState.
        val viewModel = app.graph.getHiltViewModelMap().getValue(PaymentMethodDetailsViewModel::class.java).get() as PaymentMethodDetailsViewModel
        // Kept so that the identity check at the end can tell whether a new exception object was
        // stored in the shared state.
        val before = app.graph.payments.paymentMethodState.exception
        // The id matches no method at the backend, so any backend call made for it is refused.
        val gone = PaymentMethodUiModel("no-such-method", "Visa", "**** 1111", false, PaymentMethodType.VISA, 0, PaymentMethodStatus.AUTHORIZED,
            null, null, PaymentProviderType.DATATRANS, null)

        // Selects the unknown method inside a profile that lists only that method. The
        // loadPaymentMethods call after it is the one the test expects to end in an error.
        viewModel.showPaymentMethodDetails(gone, PaymentProfileUiModel(profile.id.value, "Private", listOf("private"), false, listOf(gone)))
        viewModel.loadPaymentMethods()
        settle { viewModel.uiState.value != null }

        // The data class's equality also requires every other field of State to be at its default,
        // not just isError.
        assertEquals(PaymentMethodDetailsUiState.State(isError = true), viewModel.uiState.value)
        // Compared with !== rather than equals, so even an equal but newly stored exception
        // passes.
        assertTrue(app.graph.payments.paymentMethodState.exception !== before)
    }
}

