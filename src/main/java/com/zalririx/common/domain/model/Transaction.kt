package com.zalririx.common.domain.model

/** A money transaction on the user's account, as the SDK reports it (see app.mapping.TransactionMapper). */
sealed class Transaction {
    abstract val id: TransactionId
    abstract val externalId: String
    abstract val userId: UserId
    abstract val currency: CurrencyId
    abstract val amount: Money
    abstract val community: CommunityId
    abstract val createdAt: Timestamp
    abstract val openedAt: Timestamp?
    abstract val settledAt: Timestamp?
    abstract val date: ISO8601Date
    abstract val status: TransactionStatus
    abstract val billingAccount: BillingAccount

    data class GenericTransaction(
        override val id: TransactionId,
        override val externalId: String,
        val type: TransactionType,
        override val userId: UserId,
        override val currency: CurrencyId,
        override val amount: Money,
        override val community: CommunityId,
        override val createdAt: Timestamp,
        override val openedAt: Timestamp?,
        override val settledAt: Timestamp?,
        override val date: ISO8601Date,
        override val status: TransactionStatus,
        override val billingAccount: BillingAccount,
    ) : Transaction()

    /** A transaction that invoices items: journeys, corrections, batches, vouchers. */
    data class InvoiceTransaction(
        override val id: TransactionId,
        override val externalId: String,
        override val userId: UserId,
        override val currency: CurrencyId,
        override val amount: Money,
        override val community: CommunityId,
        val items: List<InvoiceItem>,
        override val createdAt: Timestamp,
        override val openedAt: Timestamp?,
        override val settledAt: Timestamp?,
        override val date: ISO8601Date,
        override val status: TransactionStatus,
        override val billingAccount: BillingAccount,
    ) : Transaction()
}

/** The billing account a transaction is charged to; [ownerInfo] is null when the backend sends none. */
data class BillingAccount(val ownerInfo: BillingAccountOwner?, val insolvent: Boolean, val name: String)

/** The owner side of a billing account: its payment methods, in the SDK's order. */
data class BillingAccountOwner(val paymentMethods: List<PaymentMethod>)
