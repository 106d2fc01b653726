package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.Serializable

/**
 * The device's push token and the push platform that issued it.
 */
@Serializable
data class PushToken(
    val token: String,
    val platform: String,
)
