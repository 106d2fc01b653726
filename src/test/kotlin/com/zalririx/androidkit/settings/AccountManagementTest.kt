/*
 * Drives AccountManagementViewModel, taken from the app's Hilt view-model map, against one
 * StubSession that the whole class shares: it is started before the first test and stopped after
 * the last. The single test runs two phases in order. First, with nobody signed in,
 * onRevokeConsent must set failure and leave navigation null. Then, after signInWithPhone, a new
 * view model must end with NoNavigation and no failure, and the SDK's auth state must read
 * Unauthorized.
 */
package com.zalririx.androidkit.settings

import accountmanagement.AccountManagementNavigation
import accountmanagement.AccountManagementViewModel
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.api.services.authentication.AuthState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.signInWithPhone
import stubs.settle

/** Job 22, account management: revoking the consent declaration blocks the user at the stand-in and signs out; refused, it shows the error and stays. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementTest {
    companion object {
        /**
         * Created once before the class and stopped once after it, so both phases of the test talk
         * to the same session.
         */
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

    private val graph get() = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    /**
     * Looks the view model up by class in the Hilt view-model map and calls its provider; the !!
     * fails the test at once if the class is absent.
     */
    private fun viewModel() = graph.getHiltViewModelMap()[AccountManagementViewModel::class.java]!!.get() as AccountManagementViewModel

    @Test
    fun `revoking consent signed out is refused, signed in it blocks the user and signs out`() {
        val refused = viewModel()
        refused.onRevokeConsent()
        settle { refused.failure.value != null }
        assertNotNull(refused.failure.value)
        // A refusal must not also produce a navigation.
        assertNull(refused.navigation.value)

        // getOrThrow fails the test here if sign-in did not succeed, before the second view model
        // is taken.
        signInWithPhone(session).getOrThrow()
        val revoked = viewModel()
        revoked.onRevokeConsent()
        // Stops waiting on either outcome, so the assertions below decide which one it was.
        settle { revoked.navigation.value != null || revoked.failure.value != null }
        assertNull(revoked.failure.value)
        assertEquals(AccountManagementNavigation.NoNavigation, revoked.navigation.value)
        // The sign-out is read straight from the SDK held in the graph, not from the view model.
        assertTrue(graph.sdkHolder.sdkFlow.value.getCurrentAuthState() is AuthState.Unauthorized)
    }
}
