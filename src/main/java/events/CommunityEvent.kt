package events

import channel.Channel

/** Analytics: the user's first journey starts in [communityId]. */
data class CommunityEvent(val channel: Channel, val communityId: String)
