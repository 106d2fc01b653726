package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A traveller, which could be a person, a pet or a bike.
 * The concrete kind is serialized under its serial name.
 */
@Serializable
sealed class TravellerDraft {
    /**
     * The user themselves; carries no properties.
     */
    @Serializable
    @SerialName("user")
    object User : TravellerDraft()

    /**
     * A person.
     * @param id Traveller ID
     */
    @Serializable
    @SerialName("human")
    data class Human(val id: String) : TravellerDraft()

    /**
     * A dog.
     * @param id Traveller ID
     */
    @Serializable
    @SerialName("dog")
    data class Dog(val id: String) : TravellerDraft()

    /**
     * A bicycle.
     * @param id Traveller ID
     */
    @Serializable
    @SerialName("bike")
    data class Bike(val id: String) : TravellerDraft()

    /**
     * A one-time traveller, identified only by its type.
     * @param externalType Type of the traveller
     */
    @Serializable
    @SerialName("oneTime")
    data class OneTime(val externalType: String) : TravellerDraft()
}
