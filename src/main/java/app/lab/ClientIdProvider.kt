package app.lab

import com.zalririx.common.sdk.domain.model.application.ClientId
import il.Logger2
import sb.FtqLabStoragePort

class ClientIdProvider(
    private val ftqLabStoragePort: FtqLabStoragePort
) {
    suspend fun getClientId(): ClientId {
        val experiment = ftqLabStoragePort.experiment()
        // Without a stored experiment, a placeholder ID is returned and logged; never null.
        val clientId = experiment?.clientId ?: run {
            Logger2.c("Missing experiment for client ID lookup")
            "not-a-client-id"
        }
        return ClientId(clientId)
    }

    companion object
}
