/*
 * Wraps a journey's id string, as journeys and invoice items carry it.
 */
package com.zalririx.common.domain.model

@JvmInline
value class JourneyId(val value: String)
