package com.zalririx.common.sdk.domain.model.application

/**
 * What the app tells the SDK and the backend about itself: its name, its domain and its OIDC client id.
 */
data class AppInfo(
    val appName: AppName,
    val appDomain: AppDomain,
    val clientId: ClientId,
)
