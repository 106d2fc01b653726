/*
 * Robolectric tests for AccountSettingsViewModel, taken from the app graph's Hilt view-model map
 * and driven by direct calls rather than through views. The first test walks saveEnabled through
 * its inputs: user and payment validation must both be true, and once setFromRegistration(true) is
 * set, accepted legal documents are needed as well. The second test feeds in network changes and
 * screen reports to show which screenState values a reconnect clears.
 */
package com.zalririx.androidkit.settings

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.errors.ConnectivityErrorDisplay
import app.messages.ValidationRequired
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.settings.account.AccountSettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class AccountSettingsViewModelTest {
    /**
     * A field, so the fresh instance JUnit makes for each test gives each test its own
     * StubSession, which stop ends after the test.
     */
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    private fun viewModel(): AccountSettingsViewModel {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        return graph.getHiltViewModelMap()[AccountSettingsViewModel::class.java]!!.get() as AccountSettingsViewModel
    }

    @Test
    fun `saving needs a valid user and payment, and during registration the accepted legal documents too`() {
        val viewModel = viewModel()
        viewModel.onUserValidated(true)
        // One valid input alone is not enough: a valid user without a valid payment keeps saving
        // off.
        assertFalse(viewModel.saveEnabled.value)
        viewModel.onPaymentMethodValidated(true)
        assertTrue(viewModel.saveEnabled.value)

        viewModel.setFromRegistration(true)
        // Entering the registration mode turns saving off again, even though user and payment stay
        // valid.
        assertFalse(viewModel.saveEnabled.value)
        viewModel.onLegalDocumentsAccepted(true)
        assertTrue(viewModel.saveEnabled.value)
        // isUserAndPaymentValid is checked apart from saveEnabled and holds once both of those
        // inputs are valid.
        assertTrue(viewModel.isUserAndPaymentValid())
    }

    @Test
    fun `going offline shows the connectivity error, and coming back clears only that error`() {
        val viewModel = viewModel()
        // Drains the work the view model posted on creation before the network changes are fed in.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onNetworkStateChanged(false)
        assertTrue(viewModel.screenState.value is ConnectivityErrorDisplay)
        // Back online, the connectivity error is replaced by null.
        viewModel.onNetworkStateChanged(true)
        assertNull(viewModel.screenState.value)

        val other = ValidationRequired()
        viewModel.showReport(other)
        // A reconnect while a different report is showing leaves that report in place: only
        // ConnectivityErrorDisplay is cleared.
        viewModel.onNetworkStateChanged(true)
        assertEquals(other, viewModel.screenState.value)
    }
}
