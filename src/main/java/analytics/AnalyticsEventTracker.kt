package analytics

import logging.Logger

/**
 * Records what the user does, for product analytics. The analytics service is outside this
 * app, so each event is written to the log.
 */
class AnalyticsEventTracker {
    fun track(event: Any) {
        Logger.info("Analytics event: $event")
    }
}
