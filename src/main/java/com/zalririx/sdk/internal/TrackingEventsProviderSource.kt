package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The store of pending tracking warnings that the trackers manager and journey tracking share. */
internal class TrackingEventsProviderSource(private val module: SdkComponents) : Provider<WarningsStore> {
    override fun get(): WarningsStore = Preconditions.checkNotNullFromProvides(WarningsStore())
}
