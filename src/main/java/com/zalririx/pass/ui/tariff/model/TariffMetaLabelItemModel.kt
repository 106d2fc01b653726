package com.zalririx.pass.ui.tariff.model

/** A row of the tariff choice. */
sealed class TariffMetaLabelItemModel {
    /** A tariff, by its label. */
    data class TariffItem(val label: String) : TariffMetaLabelItemModel()
}
