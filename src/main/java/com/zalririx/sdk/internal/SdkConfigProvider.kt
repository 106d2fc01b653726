/*
 * Builds a new PositionStuckHandler on each get(), from a new PositionStuckDetector, the server
 * clock and the SDK coroutine scope.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** The handler that detects a position stuck in place, on the SDK scope. */
internal class SdkConfigProvider(
    private val module: SdkComponents,
    private val preferencesProvider: Provider<SharedPreferences>,
    private val serverClockProvider: Provider<ServerClock>,
    private val sdkScopeProvider: Provider<CoroutineScope>,
) : Provider<PositionStuckHandler> {
    /**
     * The detector is created per call, so handlers from separate get() calls share no detection
     * state.
     */
    override fun get(): PositionStuckHandler = Preconditions.checkNotNullFromProvides(
        PositionStuckHandler(PositionStuckDetector(), serverClockProvider.get(), sdkScopeProvider.get())
    )
}
