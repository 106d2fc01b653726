package com.zalririx.common.model

import androidx.annotation.DrawableRes

/**
 * A row with an icon, a title, a subtitle and an action text.
 */
data class LabelSubtitleActionItemUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String?,
    val action: String?,
)
