/*
 * Base Retrofit callback for STS calls that sorts every finished call into onSuccess with the 2xx
 * body or into a single onFailure carrying an OpenIdConnectAuthErrorRest.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import serialization.JsonSupport

internal abstract class StsHttpCallback<T> : Callback<T>,
    StsHttpErrorCallback {

    abstract fun onSuccess(response: T)

    override fun onFailure(call: Call<T>?, t: kotlin.Throwable) {
        // A transport failure has no HTTP response, so -1 is passed as the status code.
        onFailure(OpenIdConnectAuthErrorRest.of(t, -1))
    }

    override fun onResponse(call: Call<T>?, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body()!!)
        } else {
            val gson = JsonSupport.gson()
            try {
                onFailure(
                    gson.fromJson(
                        response.errorBody()!!.string(),
                        OpenIdConnectAuthErrorRest::class.java
                    )
                )
            } catch (e: Exception) {
                // A null error body or unparsable JSON lands here and is reported as the exception
                // with the real HTTP code.
                onFailure(OpenIdConnectAuthErrorRest.of(e, response.code()))
            }
        }
    }
}
