package com.zalririx.androidkit.settings.account.management.model

import com.zalririx.common.model.ColorResUiModel
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.ui.R
import com.zalririx.common.ui.model.DisableDrawableUiModel
import com.zalririx.common.ui.model.DrawableUiModel
import com.zalririx.common.ui.model.UiModel
import com.zalririx.common.ui.model.Visibility

/**
 * Data class representing the user interface model for account management in the settings screen.
 * This model contains various UI-related details such as icons, titles, and visibility states.
 *
 * @property isDeleteEnabled Indicates whether the delete account option is enabled.
 * @property isSignOutEnabled Indicates whether the sign-out option is enabled.
 */
data class AccountManagementUiModel(
  val sectionHeader: SectionHeaderTextData,
  val revokeConsentVisibility: Visibility,
  val isDeleteEnabled: Boolean,
  val isSignOutEnabled: Boolean,
  val isLoginMethodsVisible: Boolean
) : UiModel {

  /**
   * Icon and title colour both follow isDeleteEnabled, so the delete row's enabled state changes
   * as one.
   */
  val deleteIcon: DrawableUiModel = DisableDrawableUiModel(R.drawable.ic_broken_heart, isDeleteEnabled, R.color.danger)

  /**
   * The danger colour is used only while deletion is enabled; a disabled row falls back to
   * grayscale_060.
   */
  val deleteTitleColor =
    ColorResUiModel(if (isDeleteEnabled) R.color.danger else R.color.grayscale_060)

  val signOutIcon: DrawableUiModel = DisableDrawableUiModel(R.drawable.ic_logout, isSignOutEnabled, R.color.grayscale_020)

  /**
   * Enabled uses the same grayscale_020 as signOutIcon so icon and title match; disabled uses
   * grayscale_060.
   */
  val signOutTitleColor = ColorResUiModel(
    if (isSignOutEnabled) R.color.grayscale_020
    else R.color.grayscale_060
  )

  /**
   * The enabled flag here is isLoginMethodsVisible, and no matching title colour exists for this
   * row.
   */
  val loginMethodsIcon: DrawableUiModel =
    DisableDrawableUiModel(R.drawable.ic_security, isLoginMethodsVisible, R.color.grayscale_020)
}
