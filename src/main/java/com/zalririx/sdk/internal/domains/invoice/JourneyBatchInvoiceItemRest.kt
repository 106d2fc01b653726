/*
 * Decodes a journey-batch invoice line from REST data and returns its amount through the public
 * interface getter.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyBatchInvoiceItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, journeyBatch is the type tag that selects this class.
 */
@Serializable
@SerialName("journeyBatch")
internal data class JourneyBatchInvoiceItemRest(
    @SerialName("amount")
    val amount: Money,
) : JourneyBatchInvoiceItem {
    override fun amount(): Money = amount
}
