package com.zalririx.sdk.internal.domains

import android.content.Context
import android.os.Build
import com.zalririx.sdk.api.ZalririxSdk

/**
 * The User-Agent header value, such as the backend reads it to decide whether a client is still
 * supported.
 */
data class UserAgent(val value: String)

object UserAgentFactory {
    fun userAgent(context: Context, parameters: ZalririxSdkParameters): UserAgent {
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "unknown"
        return UserAgent(
            "${parameters.appName.value}/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
                "ZalririxSdk/${ZalririxSdk.getVersionName()}"
        )
    }
}
