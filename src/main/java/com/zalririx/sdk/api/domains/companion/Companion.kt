/*
 * A sealed hierarchy, so a when over Companion must cover Human, Dog and Bike. All three share id,
 * displayName and passes, and only Human adds name and birth-date fields.
 */
package com.zalririx.sdk.api.domains.companion

import com.zalririx.sdk.api.domains.pass.Pass

/**
 * A companion the user travels with: a person, a dog or a bike, with their passes.
 */
sealed class Companion {
    abstract val id: String
    abstract val displayName: String?
    abstract val passes: List<Pass>

    /**
     * dateOfBirth is a plain nullable String here, not an ISO8601Date.
     */
    data class Human(
        override val id: String,
        override val displayName: String?,
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: String?,
        override val passes: List<Pass>,
    ) : Companion()

    data class Dog(
        override val id: String,
        override val displayName: String?,
        override val passes: List<Pass>,
    ) : Companion()

    data class Bike(
        override val id: String,
        override val displayName: String?,
        override val passes: List<Pass>,
    ) : Companion()
}
