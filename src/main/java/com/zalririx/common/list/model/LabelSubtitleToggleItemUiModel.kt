package com.zalririx.common.list.model

import com.zalririx.common.ui.model.LabelUiModel

/**
 * A toggle row (item_label_subtitle_toggle): its label and whether its switch is on.
 */
data class LabelSubtitleToggleItemUiModel(
    val label: LabelUiModel,
    val isChecked: Boolean,
)
