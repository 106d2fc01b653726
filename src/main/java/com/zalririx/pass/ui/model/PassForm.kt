package com.zalririx.pass.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What a pass screen opens on: whose pass, on which tariff, of which kind; currentPass is the
 * pass being edited (null while one is created).
 */
@Parcelize
data class PassForm(
    val passHolder: @RawValue PassHolderUiModel,
    val tariff: TariffUiModel,
    val passMeta: PassMetaUiModel?
) : Parcelable {
    var currentPass: PassUiModel? = null
}
