package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

/** The ticker that tells when the last position is outdated, on WorkManager. */
internal class ReceiptStoreProvider(
    private val module: SdkComponents,
    private val workManagerProvider: Provider<*>,
) : Provider<TrackingIdleTicker> {
    override fun get(): TrackingIdleTicker =
        Preconditions.checkNotNullFromProvides(SdkComponents.createLocationTicker(workManagerProvider.get() as WorkManager))
}
