/*
 * Fetches an account's paged credit history and its credit total from CreditHistoryApiClient, each
 * inside runCatchingCoroutine on the IO dispatcher, so every result comes back as a Result. Any
 * failure goes to NetworkErrorMapper.toResult; getOrThrow rethrows a mapped failure, so
 * recoverCatching keeps it as a failure and turns only a mapped success into a recovered value.
 */
package app.checkin

import app.coroutine.DispatcherProvider
import app.errors.GenericApiErrorDisplay
import app.errors2.ErrorResult
import app.ui.runCatchingCoroutine
import com.zalririx.androidkit.common.adapters.https.CreditHistoryApiClient
import com.zalririx.androidkit.common.domain.creditHistory.CreditItem as CreditHistoryItem
import com.zalririx.androidkit.common.domain.creditHistory.CreditHistoryTotal
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import network.parsePage
import network.error.NetworkErrorMapper

class CreditHistoryRepository(
    private val creditHistoryApiClient: CreditHistoryApiClient,
    private val dispatcherProvider: DispatcherProvider,
    private val getNetworkErrors: NetworkErrorMapper,
) {

    suspend fun getCreditHistory(
        accountId: String,
        page: Page?
    ): Result<PagedContainer<CreditHistoryItem>> =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            // accountId is sent as communityId; a null page sends null for both items and after.
            val response = creditHistoryApiClient.getCreditHistory(
                communityId = accountId,
                items = page?.items(),
                after = page?.after()
            )
            // A missing body becomes an ErrorResult with a generic API error display, so it takes
            // the same mapping path as network errors.
            val body = response.body() ?: throw ErrorResult(
                GenericApiErrorDisplay()
            )
            // This local page hides the parameter and is parsed from the response, so the
            // container carries the response's paging, not the request's.
            val page = response.parsePage()
            PagedContainer(page, body)
        }.recoverCatching {
            getNetworkErrors.toResult<PagedContainer<CreditHistoryItem>>(it, true).getOrThrow()
        }

    suspend fun getCreditHistoryTotal(
        accountId: String,
    ): Result<CreditHistoryTotal> =
        runCatchingCoroutine(dispatcherProvider.ioDispatcher()) {
            creditHistoryApiClient.getCreditHistoryTotal(
                communityId = accountId,
            )
        }.recoverCatching {
            getNetworkErrors.toResult<CreditHistoryTotal>(it, true).getOrThrow()
        }
}
