/*
 * Tracks one CommunityChangeEvent for a check-in, flagging whether the checked-in community
 * differs from the initial one when both are compared as CommunityId values.
 */
package app.checkin3

import analytics.AnalyticsEventTracker
import channel.Channel
import events.CommunityChangeEvent
import com.zalririx.common.domain.model.CommunityId

class CommunityChangeReporter(
    private val eventTracker: AnalyticsEventTracker,
) {
    fun reportCommunityChange(checkedInCommunityId: String, initialCommunityId: String) {
        eventTracker.track(CommunityChangeEvent(Channel.MOBILE,checkedInCommunityId, CommunityId(checkedInCommunityId) != CommunityId(initialCommunityId)))
    }
}
