package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import result.ApiResult
import retrofit2.Callback
import retrofit2.Response

internal class CallbackDispatcher(
    private val coroutineScope: CoroutineScope,
    private val dispatcherProvider: CoroutineBridge,
){
    fun <T> launchApiCall(callback: Callback<T>, apiCall: suspend () -> Response<T>) {
        // The call runs on the blocking IO dispatcher, and the callback is invoked on that same
        // thread.
        coroutineScope.launch(dispatcherProvider.blockingIoDispatcher) {
            // a thrown error is handed to the callback as failure
            val response = runCatching { apiCall() }

            callback.deliverResult(response)
        }
    }

    fun <T> launchWithDispatcher(
        dispatcher: DispatcherWithAuthedApiCall<T>,
        dataFetcher: suspend () -> ApiResult<T>,
        errorDispatcher: (ErrorResponseInternal) -> Unit,
    ) {
        coroutineScope.launch(dispatcherProvider.blockingIoDispatcher) {
            // Exceptions thrown by dataFetcher are not caught here, unlike in launchApiCall.
            dataFetcher().dispatchResult(errorDispatcher, dispatcher)
        }
    }

    private fun <T> ApiResult<T>.dispatchResult(
        errorDispatcher: (ErrorResponseInternal) -> Unit,
        dispatcher: Dispatcher<T>
    ) = when (val it = this) {
        is ApiResult.Success -> dispatcher.onResult(it.value)
        is ApiResult.Failure -> errorDispatcher(it.error)
    }

    /**
     * Exactly one of onResponse or onFailure runs. The Call argument is always null, so callbacks
     * must not use it.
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
