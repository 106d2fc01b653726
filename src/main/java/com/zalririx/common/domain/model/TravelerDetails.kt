/*
 * Flat display summary of a traveler; oneTimeTypeCount defaults to null.
 */
package com.zalririx.common.domain.model

data class TravelerDetails(
    val fullName: String,
    val fareDisplayName: String,
    val travelerType: TravelerType,
    val oneTimeTypeCount: Int? = null
)
