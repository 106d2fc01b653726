/*
 * Sends a companion change as one of three bodies (human, dog or bike), each carrying the
 * companion's id and only the fields that kind can change.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body that changes a companion; "type" names the kind. */
@Serializable
internal sealed class UpdateCompanionRest {

    /**
     * The birth date stays a plain string here, and nothing checks its format before it is sent.
     */
    @Serializable
    @SerialName("human")
    data class Human(
        @SerialName("id") val id: String,
        @SerialName("firstName") val firstName: String?,
        @SerialName("lastName") val lastName: String?,
        @SerialName("dateOfBirth") val dateOfBirth: String?,
    ) : UpdateCompanionRest()

    /**
     * Serialized with "type" set to "dog"; only the display name can change.
     */
    @Serializable
    @SerialName("dog")
    data class Dog(@SerialName("id") val id: String, @SerialName("displayName") val displayName: String) :
        UpdateCompanionRest()

    @Serializable
    @SerialName("bike")
    data class Bike(@SerialName("id") val id: String, @SerialName("displayName") val displayName: String) :
        UpdateCompanionRest()
}
