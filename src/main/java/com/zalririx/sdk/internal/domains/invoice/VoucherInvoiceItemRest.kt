package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.VoucherInvoiceItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A voucher credited on an invoice, as the backend sends it; "voucher" selects it. The amount is
 * negative, as it lowers what is due.
 */
@Serializable
@SerialName("voucher")
internal data class VoucherInvoiceItemRest(
    @SerialName("amount")
    val amount: Money,
    @SerialName("campaignName")
    val campaignName: String? = null,
) : VoucherInvoiceItem {
    override fun amount(): Money = amount

    override fun campaignName(): String? = campaignName
}
