package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.http.AuthorizationStyle
import kotlinx.serialization.Serializable

/**
 * What the app configures through the builder: who it is, where the backend is and how calls are
 * authorized. Kept in storage so that a later start without parameters reuses them.
 */
@Serializable
data class ZalririxSdkParameters(
    val appName: AppName,
    val appDomain: AppDomain,
    val zalririxServerUrl: String,
    val authorizationStyle: AuthorizationStyle,
    val customHeaders: Map<String, String> = emptyMap(),
)
