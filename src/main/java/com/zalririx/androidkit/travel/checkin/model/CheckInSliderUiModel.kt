package com.zalririx.androidkit.travel.checkin.model

import androidx.annotation.DrawableRes
import com.zalririx.androidkit.common.model.accessibility.AccessibilityUiModel
import com.zalririx.common.ui.model.Visibility

/** What the check-in slider shows for a state: its arrow (none when null), whether it is expanded, the charge note, accessibility and colours. */
data class CheckInSliderUiModel(
    @DrawableRes val arrowDrawable: Int?,
    val isExpanded: Boolean,
    val chargeInfoVisibility: Visibility,
    val accessibility: AccessibilityUiModel,
    val colors: SliderColorsUiModel,
)
