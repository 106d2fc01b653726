package com.zalririx.common.list.model

import androidx.annotation.ColorInt

/**
 * The text under a list section, in [textColor].
 */
data class FooterItemUiModel(
    val texts: String,
    @ColorInt val textColor: Int,
)
