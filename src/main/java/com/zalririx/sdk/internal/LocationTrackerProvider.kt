/*
 * Builds a new PositionVerifier on each get(), from a PositionMonitor and a LocationVerifier
 * pulled from their providers, and hands it out as a ClientOptionsListener.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class LocationTrackerProvider(
    private val factory: SdkComponents,
    private val positionMonitorProvider: Provider<PositionMonitor>,
    private val locationVerifierProvider: Provider<LocationVerifier>
) : Provider<ClientOptionsListener>{
    override fun get(): ClientOptionsListener {
        val monitor = positionMonitorProvider.get()
        val verifier = locationVerifierProvider.get()
        return Preconditions.checkNotNullFromProvides(PositionVerifier(monitor, verifier))
    }
}
