/*
 * Describes a traveler to be added: the user, a companion chosen by CompanionId, or a one-time
 * traveler of a given type.
 */
package com.zalririx.common.domain.model

sealed class TravelerDraft {
    /**
     * Only one instance of this object exists, so an is-check suffices for equality.
     */
    object User : TravelerDraft() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) return false
            return true
        }

        override fun hashCode(): Int {
            // A fixed hash agrees with equals because only one instance exists.
            return 527199598
        }

        override fun toString(): String {
            return "User"
        }
    }

    data class Human(val id: CompanionId) : TravelerDraft()
    data class Dog(val id: CompanionId) : TravelerDraft()
    data class Bike(val id: CompanionId) : TravelerDraft()

    data class OneTime(val travelerType: OneTimeTravelerType) : TravelerDraft()

}
