package com.zalririx.sdk.api.domains.invoice

import com.google.gson.annotations.SerializedName
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money

/** One line of an invoice; each kind is its own subtype. */
interface InvoiceItem {
    fun amount(): Money

    /** The kind of an item, as its "type" on the wire names it. */
    enum class Type {
        @SerializedName("journey") JOURNEY,
        @SerializedName("journeyBatch") JOURNEY_BATCH,
        @SerializedName("journeyCorrection") JOURNEY_CORRECTION,
        @SerializedName("voucher") VOUCHER,
    }
}

/** A journey, from where and when it began to where and when it ended. */
interface JourneyInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun start(): Stop
    fun end(): Stop

    interface Stop {
        fun at(): Instant
        fun stationName(): String
    }
}

/** Journeys billed together. */
interface JourneyBatchInvoiceItem : InvoiceItem

/** A correction to a journey's price. */
interface JourneyCorrectionInvoiceItem : InvoiceItem {
    fun journeyId(): String?
    fun correctedAt(): Instant
}

/** A voucher credited on the invoice. */
interface VoucherInvoiceItem : InvoiceItem {
    fun campaignName(): String?
}

typealias TemporalStation = JourneyInvoiceItem.Stop
