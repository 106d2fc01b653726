/*
 * Builds a new LocationPermissionChecker from the context supplied by ContextProvider2.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider

class LocationPermissionCheckerProvider constructor(
  private val module: LocationModule,
  private val contextProvider: ContextProvider2,
) : Provider<LocationPermissionChecker> {
  /**
   * Creates a new checker on every call.
   */
  override fun `get`(): LocationPermissionChecker {
    val context: Context = contextProvider.get()
    return Preconditions.checkNotNullFromProvides(LocationPermissionChecker(context))
  }
}
