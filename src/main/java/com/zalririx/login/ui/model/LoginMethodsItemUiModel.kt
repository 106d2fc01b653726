/*
 * Holds the display data for one row in a list of login methods: its texts, icon, colours and
 * flags for action, loading and connection state.
 */
package com.zalririx.login.ui.model

import androidx.annotation.DrawableRes
import com.zalririx.login.domain.model.LoginMethodId
import com.zalririx.login.domain.model.OtpChannel
import androidx.compose.ui.graphics.Color as r0_2

/**
 * Colours default to Color.Unspecified and optional fields to null or false, so a row needs only
 * its id and primary text.
 */
data class LoginMethodsItemUiModel(
    val id: LoginMethodId,
    val primaryText: String,
    val secondaryText: String? = null,
    val actionText: String? = null,
    val actionTextColor: r0_2 = r0_2.Unspecified,
    val isActionEnabled: Boolean = false,
    @DrawableRes val iconRes: Int? = null,
    val iconTintColor: r0_2 = r0_2.Unspecified,
    val isLoading: Boolean = false,
    val isConnected: Boolean = false,
    val otpChannel: OtpChannel? = null
)
