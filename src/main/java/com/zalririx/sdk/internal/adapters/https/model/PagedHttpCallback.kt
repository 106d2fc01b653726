package com.zalririx.sdk.internal.adapters.https.model

import android.net.Uri
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.DebugLog
import com.zalririx.sdk.internal.ErrorMapper
import arrow.core.Either
import e3.b_2
import e3.i_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal open class PagedHttpCallback<T> :
    Callback<List<T>>, HttpErrorCallback {

    open fun onSuccess(response: PagedContainer<T>) = Unit

    /**
     * Final, so subclasses only see the mapped page or error through onSuccess and onFailure.
     */
    final override fun onResponse(call: Call<List<T>>, response: Response<List<T>>) =
        when (val result = processResponse(response)) {
            is a_2.c_2 -> onSuccess(result.value)
            is a_2.b_2 -> onFailure(result.value)
        }

    final override fun onFailure(call: Call<List<T>>, t: Throwable) = onFailure(ErrorResponseImpl(t))

    override fun onFailure(errorResponse: ErrorResponseInternal) = Unit

    companion object {

        /**
         * Internal execution of the request, mapping the exceptions and HTTP errors
         * into the result type.
         */
        suspend fun <T> executeRequest(block: suspend () -> Response<List<T>>) = b_2.a(
            when (val result = try {
                val response = block.invoke()
                b_2.c(processResponse(response = response))
            } catch (exception: Throwable) {
                // Exceptions thrown by block are mapped here; processResponse already returns its
                // errors as results.
                b_2.b(i_2.a(exception))
            }) {
                is a_2.c_2 -> a_2.c_2(result.value)
                is a_2.b_2 -> a_2.b_2(ErrorResponseImpl(result.value))
            }
        )

        /**
         * Never throws: any exception here, such as a missing body, becomes an error with the HTTP
         * code, -1 and the message.
         */
        private fun <T> processResponse(response: Response<List<T>>) = try {
            if (response.isSuccessful) {
                val linkHeader = response.headers()["Link"]?.replace("<", "")
                    ?.replace(">", "")?.replace(";rel=next", "")
                val firstPage: Page? = linkHeader?.let {
                    val uri = Uri.parse(it)
                    val after = uri.getQueryParameter("after")
                    try {
                        // A missing or non-numeric items value drops the page info but still
                        // returns the body.
                        val items = uri.getQueryParameter("items")!!.toInt()
                        Page.create(items, after)
                    } catch (e: Exception) {
                        if (DebugLog.enabled) e.printStackTrace()
                        null
                    }
                }
                val body = response.body()!!
                b_2.c(PagedContainer(firstPage, body))
            } else {
                b_2.b(ErrorMapper.map(response))
            }
        } catch (e: Exception) {
            if (DebugLog.enabled) e.printStackTrace()
            b_2.b(
                ErrorResponseImpl(
                    response.code(),
                    -1,
                    response.message()
                )
            )
        }
    }
}
