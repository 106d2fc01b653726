/*
 * Returns the repository's feed item total, or 0 when that result holds no value.
 */
package app.feed2

internal class AppFeedLoader(private val appFeedRepository: AppFeedRepository) {
    suspend fun fetchAppFeed(): Int {
        return appFeedRepository.fetchFeedItemsTotals().getOrDefault(0)
    }
}
