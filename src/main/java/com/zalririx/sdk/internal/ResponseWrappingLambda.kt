package com.zalririx.sdk.internal

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

internal class ResponseWrappingLambda<T>(
    private val owner: CallbackDispatcher,
    private val block: suspend () -> Response<T>
) : suspend () -> Result<Response<T>> {
    /**
     * runCatching turns any Throwable into a failed Result; CancellationException is rethrown.
     */
    override suspend fun invoke(): Result<Response<T>> = runCatching { block() }.onFailure { if (it is CancellationException) throw it }
}
