package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * A ticket issued for a tracker: what it is valid for, when, and what it shows.
 */
interface Ticket {
    fun description(): String?
    fun language(): String?
    fun validFrom(): Instant?
    fun validUntil(): Instant?
    fun validityDescription(): String?
    fun validityDetails(): String?
    fun ticketData(): TicketData
    fun passes(): List<Pass>
    fun classLevel(): ClassLevel
    fun fareTypeDisplayName(): String?
    fun requiresAdditionalCheck(): Boolean
}
