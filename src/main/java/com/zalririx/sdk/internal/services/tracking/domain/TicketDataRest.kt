/*
 * Maps each ticket-data format the backend sends onto the SDK's public ticket-data interfaces.
 * Each class is a kotlinx serialization class whose @SerialName value is the tag that selects it
 * when a TicketData is read polymorphically, as TicketRest reads its ticketData. Fields stay
 * private and reach callers only through the interface's accessor functions. Fields with a default
 * may be missing from the JSON; fields without one, such as data or fqCode, must be present or
 * decoding fails.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.ImageTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaDVTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData
import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.api.services.tracking.domain.Uic918_3TicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* What a ticket shows for inspection, as the backend sends it; "type" names the format. */

/** The traveller a ticket is made out to. */
@Serializable
internal data class UserDataRest(
    private val firstName: String? = null,
    private val lastName: String? = null,
    private val dateOfBirth: String? = null,
) : TicketData.UserData {
    /**
     * All three fields default to null, so user data that is missing or partial still decodes, and
     * each missing part reads as null.
     */
    override fun firstName() = firstName
    override fun lastName() = lastName
    override fun dateOfBirth() = dateOfBirth
}

/**
 * Unlike the other binary formats, a nova ticket's data may be absent, so data() can return null.
 */
@Serializable
@SerialName("nova")
internal data class NovaTicketDataRest(private val data: String? = null) : NovaTicketData {
    override fun data() = data
}

/**
 * A missing userData object decodes as an all-null UserDataRest, so userData() returns an object
 * even when the backend sends none.
 */
@Serializable
@SerialName("novaDV")
internal data class NovaDVTicketDataRest(
    private val data: String,
    private val userData: UserDataRest = UserDataRest(),
    private val checkInStationName: String? = null,
    private val fqCode: String,
    private val novaTicketId: String? = null,
) : NovaDVTicketData {
    override fun data() = data
    override fun userData() = userData
    override fun checkInStationName() = checkInStationName
    override fun fqCode() = fqCode
    override fun novaTicketId() = novaTicketId
}

@Serializable
@SerialName("image")
internal data class ImageTicketDataRest(
    private val data: String,
    private val mimeType: String,
    private val userData: UserDataRest = UserDataRest(),
    private val checkInStationName: String? = null,
) : ImageTicketData {
    override fun data() = data
    override fun mimeType() = mimeType
    override fun userData() = userData
    override fun checkInStationName() = checkInStationName
}

@Serializable
@SerialName("uic918_3")
internal data class Uic918_3TicketDataRest(
    private val data: String,
    private val userData: UserDataRest = UserDataRest(),
    private val checkInStationName: String? = null,
) : Uic918_3TicketData {
    override fun data() = data
    override fun userData() = userData
    override fun checkInStationName() = checkInStationName
}

/**
 * Both fields are optional; rows() returns null, not an empty list, when no rows are sent.
 */
@Serializable
@SerialName("stringCode")
internal data class StringCodeTicketDataRest(
    private val shortCode: String? = null,
    private val rows: List<String>? = null,
) : StringCodeTicketData {
    override fun shortCode() = shortCode
    override fun rows() = rows
}
