package events

/**
 * Analytics event: how many communities the user could choose from when the original community was saved.
 */
data class CommunitiesCountEvent(val count: Int?)
