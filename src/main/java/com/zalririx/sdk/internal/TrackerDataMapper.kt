package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

// Maps the internal tracker data to its REST model
internal object TrackerDataMapper {
    fun TrackerData.toRest(): TrackerDataDto {
        return TrackerDataDto(
            id = id,
            communityId = communityId?.let { CommunityIdRest(it.value()) },
            checkedInAt = checkedInAt,
            checkInStationId = checkInStationId,
            checkInStationName = checkInStationName,
            beaconScanning = beaconScanning,
            externalData = externalData,
            clientOptions = clientOptions,
            checkedOutAt = checkedOutAt,
            travelAuthorisationsAndTravellers = travelAuthorisationsAndTravellers
        )
    }
}

/** The tracker the backend sent, as the SDK tracks it. */
internal fun TrackerDataRest.toDomain(): TrackerData = toTrackerData()
