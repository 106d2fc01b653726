/*
 * Serializable model pairing a name with a set of tags.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentProfilesCreationRest(
    val name: String,
    val tags: Set<String>
)
