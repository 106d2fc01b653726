/*
 * Builds the SDK client from app info held in a repository. The client id, app name and app domain
 * come from the loaded app info, and the API base URL comes from a separate repository call. The
 * authorization base URL can be overridden through a system property. Each call runs synchronously
 * and then configures and builds the injected builder.
 */
package app.sdk

import app.lab.AppInfoRepository
import com.zalririx.common.sdk.domain.model.application.ApiBaseUrl
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.ZalririxSdkBuilder
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import java.net.URL
import kotlinx.coroutines.runBlocking
import com.zalririx.sdk.api.ApiBaseUrl as SdkApiBaseUrl
import com.zalririx.sdk.api.oidc.ClientId as SdkClientId
import com.zalririx.sdk.internal.domains.AppDomain as SdkAppDomain
import com.zalririx.sdk.internal.domains.AppName as SdkAppName

class ZalririxSdkProvider(
    private val zalririxSdkBuilder: ZalririxSdkBuilder,
    private val appInfoRepository: AppInfoRepository,
) {
    /**
     * This only wraps the string value and does no further checks.
     */
    private fun ApiBaseUrl.toSdkApiBaseUrl(): SdkApiBaseUrl =
        SdkApiBaseUrl(value = this.value)

    private fun toSdkClientId(clientId: String): SdkClientId =
        SdkClientId(clientId)

    private fun toSdkAppName(appName: String) =
        SdkAppName.of(appName)

    private fun toSdkAppDomain(appDomain: String) =
        SdkAppDomain.of(appDomain)

    /**
     * runBlocking blocks the calling thread until the repository work and build() finish. The URL
     * constructor throws MalformedURLException if the property holds an invalid value.
     */
    fun createSdk(): ZalririxSdk = runBlocking {
        val appInfo = appInfoRepository.loadAppInfo()
        // The authorization URL comes from the system property zalririx.stsUrl (default: the STS), while
        // the API base URL comes from the repository.
        val style = OpenIdConnectAuthorizationStyle(
            clientId = toSdkClientId(appInfo.clientId.value),
            baseUrl = URL(System.getProperty("zalririx.stsUrl", "https://sts.transit.example/oauth2/")),
        )
        val baseUrl = appInfoRepository.getApiBaseUrl()
        // The same injected builder is set up again on each call. All four setters run before
        // build(), and build()'s result is returned by run, runBlocking and createSdk.
        zalririxSdkBuilder.run {
            appName(toSdkAppName(appInfo.appName.value))
            appDomain(toSdkAppDomain(appInfo.appDomain.value))
            authorizationStyle(style)
            apiBaseUrl(baseUrl.toSdkApiBaseUrl())
            build()
        }
    }
}
