/*
 * Each get() wraps the value of the WorkManager provider in a new WorkManagerFacadeImpl.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The flushing work's scheduler, on WorkManager. */
internal class ReportingClientProvider(
    private val module: SdkComponents,
    private val workManagerProvider: Provider<*>,
) : Provider<ReportingClient> {
    /**
     * The provider is untyped, so a value that is not a WorkManager fails here with
     * ClassCastException.
     */
    override fun get(): ReportingClient =
        Preconditions.checkNotNullFromProvides(WorkManagerFacadeImpl(workManagerProvider.get() as WorkManager))
}
