package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The check-in attempt storage, in the app context's no-backup directory. */
internal class StorageProvider(
    private val module: DatabaseModule,
    private val contextProvider: ContextProvider2,
) : Provider<CheckInAttemptStorage> {
    override fun get(): CheckInAttemptStorage =
        Preconditions.checkNotNullFromProvides(SdkContextHolder(contextProvider.get()))
}
