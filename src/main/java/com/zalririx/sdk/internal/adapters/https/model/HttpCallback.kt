package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.internal.ErrorMapper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The failure side shared by the SDK's Retrofit callbacks.
 */
internal interface HttpErrorCallback {
    fun onFailure(errorResponse: ErrorResponseInternal)
}

/**
 * The Call may be null (CallbackDispatcher hands none). A successful call with a body goes to onSuccess; an HTTP error, an empty body or a call that got
 * no answer goes to onFailure.
 */
abstract class HttpCallback<T> : Callback<T>, HttpErrorCallback {

    abstract fun onSuccess(response: T)

    override fun onResponse(call: Call<T>?, response: Response<T>) {
        val body = response.body()
        when {
            !response.isSuccessful -> onFailure(ErrorMapper.map(response))
            body == null -> onFailure(ErrorResponseImpl(response.code(), -1, "Empty body"))
            else -> onSuccess(body)
        }
    }

    override fun onFailure(call: Call<T>?, t: Throwable) = onFailure(ErrorResponseImpl(t))
}

/**
 * For calls whose body may be empty: any successful response goes to onSuccess.
 */
abstract class HttpCallbackNullable : Callback<ResponseBody?>, HttpErrorCallback {

    abstract fun onSuccess(body: ResponseBody?)

    override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>) {
        if (response.isSuccessful) onSuccess(response.body()) else onFailure(ErrorMapper.map(response))
    }

    override fun onFailure(call: Call<ResponseBody?>?, t: Throwable) = onFailure(ErrorResponseImpl(t))
}
