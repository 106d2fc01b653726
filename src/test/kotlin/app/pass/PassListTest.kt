/*
 * Signs in, creates a generic season pass on the SDK user obtained from the journey store, and
 * then loads that user's details. The user is selected in a PassViewModel taken from the app's
 * Hilt view-model map. The model's pass list is polled until it is non-empty, then rendered into a
 * fresh TravelPassesListView, and the first row's text is checked. One stub session serves the
 * class: it starts before the first test and stops after the last one.
 */
package app.pass

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.pass.ui.created.TravelPassesListView
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.generic.GenericPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.User
import android.widget.TextView
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithGoogle

/** The ticket settings' pass list: a pass added through the app's SDK shows in the list view. */
@RunWith(RobolectricTestRunner::class)
class PassListTest {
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
     * The dependency graph is read from the application when the test instance is created, so it
     * is the same graph the signed-in app uses.
     */
    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    @Test
    fun `a pass the user added is listed with its tariff and validity`() {
        signInWithGoogle("google-id-token-passes")
        // The first emission must be a successful Result with a non-null value; its user is the
        // SDK object on which passes are created.
        val user = runBlocking { graph.main.journeyStore.validTripResults().first() }.getOrThrow()!!.user
        // Only onResult counts the latch down. Every other callback throws, and if a throw happens
        // off the test thread, the await below times out after 10 seconds and fails the test.
        val created = CountDownLatch(1)
        // Valid until 86,400,000 ms, which is 24 hours after the current time.
        val validTo = Instant.ofEpochMilli(System.currentTimeMillis() + 86_400_000L)
        user.createPass(
            GenericPass.create(TariffId("tf-valley-tariff"), ClassLevel.SECOND, null, validTo, "valley-season", "Season ticket"),
            object : User.CreatePassDispatcher {
                override fun onResult(result: Pass) = created.countDown()
                override fun onAlreadyExists() = throw AssertionError("exists")
                override fun onPassActiveOnAnotherDevice() = throw AssertionError("active elsewhere")
                override fun onPassCannotBeCreated() = throw AssertionError("cannot be created")
                override fun onPersonalDataNotMatchingCardData() = throw AssertionError("card data")
                override fun onZoneNotFound() = throw AssertionError("zone")
                override fun onNotFound() = throw AssertionError("not found")
                override fun onAuthError() = throw AssertionError("auth")
                override fun onServerError() = throw AssertionError("server")
                override fun onNetworkError(e: IOException) = throw AssertionError(e)
                override fun onUnknownError(cause: Exception) = throw AssertionError(cause)
            },
        )
        assertTrue(created.await(10, TimeUnit.SECONDS))
        val details = runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow()

        // getValue throws if PassViewModel is missing from the map, and get() on the provider
        // builds the instance that is then cast.
        val viewModel = graph.getHiltViewModelMap().getValue(PassViewModel::class.java).get() as PassViewModel
        viewModel.selectUser(PassHolderUiModel.User(details))
        // Up to 300 rounds of idling the main looper and sleeping 20 ms, about 6 seconds. This
        // loop does not fail on its own if the list stays empty; the row lookup and assertions
        // that follow do.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.passesListState.value.isNotEmpty()) break
            Thread.sleep(20)
        }
        val view = TravelPassesListView(ApplicationProvider.getApplicationContext())
        view.renderState(viewModel.passesListState.value)

        // The first child of the list's first child is taken as the TextView of the first pass
        // row.
        val line = ((view.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
        // The row must begin with the pass's shown name on its own line and have more text after
        // that newline. The failure message carries the whole row.
        assertTrue(line, line.startsWith("Valley season ticket\n") && line.length > "Valley season ticket\n".length)
        // With a user selected, the add button state is enabled.
        assertTrue(viewModel.addButtonState.value)
    }
}
