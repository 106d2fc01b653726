package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Someone or something travelling on a ticket: the user, a companion, or a one-time companion.
 */
@Serializable
sealed class Traveller {

    @Serializable
    @SerialName("user")
    data class User(
        val firstName: String = "",
        val lastName: String = "",
        val fareTypeDisplayName: String = "",
    ) : Traveller()

    @Serializable
    @SerialName("human")
    data class Human(
        val firstName: String = "",
        val lastName: String = "",
        val fareTypeDisplayName: String = "",
    ) : Traveller()

    @Serializable
    @SerialName("bike")
    data object Bike : Traveller()

    @Serializable
    @SerialName("dog")
    data class Dog(val petName: String? = null) : Traveller()

    @Serializable
    @SerialName("oneTime")
    data class OneTime(val externalType: String) : Traveller()
}
