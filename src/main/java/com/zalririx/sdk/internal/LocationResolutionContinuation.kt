/*
 * Makes one attempt, numbered by its argument, to start the provider's location updates with its
 * accuracy level, callback and current settings-check flag, and reports whether they started. On
 * success it posts a started task to the main thread and marks the provider enabled. On failure it
 * records any status the failure carries, hands a resolvable settings exception to the registered
 * listeners, and otherwise passes the failure and attempt number on to the provider's failure
 * handling.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.coroutines.CoroutineScope

/**
 * One attempt to start location updates; returns whether the updates were started.
 */
internal class LocationResolutionContinuation(
    private val provider: FusedPositionProvider,
    private val scope: CoroutineScope
) : suspend (Int) -> Boolean {

    override suspend fun invoke(attempt: Int): Boolean {
        val result = provider.locationUpdatesRequester.requestLocationUpdates(
            provider.accuracyLevel,
            provider.locationCallback,
            provider.checkSettings.get()
        )

        return when (result) {
            is arrow.core.Either.Right -> {
                provider.mainThreadRunner.post(LocationUpdatesStartedTask(provider))
                provider.updateStatus(PositionProviderStatus.ENABLED)
                true
            }

            is arrow.core.Either.Left -> {
                // The Left value is cast to LocationRequestFailure, so any other failure type
                // throws ClassCastException here.
                val failure = result.value as LocationRequestFailure
                val status = failure.status

                // Without a status the provider status stays unchanged and only the failure
                // handling runs.
                if (status != null) {
                    provider.updateStatus(status)

                    val resolvable = failure.exception as? ResolvableApiException

                    // a resolvable failure is handed to the listeners instead of being retried
                    if (resolvable != null) {
                        // The loop holds the listener collection's monitor, so changes made under
                        // the same lock wait until every listener has been called.
                        synchronized(provider.resolvableExceptionListeners) {
                            for (listener: PositionResolvableExceptionListener in provider.resolvableExceptionListeners) {
                                listener.onResolvableApiException(resolvable)
                            }
                        }
                    } else {
                        provider.handleFailure(failure, attempt)
                    }
                } else {
                    provider.handleFailure(failure, attempt)
                }

                false
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
