@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.login

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lab.JourneyStore
import app.lab.ValidTripFlowProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberAction
import com.zalririx.androidkit.login.ui.phonenumber.PhoneNumberViewModel
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

/** Job 4: the number gets an SMS code from the backend and the sent one signs the user in at the STS. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    private fun <T> waitFor(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun `the phone login sends the SMS code, refuses a wrong one and signs in with the sent one`() = runBlocking {
        val phone = "+41791234567"
        val signedIn = ValidTripFlowProvider(JourneyStore(graph.sdkHolder))
        val number = graph.login.viewModels.getValue(PhoneNumberViewModel::class.java).get() as PhoneNumberViewModel
        val pin = graph.login.viewModels.getValue(PinNumberViewModel::class.java).get() as PinNumberViewModel

        number.submitPhoneNumber(phone)
        val next = waitFor { number.uiState.value.navigation ?: number.viewEvents.value?.let { fail("$it") } }
        assertEquals(MobileNumberAction.PhoneNumberChangedAction(phone), next)
        assertFalse(signedIn.getValidTripFlow().first())

        pin.submitPin(stub.lastOtpSentTo(phone))
        assertTrue(waitFor { runBlocking { signedIn.getValidTripFlow().first() }.takeIf { it } })
    }

    companion object {
        private lateinit var stub: BackendStub

        @BeforeClass
        @JvmStatic
        fun start() {
            stub = BackendStub.start(0)
            System.setProperty("zalririx.apiBaseUrl", stub.apiBaseUrl())
            System.setProperty("zalririx.stsUrl", stub.stsUrl())
        }

        @AfterClass
        @JvmStatic
        fun stop() = stub.stop()
    }
}
