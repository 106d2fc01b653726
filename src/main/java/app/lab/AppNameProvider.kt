/*
 * Wraps the app name from the environment configuration in an AppName value on each call.
 */
package app.lab

import com.zalririx.common.sdk.domain.model.application.AppName
import app.config4.EnvironmentConfig

class AppNameProvider(
    private val buildConfigProvider: EnvironmentConfig
) {
    fun getAppName(): AppName = AppName(buildConfigProvider.getAppName())
}
