/*
 * Exposes the SDK's exception events as a flow of Result values. Each item is wrapped as a
 * success, and an upstream error becomes one final failure item.
 */
package app.zalririx.wrapper

import app.events.SdkEvent
import app.lab.SdkEventsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class SdkEventsFlowSource(private val sdkEventsFlow: SdkFlowProvider) : SdkEventsProvider {

    /**
     * Each read of the property builds a new flow chain on top of exceptionEvents().
     */
    override val sdkEvents: Flow<Result<SdkEvent>>
        get() {
            return sdkEventsFlow.exceptionEvents().map {
                Result.success(it as SdkEvent)
            }.catch { throwable ->
                // Upstream failures reach collectors as a failed Result instead of an exception.
                emit(Result.failure(throwable))
            }
        }
}
