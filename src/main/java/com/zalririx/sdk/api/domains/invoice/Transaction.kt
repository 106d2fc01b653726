package com.zalririx.sdk.api.domains.invoice

import com.google.gson.annotations.SerializedName
import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import kotlinx.serialization.SerialName

/**
 * A money transaction on the user's account, such as the invoice of a day's journeys.
 */
interface Transaction {
    fun id(): String
    fun externalId(): String
    fun type(): Type
    fun userId(): String
    fun currency(): String
    fun amount(): Money
    fun community(): String
    fun createdAt(): Instant
    fun openedAt(): Instant?
    fun settledAt(): Instant?
    fun date(): ISO8601Date
    fun status(): Status
    fun billingAccount(): BillingAccount

    enum class Status {
        @SerializedName("open") @SerialName("open") OPEN,
        @SerializedName("draft") @SerialName("draft") DRAFT,
        @SerializedName("settled") @SerialName("settled") SETTLED,
    }

    enum class Type {
        INVOICE,
        CREDIT_BILL,
    }
}

/** A transaction that invoices items: journeys, corrections, vouchers. */
interface InvoiceTransaction : Transaction {
    fun items(): List<InvoiceItem>
}
