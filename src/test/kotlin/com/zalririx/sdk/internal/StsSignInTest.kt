/*
 * Runs OpenID Connect sign-in end to end against BackendStub. DeviceUnauthorizedContext exchanges
 * a subject token through StsAuthenticator, stores the result in OidcTokenStorage and reports back
 * through a TokenValidationListener. signIn turns that callback into a blocking result, and
 * userStatus checks a token by calling a protected endpoint directly. The tests cover an exchange
 * that persists, a refused exchange, and refreshes that succeed or end in logout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.BackendStub

/** Sign-in by token exchange and token refresh at the token service stand-in, through the SDK's session classes. */
@RunWith(RobolectricTestRunner::class)
class StsSignInTest {
    private val stub = BackendStub.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val clientId = ClientId("app")
    private val parameters = ZalririxSdkParameters(
        AppName.of("app"), AppDomain.of("ch"), stub.apiBaseUrl(),
        OpenIdConnectAuthorizationStyle(clientId, URL(stub.stsUrl())),
    )
    /**
     * The authenticator gets its own Retrofit on the token service URL, and ignoreUnknownKeys
     * keeps extra fields in token responses from failing the decoding.
     */
    private val sts = StsAuthenticator(
        Retrofit.Builder().baseUrl(stub.stsUrl())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
    )
    /**
     * The same storage goes both into the context and into its dependencies, so the token written
     * after sign-in is the one storage.getToken() reads in the tests.
     */
    private val storage = OidcTokenStorage(PreferencesStore(context))
    /**
     * The anonymous adapter is an empty implementation of AnonymousHttpAdapter. The scope uses a
     * SupervisorJob, so one failing coroutine in it does not cancel the others.
     */
    private val unauthorizedContext = DeviceUnauthorizedContext(
        object : AnonymousHttpAdapter {}, "device-1", storage,
        StsAuthDependencies(parameters, storage, sts, CoroutineScope(SupervisorJob() + Dispatchers.IO)),
    )

    @After
    fun stop() = stub.stop()

    private fun signIn(subjectToken: SubjectToken): Pair<TokenExpiry?, OpenIdConnectAuthError?> {
        // The latch makes signIn block until onSuccess or onFailure has run. onValidating leaves
        // it alone, and the 10 s timeout fails the test instead of letting it hang.
        val done = CountDownLatch(1)
        var expiry: TokenExpiry? = null
        var error: OpenIdConnectAuthError? = null
        unauthorizedContext.authenticateWithOpenIdConnect(subjectToken, object : TokenValidationListener {
            override fun onValidating(subjectToken: SubjectToken) = Unit
            override fun onSuccess(tokenExpiry: TokenExpiry) { expiry = tokenExpiry; done.countDown() }
            override fun onFailure(failure: OpenIdConnectAuthError) { error = failure; done.countDown() }
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return expiry to error
    }

    /**
     * Calls v1/users/me with the token as a bearer header, bypassing the SDK, so the status code
     * shows whether the backend itself accepts the token; use closes the response.
     */
    private fun userStatus(token: OpenIdConnectAccessToken): Int = OkHttpClient().newCall(
        Request.Builder().url(stub.apiBaseUrl() + "v1/users/me").header("Authorization", "Bearer ${token.value()}").build()
    ).execute().use { it.code }

    @Test
    fun `a token exchange stores a token that the backend takes, and a new storage reads it back`() {
        val (expiry, error) = signIn(SubjectToken("google-id-token", SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")))

        assertNull(error)
        val token = storage.getToken()!!
        assertEquals(token.expiresAt, expiry!!.expiresAt)
        assertEquals(200, userStatus(token))
        // A second OidcTokenStorage over a new PreferencesStore reads the same value, which shows
        // the token is written to preferences and not only held in memory.
        assertEquals(token.value(), OidcTokenStorage(PreferencesStore(context)).getToken()!!.value())
    }

    @Test
    fun `a refused exchange stores nothing`() {
        val (expiry, error) = signIn(SubjectToken("not-an-otp", SubjectToken.Type.ACCESS_TOKEN, IdPHint("zalririx")))

        assertNull(expiry)
        assertEquals("invalid_grant", error!!.type)
        assertNull(storage.getToken())
    }

    @Test
    fun `a refresh gives a working new token, and an unknown refresh token logs the user out`() {
        signIn(SubjectToken("google-id-token", SubjectToken.Type.ACCESS_TOKEN, IdPHint("google")))
        val token = storage.getToken()!!

        // refresh is a suspend call, so runBlocking waits for it. The cast fails the test if the
        // result is anything other than TokenRefreshSuccess.
        val refreshed = runBlocking { sts.refresh(token.refreshToken, clientId) } as TokenRefreshSuccess
        assertNotEquals(token.value(), refreshed.body.value())
        assertEquals(200, userStatus(refreshed.body))

        val refused = runBlocking { sts.refresh("unknown", clientId) } as TokenRefreshFailure
        // An unknown refresh token must produce an error for which isCausingLogout is true and
        // which carries a description.
        assertTrue(refused.error.isCausingLogout())
        assertNotNull(refused.error.description)
    }
}
