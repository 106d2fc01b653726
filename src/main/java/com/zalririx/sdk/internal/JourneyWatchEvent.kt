package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.error.GetJourneyV3ByIdError

/** What watching a closed tracker's journey reports: new journey data, or the end of the watch. */
internal sealed interface JourneyWatchEvent

internal data class JourneyDataChanged(val journey: JourneyV3) : JourneyWatchEvent

internal data class JourneyWatchFinished(val status: JourneyWatchStatus) : JourneyWatchEvent

/** Why a journey watch ended. */
internal sealed interface JourneyWatchStatus

/** The journey is there with the details that were asked for. */
internal object JourneyDataProvided : JourneyWatchStatus

/** The backend answers that the tracker has no journey. */
internal object JourneyWillNotExist : JourneyWatchStatus

/** Fetching the journey failed. */
internal data class StatusException(val error: GetJourneyV3ByIdError) : JourneyWatchStatus
