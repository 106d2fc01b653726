/*
 * Runs network work on the blocking I/O dispatcher of a shared coroutine scope and reports the
 * outcome to listeners. launchApiCall adapts a suspending Retrofit call to a Callback, and
 * launchWithDispatcher sends an ApiResult either to a success dispatcher or to an error handler.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zalririx.sdk.api.services.ApiResult
import retrofit2.Callback
import retrofit2.Response

internal class CallbackDispatcher(
    val coroutineScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
){
    /**
     * Returns at once. The callback runs later on the I/O dispatcher thread, not on the caller's
     * thread.
     */
    fun <T> launchApiCall(callback: Callback<T>, apiCall: suspend () -> Response<T>) {
        coroutineScope.launch(dispatcherProvider.blockingIoDispatcher) {
            // a thrown error is handed to the callback as failure
            val response = runCatching { apiCall() }

            callback.deliverResult(response)
        }
    }

    fun <T, E> launchWithDispatcher(
        dispatcher: Dispatcher<T>,
        dataFetcher: suspend () -> ApiResult<T, E>,
        errorDispatcher: (E) -> Unit,
    ) {
        coroutineScope.launch(dispatcherProvider.blockingIoDispatcher) {
            // Errors reach errorDispatcher only as ApiResult.Failure, because nothing here catches
            // an exception thrown by dataFetcher.
            dataFetcher().dispatchResult(errorDispatcher, dispatcher)
        }
    }

    private fun <T, E> ApiResult<T, E>.dispatchResult(
        errorDispatcher: (E) -> Unit,
        dispatcher: Dispatcher<T>
    ) = when (val it = this) {
        is ApiResult.Success -> dispatcher.onResult(it.value)
        is ApiResult.Failure -> errorDispatcher(it.error)
    }

    /**
     * Only one of the two methods runs, and both get a null Call. A non-2xx Response is still a
     * success here and arrives through onResponse.
     */
    private fun <T> Callback<T>.deliverResult(it: Result<Response<T>>) {
        it.onSuccess {
            onResponse(null, it)
        }
        it.exceptionOrNull()?.let {
            onFailure(null, it)
        }
    }
}
