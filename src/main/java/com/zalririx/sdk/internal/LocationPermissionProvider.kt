package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class LocationPermissionProvider( private val owner: LocationPermissionModule,
    private val permissionCheckerProvider: Provider<LocationPermissionChecker>,
    private val contextProvider: ContextProvider2
): Provider<SettingsNavigation>
{
    /**
     * Every get() builds a new SettingsNavigation with the checker and context fetched at call
     * time.
     */
    override fun get(): SettingsNavigation {
        val permissionChecker = permissionCheckerProvider.get()
        val context: Context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(SettingsNavigation(permissionChecker, context))
    }
}
