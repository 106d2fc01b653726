/*
 * Implements AppInfoRepository by gathering values from injected providers: the API base URL comes
 * from the environment config, while loadAppInfo reads the name, domain and client id, passes the
 * domain to the Sentry setter, then packs all three into an AppInfo.
 */
package app.zalririx.wrapper

import app.config4.EnvironmentConfig
import app.lab.AppDomainReader
import app.lab.AppInfoRepository
import app.lab.AppNameProvider
import app.lab.ClientIdProvider
import app.sentry.SetSentryAppDomain
import com.zalririx.common.sdk.domain.model.application.ApiBaseUrl
import com.zalririx.common.sdk.domain.model.application.AppInfo

class AppInfoProvider(
    private val buildConfigProvider: EnvironmentConfig,
    private val getAppName: AppNameProvider,
    private val getAppDomain: AppDomainReader,
    private val getClientId: ClientIdProvider,
    private val setSentryAppDomain: SetSentryAppDomain,
) : AppInfoRepository {
    /**
     * A new ApiBaseUrl is built from the config on every call; nothing is cached here.
     */
    override fun getApiBaseUrl(): ApiBaseUrl = ApiBaseUrl(buildConfigProvider.getBaseUrl())

    override suspend fun loadAppInfo(): AppInfo {
        val appName = getAppName.getAppName()
        val appDomainName = getAppDomain.getAppDomainName()
        val appClientId = getClientId.getClientId()
        // Runs before AppInfo is returned, passing the same domain value that goes into the
        // result.
        setSentryAppDomain(appDomainName)
        return AppInfo(
            appName,
            appDomainName,
            appClientId
        )
    }
}
