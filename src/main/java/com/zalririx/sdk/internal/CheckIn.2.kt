package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

/**
 * Tracking command carrying check-in parameters together with their positions.
 */
internal data class CheckIn(
    val checkInParamsWithPositions: CheckInParamsWithPositions
) : TrackingCommand
