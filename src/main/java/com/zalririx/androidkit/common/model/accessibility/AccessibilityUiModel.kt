package com.zalririx.androidkit.common.model.accessibility

import com.zalririx.common.ui.model.LabelUiModel

/** How a control presents itself to accessibility services: whether it offers its action, whether it announces its label, and the label. */
data class AccessibilityUiModel(
    val isActionAvailable: Boolean,
    val isAnnounced: Boolean,
    val label: LabelUiModel,
)
