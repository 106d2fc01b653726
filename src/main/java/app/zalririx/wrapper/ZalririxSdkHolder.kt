/*
 * Holds the current Zalririx SDK instance in a state flow and forwards service lookups to
 * whichever instance is current at call time. Construction creates an instance with station lookup
 * enabled. Logout or teardown replaces it with a fresh instance, but only when journey tracking
 * reports no active tracker. Otherwise it just logs a warning. Collectors of sdkFlow see each
 * replacement.
 */
package app.zalririx.wrapper

import logging.Logger
import app.sdk.ZalririxSdkProvider
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ZalririxSdkHolder(private val sdkBuilder: ZalririxSdkProvider) {

    /**
     * Initializers and init blocks run in declaration order. This must stay above the init block,
     * which reads sdk through this flow.
     */
    private val sdkLazy = MutableStateFlow(createSdk())

    val sdkFlow: StateFlow<ZalririxSdk> = sdkLazy.asStateFlow()

    init {
        Logger.i("Initialised with Zalririx SDK instance hashCode: ${sdk.hashCode()}")
    }

    private fun createSdk(): ZalririxSdk {
        return sdkBuilder.createSdk().also {
            // The app looks up the stations nearby from the start, so that a check-in can become ready.
            it.setStationLookupEnabled(true)
            Logger.d("New Zalririx SDK instance hashCode: ${it.hashCode()}")
        }
    }

    private val sdk: ZalririxSdk get() = sdkLazy.value

    /**
     * This is evaluated on each call against the current instance, so it reflects trackers at that
     * moment.
     */
    private val hasActiveTrackers: Boolean get() = sdk.journeyTracking().hasActiveTracker()

    val companionManager: CompanionManager
        get() = sdk.companionManager

    val customerCareProvider: CustomerCareProvider
        get() = sdk.customerCareProvider

    val deviceId: String
        get() = sdk.deviceId

    val historyProvider: HistoricalDataProvider
        get() = sdk.historyProvider()

    val journeyTracking: JourneyTracking
        get() = sdk.journeyTracking()

    val requestBuilder: ZalririxApiRequestBuilder
        get() = sdk.requestBuilder

    val beOutService: BeOutService
        get() = sdk.beOutService()

    /**
     * This resolves the transit provider on each call, so it always uses the current instance.
     */
    fun getTariffs(page: Page, tariffsDispatcher: TransitDataProvider.GetTariffsDispatcher) =
        transitDataProvider.getTariffs(page, tariffsDispatcher)

    val transitDataProvider: TransitDataProvider
        get() = sdk.transitDataProvider()

    fun logoutAndReset() {

        if (!hasActiveTrackers) {
            sdk.logout()
            // tryEmit on a MutableStateFlow always succeeds. The fresh instance replaces the
            // logged-out one at once.
            sdkLazy.tryEmit(createSdk())
        } else {
            Logger.w("Cannot logout, there are active trackers!")
        }
    }

    suspend fun tearDownSdk() {

        if (hasActiveTrackers) {
            Logger.w("Cannot tearDownFtqSdk, there are active trackers!")
        } else {
            // Teardown runs on the old instance before the replacement is emitted, so getters
            // switch to the new one only afterwards.
            val currentInstance = sdk
            currentInstance.tearDown()
            sdkLazy.tryEmit(createSdk())
        }
    }
}
