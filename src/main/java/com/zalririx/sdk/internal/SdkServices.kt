/*
 * Implements InfoHttpAdapter over Retrofit: the InfoApi is created once from the given Retrofit at
 * construction, and getInfo hands the caller's callback plus a UserAgentSubmitter bound to this
 * object to the CallbackDispatcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.HttpCallback
import com.zalririx.sdk.internal.adapters.json.InfoRest

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import retrofit2.Retrofit

internal class SdkServices(
    val context: Context,
    authorizedV1WithoutClock: Retrofit,
    val zalririxSdkParameters: ZalririxSdkParameters,
    val bridge: CallbackDispatcher
) :
    InfoHttpAdapter {
    val authorizedV1Api: InfoApi = authorizedV1WithoutClock.create(InfoApi::class.java)

    override fun getInfo(callback: HttpCallback<InfoRest>) = bridge.launchApiCall(callback, UserAgentSubmitter(this))
}
