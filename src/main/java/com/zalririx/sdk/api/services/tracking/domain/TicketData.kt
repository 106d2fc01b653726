/*
 * Models what a ticket shows for inspection as a sealed interface, with the five format interfaces
 * declared below. The SerializedName values on Type are the JSON names of those formats.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.google.gson.annotations.SerializedName

/**
 * What a ticket shows for inspection; each format is its own subtype and [Type] names it.
 */
sealed interface TicketData {

    /**
     * SerializedName makes Gson read and write these strings instead of the constant names, so
     * renaming a constant leaves the JSON unchanged.
     */
    enum class Type {
        @SerializedName("nova") NOVA,
        @SerializedName("novaDV") NOVA_DV,
        @SerializedName("uic918_3") UIC918_3,
        @SerializedName("stringCode") STRING_CODE,
        @SerializedName("image") IMAGE,
    }

    /** The traveller a ticket is made out to. */
    interface UserData {
        fun firstName(): String?
        fun lastName(): String?
        fun dateOfBirth(): String?
    }
}

interface NovaTicketData : TicketData {
    fun data(): String?
}

interface NovaDVTicketData : TicketData {
    fun data(): String
    fun userData(): TicketData.UserData
    fun checkInStationName(): String?
    fun fqCode(): String
    fun novaTicketId(): String?
}

interface ImageTicketData : TicketData {
    fun data(): String
    fun mimeType(): String
    fun userData(): TicketData.UserData
    fun checkInStationName(): String?
}

interface Uic918_3TicketData : TicketData {
    fun data(): String
    fun userData(): TicketData.UserData
    fun checkInStationName(): String?
}

/**
 * The only format without userData or a non-null data string; both of its values may be null.
 */
interface StringCodeTicketData : TicketData {
    fun shortCode(): String?
    fun rows(): List<String>?
}
