/*
 * Builds a RefreshableTokenLoader on each get. It takes values from untyped providers and casts
 * each one to the type the loader's constructor expects, in that constructor's order.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * The token loader that keeps the OpenID Connect access token fresh for the interceptors and the
 * request builder.
 */
internal class JourneyServiceProvider(
    private val module: SdkComponents,
    private val tokenStorageProvider: Provider<*>,
    private val stsHttpAdapterProvider: Provider<*>,
    private val parametersProvider: SdkParametersProvider,
    private val controlledRunnerProvider: Provider<*>,
    private val coroutineScopeProvider: Provider<*>,
) : Provider<TokenLoader> {
    /**
     * The cast to ControlledRunner<TokenRefreshResult> checks only the class, because of erasure.
     * A provider of another class fails with ClassCastException here, while a wrong type argument
     * fails only where a result is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): TokenLoader = Preconditions.checkNotNullFromProvides(
        RefreshableTokenLoader(
            tokenStorageProvider.get() as TokenStorage,
            stsHttpAdapterProvider.get() as StsHttpAdapter,
            parametersProvider.get(),
            controlledRunnerProvider.get() as ControlledRunner<TokenRefreshResult>,
            coroutineScopeProvider.get() as CoroutineScope,
        )
    )
}
