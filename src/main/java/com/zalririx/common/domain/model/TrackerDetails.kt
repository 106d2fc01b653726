package com.zalririx.common.domain.model

/**
 * The tracker of a journey under way and when it started; its check-in station ([label]), community and tickets.
 * [counterId] and [traceId] are read by the ticket screen, but the SDK's tracker carries neither: they stay null.
 */
data class TrackerDetails(
    val trackerId: TrackerId,
    val startTimestamp: Timestamp?,
    val label: String? = null,
    val communityId: CommunityId? = null,
    val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellers> = emptyList(),
    val counterId: Int? = null,
    val traceId: String? = null,
)
