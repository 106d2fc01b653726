package com.zalririx.common.domain.model

/** One line of an invoice transaction; a negative [amount] is a deduction. */
sealed class InvoiceItem {
    abstract val amount: Money

    data class JourneyInvoiceItem(
        override val amount: Money,
        val journeyId: JourneyId?,
        val start: InvoiceStation,
        val end: InvoiceStation,
    ) : InvoiceItem()

    data class VoucherInvoiceItem(override val amount: Money, val campaignName: String?) : InvoiceItem()

    data class JourneyBatchInvoiceItem(override val amount: Money) : InvoiceItem()

    data class JourneyCorrectionInvoiceItem(
        override val amount: Money,
        val correctedAt: Timestamp,
        val journeyId: JourneyId?,
    ) : InvoiceItem()
}

/** Where and when an invoiced journey started or ended. */
data class InvoiceStation(val at: Timestamp, val stationName: String)
