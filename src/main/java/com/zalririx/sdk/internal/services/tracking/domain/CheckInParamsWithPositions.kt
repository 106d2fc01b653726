package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TravellerDraft
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlinx.coroutines.CancellableContinuation

/**
 * A check-in request as the app made it, with the station it was proposed, the positions that
 * led there and the caller waiting for the outcome (the station, or a CheckInError).
 */
internal data class CheckInParamsWithPositions(
    val communityId: CommunityId,
    val selectedStartStation: Station?,
    val proposedStartStation: Station,
    val ticketSettings: TicketSettings,
    val collectedRecentPositions: List<PositionEvent>,
    val checkInStationSource: CheckInStationSource,
    val beOutEnabled: Boolean,
    val externalData: Map<String, String>?,
    val travellers: List<TravellerDraft>,
    val continuation: CancellableContinuation<Any?>,
)
