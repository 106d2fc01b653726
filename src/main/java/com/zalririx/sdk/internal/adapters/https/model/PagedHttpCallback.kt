/*
 * Turns Retrofit list responses into a PagedContainer of items plus a next-page cursor taken from
 * the Link header, or into an error response. onResponse and transport failures feed the
 * overridable onSuccess and onFailure hooks, which do nothing by default. executeRequest gives
 * suspend callers the same mapping as an Either. Both paths share processResponse.
 */
package com.zalririx.sdk.internal.adapters.https.model

import android.net.Uri
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ErrorMapper
import arrow.core.Either
import arrow.core.flatten
import arrow.core.nonFatalOrThrow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal open class PagedHttpCallback<T> :
    Callback<List<T>>, HttpErrorCallback {

    open fun onSuccess(response: PagedContainer<T>) = Unit

    /**
     * Final, so subclasses react only through onSuccess and the ErrorResponseInternal overload of
     * onFailure, which receives any Left from processResponse.
     */
    final override fun onResponse(call: Call<List<T>>?, response: Response<List<T>>) =
        when (val result = processResponse(response)) {
            is Either.Right -> onSuccess(result.value)
            is Either.Left -> onFailure(result.value)
        }

    /**
     * Transport exceptions are wrapped so that subclasses see the same error type as HTTP errors.
     */
    final override fun onFailure(call: Call<List<T>>?, t: Throwable) = onFailure(ErrorResponseImpl(t))

    override fun onFailure(errorResponse: ErrorResponseInternal) = Unit

    companion object {

        /**
         * Internal execution of the request, mapping the exceptions and HTTP errors
         * into the result type.
         */
        suspend fun <T> executeRequest(block: suspend () -> Response<List<T>>) = (
            when (val result = try {
                val response = block.invoke()
                Either.Right(processResponse(response = response))
            } catch (exception: Throwable) {
                // Fatal throwables are rethrown; the rest become a Left. The nested Either is then
                // flattened, so thrown and HTTP errors share one Left type.
                Either.Left(exception.nonFatalOrThrow())
            }) {
                is Either.Right -> Either.Right(result.value)
                is Either.Left -> Either.Left(ErrorResponseImpl(result.value))
            }
        ).flatten()

        private fun <T> processResponse(response: Response<List<T>>) = try {
            if (response.isSuccessful) {
                val linkHeader = response.headers()["Link"]?.replace("<", "")
                    ?.replace(">", "")?.replace(";rel=next", "")
                val firstPage: Page? = linkHeader?.let {
                    val uri = Uri.parse(it)
                    val after = uri.getQueryParameter("after")
                    // A missing or non-numeric items value makes the page null, but the response
                    // still succeeds.
                    try {
                        val items = uri.getQueryParameter("items")!!.toInt()
                        Page.create(items, after)
                    } catch (e: Exception) {
                        if (DebugLog.enabled) e.printStackTrace()
                        null
                    }
                }
                val body = response.body()!!
                Either.Right(PagedContainer(firstPage, body))
            } else {
                Either.Left(ErrorMapper.map(response))
            }
        } catch (e: Exception) {
            // Other exceptions land here, such as a null body at the !!. The error keeps the HTTP
            // code and message, with -1 in between.
            if (DebugLog.enabled) e.printStackTrace()
            Either.Left(
                ErrorResponseImpl(
                    response.code(),
                    -1,
                    response.message()
                )
            )
        }
    }
}
