/*
 * Decodes a JSON-element response into a transaction pass list with the given serializer and
 * forwards it with the original headers. Both paths pass null instead of the call.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.json.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SerializingCallback(
    private val callback: TransactionPassListCallback,
    private val serializer: TransactionPassListSerializer
) : Callback<JsonElement> {
    override fun onFailure(call: Call<JsonElement>?, t: Throwable) {
        callback.onFailure(null, t)
    }

    override fun onResponse(call: Call<JsonElement>?, response: Response<JsonElement>) {
        try {
            // A null body throws here, and the catch reports it as a failure just like a decoding
            // error.
            val body = response.body()!!
            callback.onResponse(
                null,
                Response.success(JsonProvider.json.decodeFromJsonElement(serializer, body), response.headers())
            )
        } catch (ex: Exception) {
            callback.onFailure(null, ex)
        }
    }
}
