package com.zalririx.androidkit.travel.checkin.model

import androidx.annotation.ColorRes

/** The check-in slider's colour resources for one state. */
data class SliderColorsUiModel(
    @ColorRes val confirmColor: Int,
    @ColorRes val accentColor: Int,
    @ColorRes val backgroundColor: Int,
    val gradientColor: GradientColorUiModel,
) {
    /** The three stops of the slider track's gradient, start to end. */
    data class GradientColorUiModel(
        @ColorRes val startColor: Int,
        @ColorRes val centerColor: Int,
        @ColorRes val endColor: Int,
    )
}
