package com.zalririx.sdk.internal

import retrofit2.Response

internal class ResponseWrappingLambda<T>(
    private val owner: CallbackDispatcher,
    private val block: suspend () -> Response<T>
) : suspend () -> Result<Response<T>> {
    /**
     * runCatching turns any Throwable, CancellationException included, into a failed Result.
     */
    override suspend fun invoke(): Result<Response<T>> = runCatching { block() }
}
