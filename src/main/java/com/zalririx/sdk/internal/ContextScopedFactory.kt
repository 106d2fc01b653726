/*
 * Supplies a new DeviceStateChecker, built on the Context taken from the context provider, on
 * every get call.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ContextScopedFactory(
  private val module: ContextModule,
  private val contextProvider: ContextProvider2,
) : dagger.internal.Provider<DeviceStateChecker> {
  override fun get(): DeviceStateChecker {
    val context: Context = contextProvider.get()
    return dagger.internal.Preconditions.checkNotNullFromProvides(DeviceStateChecker(context))
  }
}
