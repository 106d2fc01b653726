/*
 * Signs in by phone, then uses AccountSettingsPresenter from the app graph to load the user's
 * details and save edited values. Each saved value is checked by reading it back through the user
 * details repository. Errors come through a MutableLiveData that the test passes to the presenter,
 * so after each wait the test can tell a failure apart from a finished load or save. One backend
 * session serves both tests.
 */
package com.zalririx.androidkit.settings

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.errors.ErrorDisplayModel
import app.features.AccountSettingsPresenter
import app.messages.ValidationRequired
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.ISO8601Date
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.signInWithPhone
import stubs.settle

/** Job 22, personal details: the account tab reads the signed-in user's details through the SDK and saves the edited name and email. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {
    companion object {
        /** Started before the app is created, so that the app's SDK reaches this stand-in. */
        private lateinit var session: StubSession

        @JvmStatic
        @BeforeClass
        fun start() {
            session = StubSession()
        }

        @JvmStatic
        @AfterClass
        fun stop() = session.stop()
    }

    @Test
    fun `the signed-in user's details load, and an edited name and email are saved to the profile`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        // The result is part of the failure message, so a failed sign-in shows its cause.
        val signedIn = signInWithPhone(session)
        assertTrue("$signedIn", signedIn.isSuccess)

        // The presenter is taken from the graph's Hilt view model map instead of being built by
        // hand, so it uses the app's real dependencies.
        val presenter = graph.getHiltViewModelMap()[AccountSettingsPresenter::class.java]!!.get() as AccountSettingsPresenter
        val messages = MutableLiveData<ErrorDisplayModel?>()
        presenter.setUserDetails(messages)
        presenter.loadUserDetails(messages)
        // The wait ends on either a load or an error, and the next line then requires that no
        // error was reported.
        settle { presenter.userDetails.value != null || messages.value != null }
        assertEquals(null, messages.value)
        assertEquals(session.phone, presenter.selectedCountry)

        presenter.setFirstName(SpannableStringBuilder("Ann"))
        presenter.setLastName(SpannableStringBuilder("Lee"))
        presenter.setEmail(SpannableStringBuilder("ann@mail.example"))
        presenter.saveUserDetails()
        // The wait ends once the presenter shows the new first name or an error appears;
        // savedState true then confirms the save succeeded.
        settle { presenter.userDetails.value?.firstName == "Ann" || messages.value != null }
        assertEquals(true, presenter.savedState.value)
        // Reading back through the repository shows the values reached the profile and not only
        // the presenter's state.
        val stored = runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow()
        assertEquals("Ann" to "Lee", stored.firstName to stored.lastName)
        assertEquals("ann@mail.example", stored.email?.value)

        presenter.setEmail(SpannableStringBuilder("not an address"))
        presenter.saveUserDetails()
        // Nothing is awaited here, so the invalid email must be rejected before saveUserDetails
        // returns, with savedState false and a ValidationRequired message.
        assertEquals(false, presenter.savedState.value)
        assertTrue(messages.value is ValidationRequired)
    }

    @Test
    fun `a birth date picked in the account tab is saved to the profile`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        signInWithPhone(session).getOrThrow()
        val presenter = graph.getHiltViewModelMap()[AccountSettingsPresenter::class.java]!!.get() as AccountSettingsPresenter
        val messages = MutableLiveData<ErrorDisplayModel?>()
        // Unlike the first test, setUserDetails is not called here before loading.
        presenter.loadUserDetails(messages)
        settle { presenter.userDetails.value != null || messages.value != null }

        presenter.setFirstName(SpannableStringBuilder("Bea"))
        presenter.setLastName(SpannableStringBuilder("Cole"))
        presenter.onBirthDateSelected(ISO8601Date("1990-04-21"))
        presenter.saveUserDetails()
        // The wait ends once the presenter holds a birth date or an error is reported, and the
        // next line then requires no error.
        settle { presenter.userDetails.value?.dateOfBirth != null || messages.value != null }
        assertEquals(null, messages.value)
        val stored = runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow()
        assertEquals(ISO8601Date("1990-04-21"), stored.dateOfBirth)
    }
}
