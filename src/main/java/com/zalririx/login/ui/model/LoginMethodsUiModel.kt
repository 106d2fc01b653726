/*
 * Holds the login method items plus an optional, separately held mobile number item.
 */
package com.zalririx.login.ui.model

data class LoginMethodsUiModel(
    val loginMethodsItem: List<LoginMethodsItemUiModel>,
    val mobileNumberItem: LoginMethodsItemUiModel?
)
