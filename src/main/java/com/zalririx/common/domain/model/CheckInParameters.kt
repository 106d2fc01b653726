package com.zalririx.common.domain.model

/** What a check-in starts with: the community, the station, the ticket settings, smart stop, and the travellers besides the user. */
data class CheckInParameters(
    val community: CommunityId,
    val station: Station,
    val ticketSettings: TicketSettings,
    val isMitaVioEnabled: Boolean,
    val others: List<TravelerDraft>,
) {
    val communityCode: String get() = community.value
}
