/*
 * Carries one invoice transaction read from JSON and serves it through the InvoiceTransaction
 * interface, with each accessor returning its private field unchanged. The three timestamps go
 * through InstantSerializer2 and the date through DateSerializer below, while the billing account
 * relies on a contextual serializer from the serializers module. The type is not stored but fixed
 * to INVOICE.
 */
package com.zalririx.sdk.api.domains.invoice

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.internal.InstantSerializer2
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The whole class is kept so reflective JSON mapping still finds its private fields. Read by Gson
 * and by kotlinx.serialization ("invoice" selects it among transactions).
 */
@Keep
@Serializable
@SerialName("invoice")
data class InvoiceTransactionRest(
    private val items: List<InvoiceItem>,
    private val id: String,
    private val externalId: String,
    private val userId: String,
    private val currency: String,
    private val amount: Money,
    private val community: String,
    @Serializable(with = InstantSerializer2::class)
    private val createdAt: Instant,
    @Serializable(with = InstantSerializer2::class)
    private val openedAt: Instant?,
    @Serializable(with = InstantSerializer2::class)
    private val settledAt: Instant?,
    @SerializedName("transactionDate")
    @SerialName("transactionDate")
    @Serializable(with = DateSerializer::class)
    private val date: ISO8601Date,
    private val status: Transaction.Status,
    @Contextual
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
     * Nullable like settledAt, while createdAt is always required; callers must handle a missing
     * value.
     */
    override fun openedAt(): Instant? {
        return openedAt
    }

    override fun settledAt(): Instant? {
        return settledAt
    }

    /**
     * Under Gson and kotlinx.serialization alike, this value comes from the JSON key
     * transactionDate, not date.
     */
    override fun date(): ISO8601Date {
        return date
    }

    override fun status(): Transaction.Status {
        return status
    }

    /**
     * Not read from JSON: every instance reports INVOICE, which matches the "invoice" serial name
     * used to select this class.
     */
    override fun type(): Transaction.Type {
        return Transaction.Type.INVOICE
    }

    /**
     * Decoding this field needs a contextual serializer for BillingAccount in the serializers
     * module, or it fails.
     */
    override fun billingAccount(): BillingAccount {
        return billingAccount
    }
}

/** An ISO 8601 date travels as its plain string. */
internal object DateSerializer : KSerializer<ISO8601Date> {
    /**
     * Declared as a primitive string, so in JSON the date is a bare string rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("ISO8601Date", PrimitiveKind.STRING)

    /**
     * Wraps the decoded string as is; any validation depends on ISO8601Date itself.
     */
    override fun deserialize(decoder: Decoder): ISO8601Date = ISO8601Date(decoder.decodeString())

    /**
     * Writes back value.value, so a decoded date serializes to the same string.
     */
    override fun serialize(encoder: Encoder, value: ISO8601Date) = encoder.encodeString(value.value)
}
