/*
 * Response body whose id is nullable, so callers must handle a missing id.
 */
package com.zalririx.androidkit.sdk.repositories.auth.model

import androidx.annotation.Keep

@Keep
internal data class CreateUserResponse(val id: String?)
