/*
 * Fetches info from the API client, converts it with infoMapper, and runs both through
 * runCatchingCoroutine on the io dispatcher, returning the outcome as a Result.
 */
package info

import repository.InfoRepository
import app.coroutine.DispatcherProvider
import app.ui.runCatchingCoroutine
import com.zalririx.common.data.info.remote.InfoApiClient
import com.zalririx.common.domain.model.Info
import legal.mapping.InfoDtoMapper

class InfoRepositoryImpl(
    private val infoApiClient: InfoApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val infoMapper: InfoDtoMapper
) : InfoRepository {

    override suspend fun getInfo(): Result<Info> = runCatchingCoroutine(dispatcherProvider.io()) { infoMapper.toInfo(infoApiClient.getInfo()) }
}
