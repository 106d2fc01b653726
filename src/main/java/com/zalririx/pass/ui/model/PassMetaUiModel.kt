package com.zalririx.pass.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of pass a tariff offers, as the pass screens pick it. */
sealed class PassMetaUiModel : Parcelable {
    @Parcelize
    object SwissPass : PassMetaUiModel()

    @Parcelize
    object HalfFare : PassMetaUiModel()
}
