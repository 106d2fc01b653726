/*
 * Exercises the OpenID Connect classes against the session's token service with real storage. One
 * OidcTokenStorage over PreferencesStore is shared by RefreshableTokenLoader and
 * OidcAuthInterceptor for signing, by OpenIdConnectUnauthorizedHandler for auth-state events, and
 * by OpenIdConnectSessionImpl for logout. Tests seed storage with the signed-in session's tokens
 * at a chosen expiry, which decides whether the stored token is stale or fresh. Auth-state changes
 * and logout are observed from other threads, so those tests wait with a queue, a latch or a
 * polling deadline.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** The SDK's OpenID Connect session on the token service stand-in: signing, renewal, auth state, logout. */
@RunWith(RobolectricTestRunner::class)
class OidcSessionTest {
    private val session = StubSession().signIn()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val clientId = ClientId("app")
    private val parameters = ZalririxSdkParameters(
        AppName.of("app"), AppDomain.of("ch"), session.stub.apiBaseUrl(),
        OpenIdConnectAuthorizationStyle(clientId, URL(session.stub.stsUrl())),
    )
    /**
     * StsAuthenticator gets its own Retrofit on the token-service URL, with ignoreUnknownKeys so
     * extra fields in token responses do not fail decoding.
     */
    private val sts = StsAuthenticator(
        Retrofit.Builder().baseUrl(session.stub.stsUrl())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    )
    private val storage = OidcTokenStorage(PreferencesStore(context))
    /**
     * With a SupervisorJob, a failing child does not cancel the other work launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() = session.stop()

    /** The signed-in user's tokens, expiring at [expiresAt]. */
    private fun token(expiresAt: Instant) = OpenIdConnectAccessToken(
        session.accessToken!!, session.refreshToken!!, expiresAt.add(Duration.ofMillis(-3_600_000)), expiresAt,
    )

    /**
     * The request carries no header of its own, so any authorization comes from the client's
     * interceptors. Only the status code is returned, and use closes the response.
     */
    private fun userStatus(client: OkHttpClient): Int =
        client.newCall(Request.Builder().url(session.stub.apiBaseUrl() + "v1/users/me").build()).execute().use { it.code }

    /**
     * A dynamic proxy for User. Its handler runs onLocalLogout when localLogout is invoked and
     * returns null for every method.
     */
    private fun user(onLocalLogout: () -> Unit): User = java.lang.reflect.Proxy.newProxyInstance(
        User::class.java.classLoader, arrayOf(User::class.java),
    ) { _, method, _ -> if (method.name == "localLogout") onLocalLogout().let { null } else null } as User

    @Test
    fun `an expired token is renewed at the token service before the request is signed`() {
        // The token expired one second ago, so the loader has to renew it before the request can
        // be signed.
        storage.storeToken(token(Instant.ofEpochMilli(System.currentTimeMillis() - 1000)), Instant.now())
        val loader = RefreshableTokenLoader(storage, sts, parameters, ControlledRunner(), scope)

        // A 200 from the user endpoint shows that the interceptor attached a token the backend
        // accepts.
        assertEquals(200, userStatus(OkHttpClient.Builder().addInterceptor(OidcAuthInterceptor(loader)).build()))
        // The stored value differs from the session's original access token only if the renewed
        // token was written back to storage.
        assertNotEquals(session.accessToken, storage.getToken()!!.value())
    }

    @Test
    fun `listeners hear each switch between authorized and unauthorized once`() {
        val unauthorizedContext = DeviceUnauthorizedContext(
            object : AnonymousHttpAdapter {}, "device-1", storage,
            StsAuthDependencies(parameters, storage, sts, scope),
        )
        val oidcSession = OpenIdConnectSessionImpl(user {}, sts, ControlledRunner(), storage, clientId)
        val manager = OpenIdConnectUnauthorizedHandler(storage, oidcSession, unauthorizedContext, scope, DefaultDispatcherProvider)
        val states = LinkedBlockingQueue<AuthState>()
        manager.addAuthListener { states.add(it) }
        // A new listener hears Unauthorized before any token has been stored.
        assertTrue(states.poll(5, TimeUnit.SECONDS) is AuthState.Unauthorized)

        val future = Instant.ofEpochMilli(System.currentTimeMillis() + 3_600_000)
        storage.storeToken(token(future), future)
        // The same token is stored twice. The single Authorized poll below and the empty poll at
        // the end show that the second store adds no event.
        storage.storeToken(token(future), future)
        assertTrue(states.poll(5, TimeUnit.SECONDS) is AuthState.Authorized)

        // Marking the token invalid must switch the state back to Unauthorized.
        storage.setTokenInvalid(true)
        assertTrue(states.poll(5, TimeUnit.SECONDS) is AuthState.Unauthorized)
        // Waiting 300 ms with nothing queued confirms that each switch was reported only once.
        assertNull(states.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun `logging out ends the local session and revokes the tokens at the token service`() {
        val future = Instant.ofEpochMilli(System.currentTimeMillis() + 3_600_000)
        storage.storeToken(token(future), future)
        val loggedOut = CountDownLatch(1)
        val oidcSession = OpenIdConnectSessionImpl(user { loggedOut.countDown() }, sts, ControlledRunner(), storage, clientId)

        // logout() returns before the revocation is done, so the test first waits on the latch for
        // localLogout and then polls.
        oidcSession.logout()

        assertTrue(loggedOut.await(5, TimeUnit.SECONDS))
        // The revocation runs on its own thread: the old access token stops working once it is done.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 50 ms for up to five seconds until the backend answers 401; the assertion
        // below reports a timeout.
        while (userStatus(session.http) != 401 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(401, userStatus(session.http))
    }
}
