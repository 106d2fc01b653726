/*
 * Builds the idle ticker from the WorkManager that the given provider yields; the cast throws
 * ClassCastException if it yields anything else.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The tracking-idle ticker, on WorkManager. */
internal class BackgroundSyncProvider(
    private val module: SdkComponents,
    private val workManagerProvider: Provider<*>,
) : Provider<TrackingIdleTicker> {
    override fun get(): TrackingIdleTicker =
        Preconditions.checkNotNullFromProvides(SdkComponents.createIdleTimerTicker(workManagerProvider.get() as WorkManager))
}
