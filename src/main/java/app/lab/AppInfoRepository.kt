package app.lab

import com.zalririx.common.sdk.domain.model.application.ApiBaseUrl
import com.zalririx.common.sdk.domain.model.application.AppInfo

/**
 * The app's name, domain, client id and backend address, as the SDK and the header interceptor need them.
 */
interface AppInfoRepository {
    fun getApiBaseUrl(): ApiBaseUrl

    suspend fun loadAppInfo(): AppInfo
}
