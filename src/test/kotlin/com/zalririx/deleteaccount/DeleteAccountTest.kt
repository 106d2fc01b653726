/*
 * Drives the account deletion flow under Robolectric against a StubSession backend that the
 * companion starts once for the class and stops after it. The first test builds
 * DeleteAccountActivity, gets its AccountDeletionViewModel, checks the confirmation word and
 * expects the error page an unsigned client gets. The second builds a view model by hand with
 * clients taken from a second signed-in user and expects a refusal after a just-finished journey.
 * It then signs the app in through Google, reaches deletion from the settings account tab, and
 * expects success and a sign-out. await is the shared wait for a final state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.deleteaccount

import account.deletion.AccountDeletionViewModel
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.coroutine.DispatcherProvider
import com.google.gson.Gson
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.settings.SettingsActivity
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient
import com.zalririx.deleteaccount.ui.DeleteAccountActivity
import com.zalririx.deleteaccount.ui.model.DeleteAccountUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.error.NetworkErrorMapper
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
import session.LogoutUseCase
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle
import com.zalririx.sdk.api.services.authentication.AuthState
import usecase.DeactivateAccountUseCase
import usecase.DeleteAccountUseCase

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    companion object {
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the screen comes from the app graph, unlocks on the confirmation word and shows the backend's refusal`() {
        // setup() takes the activity through create, start and resume, so ViewModelProvider gets
        // the instance held in the activity's store for this class, or creates one.
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[AccountDeletionViewModel::class.java]
        assertTrue(viewModel.state.value is DeleteAccountUiState.StartPage)

        // A prefix of the word fails, while the word with spaces around it passes, so the check
        // trims before comparing.
        viewModel.onConfirmationChanged("delet")
        assertFalse((viewModel.state.value as DeleteAccountUiState.StartPage).isConfirmationWordValid)
        viewModel.onConfirmationChanged("  Delete ")
        assertTrue((viewModel.state.value as DeleteAccountUiState.StartPage).isConfirmationWordValid)

        // The graph's client is not signed in: the stand-in refuses with 401, an unexpected error.
        viewModel.startAccountRemoval()
        // The cast fails the test if the first settled state is anything but ErrorPage.
        val error = await(viewModel) as DeleteAccountUiState.ErrorPage
        assertEquals("Something went wrong. Please try again later.", error.errorPageUiModel.description)
    }

    @Test
    fun `one with a journey in the last day is refused with that reason, the signed-in account is deleted from the account tab and signed out`() {
        // A second user of the class's stand-in: the app's settings never point at another one, whatever the app's
        // clients read them (a stand-in of its own, stopped after this part, was reached by the app once in a while).
        val user = StubSession("+41790000077", session.stub).signIn()
        // Checks in at st-central in community metro and checks straight out, so this user has a
        // journey that ended just now; the response's id names the tracker in the checkout path.
        val tracker = user.post("v2/trackers", """{"selectedStartStationId":"st-central","communityId":"metro","clientTrackerId":"c1"}""")["id"]
        user.post("v2/trackers/$tracker/checkout", "{}")
        // Built by hand so its use cases call the backend through clients obtained from user, not
        // through the app graph's client.
        val refusing: AccountDeletionViewModel = deletionModel(user)
        refusing.startAccountRemoval()
        val refused = await(refusing) as DeleteAccountUiState.ErrorPage
        assertEquals("You travelled recently. Try again once your last journey is billed.", refused.errorPageUiModel.description)
        // The refusal must leave the account in place: the profile still answers 200.
        assertEquals(200, user.get("v1/users/me").code)

        signInWithGoogle("google-id-token-delete-account")
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        // Stores metro as the signed-in user's community before settings open; getOrThrow turns a
        // failed save into a test failure.
        runBlocking { app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow() }
        // KEY_DESTINATION carrying ACCOUNT_TAB's code opens settings straight on the account tab.
        val settings = Robolectric.buildActivity(
            SettingsActivity::class.java,
            Intent(app, SettingsActivity::class.java).putExtra(SettingsActivity.KEY_DESTINATION, SettingsActivity.Destination.ACCOUNT_TAB.code),
        ).setup().get()
        // The delete button may show only after the tab has loaded, so the click waits until it is
        // shown.
        settle { settings.findViewById<View>(R.id.deleteButton)?.isShown == true }
        settings.findViewById<View>(R.id.deleteButton)!!.performClick()
        // Robolectric records started activities instead of launching them; the recorded intent is
        // reused to build the deletion screen, so any extras it holds reach that screen.
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(DeleteAccountActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java, opened).setup().get()
        val deleting = ViewModelProvider(activity)[AccountDeletionViewModel::class.java]
        deleting.onConfirmationChanged("Delete")
        deleting.startAccountRemoval()
        val deleted = await(deleting)
        // The state is the assertion message, so a failure shows what was reached instead.
        assertTrue("$deleted", deleted is DeleteAccountUiState.Success)
        val sdk = app.graph.sdkHolder.sdkFlow
        // Success alone does not prove sign-out, so the test waits for Unauthorized; sdk.value is
        // read on each poll, so a new SDK emitted into the flow is also seen.
        settle { sdk.value.getCurrentAuthState() is AuthState.Unauthorized }
        assertTrue(sdk.value.getCurrentAuthState() is AuthState.Unauthorized)
    }

    /**
     * Both use cases get an API client from user, each with its own NetworkErrorMapper over Gson
     * and a provider that always returns Dispatchers.IO; logout goes through the app's sdkHolder
     * and texts come from the app's resources.
     */
    private fun deletionModel(user: StubSession): AccountDeletionViewModel {
        val dispatchers = object : DispatcherProvider { override fun dispatcher() = Dispatchers.IO }
        val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()
        return AccountDeletionViewModel(
            DeleteAccountUseCase(user.client(DeleteAccountApiClient::class.java), NetworkErrorMapper(Gson()), dispatchers),
            DeactivateAccountUseCase(user.client(DeactivateAccountApiClient::class.java), NetworkErrorMapper(Gson()), dispatchers),
            LogoutUseCase(app.graph.sdkHolder),
            app.resources,
        )
    }

    /**
     * Polls up to 250 times, 20 ms apart, so about five seconds of sleeping at most; each round
     * first idles the main looper so posted state updates land. StartPage and Loading mean still
     * waiting; after the last round error() fails with the state seen.
     */
    private fun await(viewModel: AccountDeletionViewModel): DeleteAccountUiState {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.state.value
            if (state !is DeleteAccountUiState.StartPage && state !is DeleteAccountUiState.Loading) return state
            Thread.sleep(20)
        }
        error("no result: ${viewModel.state.value}")
    }
}
