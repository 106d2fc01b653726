package com.zalririx.companions.domain.model

import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.Pass

/** A companion the user has saved: a person, a dog or a bike, with their passes. */
sealed class TravelCompanion {
    abstract val id: CompanionId
    abstract val displayName: String?
    abstract val passes: List<Pass>

    data class HumanCompanion(
        override val id: CompanionId,
        override val displayName: String?,
        val firstName: String,
        val lastName: String,
        /** ISO 8601 date (yyyy-MM-dd), or null when unknown. */
        val dateOfBirth: String?,
        override val passes: List<Pass>,
    ) : TravelCompanion()

    data class DogCompanion(
        override val id: CompanionId,
        override val displayName: String?,
        override val passes: List<Pass>,
    ) : TravelCompanion()

    data class BikeCompanion(
        override val id: CompanionId,
        override val displayName: String?,
        override val passes: List<Pass>,
    ) : TravelCompanion()
}
