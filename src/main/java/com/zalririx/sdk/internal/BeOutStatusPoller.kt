/*
 * Fetches the BE Out status for one request, after posting a diagnostic, and passes every fetched
 * status to the state holder. Errors are logged and posted as diagnostics instead of being thrown.
 */
package com.zalririx.sdk.internal

internal class BeOutStatusPoller(private val service: BeOutServiceImpl, private val requestId: String) {
    /**
     * Queries the status for [requestId] from BE Out and forwards newer updates
     */
    suspend fun poll() {
        try {
            service.trackingServicePort.postDiagnostics("requesting status")

            val status = service.servicePort.fetchBeOutStatus(requestId)
            service.stateHolder.onEvent(NewStatus(status))

            // Only a strictly newer updatedAt is posted and stored, so fetching the same status
            // twice reports it once.
            if (status.updatedAt > service.lastTime) {
                service.trackingServicePort.postPollReceived(status)
                service.lastTime = status.updatedAt
            }

        } catch (exception: Exception) {
            DebugLog.debugWithThrowable("BeOutService", "Error polling", exception)
            service.trackingServicePort.postDiagnostics("Error polling: ${exception.message}")
        }
    }
}
