package com.zalririx.androidkit.sdk.domain.tracker

import androidx.annotation.Keep

/**
 * The user's open tracker as the backend answers it (`v2/users/me/trackers/active`): the fields the
 * app reads.
 */
@Keep
data class Tracker(
    val id: String,
    val checkInStationId: String,
)
