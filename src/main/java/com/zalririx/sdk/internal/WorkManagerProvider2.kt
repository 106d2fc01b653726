/*
 * Supplies WorkManager by resolving the context from ContextProvider2 and passing it to
 * WorkManager.getInstance on every get() call, which returns the process-wide instance.
 */
package com.zalririx.sdk.internal

import android.content.Context
import androidx.work.WorkManager

internal class WorkManagerProvider2(
    private val module: FeatureModule,
    private val contextProvider: ContextProvider2
) : dagger.internal.Provider<WorkManager> {

    override fun get(): WorkManager {
        val context: Context = contextProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(WorkManager.getInstance(context))
    }
}
