/*
 * Supplies the journey adapter as a tracker HTTP adapter wrapped around the current Retrofit
 * instance.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The user's journeys, on the authorized Retrofit client. */
internal class PreviewSessionApiProvider(
    private val module: SdkComponents,
    private val retrofitProvider: RetrofitProvider2,
) : Provider<JourneyHttpAdapter> {
    /**
     * Each call wraps whichever Retrofit instance the provider returns at that time.
     */
    override fun get(): JourneyHttpAdapter =
        Preconditions.checkNotNullFromProvides(TrackerHttpAdapter2(retrofitProvider.get()))
}
