package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

/**
 * Check-in parameters with positions, treated as a flushing event and carried as a tracking
 * command.
 */
internal data class CheckIn(
    val params: CheckInParamsWithPositions
) : FlushingEventType
