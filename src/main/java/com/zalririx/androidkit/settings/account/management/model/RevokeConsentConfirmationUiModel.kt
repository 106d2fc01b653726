/*
 * Builds the dialog content for confirming that consent is revoked. The dialog has no icon, a
 * title, a message, a cancel button as the secondary action and a confirm button as the primary
 * action, each with its own rounded background. The whole layout lives in the default argument,
 * and defaultMessage unwraps it.
 */
package com.zalririx.androidkit.settings.account.management.model

import com.zalririx.common.model.MessageAlertUiModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import com.zalririx.common.ui.model.ButtonActionUiModel
import com.zalririx.common.ui.model.DrawableResUiModel
import com.zalririx.common.ui.model.EmptyDrawableUiModel
import com.zalririx.common.ui.model.StringResLabelUiModel
import com.zalririx.common.ui.model.Visibility

/**
 * Inline value class holding exactly one MessageAlertUiModel, so at runtime it is typically
 * represented by the wrapped model itself.
 */
@JvmInline
value class RevokeConsentConfirmationUiModel(
  val message: MessageAlertUiModel =
    MessageAlertUiModel(
      icon =
        EmptyDrawableUiModel,
      iconVisible = Visibility.GONE,
      title =
        StringResLabelUiModel(
          AppResourceIds.string.RevokeConsentAlertTitle,
        ),
      subtitle =
        StringResLabelUiModel(
          AppResourceIds.string.RevokeConsentAlertMessage,
        ),
      secondaryAction =
        ButtonActionUiModel(
          buttonText =
            StringResLabelUiModel(
              AppResourceIds.string.GenericCancel,
            ),
        ),
      primaryAction =
        ButtonActionUiModel(
          buttonText =
            StringResLabelUiModel(AppResourceIds.string.RevokeConsentAlertConfirm),
        ),
      primaryActionIcon =
        DrawableResUiModel(
          drawableResId = R.drawable.btn_primary_rounded,
        ),
      secondaryActionIcon =
        DrawableResUiModel(
          drawableResId = R.drawable.transparent_rounded_ripple,
        ),
    ),
) {
  companion object {
    /**
     * Constructs the wrapper from its default argument and returns the inner alert. The default
     * expression is evaluated on every call, so each call builds a new model.
     */
    fun defaultMessage() = RevokeConsentConfirmationUiModel().message
  }
}
