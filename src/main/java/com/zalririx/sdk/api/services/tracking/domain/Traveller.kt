/*
 * Models the kinds of traveller as a sealed, serializable hierarchy. Each subclass carries its own
 * @SerialName, which kotlinx.serialization writes as the class discriminator so that a decoded
 * value comes back as the right subclass. Defaults on most fields let JSON that leaves them out
 * still decode.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Contextual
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
        val id: String = "",
        val passes: List<@Contextual Pass> = emptyList(),
        val classLevel: ClassLevel? = null,
        @Contextual val birthDate: ISO8601Date? = null,
        val fareType: TicketFareType? = null,
        val fareTypeDisplayName: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val requiresReservation: Boolean = false,
        val sponsoring: String? = null,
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

    /**
     * A dog may come without a name; petName then decodes as null.
     */
    @Serializable
    @SerialName("dog")
    data class Dog(val petName: String? = null) : Traveller()

    /**
     * externalType has no default, so JSON without it fails to decode as this subclass.
     */
    @Serializable
    @SerialName("oneTime")
    data class OneTime(val externalType: String) : Traveller()
}
