package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.payment.BillingAccount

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
        OPEN,
        DRAFT,
        SETTLED,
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
