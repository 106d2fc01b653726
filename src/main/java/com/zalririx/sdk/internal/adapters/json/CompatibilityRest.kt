package com.zalririx.sdk.internal.adapters.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the backend still serves this client, from `GET info`. UNKNOWN until asked, ERROR when
 * the question failed.
 */
@Serializable
enum class CompatibilityRest {
    @SerialName("latest")
    LATEST,

    @SerialName("supported")
    SUPPORTED,

    @SerialName("unsupported")
    UNSUPPORTED,

    UNKNOWN,
    ERROR,
}
