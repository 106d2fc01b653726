package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

/**
 * The body of `GET info`.
 */
@Serializable
data class InfoRest(
    @Serializable(with = InstantSerializer::class)
    val time: Instant,
    val clientCompatibility: CompatibilityRest? = null,
    val downloadPageUrl: String? = null,
    val gtcMetaUrl: String? = null,
    val ppMetaUrl: String? = null,
    val wrwMetaUrl: String? = null,
)
