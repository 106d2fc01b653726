package com.zalririx.sdk.api.http

import com.zalririx.sdk.internal.AuthorizationStyleSerializer
import kotlinx.serialization.Serializable

/**
 * How the SDK authorizes its calls to the backend. [type] names the style in stored parameters.
 */
@Serializable(with = AuthorizationStyleSerializer::class)
sealed interface AuthorizationStyle {
    val type: String
}
