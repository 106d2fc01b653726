package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import retrofit2.Retrofit

internal class SdkServices(
    val context: Context,
    authorizedV1WithoutClock: Retrofit,
    val zalririxSdkParameters: ZalririxSdkParameters,
    val bridge: CallbackDispatcher
) :
    SdkMarkerZ7 {
    /**
     * The Retrofit instance is used only here to create the API and is not kept as a property.
     */
    val authorizedV1Api: InfoApi = authorizedV1WithoutClock.create(InfoApi::class.java)
}
