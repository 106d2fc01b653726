/*
 * Serializable data class written under the serial name journeyRelated, carrying subject, journey
 * id, email, comment and a string map of partner data.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("journeyRelated")
internal data class JourneyRelated(
    val subject: String,
    val journeyId: String,
    val email: String,
    val comment: String,
    val partnerData: Map<String, String>
) : ConfigCompanionHolder {
    companion object
}
