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
 * A value class over one MessageAlertUiModel. The default builds the whole revoke-consent alert,
 * so a no-argument call is enough. Named arguments keep each label in its slot whatever order
 * MessageAlertUiModel declares. The illustration is empty and hidden.
 */
@JvmInline
value class RevokeConsentConfirmationUiModel(
  val message: MessageAlertUiModel =
    MessageAlertUiModel(
      illustration =
        EmptyDrawableUiModel,
      visibility = Visibility.GONE,
      title =
        StringResLabelUiModel(
          AppResourceIds.string.RevokeConsentAlertTitle,
        ),
      description =
        StringResLabelUiModel(
          AppResourceIds.string.RevokeConsentAlertMessage,
        ),
      cancelButton =
        ButtonActionUiModel(
          buttonText =
            StringResLabelUiModel(
              AppResourceIds.string.GenericCancel,
            ),
        ),
      acceptButton =
        ButtonActionUiModel(
          buttonText =
            StringResLabelUiModel(AppResourceIds.string.RevokeConsentAlertConfirm),
        ),
      acceptButtonBackground =
        DrawableResUiModel(
          drawableResId = R.drawable.btn_primary_rounded,
        ),
    ),
)
