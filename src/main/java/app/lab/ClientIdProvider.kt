/*
 * Derives the client ID from the stored experiment, so a real ID depends on an experiment having
 * been saved first.
 */
package app.lab

import com.zalririx.common.sdk.domain.model.application.ClientId
import logging.Logger
import storage.FtqLabStoragePort

class ClientIdProvider(
    private val ftqLabStoragePort: FtqLabStoragePort
) {
    suspend fun getClientId(): ClientId {
        val experiment = ftqLabStoragePort.getExperiment()
        // A missing experiment or a null clientId both log a warning and use the placeholder
        // literal instead.
        val clientId = experiment?.clientId ?: run {
            Logger.warn("Missing experiment for client ID lookup")
            "not-a-client-id"
        }
        return ClientId(clientId)
    }

    companion object
}
