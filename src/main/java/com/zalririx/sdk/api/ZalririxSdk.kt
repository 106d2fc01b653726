package com.zalririx.sdk.api

import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.AppDomain

/**
 * The SDK as the app sees it. Built by [ZalririxSdkBuilder].
 */
interface ZalririxSdk {
    val companionManager: CompanionManager
    val customerCareProvider: CustomerCareProvider
    val deviceId: String
    val requestBuilder: ZalririxApiRequestBuilder

    fun beOutService(): BeOutService
    fun getCurrentAuthState(): AuthState
    fun getVersion(): String
    fun handleRemoteNotification(data: Map<String, String?>): Boolean
    fun getOpenIDConnectMigrationSupport(): OpenIDConnectMigrationSupport
    fun historyProvider(): HistoricalDataProvider
    fun infoProvider(): Info
    fun journeyTracking(): JourneyTracking
    fun logout()
    fun notReadyResolutions(): List<NotReadyResolution>
    fun registerAuthListener(authListener: (AuthState) -> Unit)
    fun unregisterAuthListener(authListener: (AuthState) -> Unit)
    fun transitDataProvider(): TransitDataProvider
    fun toDebugString(): String
    fun setDomainConfig(appDomain: AppDomain)
    fun setPositionResolvableExceptionListener(positionResolvableExceptionListener: PositionResolvableExceptionListener?)
    fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError?
    suspend fun tearDown()

    companion object {
        private const val VERSION_NAME = "1.0"

        @JvmStatic
        fun getVersionName(): String = VERSION_NAME
    }
}
