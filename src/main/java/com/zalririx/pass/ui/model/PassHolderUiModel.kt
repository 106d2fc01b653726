package com.zalririx.pass.ui.model

import com.zalririx.common.domain.model.UserDetails
import com.zalririx.companions.ui.details.model.TravelCompanionUiModel
import java.io.Serializable

/** Whose pass a pass screen shows or creates: the user's own or a companion's. */
sealed class PassHolderUiModel : Serializable {
    data class User(val userDetails: UserDetails) : PassHolderUiModel()

    data class Companion(val travelCompanion: TravelCompanionUiModel) : PassHolderUiModel()
}
