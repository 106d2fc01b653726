/*
 * Dagger provider that turns the authorized Retrofit instance into a TelemetryUploader.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions as e_2
import dagger.internal.Provider as f_2
import retrofit2.Retrofit

internal class AuthorizedServiceProvider(
    private val module: SdkComponents,
    private val retrofitProvider: AuthorizedRetrofitProvider,
) : f_2<TelemetryUploader> {
    override fun get(): TelemetryUploader {
        val retrofit: Retrofit = retrofitProvider.get()
        // A new uploader is built on every call, and Dagger's check throws if the value is null.
        return e_2.checkNotNullFromProvides(RetrofitTelemetryUploader(retrofit))
    }
}
