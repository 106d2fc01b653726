/*
 * The input for creating or updating a companion. Unlike Companion, it has no id or passes. Dog
 * and Bike require a non-null displayName, while every Human field may be null.
 */
package com.zalririx.sdk.api.domains.companion

/**
 * A companion to create or update.
 */
sealed class CompanionDraft {
    data class Human(
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: String?,
    ) : CompanionDraft()

    data class Dog(val displayName: String) : CompanionDraft()

    data class Bike(val displayName: String) : CompanionDraft()
}
