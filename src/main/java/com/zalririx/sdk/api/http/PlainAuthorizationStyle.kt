package com.zalririx.sdk.api.http

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The backend's own user authorization token, sent as it is.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class PlainAuthorizationStyle : AuthorizationStyle {
    @EncodeDefault
    override val type: String = "plain"

    override fun equals(other: Any?): Boolean = other is PlainAuthorizationStyle

    override fun hashCode(): Int = type.hashCode()
}
