/*
 * Wraps a non-null list of LoginMethodResponseItem entries.
 */
package com.zalririx.login.data.model

data class LoginMethodResponse(
    val loginMethods: List<LoginMethodResponseItem>
)
