/*
 * Wraps the injected ServerClock in a new ServerClockInterceptor each time get is called.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ServerClockProvider constructor(
  private val module: SdkComponents,
  private val serverClockProvider: Provider<ServerClock>,
) : Provider<ServerClockInterceptor> {
  /**
   * checkNotNullFromProvides throws if the built interceptor is null.
   */
  override fun `get`(): ServerClockInterceptor {
    val serverClock = serverClockProvider.get()
    return Preconditions.checkNotNullFromProvides(ServerClockInterceptor(serverClock))
  }
}
