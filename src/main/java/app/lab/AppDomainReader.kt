/*
 * Reads the stored app domain from the lab storage port and falls back to a placeholder domain
 * when none is stored.
 */
package app.lab

import com.zalririx.common.sdk.domain.model.application.AppDomain
import logging.Logger
import storage.FtqLabStoragePort

class AppDomainReader(
    private val ftqLabStoragePort: FtqLabStoragePort
) {
    /**
     * Gets the app domain if fetched.
     * Otherwise returns an empty [AppDomain].
     */
    suspend fun getAppDomainName(): AppDomain {
        val appDomain = ftqLabStoragePort.appDomainName()
        // Callers never get null here, so they must cope with the blank fallback.
        if (appDomain == null) {
            val fallbackDomain = AppDomain("")
            Logger.i("AppDomain fetched before initializing experiment!")
            return fallbackDomain
        }

        return appDomain
    }
}
