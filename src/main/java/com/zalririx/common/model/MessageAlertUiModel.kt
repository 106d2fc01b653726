package com.zalririx.common.model

import com.zalririx.common.ui.model.ButtonActionUiModel
import com.zalririx.common.ui.model.DrawableUiModel
import com.zalririx.common.ui.model.LabelUiModel
import com.zalririx.common.ui.model.Visibility

/**
 * What the message alert dialog shows: the secondary action is the positive button, the primary
 * action the negative one, each with its background.
 */
data class MessageAlertUiModel(
    val icon: DrawableUiModel,
    val iconVisible: Visibility,
    val title: LabelUiModel,
    val subtitle: LabelUiModel,
    val secondaryAction: ButtonActionUiModel,
    val primaryAction: ButtonActionUiModel,
    val primaryActionIcon: DrawableUiModel,
    val secondaryActionIcon: DrawableUiModel,
)
