package com.zalririx.sdk.internal

internal class BeOutStatusPoller(private val service: BeOutServiceImpl, private val requestId: String) {
    /**
     * Queries the status for [requestId] from BE Out and forwards newer updates
     */
    suspend fun poll() {
        // Any exception is logged and posted as diagnostics, never rethrown, so poll() does not
        // fail its caller.
        try {
            (service.trackingServicePort as BeOutTrackingImpl).postDiagnostics("requesting status")

            val status = service.servicePort.fetchBeOutStatus(requestId)
            service.stateHolder.update(NewStatus(status))

            // Only a status newer than the last one seen is posted and advances lastTime. The
            // state holder is updated on every poll regardless.
            if (status.updatedAt > service.lastTime) {
                (service.trackingServicePort as BeOutTrackingImpl).postPollReceived(status)
                service.lastTime = status.updatedAt
            }

        } catch (exception: Exception) {
            Logger.d("BeOutService", "Error polling", exception)
            (service.trackingServicePort as BeOutTrackingImpl).postDiagnostics("Error polling: ${exception.message}")
        }
    }
}
