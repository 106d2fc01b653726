/*
 * Builds a BeOutService from injected providers on each get() call and ties flush results to the
 * idle ticker. The ticker and SDK scope resolved in one call are shared between the flush
 * collector and the new service, so ticker resets made by flushes reach that service. An
 * authorized Retrofit is wrapped in BeOutServicePortImpl to give the service its network port.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.internal.services.beout.BeOutServicePortImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import retrofit2.Retrofit
import javax.inject.Provider

internal class BeOutServiceProvider(
    private val sdkModule: SdkComponents,
    private val authorizedRetrofitProvider: Provider<Retrofit>,
    private val beOutTrackingServicePort: Provider<BeOutTrackingServicePort>,
    private val ticker: Provider<TrackingIdleTicker>,
    private val flushResults: Provider<MutableSharedFlow<FlushEvent>>,
    private val sdkScope: Provider<CoroutineScope>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
) : Provider<BeOutService> {

    override fun get(): BeOutService {
        // Every dependency is resolved once here, so the collector below and the service receive
        // the same ticker and scope instances.
        val authorizedRetrofit = authorizedRetrofitProvider.get()
        val providedBeOutTrackingServicePort = beOutTrackingServicePort.get()
        val providedTicker = ticker.get()
        val providedFlushResults = flushResults.get()
        val providedSdkScope = sdkScope.get()
        val providedDispatcherProvider = dispatcherProvider.get()
        // A successful flush resets the idle ticker: the service polls BeOut once a poll is due.
        // This collector runs in the SDK scope, and each get() call starts one more.
        providedFlushResults
            .filter { it.flushEventType == FlushEventType.CALLED }
            .onEach { providedTicker.reset() }
            .launchIn(providedSdkScope)
        // The collector above is already running when the service is built, so a flush emitted
        // from now on resets this service's ticker.
        val beOutService = BeOutServiceImpl(
            BeOutServicePortImpl(authorizedRetrofit),
            providedBeOutTrackingServicePort,
            providedTicker,
            providedSdkScope,
            providedDispatcherProvider,
        )
        return beOutService
    }

}
