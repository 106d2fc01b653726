/*
 * Implements the app.feed2 repository on top of the feed API client. Each call is handed to
 * runCatchingCoroutine with the IO dispatcher and returns a Result rather than the raw value.
 */
package app.feed

import app.coroutine.DispatcherProvider
import app.feeditem.FeedItemMapper
import app.ui.runCatchingCoroutine
import com.zalririx.appfeed.domain.model.FeedItem
import com.zalririx.appfeed.data.remote.AppFeedApiClient

internal class AppFeedRepository(
    private val apiClient: AppFeedApiClient,
    private val appFeedDataDomainMapper: FeedItemMapper,
    private val dispatcherProvider: DispatcherProvider
) : app.feed2.AppFeedRepository {

    override suspend fun putFeedItem(feedItemId: String): Result<Boolean> =
        runCatchingCoroutine(dispatcherProvider.io()) {
            apiClient.putFeedItem(feedItemId = feedItemId).success
        }

    override suspend fun fetchFeedItemsTotals(): Result<Int> = runCatchingCoroutine(dispatcherProvider.io()) {
        apiClient.getFeedItemsTotals().total
    }

    /**
     * Each item is converted by the mapper inside the same block, so the mapping is part of the
     * Result-wrapped work.
     */
    override suspend fun fetchFeedItems(): Result<List<FeedItem>> = runCatchingCoroutine(dispatcherProvider.io()) {
        apiClient.getFeedItems().map(appFeedDataDomainMapper::toFeedItem)
    }
}
