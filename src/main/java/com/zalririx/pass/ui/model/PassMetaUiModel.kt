package com.zalririx.pass.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of pass a tariff offers, as the pass screens pick it. */
sealed class PassMetaUiModel : Parcelable {
    @Parcelize
    object SwissPass : PassMetaUiModel()

    @Parcelize
    object HalfFare : PassMetaUiModel()

    /** A VVV annual pass, known by its card number. */
    @Parcelize
    object VvvCard : PassMetaUiModel()

    /** A pass covering some of [zones], chosen in the pass editor. */
    @Parcelize
    data class Zones(val zones: List<PassZoneUiModel>) : PassMetaUiModel()
}

/** A zone a zone pass can cover. */
@Parcelize
data class PassZoneUiModel(val id: String, val name: String) : Parcelable
