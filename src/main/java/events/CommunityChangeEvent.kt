package events

import channel.Channel

/** Analytics: a check-in in [communityId], and whether it is another community than the one the user had chosen. */
data class CommunityChangeEvent(val channel: Channel, val communityId: String, val changed: Boolean)
