package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TravellerDraft
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a tracker creation (check-in): the station the user picked and the one the SDK
 * proposed, the community, how the user travels, how the station was found, whether BeOut may
 * check out, data for the backend, the travellers, and the client's own id for the tracker.
 */
@Serializable
internal data class TrackerCreationDataRest(
    @SerialName("selectedStartStationId") val selectedStartStationId: String?,
    @SerialName("selectedStartStationName") val selectedStartStationName: String?,
    @SerialName("proposedStartStationId") val proposedStartStationId: String,
    @SerialName("communityId") @Contextual val communityId: CommunityId,
    @SerialName("travelOptions") val travelOptions: TravelOptions,
    @SerialName("checkInStationSource") val checkInStationSource: CheckInStationSourceRest,
    @SerialName("beOutEnabled") val beOutEnabled: Boolean,
    @SerialName("externalData") val externalData: Map<String, String>?,
    @SerialName("travellers") val travellers: List<TravellerDraft>,
    @SerialName("clientTrackerId") val clientTrackerId: String?,
)
