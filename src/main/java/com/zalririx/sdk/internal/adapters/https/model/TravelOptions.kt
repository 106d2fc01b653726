package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How the user travels on the tracker being created. */
@Serializable
internal data class TravelOptions(
    @SerialName("classLevel") val classLevel: ClassLevel,
)
