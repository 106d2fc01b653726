/*
 * Saves ZalririxSdkParameters to a private SharedPreferences file and loads them back through
 * SharedPreferencesZalririxSdkParametersStorage. An OpenID Connect style with custom headers must
 * come back equal. A rotating style must come back as the same type, but with its initial token
 * and headers replaced by TokenAndHeaders.empty.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.oidc.ClientId
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkParametersStorageTest {

    /**
     * Each test builds its storages over this one preferences object, so a load reads what an
     * earlier save in the same test wrote.
     */
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("sdk-parameters-test", Context.MODE_PRIVATE)

    @Test
    fun `parameters saved by one build come back for a start without parameters`() {
        val parameters = ZalririxSdkParameters(
            appName = AppName.of("app"),
            appDomain = AppDomain.of("domain"),
            zalririxServerUrl = "http://localhost:8080/",
            authorizationStyle = OpenIdConnectAuthorizationStyle(ClientId("client"), URL("http://localhost:8080/oauth2/")),
            customHeaders = mapOf("X-Test" to "1"),
        )
        SharedPreferencesZalririxSdkParametersStorage(preferences).save(parameters)

        // A second storage instance does the load, so the check goes through the saved preferences
        // and not through state kept by the first object.
        assertEquals(parameters, SharedPreferencesZalririxSdkParametersStorage(preferences).load())
    }

    @Test
    fun `a rotating style comes back without its token, which the app hands in again`() {
        val parameters = ZalririxSdkParameters(
            AppName.of("app"), AppDomain.of("domain"), "http://localhost:8080/",
            RotatingAuthorizationStyle(TokenAndHeaders("secret", mapOf("X-Token" to "secret"))),
        )
        val storage = SharedPreferencesZalririxSdkParametersStorage(preferences)
        storage.save(parameters)

        val style = storage.load().authorizationStyle
        assertTrue(style is RotatingAuthorizationStyle)
        // The saved secret is not restored: the loaded style carries TokenAndHeaders.empty
        // instead.
        assertEquals(TokenAndHeaders.empty, (style as RotatingAuthorizationStyle).initialTokenAndHeaders)
    }
}
