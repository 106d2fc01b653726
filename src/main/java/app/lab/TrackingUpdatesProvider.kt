/*
 * Exposes the tracking repository's update stream unchanged, delegating on each call.
 */
package app.lab

import Ka.SdkTrackingRepository

class TrackingUpdatesProvider(
    private val sdkTrackingRepository: SdkTrackingRepository
) {
    fun getTrackingUpdates() = sdkTrackingRepository.trackingUpdates()
}
