package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The device's wall clock, which times the station lookups. */
internal class SyncManagerProvider(private val module: SdkComponents) : Provider<WallClock> {
    override fun get(): WallClock = Preconditions.checkNotNullFromProvides(WallClock())
}
