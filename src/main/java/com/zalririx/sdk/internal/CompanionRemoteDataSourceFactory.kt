/*
 * Each get builds a new companion remote source, pairing the Retrofit from the injected provider
 * with CompanionMapper.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

/**
 * Builds the backend companion source on the authorized Retrofit.
 */
internal class CompanionRemoteDataSourceFactory(
    private val module: SdkComponents,
    private val retrofitProvider: javax.inject.Provider<Retrofit>,
) : Provider<CompanionRemoteDataSource> {
    override fun get(): CompanionRemoteDataSource =
        Preconditions.checkNotNullFromProvides(CompanionRemoteDataSource(retrofitProvider.get(), CompanionMapper))
}
