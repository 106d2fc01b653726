/*
 * Decodes companions polymorphically by kind. Each known kind carries an id, an optional display
 * name and a passes list read through PassListSerializer.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.internal.PassListSerializer
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A companion as the backend sends it; "type" selects the kind. Kinds this SDK does not know
 * decode as [UnknownType].
 */
@Serializable
internal sealed class CompanionRest {

    /**
     * Only id is required. Missing optional fields decode as null, and missing passes as an empty
     * list. Names and date of birth stay plain strings.
     */
    @Serializable
    @SerialName("human")
    data class Human(
        @SerialName("id") val id: String,
        @SerialName("displayName") val displayName: String? = null,
        @SerialName("firstName") val firstName: String? = null,
        @SerialName("lastName") val lastName: String? = null,
        @SerialName("dateOfBirth") val dateOfBirth: String? = null,
        @SerialName("passes") @Serializable(with = PassListSerializer::class) val passes: List<PassRest> = emptyList(),
    ) : CompanionRest()

    /**
     * Has the same fields as Bike; only the serial name tells the two kinds apart.
     */
    @Serializable
    @SerialName("dog")
    data class Dog(
        @SerialName("id") val id: String,
        @SerialName("displayName") val displayName: String? = null,
        @SerialName("passes") @Serializable(with = PassListSerializer::class) val passes: List<PassRest> = emptyList(),
    ) : CompanionRest()

    @Serializable
    @SerialName("bike")
    data class Bike(
        @SerialName("id") val id: String,
        @SerialName("displayName") val displayName: String? = null,
        @SerialName("passes") @Serializable(with = PassListSerializer::class) val passes: List<PassRest> = emptyList(),
    ) : CompanionRest()

    /**
     * Being a data object, it has a single instance, equality by type and a readable toString.
     */
    @Serializable
    data object UnknownType : CompanionRest()
}
