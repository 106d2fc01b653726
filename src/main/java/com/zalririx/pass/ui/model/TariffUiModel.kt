package com.zalririx.pass.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tariff as the pass screens list it: its id, its label and the kinds of pass it offers. */
@Parcelize
data class TariffUiModel(
    val id: String,
    val label: String,
    val passMetas: List<PassMetaUiModel>
) : Parcelable
