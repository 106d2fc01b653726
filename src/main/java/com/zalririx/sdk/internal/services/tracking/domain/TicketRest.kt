/*
 * Decodes one ticket and exposes it through the public Ticket interface; each accessor returns its
 * private field, except passes(). The validity times are @Contextual, so their serializer comes
 * from the serializers module the decoder is configured with. ticketData is read polymorphically,
 * and its tag selects one of the ticket-data formats.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.api.services.tracking.domain.TicketData
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.PassRestMapper
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/** A ticket as the backend sends it with a tracker. */
@Serializable
internal data class TicketRest(
    private val description: String? = null,
    private val language: String? = null,
    @Contextual private val validFrom: Instant? = null,
    @Contextual private val validUntil: Instant? = null,
    private val validityDescription: String? = null,
    private val validityDetails: String? = null,
    private val ticketData: @Polymorphic TicketData,
    private val passes: List<PassRest> = emptyList(),
    private val classLevel: ClassLevel,
    private val fareTypeDisplayName: String? = null,
    private val requiresAdditionalCheck: Boolean = false,
) : Ticket {
    override fun description() = description
    override fun language() = language
    override fun validFrom() = validFrom
    override fun validUntil() = validUntil
    override fun validityDescription() = validityDescription
    override fun validityDetails() = validityDetails
    override fun ticketData() = ticketData
    /**
     * The stored PassRest list is converted through PassRestMapper on each call rather than once
     * at decoding. An absent passes field decodes as an empty list.
     */
    override fun passes(): List<Pass> = PassRestMapper.toPasses(passes)
    /**
     * classLevel and ticketData have no default, so a ticket that lacks either one fails to
     * decode.
     */
    override fun classLevel() = classLevel
    override fun fareTypeDisplayName() = fareTypeDisplayName
    override fun requiresAdditionalCheck() = requiresAdditionalCheck
}
