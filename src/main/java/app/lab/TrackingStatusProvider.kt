/*
 * Exposes the tracking repository's status stream unchanged, delegating on each call.
 */
package app.lab

import Ka.SdkTrackingRepository

class TrackingStatusProvider(
    private val sdkTrackingRepository: SdkTrackingRepository
) {
    fun getTrackingStatus() = sdkTrackingRepository.trackingStatus()
}
