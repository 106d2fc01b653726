package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.services.ApiResult as Result
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/**
 * Offered while the user's tracking runs elsewhere: [resolve] asks the backend for a tracker for
 * this device and hands the outcome to its callback.
 */
internal class NotReadyTrackingElsewhere(
    val resolve: ((Result<TrackerId, TrackerError>) -> Unit) -> Unit,
) : NotReadyResolution
