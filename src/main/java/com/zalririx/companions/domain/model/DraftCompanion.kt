package com.zalririx.companions.domain.model

/** A companion being written on the details screen, before it is saved. */
sealed class DraftCompanion {
    data class Human(val firstName: String, val lastName: String, val dateOfBirth: String?) : DraftCompanion()

    data class Dog(val displayName: String) : DraftCompanion()

    data class Bike(val displayName: String) : DraftCompanion()
}
