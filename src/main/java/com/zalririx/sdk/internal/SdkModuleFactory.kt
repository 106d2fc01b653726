package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import retrofit2.Retrofit

internal class SdkModuleFactory(
    val module: RetrofitModule,
    val contextProvider: ContextProvider2,
    val parametersProvider: SdkParametersProvider,
    val retrofitProvider: RetrofitProvider3,
    val bridgeProvider: dagger.internal.Provider<CallbackDispatcher>,
) : dagger.internal.Provider<InfoHttpAdapter> {
    /**
     * Each cast throws ClassCastException on an unexpected type. Every call fetches all four
     * dependencies and constructs a new SdkServices.
     */
    override fun get(): InfoHttpAdapter {
        val context = contextProvider.get() as Context
        val config = parametersProvider.get() as ZalririxSdkParameters
        val authorizedV1 = retrofitProvider.get() as Retrofit
        val bridge = bridgeProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(SdkServices(context, authorizedV1, config, bridge))
    }
}
