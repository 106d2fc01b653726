package com.zalririx.pass.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What a pass screen opens on: whose pass, on which tariff, of which kind; currentPass is the
 * pass being edited (null while one is created). All of it is parcelled, so the form crosses to the pass screen whole.
 */
@Parcelize
data class PassForm(
    val passHolder: @RawValue PassHolderUiModel,
    val tariff: TariffUiModel,
    val passMeta: PassMetaUiModel?,
    var currentPass: PassUiModel? = null,
    /** The zones chosen for a zone pass; null until the editor fills or preselects them. */
    var selectedZones: List<PassZoneUiModel>? = null,
) : Parcelable {

    /** Whether the pass edited is saved already. */
    val isExisting: Boolean get() = currentPass != null

    val title: String get() = tariff.label
}
