/*
 * Builds SDK CompanionDraft values from either a DraftCompanion or an existing TravelCompanion.
 * The Human, Dog or Bike draft is chosen to match the input subtype.
 */
package app.companion.map

import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.sdk.api.domains.companion.CompanionDraft

class CompanionDraftMapper {

    fun toCompanionDraft(domain: DraftCompanion) = when (domain) {
        is DraftCompanion.Human -> CompanionDraft.Human(
            domain.firstName,
            domain.lastName,
            domain.dateOfBirth,
        )
        is DraftCompanion.Bike -> CompanionDraft.Bike(domain.displayName)
        is DraftCompanion.Dog -> CompanionDraft.Dog(domain.displayName)
    }

    /**
     * Human fields are passed by position as first name, last name and date of birth, so this
     * order must match the CompanionDraft.Human constructor. A null dog or bike displayName
     * becomes an empty string.
     */
    fun toTravelCompanionDraft(domain: TravelCompanion) = when (domain) {
        is TravelCompanion.HumanCompanion -> CompanionDraft.Human(
            domain.firstName,
            domain.lastName,
            domain.dateOfBirth,
        )
        is TravelCompanion.DogCompanion -> CompanionDraft.Dog(domain.displayName ?: "")
        is TravelCompanion.BikeCompanion -> CompanionDraft.Bike(domain.displayName ?: "")
    }
}
