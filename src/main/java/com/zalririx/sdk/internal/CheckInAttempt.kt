package com.zalririx.sdk.internal

import kotlinx.serialization.Serializable

/** A check-in attempt, kept on disk with the server time it was made at. */
@Serializable
internal data class CheckInAttempt(val time: ServerTimeSample)

internal typealias CheckInAttemptRecord = CheckInAttempt
