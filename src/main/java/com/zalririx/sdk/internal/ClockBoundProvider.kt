/*
 * Provider that, on every get, builds a new PowerEventMonitor from the provided Context and
 * ServerClock and returns it cast to ClockAwareService, so callers never share an instance.
 */
package com.zalririx.sdk.internal

import android.content.Context
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ClockBoundProvider constructor(
    private val `module`: ContextModule,
    private val contextProvider: ContextProvider2,
    private val clockProvider: Provider<ServerClock>
) : Provider<ClockAwareService> {
  override fun `get`(): ClockAwareService {
    val context: Context = contextProvider.`get`()
    val serverClock = clockProvider.`get`()
    val provider = Preconditions.checkNotNullFromProvides(PowerEventMonitor(context, serverClock))
    return provider as ClockAwareService
  }
}
