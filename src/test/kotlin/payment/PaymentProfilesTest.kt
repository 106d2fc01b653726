/*
 * Checks the payment profiles view model and repository against a backend stub that is shared by
 * the class. Each test signs in its own Google user, except the one that needs no user at all.
 * Tests create profiles through the repository, then check the screen's list items, the active
 * profile, the failure without a user, and an evdedorPlus method that is accepted only while the
 * stub authorises payments. A private await helper polls the main looper for a non-null value,
 * because the view model publishes its LiveData asynchronously.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package payment

import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import app.ui.list.ListItemModel
import com.zalririx.androidkit.payment.profiles.PaymentProfilesViewModel
import com.zalririx.common.model.TextData
import com.zalririx.android.ZalririxApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profiles.PaymentProfilesRepository
import stubs.StubSession
import stubs.signInWithGoogle

/** The payment profiles screen's model and repository, for the user signed in to the app's SDK, at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentProfilesTest {
    companion object {
        private lateinit var session: StubSession

        /** The app (and its SDK) is created before the test instance: its settings point at the stand-in first. */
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
     * Resolved per test instance; by then the class-level session is already running.
     */
    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
    private val repository = graph.payments.paymentProfilesRepository

    /** Each test signs in its own user (the stand-in keys Google users by their token). */
    private fun signIn(idToken: String) {
        signInWithGoogle(idToken)
    }

    /**
     * Up to 300 rounds: each one runs the main looper's due work, returns the first non-null
     * value, and otherwise sleeps 20 ms. That gives about 6 s plus looper time before error throws
     * an IllegalStateException. A value that is legitimately null can never be awaited here.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    @Test
    fun `the screen lists the profiles with a work section, and adding a method to it creates the work profile`() {
        signIn("google-id-token-screen")
        runBlocking { repository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val viewModel = graph.getHiltViewModelMap().getValue(PaymentProfilesViewModel::class.java).get() as PaymentProfilesViewModel

        val items = await { viewModel.items.value }
        // Only list items that use the adding-button layout with TextData count. The test expects
        // one such button per section, that is two, and treats the last as the work section's.
        val addItems = items.filterIsInstance<ListItemModel>().filter { it.data is TextData && it.viewType == com.zalririx.common.R.layout.item_adding_button }
        assertEquals(2, addItems.size)
        // Calls the item's click listener with the item's own data, as a tap would. The !! fails
        // at once if the item has no listener.
        addItems.last().let { it.getItemClickListener()!!(it.data) }

        // The click publishes the profile to add a method to. Its tags and the backend's profile
        // names together show that the click created a Work profile alongside Private.
        val work = await { viewModel.addPaymentMethod.value }
        assertEquals(setOf("work"), work.tags)
        assertEquals(setOf("Private", "Work"), runBlocking { repository.getPaymentProfiles() }.getOrThrow().map { it.name }.toSet())
    }

    @Test
    fun `a created profile is listed and can be made the active one`() {
        signIn("google-id-token-repository")
        val work = runBlocking { repository.createPaymentProfile("Work", setOf("work")) }.getOrThrow()

        val listed = runBlocking { repository.getPaymentProfiles() }.getOrThrow().single { it.id == work.id }
        assertEquals("Work", listed.name)
        assertEquals(setOf("work"), listed.tags)
        // Sets the profile as active, then reads it back, so both calls reach the backend for the
        // same user.
        runBlocking { repository.setActivePaymentProfile(work.id) }.getOrThrow()
        assertEquals(work.id, runBlocking { repository.getActivePaymentProfile() }.getOrThrow()?.id)
    }

    @Test
    fun `without a signed-in user every call fails`() {
        // No sign-in happens in this test. The cast fails the test if the call succeeds or fails
        // with another exception type.
        val failure = runBlocking { repository.getPaymentProfiles() }.exceptionOrNull()
        assertEquals("notSignedIn", (failure as PaymentProfilesRepository.PaymentProfileException).reason)
    }

    @Test
    fun `an Evdedor+ method is refused while the provider has not authorised it, then joins its profile`() {
        signIn("google-id-token-evdedor")
        val profile = runBlocking { repository.createPaymentProfile("Private", setOf("private")) }.getOrThrow()
        val evdedor = graph.payments.evdedorPlusRepository
        // The checkout session is created once and reused for both attempts below.
        val checkout = runBlocking { evdedor.createSession() }.getOrThrow()
        // The first attempt happens while authorisation is still off, so the Result must be a
        // failure.
        assertTrue(runBlocking { evdedor.createPaymentMethod(profile.id.value, checkout.sessionId) }.isFailure)

        // The finally block switches authorisation off again even if creation throws, so later
        // tests start refused.
        session.stub.authorisePayments(true)
        try {
            runBlocking { evdedor.createPaymentMethod(profile.id.value, checkout.sessionId) }.getOrThrow()
        } finally {
            session.stub.authorisePayments(false)
        }
        val methods = runBlocking { repository.getPaymentProfiles() }.getOrThrow().single { it.id == profile.id }.paymentMethods
        // The one method the profile now holds is identified by its display name.
        assertEquals(listOf("evdedorPlus"), methods.map { it.displayName })
    }
}
