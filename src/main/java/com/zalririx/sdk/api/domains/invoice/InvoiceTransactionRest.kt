package com.zalririx.sdk.api.domains.invoice

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.google.gson.annotations.SerializedName

/**
 * The whole class is kept so reflective JSON mapping still finds its private fields.
 */
@Keep
data class InvoiceTransactionRest(
    private val items: List<InvoiceItem>,
    private val id: String,
    private val externalId: String,
    private val userId: String,
    private val currency: String,
    private val amount: Money,
    private val community: String,
    private val createdAt: Instant,
    private val openedAt: Instant?,
    private val settledAt: Instant?,
    @SerializedName("transactionDate")
    private val date: ISO8601Date,
    private val status: Transaction.Status,
    private val billingAccount: BillingAccount
) : InvoiceTransaction {
    override fun items(): List<InvoiceItem> {
        return items
    }

    override fun id(): String {
        return id
    }

    override fun externalId(): String {
        return externalId
    }

    override fun userId(): String {
        return userId
    }

    override fun currency(): String {
        return currency
    }

    override fun amount(): Money {
        return amount
    }

    override fun community(): String {
        return community
    }

    override fun createdAt(): Instant {
        return createdAt
    }

    /**
     * May be null; callers must handle a missing timestamp.
     */
    override fun openedAt(): Instant? {
        return openedAt
    }

    override fun settledAt(): Instant? {
        return settledAt
    }

    /**
     * date is mapped from the JSON field "transactionDate", not "date".
     */
    override fun date(): ISO8601Date {
        return date
    }

    override fun status(): Transaction.Status {
        return status
    }

    /**
     * Type is always INVOICE; it is never read from the payload.
     */
    override fun type(): Transaction.Type {
        return Transaction.Type.INVOICE
    }

    override fun billingAccount(): BillingAccount {
        return billingAccount
    }
}
