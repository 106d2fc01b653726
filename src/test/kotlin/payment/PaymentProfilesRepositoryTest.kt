package payment

import androidx.test.core.app.ApplicationProvider
import app.payment.mapping.PaymentMethodMapper
import com.zalririx.android.ZalririxApplication
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profiles.PaymentProfilesRepository
import stubs.StubSession

/** The payment profiles of the user signed in to the app's SDK, at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentProfilesRepositoryTest {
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

    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
    private val repository = PaymentProfilesRepository(graph.sdkHolder, PaymentMethodMapper())

    private fun signIn() {
        val state = graph.sdkHolder.sdkFlow.value.getCurrentAuthState() as AuthState.Unauthorized
        val done = CountDownLatch(1)
        state.unauthorizedContext.authenticateWithOpenIdConnect(
            SubjectToken("google-id-token", SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")),
            object : TokenValidationListener {
                override fun onValidating(subjectToken: SubjectToken) = Unit
                override fun onSuccess(tokenExpiry: TokenExpiry) = done.countDown()
                override fun onFailure(error: OpenIdConnectAuthError) = throw AssertionError(error.toString())
            },
        )
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun `a created profile is listed and can be made the active one`() {
        signIn()
        val work = runBlocking { repository.createPaymentProfile("Work", setOf("work")) }.getOrThrow()

        val listed = runBlocking { repository.getPaymentProfiles() }.getOrThrow().single { it.id == work.id }
        assertEquals("Work", listed.name)
        assertEquals(setOf("work"), listed.tags)
        runBlocking { repository.setActivePaymentProfile(work.id) }.getOrThrow()
        assertEquals(work.id, runBlocking { repository.getActivePaymentProfile() }.getOrThrow()?.id)
    }

    @Test
    fun `without a signed-in user every call fails`() {
        val failure = runBlocking { repository.getPaymentProfiles() }.exceptionOrNull()
        assertEquals("notSignedIn", (failure as PaymentProfilesRepository.PaymentProfileException).reason)
    }
}
