package com.zalririx.common.domain.model

/** One travel authorisation (ticket) of the tracker under way and the travellers it covers. */
data class TravelAuthorisationsAndTravellers(
    val travelAuthorisation: TravelAuthorisation,
    val travellers: List<Traveler>,
)

/** What a ticket presents for inspection, its format's extra data and what it is valid for. */
data class TravelAuthorisation(
    val travelToken: TravelToken,
    val additionalInfo: AdditionalInfo?,
    val metadata: TravelAuthorisationMetadata,
)

/** When a ticket is valid (epoch milliseconds), its product, zones and language. */
data class TravelAuthorisationMetadata(
    val validFrom: Long,
    val validUntil: Long,
    val productName: String,
    val zones: String,
    val language: String?,
)

/** The code a ticket shows: a barcode of [type] ("qr_code", "aztec_code"), an image or a text code. */
sealed interface TravelToken {
    data class Barcode(val type: String, val content: String) : TravelToken

    data class Image(val content: String) : TravelToken

    data class StringCode(val code: String) : TravelToken
}

/** Format-specific data that comes with a ticket. */
sealed interface AdditionalInfo {
    data class NovaPt(val passName: String, val ticketId: String) : AdditionalInfo

    data class Nova(val passName: String?, val ticketId: String) : AdditionalInfo

    data class StringCode(val text: String) : AdditionalInfo
}
