/*
 * Decodes an invoiced journey and serves it through the JourneyInvoiceItem interface, with each
 * accessor returning the matching decoded field. StopRest does the same for a stop's time and
 * station name, and the start and end stops are returned as JourneyInvoiceItem.Stop. Stop instants
 * are decoded with InstantSerializer2. journeyId may be absent from the JSON and is then null.
 */
package com.zalririx.sdk.internal.domains.invoice

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.invoice.JourneyInvoiceItem
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An invoiced journey as the backend sends it; "journey" selects it.
 */
@Serializable
@SerialName("journey")
internal data class JourneyInvoiceItemRest(
    @SerialName("journeyId")
    val journeyId: String? = null,
    @SerialName("amount")
    val amount: Money,
    @SerialName("start")
    val start: StopRest,
    @SerialName("end")
    val end: StopRest,
) : JourneyInvoiceItem {
    override fun journeyId(): String? = journeyId

    override fun amount(): Money = amount

    override fun start(): JourneyInvoiceItem.Stop = start

    override fun end(): JourneyInvoiceItem.Stop = end

    @Serializable
    data class StopRest(
        @SerialName("at")
        @Serializable(with = InstantSerializer2::class)
        val at: Instant,
        @SerialName("stationName")
        val stationName: String,
    ) : JourneyInvoiceItem.Stop {
        override fun at(): Instant = at

        override fun stationName(): String = stationName
    }
}
