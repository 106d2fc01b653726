/*
 * Exposes the tracking repository's event stream unchanged, delegating on each call.
 */
package app.lab

import Ka.SdkTrackingRepository

class TrackingEventsProvider(
    private val sdkTrackingRepository: SdkTrackingRepository
) {
    fun getTrackingEvents() = sdkTrackingRepository.trackingEvents()
}
