/*
 * Tracks a CommunityEvent for a check-in and then flushes the logging repository, but only when
 * logging is disabled and the first journey history page loads with no items. onCheckInCommunity
 * checks the logging flag first, so no history request is made while logging is on.
 */
package app.checkin3

import repository.JourneyHistoryRepository
import diagnostics.LoggingRepository
import analytics.AnalyticsEventTracker
import channel.Channel
import events.CommunityEvent
import com.zalririx.common.domain.model.Page
import com.zalririx.common.domain.model.PagedContainer

class MelveRaChecker(
    private val melveRaRepository : JourneyHistoryRepository,
    private val loggingRepository: LoggingRepository,
    private val eventTracker: AnalyticsEventTracker,
) {
    private suspend fun loadFirstPage(repository: JourneyHistoryRepository): Result<PagedContainer<*>> {
        return repository.getJourneyV3s(Page(1))
    }

    private fun isPageEmpty(result: Result<PagedContainer<*>>): Boolean {
        // A failed load counts as not empty, so no event is sent; a successful load with a null
        // container or null items counts as empty.
        return result.isSuccess && result.getOrNull()?.items.orEmpty().isEmpty()
    }

    private suspend fun isHistoryEmpty(): Boolean {
        return isPageEmpty(loadFirstPage(melveRaRepository))
    }

    private suspend fun getLoggingFlag(): Boolean {
        return loggingRepository.isLoggingEnabled()
    }

    private suspend fun recordCommunityEvent(community: String) {
        eventTracker.track(CommunityEvent(Channel.MOBILE,community))
        loggingRepository.flush()
    }

    suspend fun onCheckInCommunity(community: String) {
        if (getLoggingFlag()) return

        if (isHistoryEmpty()) {
            recordCommunityEvent(community)
        }
    }
}
