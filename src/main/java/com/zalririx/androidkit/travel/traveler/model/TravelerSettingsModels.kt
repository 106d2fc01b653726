/*
 * Holds the traveller settings row's models: where the row leads, what it shows, and the state it
 * is in while its data loads.
 */
package com.zalririx.androidkit.travel.traveler.model

import com.zalririx.pass.ui.model.PassDisplayType

/** Where the traveller settings row leads. */
enum class Navigation { Settings, MitaVioSettings, PaymentProfile }

/** What the traveller settings row shows. */
data class LorsaRelData(
    val title: String,
    val subtitle: String,
    val isSubtitleVisible: Boolean,
    val buttonText: String,
    val pass: Pass,
) {
    data class Pass(val text: String, val displayType: PassDisplayType)
}

sealed class LorsaRelUiState {
    object Loading : LorsaRelUiState()
    data class Data(val data: LorsaRelData) : LorsaRelUiState()
    /**
     * The throwable may be null, so an error state can exist without a cause.
     */
    data class Error(val throwable: Throwable?) : LorsaRelUiState()
}
