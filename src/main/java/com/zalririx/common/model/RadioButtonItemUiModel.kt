package com.zalririx.common.model

/** A radio button row with an optional sub text (a string resource). */
data class RadioButtonItemUiModel(
    val text: String,
    val subText: Int?,
    val isActive: Boolean,
    val isEnabled: Boolean,
)
