/*
 * Collects four optional settings through chainable setters. At build it turns them into
 * ZalririxSdkParameters, or into null, and passes that with the application context to
 * ZalririxSdkFactory.create.
 */
package com.zalririx.sdk.api

import android.content.Context
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.internal.ZalririxSdkFactory
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

/**
 * Collects the app's settings and builds the SDK. Without any setting, build() reuses the
 * parameters saved by the previous build; with some, all four are needed.
 */
class ZalririxSdkBuilder(private val context: Context) {
    private var appName: AppName? = null
    private var appDomain: AppDomain? = null
    private var authorizationStyle: AuthorizationStyle? = null
    private var apiBaseUrl: ApiBaseUrl? = null

    /**
     * Each setter returns this builder so calls can chain. Calling a setter twice keeps the last
     * value.
     */
    fun appName(appName: AppName) = apply { this.appName = appName }

    fun appDomain(appDomain: AppDomain) = apply { this.appDomain = appDomain }

    fun authorizationStyle(authorizationStyle: AuthorizationStyle) = apply { this.authorizationStyle = authorizationStyle }

    fun apiBaseUrl(apiBaseUrl: ApiBaseUrl) = apply { this.apiBaseUrl = apiBaseUrl }

    fun build(): ZalririxSdk {
        // Only the case where all four are null gives null parameters. For example, with only
        // appName and appDomain set, the else branch reaches the apiBaseUrl check and throws
        // IllegalArgumentException "apiBaseUrl is required".
        val parameters = if (appName == null && appDomain == null && authorizationStyle == null && apiBaseUrl == null) {
            null
        } else {
            ZalririxSdkParameters(
                appName = requireNotNull(appName) { "appName is required" },
                appDomain = requireNotNull(appDomain) { "appDomain is required" },
                zalririxServerUrl = requireNotNull(apiBaseUrl) { "apiBaseUrl is required" }.value,
                authorizationStyle = requireNotNull(authorizationStyle) { "authorizationStyle is required" },
            )
        }
        // The settings stay in the builder after build, so a second build on the same builder uses
        // the same values.
        return ZalririxSdkFactory.create(context.applicationContext, parameters)
    }
}
