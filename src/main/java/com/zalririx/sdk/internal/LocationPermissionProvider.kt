/*
 * Dagger-style provider for LocationSettingsChecker that pulls the permission checker and the
 * context from their own providers on each request and combines them.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class LocationPermissionProvider( private val owner: LocationModule,
    private val permissionCheckerProvider: Provider<LocationPermissionChecker>,
    private val contextProvider: ContextProvider2
): Provider<LocationSettingsChecker>
{
    /**
     * Every get() builds a new LocationSettingsChecker with the checker and context fetched at call
     * time.
     */
    override fun get(): LocationSettingsChecker {
        val permissionChecker = permissionCheckerProvider.get()
        val context: Context = contextProvider.get()
        // checkNotNullFromProvides throws if given null, in line with Dagger's contract that
        // provides methods return non-null values.
        return Preconditions.checkNotNullFromProvides(LocationSettingsChecker(permissionChecker, context))
    }
}
