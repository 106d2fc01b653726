/*
 * Builds the confirmation alert shown before deleting a companion: no icon, a title, a message,
 * and delete and cancel buttons. The value class wraps one MessageAlertUiModel whose default is
 * built from string and drawable resources, and messageOrDefault returns that default. The delete
 * button carries the rounded primary drawable while cancel has no icon.
 */
package com.zalririx.companions.ui.deletion.model

import com.zalririx.common.model.MessageAlertUiModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import com.zalririx.common.ui.model.ButtonActionUiModel
import com.zalririx.common.ui.model.DrawableResUiModel
import com.zalririx.common.ui.model.EmptyDrawableUiModel
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.common.ui.model.Visibility

@JvmInline
value class CompanionDeletionConfirmationUiModel(
  val message: MessageAlertUiModel = MessageAlertUiModel(
    icon = EmptyDrawableUiModel,
    iconVisible = Visibility.GONE,
    title = StringResLabelUiModel(AppResourceIds.string.DeleteCompanionRequestConfirmationAlertTitle),
    subtitle = StringResLabelUiModel(AppResourceIds.string.DeleteCompanionRequestConfirmationAlertMessage),
    // The dialog's secondary action is its positive button: delete; the primary one cancels.
    secondaryAction = ButtonActionUiModel(
      buttonText = StringResLabelUiModel(AppResourceIds.string.GenericDelete),
    ),
    primaryAction = ButtonActionUiModel(StringResLabelUiModel(AppResourceIds.string.GenericCancel)),
    primaryActionIcon = EmptyDrawableUiModel,
    secondaryActionIcon = DrawableResUiModel(R.drawable.btn_primary_rounded)
  )
) {
  companion object {
    /**
     * Builds a new instance on each call only to read its default message.
     */
    fun messageOrDefault() = CompanionDeletionConfirmationUiModel().message
  }
}
