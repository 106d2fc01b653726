/*
 * Builds the dialog content for confirming sign-out: no icon, a title, a description, an accept
 * button, a cancel button and two button backgrounds. defaultMessage returns this default alert.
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
 * Arguments are passed by position, so which text and background each button gets follows
 * MessageAlertUiModel's parameter order. Swapping two entries quietly reassigns them.
 */
@JvmInline
value class SignOutConfirmationUiModel(
  val message: MessageAlertUiModel =
    MessageAlertUiModel(
      EmptyDrawableUiModel,
      Visibility.GONE,
      StringResLabelUiModel(
        AppResourceIds.string.SignOutConfirmationDialogTitle,
      ),
      StringResLabelUiModel(
        AppResourceIds.string.SignOutConfirmationDialogDescription,
      ),
      ButtonActionUiModel(
        buttonText =
          StringResLabelUiModel(
            AppResourceIds.string.SignOutConfirmationDialogAcceptButton,
          ),
      ),
      ButtonActionUiModel(
        buttonText =
          StringResLabelUiModel(
            AppResourceIds.string.GenericCancel,
          ),
      ),
      DrawableResUiModel(
        drawableResId = R.drawable.transparent_rounded_ripple,
      ),
      DrawableResUiModel(
        drawableResId = R.drawable.btn_primary_rounded,
      ),
    ),
) {
  companion object {
    /**
     * Evaluates the default argument again on each call and returns a newly built alert model.
     */
    fun defaultMessage() = SignOutConfirmationUiModel().message
  }
}
