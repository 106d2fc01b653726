package com.zalririx.common.domain.model

/** Whose pass is saved: the signed-in user's own, or one of the user's travel companions (by its id). */
sealed class PassHolder {
    object User : PassHolder()

    data class TravelCompanion(val id: String) : PassHolder()
}
