/*
 * Request bodies for creating a companion, with one subclass per kind. When a body is encoded
 * through the sealed base, its serial name (human, dog or bike) is written as the discriminator.
 * Dogs and bikes carry only a display name.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body that creates a companion; "type" names the kind. */
@Serializable
internal sealed class CreateCompanionRest {

    /**
     * Both names are required, while dateOfBirth is a plain string that may be null.
     */
    @Serializable
    @SerialName("human")
    data class Human(
        @SerialName("firstName") val firstName: String,
        @SerialName("lastName") val lastName: String,
        @SerialName("dateOfBirth") val dateOfBirth: String?,
    ) : CreateCompanionRest()

    @Serializable
    @SerialName("dog")
    data class Dog(@SerialName("displayName") val displayName: String) : CreateCompanionRest()

    @Serializable
    @SerialName("bike")
    data class Bike(@SerialName("displayName") val displayName: String) : CreateCompanionRest()
}
