/*
 * Supplies a TelemetryWorkManager built around the WorkManager from its provider. The provider's
 * value must be a WorkManager, or the cast throws ClassCastException.
 */
package com.zalririx.sdk.internal

import androidx.work.WorkManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class WorkManagerProvider(private val module: SdkComponents, private val workManagerProvider: Provider<Any?>) : Provider<Any?> {
    override fun get(): Any? {
        val workManager = workManagerProvider.get() as WorkManager
        return Preconditions.checkNotNullFromProvides(TelemetryWorkManager(workManager))
    }
}
