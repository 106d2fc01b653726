/*
 * Holds an immutable snapshot of the mobile-number screen: shown number, chosen country, action
 * and progress flags, and an optional pending navigation.
 */
package com.zalririx.androidkit.login.ui.phonenumber.model

import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberAction
import com.zalririx.common.domain.model.Country

data class MobileNumberUiState(
    val displayedPhoneNumber: String,
    val isActionEnabled: Boolean,
    val isProgressVisible: Boolean,
    val selectedCountry: Country,
    val navigation: MobileNumberAction?
)
