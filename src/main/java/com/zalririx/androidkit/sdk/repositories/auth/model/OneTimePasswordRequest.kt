/*
 * Body sent by requestOneTimePassword, with device, destination and language.
 */
package com.zalririx.androidkit.sdk.repositories.auth.model

import androidx.annotation.Keep

@Keep
internal data class OneTimePasswordRequest(
    val deviceId: String,
    val otpDestination: String,
    val language: String
)
