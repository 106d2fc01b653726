package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.TicketSettings

/**
 * What a check-in asks for: the community, the start station the user picked, the ticket, whether
 * BeOut may check out on the user's behalf, data for the backend, and who travels along.
 */
data class CheckInParams(
    val communityId: CommunityId,
    val selectedStartStation: Station?,
    val ticketSettings: TicketSettings,
    val beOutEnabled: Boolean,
    val externalData: Map<String, String>?,
    val travellers: List<TravellerDraft>,
)
