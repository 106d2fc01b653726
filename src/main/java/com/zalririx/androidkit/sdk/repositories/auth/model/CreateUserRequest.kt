/*
 * Plain request body with a phone and a language, and no Parcelable support.
 */
package com.zalririx.androidkit.sdk.repositories.auth.model

import androidx.annotation.Keep

@Keep
internal data class CreateUserRequest(
    val phone: String,
    val language: String,
)
