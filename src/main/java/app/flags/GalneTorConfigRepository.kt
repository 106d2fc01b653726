/*
 * Fetches the configuration for a journey from the remote API client and maps it to the domain
 * model, with the work run on the I/O dispatcher supplied by the provider.
 */
package app.flags

import app.coroutine.DispatcherProvider
import app.traveler.GalneTorConfigSource
import app.ui.runCatchingCoroutine
import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient
import com.zalririx.galnetor.domain.model.GalneTorConfig
import galnetor.GalneTorConfigMapper

class GalneTorConfigRepository(
    private val remoteDataSource: GalneTorConfigApiClient,
    private val galneTorConfigMapper: GalneTorConfigMapper,
    private val dispatcherProvider: DispatcherProvider
) : GalneTorConfigSource {

    override suspend fun getGalneTorConfig(journeyId: String): kotlin.Result<GalneTorConfig> =
        runCatchingCoroutine(dispatcherProvider.io()) {
            galneTorConfigMapper.toDomain(
                remoteDataSource.getGalneTorConfig(journeyId)
            )
        }
}
