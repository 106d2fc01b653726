/*
 * Decodes a journey-correction invoice line from REST data and returns its fields through the
 * public interface getters.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyCorrectionInvoiceItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("journeyCorrection")
internal data class JourneyCorrectionInvoiceItemRest(
    @SerialName("journeyId")
    val journeyId: String?,
    @SerialName("amount")
    val amount: Money,
    @SerialName("correctedAt")
    @Contextual
    val correctedAt: Instant,
) : JourneyCorrectionInvoiceItem {
    /**
     * Null when the payload gives null for journeyId.
     */
    override fun journeyId(): String? = journeyId

    override fun amount(): Money = amount

    /**
     * Decoding correctedAt needs a contextual Instant serializer registered in the serializers
     * module in use.
     */
    override fun correctedAt(): Instant = correctedAt
}
