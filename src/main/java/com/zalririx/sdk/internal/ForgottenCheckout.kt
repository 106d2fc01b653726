/*
 * A serializable event that reports a forgotten checkout for a journey under the serial name
 * forgottenCheckout; comment may be omitted and defaults to null.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("forgottenCheckout")
internal data class ForgottenCheckout(
    val journeyId: String,
    val stationsToKeep: List<String>,
    val email: String,
    val comment: String? = null,
    val partnerData: Map<String, String>,
) : Event
