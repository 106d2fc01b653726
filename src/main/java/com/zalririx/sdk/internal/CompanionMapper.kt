/*
 * Converts between the REST companion models and the API domain types for the three kinds: human,
 * dog and bike. Responses map to Companion, and drafts map to create or update request bodies.
 * Each function is an exhaustive when over the variants, so adding a variant needs a new branch in
 * each of them.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest

internal object CompanionMapper {

  /**
   * An UnknownType response cannot be mapped and throws IllegalArgumentException, so callers must
   * catch it or filter it out first. Passes go through PassRestMapper for every known kind.
   */
  fun toCompanion(rest: CompanionRest): Companion = when (rest) {
    is CompanionRest.Human -> Companion.Human(
      id = rest.id,
      displayName = rest.displayName,
      firstName = rest.firstName,
      lastName = rest.lastName,
      dateOfBirth = rest.dateOfBirth,
      passes = PassRestMapper.toPasses(rest.passes)
    )

    is CompanionRest.Dog -> Companion.Dog(
      id = rest.id,
      displayName = rest.displayName,
      passes = PassRestMapper.toPasses(rest.passes)
    )

    is CompanionRest.Bike -> Companion.Bike(
      id = rest.id,
      displayName = rest.displayName,
      passes = PassRestMapper.toPasses(rest.passes)
    )

    is CompanionRest.UnknownType -> throw IllegalArgumentException("Cannot map ${CompanionRest.UnknownType::class.java.simpleName}")
  }

  /**
   * For a human, a null first or last name is sent as an empty string, whereas toUpdateRest passes
   * the names on unchanged, null included.
   */
  fun toCreateRest(draft: CompanionDraft): CreateCompanionRest = when (draft) {
    is CompanionDraft.Human -> CreateCompanionRest.Human(
      firstName = draft.firstName.orEmpty(),
      lastName = draft.lastName.orEmpty(),
      dateOfBirth = draft.dateOfBirth
    )

    is CompanionDraft.Dog -> CreateCompanionRest.Dog(displayName = draft.displayName)

    is CompanionDraft.Bike -> CreateCompanionRest.Bike(displayName = draft.displayName)
  }

  /**
   * The given id is put into every variant of the update body.
   */
  fun toUpdateRest(id: String, draft: CompanionDraft): UpdateCompanionRest = when (draft) {
    is CompanionDraft.Human -> UpdateCompanionRest.Human(
      id = id,
      firstName = draft.firstName,
      lastName = draft.lastName,
      dateOfBirth = draft.dateOfBirth
    )

    is CompanionDraft.Dog -> UpdateCompanionRest.Dog(id = id, displayName = draft.displayName)

    is CompanionDraft.Bike -> UpdateCompanionRest.Bike(id = id, displayName = draft.displayName)
  }
}
