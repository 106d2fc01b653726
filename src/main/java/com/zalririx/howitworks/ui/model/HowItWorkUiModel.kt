/*
 * A closed set of three singleton cards, each passing the string resource id of its title to the
 * shared constructor.
 */
package com.zalririx.howitworks.ui.model

import androidx.annotation.StringRes
import com.zalririx.android.R

/** The how-it-works cards, each with its title. */
sealed class HowItWorkUiModel(@StringRes val title: Int) {
    object TicketInspection : HowItWorkUiModel(R.string.TicketInspectionTitle)

    object StartJourney : HowItWorkUiModel(R.string.StartingAJourneyTitle)

    object StopJourney : HowItWorkUiModel(R.string.StoppingAJourneyTitle)
}
