package com.zalririx.common.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A hint card: its text, the string resource of its button and its icon. */
data class MessageCardUiModel(
    val message: String,
    @StringRes val buttonText: Int,
    @DrawableRes val drawableRes: Int,
)
