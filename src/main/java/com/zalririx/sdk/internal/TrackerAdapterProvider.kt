/*
 * Dagger factory that builds a new TrackerDelightAdapter on every get(), casting the provided
 * database to DatabaseContract; a failed cast throws.
 */
package com.zalririx.sdk.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class TrackerAdapterProvider(
    private val adapterFactory: SdkComponents,
    private val databaseProvider: DatabaseProvider2,
) : Factory<TrackerAdapter> {

    override fun get(): TrackerAdapter = Preconditions.checkNotNullFromProvides(
            TrackerDelightAdapter(databaseProvider.get() as DatabaseContract)
        )

}
