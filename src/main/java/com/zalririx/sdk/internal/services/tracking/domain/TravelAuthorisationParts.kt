package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The parts of a travel authorisation: what it presents for inspection and its format's extra data. */

/** A barcode to show, [format] naming its symbology ("qr_code", "aztec_code"). */
@Serializable
@SerialName("barcode")
internal data class BarcodeRest(val data: String, val format: String) : TravelToken

@Serializable
@SerialName("image")
internal data class ImageRest(val data: String, val mimeType: String) : TravelToken

@Serializable
@SerialName("stringCode")
internal data class StringCodeRest(val code: String) : TravelToken

/** No extra data; also what an unknown kind reads as. */
@Serializable
@SerialName("empty")
internal data object Empty : AdditionalInfo

@Serializable
@SerialName("stringCode")
internal data class StringCode(val shortCode: String) : AdditionalInfo

@Serializable
@SerialName("novaPt")
internal data class NovaPt(val fqCode: String, val novaTicketId: String, val serialNumber: String) : AdditionalInfo

@Serializable
@SerialName("nova")
internal data object Nova : AdditionalInfo

@Serializable
@SerialName("sncb")
internal data object Sncb : AdditionalInfo
