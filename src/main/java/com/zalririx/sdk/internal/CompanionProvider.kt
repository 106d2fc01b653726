package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The flow of flush results that the trackers manager reads and the BeOut service watches; the
 * locator memoizes it, so all of them share one flow. Emitters use tryEmit, so it buffers.
 */
internal class CompanionProvider(private val module: SdkComponents) : Provider<MutableSharedFlow<FlushEvent>> {
    override fun get(): MutableSharedFlow<FlushEvent> =
        Preconditions.checkNotNullFromProvides(MutableSharedFlow(extraBufferCapacity = 64))
}
