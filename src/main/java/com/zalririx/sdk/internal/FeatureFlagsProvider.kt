package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The tracking-token storage, in the app context's no-backup directory. */
internal class FeatureFlagsProvider(
    private val module: SdkComponents,
    private val contextProvider: ContextProvider2,
) : Provider<TrackingTokenStorage> {
    override fun get(): TrackingTokenStorage =
        Preconditions.checkNotNullFromProvides(ContextHolder(contextProvider.get()))
}
