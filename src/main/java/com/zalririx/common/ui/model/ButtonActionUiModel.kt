package com.zalririx.common.ui.model

/**
 * A button's text and whether it shows.
 */
data class ButtonActionUiModel(
    val buttonText: LabelUiModel,
    val visibility: Visibility = Visibility.VISIBLE,
)
