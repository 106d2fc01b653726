package app.feed2

import com.zalririx.appfeed.domain.model.FeedItem

/** The user's app feed at the backend; `app.feed.AppFeedRepository` implements it. */
interface AppFeedRepository {
    suspend fun putFeedItem(feedItemId: String): Result<Boolean>

    suspend fun fetchFeedItemsTotals(): Result<Int>

    suspend fun fetchFeedItems(): Result<List<FeedItem>>
}
