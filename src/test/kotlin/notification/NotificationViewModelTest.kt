/*
 * Checks the account notification settings view model against the backend that StubSession serves
 * for the whole class. Each view model comes fresh from the app graph's Hilt map and starts
 * loading once setFromRegistration hands it a LiveData for error messages; a null message after
 * loading means the load worked. The first test signs in, turns the receipt switch off and reads
 * it back through new view models. The second test never signs in and expects the bonus switch to
 * spring back with an error.
 */
package notification

import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.errors.ErrorDisplayModel
import com.zalririx.android.ZalririxApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.signInWithPhone
import stubs.settle

/**
 * Job 22, notification settings: the account tab's notification section (from the app's graph) reads
 * v1/users/me/notificationSettings and saves a switch change there.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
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
     * Each call returns a new view model from its provider, and the read-back loop depends on this
     * to load the settings again.
     */
    private fun viewModel() = graph.getHiltViewModelMap()[NotificationViewModel::class.java]!!.get() as NotificationViewModel

    @Test
    fun `a receipt switch change is saved on the backend and read back`() {
        val signedIn = signInWithPhone(session)
        assertTrue("$signedIn", signedIn.isSuccess)

        val messages = MutableLiveData<ErrorDisplayModel?>()
        val viewModel = viewModel()
        viewModel.setFromRegistration(messages)
        settle { viewModel.state.value.isReceiptEnabled || messages.value != null }
        assertEquals(null, messages.value)
        assertTrue(viewModel.state.value.isBonusEnabled)

        // The switch state changes at once, before the backend has answered.
        viewModel.onReceiptSwitchChanged(false)
        assertEquals(false, viewModel.state.value.isReceiptEnabled)
        var readBack: NotificationViewModel
        var tries = 0
        // The save may land after the switch change, so fresh view models load the settings until
        // one reads receipt as off, at most five times; a false reading ends the loop before
        // ++tries runs.
        do {
            readBack = viewModel()
            readBack.setFromRegistration(messages)
            settle { readBack.state.value.isBonusEnabled || messages.value != null }
        } while (readBack.state.value.isReceiptEnabled && ++tries < 5)
        assertEquals(null, messages.value)
        assertEquals(false, readBack.state.value.isReceiptEnabled)
        assertEquals(true, readBack.state.value.isBonusEnabled)
    }

    @Test
    fun `a refused save puts the switch back and posts the error`() {
        val messages = MutableLiveData<ErrorDisplayModel?>()
        val viewModel = viewModel()
        viewModel.setFromRegistration(messages)
        // Without a sign-in the first load posts a message; clearing it lets the next wait see
        // only the save's error.
        settle { messages.value != null }
        messages.value = null

        viewModel.onBonusSwitchChanged(true)
        assertTrue(viewModel.state.value.isBonusEnabled)
        settle { messages.value != null }
        assertNotNull(messages.value)
        assertEquals(false, viewModel.state.value.isBonusEnabled)
    }
}
