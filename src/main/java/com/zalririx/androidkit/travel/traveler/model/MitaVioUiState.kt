/*
 * Holds whether an icon is shown, its drawable resource and description text.
 */
package com.zalririx.androidkit.travel.traveler.model

import com.zalririx.mitavio.R

data class MitaVioUiState(
    val isVisible: Boolean = false,
    val iconRes: Int = R.drawable.ic_smart_stop_dark,
    val contentDescription: String = "",
)
