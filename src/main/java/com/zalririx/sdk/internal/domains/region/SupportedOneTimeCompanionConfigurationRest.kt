/*
 * Describes a one-time companion option decoded from JSON by kotlinx.serialization, pairing a type
 * and externalType with display text.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only displayDescription accepts null; every other field must carry a value.
 */
@Serializable
internal data class SupportedOneTimeCompanionConfigurationRest(
    @SerialName("type")
    val type: String,
    @SerialName("externalType")
    val externalType: String,
    @SerialName("maximumCompanions")
    val maximumCompanions: Int,
    @SerialName("displayName")
    val displayName: String,
    @SerialName("displayDescription")
    val displayDescription: String?,
)
