package com.zalririx.galnetor.ui

import com.zalririx.androidkit.sdk.domain.journey.JourneyFeedback
import com.zalririx.common.domain.model.Timestamp

/** Where the journey summary's feedback leads: its follow-up question, or the follow-up screen for the journey. */
sealed class GalneTorNavigation {
    data class ShowFollowUp(val followUp: JourneyFeedback.FollowUp) : GalneTorNavigation()

    data class OpenFeedbackFollowUp(val journeyId: String, val transportName: String, val date: Timestamp) : GalneTorNavigation()
}
