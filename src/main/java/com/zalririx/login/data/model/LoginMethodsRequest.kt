/*
 * Request whose three string fields are all nullable, so any of them may be null.
 */
package com.zalririx.login.data.model

data class LoginMethodsRequest(
    val hIdpHint: String?,
    val tokenType: String?,
    val tokenValue: String?
)
